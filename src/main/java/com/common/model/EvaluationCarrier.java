/*
 * Holds a carrier's aggregated ratings: id and name, a Long count, Float sums for speed, service
 * and quality, and a Double overall grade. Values are set through the seven-argument constructor
 * or the setters.
 */
package com.common.model;

import java.io.Serializable;

public class EvaluationCarrier  implements Serializable {

	private static final long serialVersionUID = 1L;
	
	private Long carrierId;
	private String carrierName;
	/**
	 * No method divides a sum by totalCount. An average such as speedTotal 45.0 over totalCount 10
	 * giving 4.5 must be computed by the caller, which must also handle a totalCount of 0 or null.
	 */
	private Long totalCount;
	private Float speedTotal;
	private Float serviceTotal;
	private Float qualityTotal;
	private Double totalGrade;
	
	public EvaluationCarrier() {}
	
	public EvaluationCarrier(Long carrierId, String carrierName,
			Long totalCount, Float speedTotal, Float serviceTotal,
			Float qualityTotal, Double totalGrade) {
		super();
		this.carrierId = carrierId;
		this.carrierName = carrierName;
		this.totalCount = totalCount;
		this.speedTotal = speedTotal;
		this.serviceTotal = serviceTotal;
		this.qualityTotal = qualityTotal;
		this.totalGrade = totalGrade;
	}

	public Long getCarrierId() {
		return carrierId;
	}

	public String getCarrierName() {
		return carrierName;
	}

	public Long getTotalCount() {
		return totalCount;
	}

	public Float getSpeedTotal() {
		return speedTotal;
	}

	public Float getServiceTotal() {
		return serviceTotal;
	}

	public Float getQualityTotal() {
		return qualityTotal;
	}

	public Double getTotalGrade() {
		return totalGrade;
	}

	public void setCarrierId(Long carrierId) {
		this.carrierId = carrierId;
	}

	public void setCarrierName(String carrierName) {
		this.carrierName = carrierName;
	}

	public void setTotalCount(Long totalCount) {
		this.totalCount = totalCount;
	}

	public void setSpeedTotal(Float speedTotal) {
		this.speedTotal = speedTotal;
	}

	public void setServiceTotal(Float serviceTotal) {
		this.serviceTotal = serviceTotal;
	}

	public void setQualityTotal(Float qualityTotal) {
		this.qualityTotal = qualityTotal;
	}

	public void setTotalGrade(Double totalGrade) {
		this.totalGrade = totalGrade;
	}

}
