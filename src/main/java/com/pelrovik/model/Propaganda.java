/*
 * Serializable record of one promotional item: number, name, picture URL, link, an enabled state,
 * batch number and creation and update times. It only stores and returns values; the state comment
 * gives 0 as off and 1 as on, but nothing here checks or enforces that.
 */
package com.pelrovik.model;

import java.io.Serializable;

public class Propaganda implements Serializable {
	/**
	 * Serialization version stamp, fixed at 1.
	 */
	private static final long serialVersionUID = 1L ;

	// 唯一标识
	private Long id ;
	// 宣传语编号
	private String propagandaNo ;
	// 宣传语名称
	private String propagandaName ; 
	// 宣传语图片
	private String propagandaPictureUrl ;
	// 宣传语链接
	private String propagandaLink ;
	
	// 0:未启用 1：启用
	private Integer state ;
	// 批次号
	private String batchNo ;
	// 创建时间
	private Long createTime ;
	// 更新时间
	private Long updateTime ;
	
	public Propaganda() {
	}
	
	/**
	 * Copies all nine values without checks; the four Strings from propagandaNo to propagandaLink
	 * are adjacent, so swapped arguments compile silently.
	 */
	public Propaganda(Long id, String propagandaNo, String propagandaName,
			String propagandaPictureUrl,
			String propagandaLink, Integer state, String batchNo,
			Long createTime, Long updateTime) {
		super();
		this.id = id;
		this.propagandaNo = propagandaNo;
		this.propagandaName = propagandaName;
		this.propagandaPictureUrl = propagandaPictureUrl;
		this.propagandaLink = propagandaLink;
		this.state = state;
		this.batchNo = batchNo;
		this.createTime = createTime;
		this.updateTime = updateTime;
	}

	public String getBatchNo() {
		return batchNo;
	}

	/**
	 * createTime and updateTime are Long, so both read as null when never set.
	 */
	public Long getCreateTime() {
		return createTime;
	}
	public Long getId() {
		return id;
	}
	public String getPropagandaLink() {
		return propagandaLink;
	}
	
	public String getPropagandaName() {
		return propagandaName;
	}
	public String getPropagandaNo() {
		return propagandaNo;
	}
	
	public String getPropagandaPictureUrl() {
		return propagandaPictureUrl;
	}

	/**
	 * Returns a boxed Integer; comparing it to an int with == unboxes it and throws
	 * NullPointerException when state is unset.
	 */
	public Integer getState() {
		return state;
	}
	public Long getUpdateTime() {
		return updateTime;
	}
	public void setBatchNo(String batchNo) {
		this.batchNo = batchNo;
	}
	public void setCreateTime(Long createTime) {
		this.createTime = createTime;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public void setPropagandaLink(String propagandaLink) {
		this.propagandaLink = propagandaLink;
	}
	public void setPropagandaName(String propagandaName) {
		this.propagandaName = propagandaName;
	}
	public void setPropagandaNo(String propagandaNo) {
		this.propagandaNo = propagandaNo;
	}
	
	public void setPropagandaPictureUrl(String propagandaPictureUrl) {
		this.propagandaPictureUrl = propagandaPictureUrl;
	}
	public void setState(Integer state) {
		this.state = state;
	}
	public void setUpdateTime(Long updateTime) {
		this.updateTime = updateTime;
	}
	
	
}
