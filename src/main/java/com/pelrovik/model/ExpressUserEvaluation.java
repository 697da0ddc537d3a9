/*
 * Serializable record of one user's rating of a courier, who is identified by phone and name,
 * together with that courier's overall score. grade and totalGrade are primitive doubles, so an
 * unset score reads as 0.0 rather than null, while every other field is boxed and defaults to
 * null. Nothing here derives totalGrade from grade.
 */
package com.pelrovik.model;

import java.io.Serializable;

public class ExpressUserEvaluation implements Serializable {
	/**
	 * Serialization version stamp, fixed at 1.
	 */
	private static final long serialVersionUID = 1L ;
	
	//   评价ID
	private  Long   evaluationId;
	//待评价快递员手机号
	private  String   expressUserTelphone;
	//待评价快递员姓名
    private String expressUserName;
    //评论用户ID
    private Long  userId;
    //评论用户名称
    private String userName;
    //是否匿名     1：匿名    0：实名
    private Integer isAnonymous;
    //评分
    private double grade;
    //单个快递员的总共评分
    private double totalGrade;
    
    //评价
    
    private String evaluation ;
    //评价时间
    private Long evaluationTime;
	
	/**
	 * Leaves grade and totalGrade at 0.0 and every other field null.
	 */
	public ExpressUserEvaluation() {
	}

	/**
	 * Stores all ten values as given; passing a null Double for grade or totalGrade fails with
	 * NullPointerException while unboxing at the call site.
	 */
	public ExpressUserEvaluation(Long evaluationId,
			String expressUserTelphone, String expressUserName, Long userId,
			String userName, Integer isAnonymous, double grade,
			double totalGrade, String evaluation, Long evaluationTime) {
		super();
		this.evaluationId = evaluationId;
		this.expressUserTelphone = expressUserTelphone;
		this.expressUserName = expressUserName;
		this.userId = userId;
		this.userName = userName;
		this.isAnonymous = isAnonymous;
		this.grade = grade;
		this.totalGrade = totalGrade;
		this.evaluation = evaluation;
		this.evaluationTime = evaluationTime;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public String getEvaluation() {
		return evaluation;
	}

	public Long getEvaluationId() {
		return evaluationId;
	}

	public Long getEvaluationTime() {
		return evaluationTime;
	}

	public String getExpressUserName() {
		return expressUserName;
	}

	public String getExpressUserTelphone() {
		return expressUserTelphone;
	}

	/**
	 * Returns 0.0 when no grade was set, so a zero score and a missing one look the same to
	 * callers.
	 */
	public double getGrade() {
		return grade;
	}

	public Integer getIsAnonymous() {
		return isAnonymous;
	}

	public double getTotalGrade() {
		return totalGrade;
	}

	public Long getUserId() {
		return userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setEvaluation(String evaluation) {
		this.evaluation = evaluation;
	}

	public void setEvaluationId(Long evaluationId) {
		this.evaluationId = evaluationId;
	}

	public void setEvaluationTime(Long evaluationTime) {
		this.evaluationTime = evaluationTime;
	}

	public void setExpressUserName(String expressUserName) {
		this.expressUserName = expressUserName;
	}

	public void setExpressUserTelphone(String expressUserTelphone) {
		this.expressUserTelphone = expressUserTelphone;
	}

	public void setGrade(double grade) {
		this.grade = grade;
	}

	public void setIsAnonymous(Integer isAnonymous) {
		this.isAnonymous = isAnonymous;
	}

	public void setTotalGrade(double totalGrade) {
		this.totalGrade = totalGrade;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
	
}
