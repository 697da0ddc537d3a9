/*
 * Serializable record of a friend link between a requester and a responder: ids, names, phones,
 * the request message, request and response times and an Integer state. friendId carries the
 * xUtils @Id annotation, which marks it as the record's id when stored through that library's
 * database layer. respAddressJson holds the responder's address entry as raw JSON text, in the
 * shape its field comment shows, and the class stores it without parsing or checking.
 */
package com.pelrovik.model;

import com.lidroid.xutils.db.annotation.Id;

import java.io.Serializable;

/**
 * 好友信息
 */
public class Friend implements Serializable {
	/**
	 * Serialization version stamp; keep it stable for already serialized friends.
	 */
	private static final long serialVersionUID = 1L ;
	
	// 好友ID
	@Id
	private Long friendId ;
	// 申请人ID
	private Long reqId ;
	// 响应人ID
	private Long respId ;
	// 申请人姓名
	private String reqName ;
	// 响应人姓名
	private String respName ;
	// 申请人电话
	private String reqPhone ;
	// 响应人电话
	private String respPhone ;
	// 申请信息
	private String reqMsg ;
	/**
	 * 响应人地址
	 *     通讯录中选的地址
	 *      json 格式
		响应人ID：{
				userId: {userId} ,
				//店铺ID
				shopId:{shopId},
				//地址列表
				addrs:[
					{
						//地址ID
						idAddr:{idAddr} ,
						//昵称
						userAddrLableMame : {userName}" , 
						//地址一级
						userFirstAddress : {first_address} , 
						//地址二级
						userSecondAddress : {second_address} , 
						//地址三级
						userThiredAddress : {third_address} , 
						//地址四级
						userFourAddress : {four_address} 
					},
					{
						//地址ID
						idAddr:{idAddr} ,
						//昵称
						userAddrLableMame : {userName}" , 
						//地址一级
						userFirstAddress : {first_address} , 
						//地址二级
						userSecondAddress : {second_address} , 
						//地址三级
						userThiredAddress : {third_address} , 
						//地址四级
						userFourAddress : {four_address} 
					}
					
				]
			}
	 */
	private String respAddressJson ;
	// 申请时间
	private Long reqTime ;
	// 响应时间
	private Long respTime ;
	// 状态 应添加     已添加   拒绝添加
	private Integer state ;
	
	public Friend() {
	}
	
	
	
	/**
	 * Assigns all twelve fields positionally; reqName, respName, reqPhone, respPhone, reqMsg and
	 * respAddressJson are six adjacent Strings, so a swapped argument compiles without warning.
	 */
	public Friend(Long friendId, Long reqId, Long respId, String reqName,
			String respName, String reqPhone, String respPhone, String reqMsg,
			String respAddressJson, Long reqTime, Long respTime, Integer state) {
		super();
		this.friendId = friendId;
		this.reqId = reqId;
		this.respId = respId;
		this.reqName = reqName;
		this.respName = respName;
		this.reqPhone = reqPhone;
		this.respPhone = respPhone;
		this.reqMsg = reqMsg;
		this.respAddressJson = respAddressJson;
		this.reqTime = reqTime;
		this.respTime = respTime;
		this.state = state;
	}



	public Long getFriendId() {
		return friendId;
	}
	public Long getReqId() {
		return reqId;
	}
	public String getReqMsg() {
		return reqMsg;
	}
	public String getReqName() {
		return reqName;
	}
	public String getReqPhone() {
		return reqPhone;
	}
	public Long getReqTime() {
		return reqTime;
	}
	/**
	 * Returns the JSON text exactly as stored; callers parse it themselves and must handle null.
	 */
	public String getRespAddressJson() {
		return respAddressJson;
	}
	public Long getRespId() {
		return respId;
	}
	public String getRespName() {
		return respName;
	}
	public String getRespPhone() {
		return respPhone;
	}
	public Long getRespTime() {
		return respTime;
	}
	/**
	 * The field comment lists three states but gives no codes, and this class defines none, so the
	 * Integer is passed through unchecked.
	 */
	public Integer getState() {
		return state;
	}
	
	public void setFriendId(Long friendId) {
		this.friendId = friendId;
	}
	public void setReqId(Long reqId) {
		this.reqId = reqId;
	}
	public void setReqMsg(String reqMsg) {
		this.reqMsg = reqMsg;
	}
	public void setReqName(String reqName) {
		this.reqName = reqName;
	}
	public void setReqPhone(String reqPhone) {
		this.reqPhone = reqPhone;
	}
	public void setReqTime(Long reqTime) {
		this.reqTime = reqTime;
	}
	public void setRespAddressJson(String respAddressJson) {
		this.respAddressJson = respAddressJson;
	}
	public void setRespId(Long respId) {
		this.respId = respId;
	}
	public void setRespName(String respName) {
		this.respName = respName;
	}
	public void setRespPhone(String respPhone) {
		this.respPhone = respPhone;
	}
	public void setRespTime(Long respTime) {
		this.respTime = respTime;
	}
	public void setState(Integer state) {
		this.state = state;
	}
	
}
