/*
 * Holds one feedback submission from a user: contact phone and email, the text of the feedback,
 * and when it was created and handled. The four-argument constructor builds a new submission from
 * what the user enters and leaves the id, both times and the type null. The eight-argument
 * constructor rebuilds a full record with all of them.
 */
package com.pelrovik.model;

import java.io.Serializable;

public class Suggestion implements Serializable {
	/**
	 * Serialization compares this on read; changing it breaks reading earlier serialized
	 * instances.
	 */
	private static final long serialVersionUID = 1L;
	private Long suggestionId;
	private Long userId;// 用户id
	private String telphone;// 联系电话
	private String email; // 联系邮箱
	private String content; // 意见内容
	private Long createTime; // 创建时间
	private Long handlerTime; // 处理时间
	/**
	 * Spelled suggesionType, and the getter and setter use the same spelling, so any mapping by
	 * property name must match it exactly.
	 */
	private Integer suggesionType;

	public Suggestion() {
		super();
	}

	/**
	 * Sets every field in declaration order; handlerTime may be passed as null for a submission
	 * not yet handled.
	 */
	public Suggestion(Long suggestionId, Long userId, String telphone,
			String email, String content, Long createTime, Long handlerTime,
			Integer suggesionType) {
		super();
		this.suggestionId = suggestionId;
		this.userId = userId;
		this.telphone = telphone;
		this.email = email;
		this.content = content;
		this.createTime = createTime;
		this.handlerTime = handlerTime;
		this.suggesionType = suggesionType;
	}
	
	/**
	 * Leaves suggestionId, createTime, handlerTime and suggesionType null, so they must be set
	 * separately before anything reads them as numbers.
	 */
	public Suggestion( Long userId,
			String telphone, String email, String content) {
		super();
		this.userId = userId;
		this.telphone = telphone;
		this.email = email;
		this.content = content;
	}

	public String getContent() {
		return content;
	}

	public Long getCreateTime() {
		return createTime;
	}

	public String getEmail() {
		return email;
	}

	public Long getHandlerTime() {
		return handlerTime;
	}

	public Integer getSuggesionType() {
		return suggesionType;
	}

	public Long getSuggestionId() {
		return suggestionId;
	}

	public String getTelphone() {
		return telphone;
	}

	public Long getUserId() {
		return userId;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setCreateTime(Long createTime) {
		this.createTime = createTime;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setHandlerTime(Long handlerTime) {
		this.handlerTime = handlerTime;
	}

	public void setSuggesionType(Integer suggesionType) {
		this.suggesionType = suggesionType;
	}

	public void setSuggestionId(Long suggestionId) {
		this.suggestionId = suggestionId;
	}

	public void setTelphone(String telphone) {
		this.telphone = telphone;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

}
