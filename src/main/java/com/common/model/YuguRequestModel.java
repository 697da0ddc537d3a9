/*
 * Holds the inputs for a freight estimate as a serializable bean: the send and receive addresses,
 * a coordinate string, a weight, and the names and phone numbers of the sender and receiver. Every
 * value is a String and is stored and returned exactly as given, with no parsing or checking.
 */
package com.common.model;

import java.io.Serializable;

/**
 * 运费预估参数model
 *
 */
public class YuguRequestModel implements Serializable {
    private static final long serialVersionUID = 1L;
    private String sendAddress;
    /**
     * One String for the whole coordinate pair; this class does not split it into latitude and
     * longitude or check its format.
     */
    private String latlng;
    /**
     * Weight stays text, so turning it into a number and rejecting bad input happen outside this
     * class.
     */
    private String weight;
    private String receiveAddress;
    private String senderName;
    private String receiverName;
    private String receiverTelphone;
    private String senderTelphone;

    /**
     * Sender and receiver contact fields are independent Strings, and any of them can stay null if
     * its setter is never called.
     */
    public String getSenderTelphone() {
        return senderTelphone;
    }
    public void setSenderTelphone(String senderTelphone) {
        this.senderTelphone = senderTelphone;
    }
    public String getSenderName() {
        return senderName;
    }
    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }
    public String getReceiverName() {
        return receiverName;
    }
    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }
    public String getReceiverTelphone() {
        return receiverTelphone;
    }
    public void setReceiverTelphone(String receiverTelphone) {
        this.receiverTelphone = receiverTelphone;
    }
    public String getSendAddress() {
        return sendAddress;
    }
    public void setSendAddress(String sendAddress) {
        this.sendAddress = sendAddress;
    }
    public String getLatlng() {
        return latlng;
    }
    public void setLatlng(String latlng) {
        this.latlng = latlng;
    }
    public String getReceiveAddress() {
        return receiveAddress;
    }
    public void setReceiveAddress(String receiveAddress) {
        this.receiveAddress = receiveAddress;
    }
    public String getWeight() {
        return weight;
    }
    public void setWeight(String weight) {
        this.weight = weight;
    }
}
