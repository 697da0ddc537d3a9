/*
 * Groups a sender address, a receiver address and a weight into one serializable object for a
 * shipping price request. Each accessor stores or returns the references exactly as given.
 */
package com.common.model;

import java.io.Serializable;

import com.pelrovik.model.UserAddress;

public class SendExpressPriceModel implements Serializable{
    private static final long serialVersionUID = 1L;
    private UserAddress senderAddress;
    private UserAddress receiverAddress;
    /**
     * Kept as text; nothing here parses it or checks that it is numeric.
     */
    private String weight;
    /**
     * Returns the stored UserAddress object itself, so changes made through it show up in this
     * model.
     */
    public UserAddress getSenderAddress() {
        return senderAddress;
    }
    public void setSenderAddress(UserAddress senderAddress) {
        this.senderAddress = senderAddress;
    }
    public UserAddress getReceiverAddress() {
        return receiverAddress;
    }
    public void setReceiverAddress(UserAddress receiverAddress) {
        this.receiverAddress = receiverAddress;
    }
    public String getWeight() {
        return weight;
    }
    public void setWeight(String weight) {
        this.weight = weight;
    }
}
