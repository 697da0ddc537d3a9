/*
 * Holds one software version record as a serializable bean: an id, a type, a numeric version with
 * its text description, creation and update times, and a force-update flag. It has no logic;
 * values go in through the constructor or setters and come back unchanged through the getters.
 */
package com.pelrovik.model;

import java.io.Serializable;

public class Software implements Serializable{
	/**
	 * Kept at 1L because Java serialization compares this value on read, so changing it makes
	 * previously serialized instances fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;
	private Long versionId; // 版本号id
	private Integer versionType;
	/**
	 * A primitive double, so an unset version reads as 0.0 rather than null, and numeric
	 * comparison treats 1.10 as 1.1, which is below 1.9.
	 */
	private double versionNumber; // 版本号
	private String versionName; // 版本说明
	private Long createTime; // 创建时间
	private Long updateTime;
	private Integer isForce; // 2 强制更新
	
	public Software() {
		super();
	}

	/**
	 * Fills six fields; the no-argument constructor instead leaves versionNumber at 0.0 and every
	 * object field at null.
	 */
	public Software(Long versionId, Integer versionType,
			double versionNumber, String versionName, Long createTime,
			Long updateTime) {
		super();
		this.versionId = versionId;
		this.versionType = versionType;
		this.versionNumber = versionNumber;
		this.versionName = versionName;
		this.createTime = createTime;
		this.updateTime = updateTime;
	}

	/**
	 * Static accessor for the serialization constant; it reads no instance state.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public Long getCreateTime() {
		return createTime;
	}

	public Long getUpdateTime() {
		return updateTime;
	}

	public Long getVersionId() {
		return versionId;
	}

	public String getVersionName() {
		return versionName;
	}

	public double getVersionNumber() {
		return versionNumber;
	}

	public Integer getVersionType() {
		return versionType;
	}

	public void setCreateTime(Long createTime) {
		this.createTime = createTime;
	}

	public void setUpdateTime(Long updateTime) {
		this.updateTime = updateTime;
	}

	public void setVersionId(Long versionId) {
		this.versionId = versionId;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	public void setVersionNumber(double versionNumber) {
		this.versionNumber = versionNumber;
	}

	public void setVersionType(Integer versionType) {
		this.versionType = versionType;
	}
	
	

	public Integer getIsForce() {
		return isForce;
	}
}
