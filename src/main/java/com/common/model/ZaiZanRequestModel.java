/*
 * Carries the ids for a request about one waybill: a waybill id, a user id, a carrier id and an
 * isZc value. It can be built through the four-argument constructor or through the setters.
 */
package com.common.model;

/**
 * 在赞
 *
 */
public class ZaiZanRequestModel{

    /**
     * Every field, including the ids, is a String, so no numeric form is checked and the values
     * pass through exactly as given.
     */
    private String waybillId;
    private String userId;
    private String carrierId;
    private String isZc;

    public ZaiZanRequestModel() {
        super();
    }

    /**
     * Assigns the four String arguments in order; since they share one type, swapping userId and
     * carrierId still compiles.
     */
    public ZaiZanRequestModel(String waybillId, String userId,
                              String carrierId, String isZc) {
        super();
        this.waybillId = waybillId;
        this.userId = userId;
        this.carrierId = carrierId;
        this.isZc = isZc;
    }

    public String getWaybillId() {
        return waybillId;
    }

    public void setWaybillId(String waybillId) {
        this.waybillId = waybillId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCarrierId() {
        return carrierId;
    }

    public void setCarrierId(String carrierId) {
        this.carrierId = carrierId;
    }

    /**
     * Returns the isZc String as stored; this class gives its values no meaning.
     */
    public String getIsZc() {
        return isZc;
    }

    public void setIsZc(String isZc) {
        this.isZc = isZc;
    }

    /**
     * Prints all four fields, and any unset one shows as "null".
     */
    @Override
    public String toString() {
        return "ZaiZanRequestModel [waybillId=" + waybillId + ", userId="
                + userId + ", carrierId=" + carrierId + ", isZc=" + isZc + "]";
    }
}
