/*
 * Records one express-tracking history entry: when it happened, the waybill involved, where it
 * came from and the tracking number. The type field tells the two sources apart through the two
 * constants.
 */
package com.common.model;

import java.io.Serializable;

/**
 * 快递记录
 */
public class History implements Serializable {
    /**
     * Since type is a primitive int that defaults to 0, a History whose setType was never called
     * counts as HISTORY_TYPE_SEARCH.
     */
    public static final int HISTORY_TYPE_SEARCH = 0;
    public static final int HISTORY_TYPE_SEND = 1;

    private static final long serialVersionUID = 1L;
    /**
     * 记录时间
     */
    private long time;
    /**
     * 用户搜索的运单
     */
    private Waybill waybill;
    /**
     * 0：从quickSearch过来的记录 1：从send过来的记录
     */
    private int type;
    /**
     * 搜索的快递单号
     */
    private String expresssCode;

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public Waybill getWaybill() {
        return waybill;
    }

    public void setWaybill(Waybill waybill) {
        this.waybill = waybill;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Delegates to getExpresssCode, so both getters always return the same stored tracking number.
     */
    public String getExpressCode() {
        return getExpresssCode();
    }

    public String getExpresssCode() {
        return expresssCode;
    }

    public void setExpresssCode(String expresssCode) {
        this.expresssCode = expresssCode;
    }

}
