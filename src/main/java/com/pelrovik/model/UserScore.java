/*
 * Records one score change for a user: the amount, its source and the time it was applied, as a
 * serializable bean. The four-argument constructor leaves scoreId null for a record with no id
 * yet, while the five-argument one also sets scoreId. Values pass through unchanged.
 */
package com.pelrovik.model;

import java.io.Serializable;

public class UserScore implements Serializable {
	/**
	 * Serialization compares this on read; changing it breaks reading earlier serialized
	 * instances.
	 */
	private static final long serialVersionUID = 1L;
	private Long userId;
	/**
	 * A boxed Double, so score may be null; auto-unboxing a null score in arithmetic throws a
	 * NullPointerException.
	 */
	private Double score;
	private String source;
	/**
	 * A Long timestamp whose unit is set by whoever fills it; this class does not interpret it.
	 */
	private Long operatorTime;
	private Long scoreId;

	public UserScore() {
		super();
	}

	public UserScore(Long userId, Double score, String source,
			Long operatorTime) {
		super();
		this.userId = userId;
		this.score = score;
		this.source = source;
		this.operatorTime = operatorTime;
	}

	public UserScore(Long scoreId, Long userId, Double score, String source,
			Long operatorTime) {
		super();
		this.scoreId = scoreId;
		this.userId = userId;
		this.score = score;
		this.source = source;
		this.operatorTime = operatorTime;
	}

	public Long getOperatorTime() {
		return operatorTime;
	}

	public Double getScore() {
		return score;
	}

	public Long getScoreId() {
		return scoreId;
	}

	public String getSource() {
		return source;
	}

	public Long getUserId() {
		return userId;
	}

	public void setOperatorTime(Long operatorTime) {
		this.operatorTime = operatorTime;
	}

	public void setScore(Double score) {
		this.score = score;
	}

	public void setScoreId(Long scoreId) {
		this.scoreId = scoreId;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}
}
