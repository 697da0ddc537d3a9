package com.common.model;

/**
 * 帮助：常见问题和它的解答页面
 */
public class Help {
	private Long helpId;
	/** 问题 */
	private String question;
	/** 解答页面地址 */
	private String url;

	public Long getHelpId() {
		return helpId;
	}

	public void setHelpId(Long helpId) {
		this.helpId = helpId;
	}

	public String getQuestion() {
		return question;
	}

	public void setQuestion(String question) {
		this.question = question;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
