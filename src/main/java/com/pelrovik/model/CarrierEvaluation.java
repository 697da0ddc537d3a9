/*
 * Serializable record mixing one user's review of a carrier (three Double grades, text, time,
 * anonymity flag) with carrier-wide figures: three average grades, per-score counts from one to
 * five and an overall score. Nothing here computes the aggregates or checks them against the
 * single grades or counts, so whoever fills the object must keep them consistent. Every field is
 * boxed, so unset values are null and unboxing them throws NullPointerException.
 */
package com.pelrovik.model;

import java.io.Serializable;

public class CarrierEvaluation implements Serializable {
	/**
	 * Serialization version stamp; keep it at 1 or previously serialized instances will be
	 * rejected.
	 */
	private static final long serialVersionUID = 1L ;
	
    //评价ID
	private  Long   evaluationId;
	//用户ID
    private Long userId;
    //用户名称
    private String userName;
    //是否匿名
    private Integer isAnonymous;
    //运营商ID
    private Long  carrierId;
    //运营商名称
    private String carrierName;
    //评分 速度
    private Double speedGrade;
  //评分 服务
    private Double serviceGrade;
  //评分 质量
    private Double qualityGrade;
    //平均评分 速度
    private Double totalSpeedGrade;
  //平均评分 服务
    private Double totalServiceGrade;
  //平均评分 质量
    private Double totalQualityGrade;
    //评价
    private String evaluation;
    //评价时间
    private Long evaluationTime;
    //各评分的评价数量
    private Long oneCount;
    /**
     * twoCount through fiveCount continue the per-score tallies begun by oneCount; the class never
     * sums them, so a caller wanting the review total adds them itself, e.g. 3+0+1+4+12 gives 20
     * reviews.
     */
    private Long twoCount;
    private Long threeCount;
    private Long fourCount;
    /**
     * Held as Long rather than long, so a count that was never set reads as null, not 0.
     */
    private Long fiveCount;
    //运营商总分
    private Double totalGrade;
	
	/**
	 * Leaves every field null until the setters fill them.
	 */
	public CarrierEvaluation() {
	}

	/**
	 * Assigns all twenty fields positionally with no validation; several neighbours share a type
	 * (three Double grades, three Double averages, five Long counts), so swapped arguments compile
	 * silently and the caller's order must match this list.
	 */
	public CarrierEvaluation(Long evaluationId, Long userId, String userName,
			Integer isAnonymous, Long carrierId, String carrierName,
			Double speedGrade, Double serviceGrade, Double qualityGrade,
			Double totalSpeedGrade, Double totalServiceGrade,
			Double totalQualityGrade, String evaluation, Long evaluationTime,
			Long oneCount, Long twoCount, Long threeCount, Long fourCount,
			Long fiveCount, Double totalGrade) {
		super();
		this.evaluationId = evaluationId;
		this.userId = userId;
		this.userName = userName;
		this.isAnonymous = isAnonymous;
		this.carrierId = carrierId;
		this.carrierName = carrierName;
		this.speedGrade = speedGrade;
		this.serviceGrade = serviceGrade;
		this.qualityGrade = qualityGrade;
		this.totalSpeedGrade = totalSpeedGrade;
		this.totalServiceGrade = totalServiceGrade;
		this.totalQualityGrade = totalQualityGrade;
		this.evaluation = evaluation;
		this.evaluationTime = evaluationTime;
		this.oneCount = oneCount;
		this.twoCount = twoCount;
		this.threeCount = threeCount;
		this.fourCount = fourCount;
		this.fiveCount = fiveCount;
		this.totalGrade = totalGrade;
	}

	/**
	 * Static accessor for the serialization constant; returns 1.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public Long getCarrierId() {
		return carrierId;
	}

	public String getCarrierName() {
		return carrierName;
	}

	public String getEvaluation() {
		return evaluation;
	}

	public Long getEvaluationId() {
		return evaluationId;
	}

	/**
	 * Returns the stored Long unchanged; no conversion or default is applied here.
	 */
	public Long getEvaluationTime() {
		return evaluationTime;
	}

	public Long getFiveCount() {
		return fiveCount;
	}

	public Long getFourCount() {
		return fourCount;
	}

	/**
	 * Returns the raw Integer flag; this class gives its values no meaning and does not check
	 * them.
	 */
	public Integer getIsAnonymous() {
		return isAnonymous;
	}

	public Long getOneCount() {
		return oneCount;
	}

	public Double getQualityGrade() {
		return qualityGrade;
	}

	public Double getServiceGrade() {
		return serviceGrade;
	}

	public Double getSpeedGrade() {
		return speedGrade;
	}

	public Long getThreeCount() {
		return threeCount;
	}

	/**
	 * Returns the stored overall score as given; it is not derived here from totalSpeedGrade,
	 * totalServiceGrade or totalQualityGrade.
	 */
	public Double getTotalGrade() {
		return totalGrade;
	}

	public Double getTotalQualityGrade() {
		return totalQualityGrade;
	}

	public Double getTotalServiceGrade() {
		return totalServiceGrade;
	}

	public Double getTotalSpeedGrade() {
		return totalSpeedGrade;
	}

	public Long getTwoCount() {
		return twoCount;
	}

	public Long getUserId() {
		return userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setCarrierId(Long carrierId) {
		this.carrierId = carrierId;
	}

	public void setCarrierName(String carrierName) {
		this.carrierName = carrierName;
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

	public void setFiveCount(Long fiveCount) {
		this.fiveCount = fiveCount;
	}

	public void setFourCount(Long fourCount) {
		this.fourCount = fourCount;
	}

	public void setIsAnonymous(Integer isAnonymous) {
		this.isAnonymous = isAnonymous;
	}

	public void setOneCount(Long oneCount) {
		this.oneCount = oneCount;
	}

	public void setQualityGrade(Double qualityGrade) {
		this.qualityGrade = qualityGrade;
	}

	public void setServiceGrade(Double serviceGrade) {
		this.serviceGrade = serviceGrade;
	}

	public void setSpeedGrade(Double speedGrade) {
		this.speedGrade = speedGrade;
	}

	public void setThreeCount(Long threeCount) {
		this.threeCount = threeCount;
	}

	public void setTotalGrade(Double totalGrade) {
		this.totalGrade = totalGrade;
	}

	public void setTotalQualityGrade(Double totalQualityGrade) {
		this.totalQualityGrade = totalQualityGrade;
	}

	public void setTotalServiceGrade(Double totalServiceGrade) {
		this.totalServiceGrade = totalServiceGrade;
	}

	public void setTotalSpeedGrade(Double totalSpeedGrade) {
		this.totalSpeedGrade = totalSpeedGrade;
	}

	public void setTwoCount(Long twoCount) {
		this.twoCount = twoCount;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
	
}
