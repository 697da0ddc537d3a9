/*
 * Holds one freight-estimate result for a carrier as a serializable bean: an id, name, code, price
 * and phone. It is built through the five-argument constructor or the setters. A set of public
 * index constants names eight positions, 0 through 7, for carrier attributes.
 */
package com.common.model;

import java.io.Serializable;

/**
 * 运费预估返回结果model
 *
 */
public class YuguResultModel implements Serializable {

    public YuguResultModel() {
        super();
    }

    /**
     * Assigns the five arguments. Its parameter order (id, name, code, price, phone) differs from
     * the order of the index constants, so it must not be read as following them.
     */
    public YuguResultModel(Long carrierId, String carrierName,
                           String carrierCode, String price, String carrierPhone) {
        super();
        this.carrierId = carrierId;
        this.carrierName = carrierName;
        this.carrierCode = carrierCode;
        this.price = price;
        this.carrierPhone = carrierPhone;
    }

    private static final long serialVersionUID = 1L;

    /**
     * These are compile-time constants, so callers compile their values in directly, and
     * renumbering them means recompiling every class that uses them.
     */
    public static final int INDEX_CARRIERNAME=0;
    public static final int INDEX_CARRIERID=1;
    public static final int INDEX_CARRIERPHONE=2;
    public static final int INDEX_CARRIERCODE=3;
    public static final int INDEX_CARRIERPRICE_1=4;
    public static final int INDEX_CARRIERPRICE_2=5;
    public static final int INDEX_CARRIERTIME=6;
    public static final int INDEX_CARRIERPRICE_YUGU=7;
    /**
     * 快递员ID
     */
    private Long carrierId;
    /**
     * 快递员姓名
     */
    private String carrierName;
    /**
     * 快递员编码
     */
    private String carrierCode;
    /**
     * 快递员预估价格
     */
    private String price;
    /**
     * 快递员电话
     */
    private String carrierPhone;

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

    public String getCarrierCode() {
        return carrierCode;
    }

    public void setCarrierCode(String carrierCode) {
        this.carrierCode = carrierCode;
    }

    /**
     * The price is a String as received, so it is not parsed or formatted here.
     */
    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getCarrierPhone() {
        return carrierPhone;
    }

    public void setCarrierPhone(String carrierPhone) {
        this.carrierPhone = carrierPhone;
    }

    /**
     * Prints the name, code, price and phone but leaves out carrierId.
     */
    @Override
    public String toString() {
        return "YuguResultModel [carrierName=" + carrierName + ", carrierCode="
                + carrierCode + ", price=" + price + ", carrierPhone="
                + carrierPhone + "]";
    }

}
