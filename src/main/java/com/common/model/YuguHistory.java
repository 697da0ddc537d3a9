/*
 * Maps one freight-estimate history row to the table YuguHistory through the xUtils database
 * annotations, one column per field. It stores the search time, the sender's and receiver's
 * address in four parts each, and a weight. Four helper getters join the four address parts,
 * either run together or separated by underscores.
 */
package com.common.model;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

/**
 * 首页估价历史model，与数据库表结构一致
 *
 */
@Table(name="YuguHistory")
public class YuguHistory{

    private static final long serialVersionUID = 1L;
    /**
     * Primary key for the xUtils mapping; as an int it defaults to 0 before a row is saved or
     * loaded.
     */
    @Id(column = "id")
    private int id;
    /**
     * Primitive long, so it reads 0 rather than null if it is never set.
     */
    @Column(column = "search_time")
    private long search_time;

    @Column(column = "sender_sheng")
    private String sender_sheng;
    @Column(column = "sender_shi")
    private String sender_shi;
    @Column(column = "sender_qu")
    private String sender_qu;
    @Column(column = "sender_detailAddress")
    private String sender_detailAddress;

    @Column(column = "receiver_sheng")
    private String receiver_sheng;
    @Column(column = "receiver_shi")
    private String receiver_shi;
    @Column(column = "receiver_qu")
    private String receiver_qu;
    @Column(column = "receiver_detailAddress")
    private String receiver_detailAddress;

    /**
     * Stored as text in the weight column, with no numeric check here.
     */
    @Column(column = "weight")
    private String weight;

    public String getSender_sheng() {
        return sender_sheng;
    }
    public void setSender_sheng(String sender_sheng) {
        this.sender_sheng = sender_sheng;
    }
    public String getSender_shi() {
        return sender_shi;
    }
    public void setSender_shi(String sender_shi) {
        this.sender_shi = sender_shi;
    }
    public String getSender_qu() {
        return sender_qu;
    }
    public void setSender_qu(String sender_qu) {
        this.sender_qu = sender_qu;
    }
    public String getSender_detailAddress() {
        return sender_detailAddress;
    }
    public void setSender_detailAddress(String sender_detailAddress) {
        this.sender_detailAddress = sender_detailAddress;
    }
    public String getReceiver_sheng() {
        return receiver_sheng;
    }
    public void setReceiver_sheng(String receiver_sheng) {
        this.receiver_sheng = receiver_sheng;
    }
    public String getReceiver_shi() {
        return receiver_shi;
    }
    public void setReceiver_shi(String receiver_shi) {
        this.receiver_shi = receiver_shi;
    }
    public String getReceiver_qu() {
        return receiver_qu;
    }
    public void setReceiver_qu(String receiver_qu) {
        this.receiver_qu = receiver_qu;
    }
    public String getReceiver_detailAddress() {
        return receiver_detailAddress;
    }

    public String getWeight() {
        return weight;
    }
    public void setWeight(String weight) {
        this.weight = weight;
    }
    public void setReceiver_detailAddress(String receiver_detailAddress) {
        this.receiver_detailAddress = receiver_detailAddress;
    }

    public long getSearch_time() {
        return search_time;
    }
    public void setSearch_time(long search_time) {
        this.search_time = search_time;
    }

    /**
     * Joins the four sender parts with no separator; for example "A", "B", "C" and "D" give
     * "ABCD". Java string joining turns any null part into the text "null".
     */
    public String getSender_allAddress(){
        return sender_sheng+sender_shi+sender_qu+sender_detailAddress;
    }
    public String getReceiver_allAddress(){
        return receiver_sheng+receiver_shi+receiver_qu+receiver_detailAddress;
    }
    /**
     * Joins the four sender parts with underscores, so "A", "B", "C" and "D" give "A_B_C_D".
     * Splitting on "_" only gets back exactly four parts when no part holds an underscore of its
     * own, and null parts come out as "null".
     */
    public String getSender_allAddress_underline(){
        return sender_sheng+"_"+sender_shi+"_"+sender_qu+"_"+sender_detailAddress;
    }
    /**
     * Builds the receiver's address the same way, giving the same underscore-joined form from
     * receiver_sheng through receiver_detailAddress.
     */
    public String getReceiver_allAddress_underline(){
        return receiver_sheng+"_"+receiver_shi+"_"+receiver_qu+"_"+receiver_detailAddress;
    }

}
