/*
 * Serializable data holder for one notice, with getters and setters only: title, content, author
 * name, post time and a picture string. Unlike News and Comment, it has no id field.
 */
package belvitor.instructor.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * 通知实体，首页轮播显示，noticePics 为以 ; 连接的图片名。
 */
public class Notice implements Serializable {
	private static final long serialVersionUID = 1L;

	private String title;
	private String content;
	private String authorName;
	private Date postTime;
	/**
	 * Several picture names live in this one value, for example "x.png;y.png". This class never
	 * splits it.
	 */
	private String noticePics;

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

	public String getAuthorName() {
		return authorName;
	}

	public void setAuthorName(String authorName) {
		this.authorName = authorName;
	}

	public Date getPostTime() {
		return postTime;
	}

	public void setPostTime(Date postTime) {
		this.postTime = postTime;
	}

	public String getNoticePics() {
		return noticePics;
	}

	public void setNoticePics(String noticePics) {
		this.noticePics = noticePics;
	}
}
