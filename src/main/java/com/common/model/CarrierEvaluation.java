/*
 * Combines one user's rating of a carrier with that carrier's aggregate figures: single speed,
 * service and quality grades, their totals, a counter for each of five levels, an overall grade,
 * text, an anonymity flag and a Long time. State is set through the twenty-argument constructor or
 * the setters and is read back through getters. No method derives totals, counts or the overall
 * grade from the other fields, so whatever fills the object must keep them consistent.
 */
package com.common.model;

import java.io.Serializable;

public class CarrierEvaluation implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Every field is a boxed type, so a no-argument instance returns null for each grade and
	 * count, and unboxing one of these for arithmetic throws NullPointerException.
	 */
	private Long evaluationId;
	private Long userId;
	private String userName;
	/**
	 * The flag is an Integer, not a boolean, so it can hold any int or null; nothing in this class
	 * interprets it.
	 */
	private Integer isAnonymous;
	private Long carrierId;
	private String carrierName;
	private Double speedGrade;
	private Double serviceGrade;
	private Double qualityGrade;
	private Double totalSpeedGrade;
	private Double totalServiceGrade;
	private Double totalQualityGrade;
	private String evaluation;
	/**
	 * The class fixes no unit or epoch for this value; it is stored and returned unchanged.
	 */
	private Long evaluationTime;
	/**
	 * The five counters are independent of totalGrade. With oneCount 1 and fiveCount 3, for
	 * example, nothing here computes (1×1+5×3)/4 = 4.0; totalGrade keeps whatever value was set.
	 */
	private Long oneCount;
	private Long twoCount;
	private Long threeCount;
	private Long fourCount;
	private Long fiveCount;
	private Double totalGrade;

	public CarrierEvaluation() {
	}

	/**
	 * Many adjacent Double and Long parameters share a type, so swapped arguments compile. The
	 * order is speed, service, quality, then their three totals in the same order, then text and
	 * time, then the counts from one to five, with totalGrade last.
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

	public Long getEvaluationId() {
		return evaluationId;
	}

	public void setEvaluationId(Long evaluationId) {
		this.evaluationId = evaluationId;
	}

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public Integer getIsAnonymous() {
		return isAnonymous;
	}

	public void setIsAnonymous(Integer isAnonymous) {
		this.isAnonymous = isAnonymous;
	}

	public Long getCarrierId() {
		return carrierId;
	}

	public void setCarrierId(Long carrierId) {
		this.carrierId = carrierId;
	}

	public String getCarrierName() {
		return carrierName;
	}

	public void setCarrierName(String carrierName) {
		this.carrierName = carrierName;
	}

	public Double getSpeedGrade() {
		return speedGrade;
	}

	public void setSpeedGrade(Double speedGrade) {
		this.speedGrade = speedGrade;
	}

	public Double getServiceGrade() {
		return serviceGrade;
	}

	public void setServiceGrade(Double serviceGrade) {
		this.serviceGrade = serviceGrade;
	}

	public Double getQualityGrade() {
		return qualityGrade;
	}

	public void setQualityGrade(Double qualityGrade) {
		this.qualityGrade = qualityGrade;
	}

	public Double getTotalSpeedGrade() {
		return totalSpeedGrade;
	}

	public void setTotalSpeedGrade(Double totalSpeedGrade) {
		this.totalSpeedGrade = totalSpeedGrade;
	}

	public Double getTotalServiceGrade() {
		return totalServiceGrade;
	}

	public void setTotalServiceGrade(Double totalServiceGrade) {
		this.totalServiceGrade = totalServiceGrade;
	}

	public Double getTotalQualityGrade() {
		return totalQualityGrade;
	}

	public void setTotalQualityGrade(Double totalQualityGrade) {
		this.totalQualityGrade = totalQualityGrade;
	}

	public String getEvaluation() {
		return evaluation;
	}

	public void setEvaluation(String evaluation) {
		this.evaluation = evaluation;
	}

	public Long getEvaluationTime() {
		return evaluationTime;
	}

	public void setEvaluationTime(Long evaluationTime) {
		this.evaluationTime = evaluationTime;
	}

	public Long getOneCount() {
		return oneCount;
	}

	public void setOneCount(Long oneCount) {
		this.oneCount = oneCount;
	}

	public Long getTwoCount() {
		return twoCount;
	}

	public void setTwoCount(Long twoCount) {
		this.twoCount = twoCount;
	}

	public Long getThreeCount() {
		return threeCount;
	}

	public void setThreeCount(Long threeCount) {
		this.threeCount = threeCount;
	}

	public Long getFourCount() {
		return fourCount;
	}

	public void setFourCount(Long fourCount) {
		this.fourCount = fourCount;
	}

	public Long getFiveCount() {
		return fiveCount;
	}

	public void setFiveCount(Long fiveCount) {
		this.fiveCount = fiveCount;
	}

	public Double getTotalGrade() {
		return totalGrade;
	}

	public void setTotalGrade(Double totalGrade) {
		this.totalGrade = totalGrade;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	/**
	 * Prints every field whatever isAnonymous holds, and a null field appears as the text null.
	 */
	@Override
	public String toString() {
		return "CarrierEvaluation [evaluationId=" + evaluationId + ", userId="
				+ userId + ", userName=" + userName + ", isAnonymous="
				+ isAnonymous + ", carrierId=" + carrierId + ", carrierName="
				+ carrierName + ", speedGrade=" + speedGrade
				+ ", serviceGrade=" + serviceGrade + ", qualityGrade="
				+ qualityGrade + ", totalSpeedGrade=" + totalSpeedGrade
				+ ", totalServiceGrade=" + totalServiceGrade
				+ ", totalQualityGrade=" + totalQualityGrade + ", evaluation="
				+ evaluation + ", evaluationTime=" + evaluationTime
				+ ", oneCount=" + oneCount + ", twoCount=" + twoCount
				+ ", threeCount=" + threeCount + ", fourCount=" + fourCount
				+ ", fiveCount=" + fiveCount + ", totalGrade=" + totalGrade
				+ "]";
	}

}
