/*
 * Holds one friend request between two users as a serializable bean: the requester's id, name,
 * phone, message and request time, the responder's id, name, phone, address string and response
 * time, plus a record id and a state. Values come in through the twelve-argument constructor or
 * the setters and come back out unchanged through the getters. The class holds no logic of its
 * own; any move from request to response is done by code outside it through the state and response
 * fields.
 */
package com.common.model;

import java.io.Serializable;

public class Friend implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * The record's own identifier, separate from the two user ids; unlike the other fields it has
     * no inline note.
     */
    private Long friendId;
    private Long reqId;//申请单用户ID
    private Long respId;//响应单用户ID
    private String reqName;//申请用户名
    private String respName;//响应用户名
    private String reqPhone;//申请单用户电话
    private String respPhone;//响应单用户电话
    private String reqMsg;//申请单留言
    /**
     * Held as one unparsed String; nothing in this class reads or checks what it contains.
     */
    private String respAddressJson;//响应单地址
    private Long reqTime;//申请时间
    private Long respTime;//响应时间
    /**
     * A boxed Integer, so it is null after the no-arg constructor; this class defines no state
     * values.
     */
    private Integer state;//状态

    public Friend() {
        super();
    }

    /**
     * Assigns the twelve arguments to the fields in order. Long ids and times and the String
     * names, phones and message sit next to each other, so a swapped pair such as reqName and
     * respName compiles without error.
     */
    public Friend(Long friendId, Long reqId, Long respId, String reqName,
                  String respName, String reqPhone, String respPhone,
                  String reqMsg, String respAddressJson, Long reqTime,
                  Long respTime, Integer state) {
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

    public Long getReqId() {
        return reqId;
    }

    public Long getRespId() {
        return respId;
    }

    public String getReqPhone() {
        return reqPhone;
    }

    public String getRespPhone() {
        return respPhone;
    }

    public String getReqMsg() {
        return reqMsg;
    }

    public String getRespAddressJson() {
        return respAddressJson;
    }

    public Long getReqTime() {
        return reqTime;
    }

    public Long getRespTime() {
        return respTime;
    }

    /**
     * Returns the state as stored, with no default, so callers must allow for null.
     */
    public Integer getState() {
        return state;
    }

    public Long getFriendId() {
        return friendId;
    }

    public void setFriendId(Long friendId) {
        this.friendId = friendId;
    }

    public void setReqId(Long reqId) {
        this.reqId = reqId;
    }

    public void setRespId(Long respId) {
        this.respId = respId;
    }

    public void setReqPhone(String reqPhone) {
        this.reqPhone = reqPhone;
    }

    public void setRespPhone(String respPhone) {
        this.respPhone = respPhone;
    }

    public void setReqMsg(String reqMsg) {
        this.reqMsg = reqMsg;
    }

    public void setRespAddressJson(String respAddressJson) {
        this.respAddressJson = respAddressJson;
    }

    public void setReqTime(Long reqTime) {
        this.reqTime = reqTime;
    }

    public void setRespTime(Long respTime) {
        this.respTime = respTime;
    }

    public void setState(Integer state) {
        this.state = state;
    }

    public String getReqName() {
        return reqName;
    }

    public String getRespName() {
        return respName;
    }

    public void setReqName(String reqName) {
        this.reqName = reqName;
    }

    public void setRespName(String respName) {
        this.respName = respName;
    }
}
