/*
 * Serializable data holder for one news item, with plain getters and setters. It keeps a text date
 * beside a Date post time, and both an author name and an optional full User. The five-argument
 * constructor fills title, content, pictures, post time and date only.
 */
package belvitor.instructor.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * 新闻实体，草稿也用它保存（newsPics 为以 ; 连接的图片名或本地路径）。
 */
public class News implements Serializable {
	private static final long serialVersionUID = 1L;

	private Integer id;
	private String title;
	private String content;
	/**
	 * For two pictures the value reads like "a.jpg;b.jpg". This class stores the string as it is
	 * and never splits it.
	 */
	private String newsPics;
	/**
	 * A separate text date beside postTime. Nothing here keeps the two consistent with each other.
	 */
	private String date;
	private Date postTime;
	private String authorName;
	private User user;

	public News() {
	}

	/**
	 * id, authorName and user are left null by this constructor.
	 */
	public News(String title, String content, String newsPics, Date postTime, String date) {
		this.title = title;
		this.content = content;
		this.newsPics = newsPics;
		this.postTime = postTime;
		this.date = date;
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getNewsPics() {
		return newsPics;
	}

	public void setNewsPics(String newsPics) {
		this.newsPics = newsPics;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public Date getPostTime() {
		return postTime;
	}

	public void setPostTime(Date postTime) {
		this.postTime = postTime;
	}

	public String getAuthorName() {
		return authorName;
	}

	public void setAuthorName(String authorName) {
		this.authorName = authorName;
	}

	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}
}
