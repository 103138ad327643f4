/*
 * Serializable data holder for a user, with plain getters and setters. It holds identity and
 * profile fields, several counters, and a flag for whether the logged-in user follows this one.
 * Other code changes the counters and the flag in place: UnfollowResponseHandler clears focus and
 * lowers followNum.
 */
package belvitor.instructor.entity;

import java.io.Serializable;

/**
 * 用户实体：学生、教员和公众号都用它表示，服务器以JSON返回。
 */
public class User implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * A String, unlike the Integer ids of News and Comment.
	 */
	private String id;
	private String name;
	private String intro;
	private String headUrl;
	/**
	 * 用户类型，0 为不能发布新闻的普通用户。
	 */
	private int status;
	/**
	 * 未读的回复数
	 */
	private int newReply;
	/**
	 * A plain int, so it is 0 until set. After a successful unfollow, UnfollowResponseHandler
	 * lowers it by one on the current user.
	 */
	private int followNum;
	private int newsNum;
	/**
	 * 当前登录用户是否已关注此用户
	 */
	private boolean focus;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIntro() {
		return intro;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	public String getHeadUrl() {
		return headUrl;
	}

	public void setHeadUrl(String headUrl) {
		this.headUrl = headUrl;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getNewReply() {
		return newReply;
	}

	public void setNewReply(int newReply) {
		this.newReply = newReply;
	}

	public int getFollowNum() {
		return followNum;
	}

	public void setFollowNum(int followNum) {
		this.followNum = followNum;
	}

	public int getNewsNum() {
		return newsNum;
	}

	public void setNewsNum(int newsNum) {
		this.newsNum = newsNum;
	}

	public boolean isFocus() {
		return focus;
	}

	public void setFocus(boolean focus) {
		this.focus = focus;
	}
}
