package com.common.model;

/**
 * 评论快递员的请求参数
 */
public class EvaluationRequestModel {
	private String waybillCode;
	private String carrierId;
	private String waybillId;
	private String userId;
	private String content;
	private String nickName;

	public EvaluationRequestModel(String waybillCode, String carrierId, String waybillId, String userId,
			String content, String nickName) {
		this.waybillCode = waybillCode;
		this.carrierId = carrierId;
		this.waybillId = waybillId;
		this.userId = userId;
		this.content = content;
		this.nickName = nickName;
	}
}
