/*
 * Serializable data holder for one news comment, with getters and setters only. It holds the
 * author's id and name, the name being replied to, the text, the post time and the owning news
 * item.
 */
package belvitor.instructor.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * 新闻评论实体，replyName 为被回复者的名字，直接评论新闻时为空。
 */
public class Comment implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Integer rather than int, so an absent id stays null instead of becoming 0.
	 */
	private Integer id;
	private String authorId;
	private String authorName;
	private String replyName;
	private String content;
	private Date postTime;
	/**
	 * Holds the whole News object, so serialising a comment also serialises its news and that news
	 * item's user.
	 */
	private News news;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getAuthorId() {
		return authorId;
	}

	public void setAuthorId(String authorId) {
		this.authorId = authorId;
	}

	public String getAuthorName() {
		return authorName;
	}

	public void setAuthorName(String authorName) {
		this.authorName = authorName;
	}

	public String getReplyName() {
		return replyName;
	}

	public void setReplyName(String replyName) {
		this.replyName = replyName;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public Date getPostTime() {
		return postTime;
	}

	public void setPostTime(Date postTime) {
		this.postTime = postTime;
	}

	public News getNews() {
		return news;
	}

	public void setNews(News news) {
		this.news = news;
	}
}
