/*
 * Holds one promotional image entry as a serializable bean: its id, number, name, picture URL,
 * link, state, batch number and creation and update times. It is built either through the
 * nine-argument constructor or through the setters, and the getters return the fields unchanged.
 * The class checks nothing itself, such as the URL format or the order of the two times.
 */
package com.common.model;

import java.io.Serializable;

/**
 * 宣传图
 *
 */
public class Propaganda implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * 宣传图ID
     */
    private Long id;
    /**
     * 编号
     */
    private String propagandaNo;
    /**
     * 名称
     */
    private String propagandaName;
    /**
     * 图片URL
     */
    private String propagandaPictureUrl;
    /**
     * 链接
     */
    private String propagandaLink;
    /**
     * 状态
     */
    private Integer state;
    /**
     * 批次号
     */
    private String batchNo;
    /**
     * 创建时间
     */
    private Long createTime;
    /**
     * 修改时间
     */
    private Long updateTime;

    /**
     * Leaves every field null, since all of them are boxed types or Strings.
     */
    public Propaganda() {
        super();
    }

    /**
     * Assigns the nine arguments in parameter order. The String parameters propagandaNo,
     * propagandaName, propagandaPictureUrl and propagandaLink are adjacent, as are createTime and
     * updateTime, so a mix-up among them still compiles.
     */
    public Propaganda(Long id, String propagandaNo, String propagandaName,
                      String propagandaPictureUrl, String propagandaLink,
                      Integer state, String batchNo, Long createTime, Long updateTime) {
        super();
        this.id = id;
        this.propagandaNo = propagandaNo;
        this.propagandaName = propagandaName;
        this.propagandaPictureUrl = propagandaPictureUrl;
        this.propagandaLink = propagandaLink;
        this.state = state;
        this.batchNo = batchNo;
        this.createTime = createTime;
        this.updateTime = updateTime;
    }

    public Long getId() {
        return id;
    }

    public String getPropagandaNo() {
        return propagandaNo;
    }

    public String getPropagandaName() {
        return propagandaName;
    }

    public String getPropagandaPictureUrl() {
        return propagandaPictureUrl;
    }

    public String getPropagandaLink() {
        return propagandaLink;
    }

    /**
     * Returns the boxed state as stored; it is null unless it was set, and no values are defined
     * here.
     */
    public Integer getState() {
        return state;
    }

    /**
     * Both time fields are boxed Longs with no default, so they read null until they are assigned.
     */
    public Long getCreateTime() {
        return createTime;
    }

    public Long getUpdateTime() {
        return updateTime;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setPropagandaNo(String propagandaNo) {
        this.propagandaNo = propagandaNo;
    }

    public void setPropagandaName(String propagandaName) {
        this.propagandaName = propagandaName;
    }

    public void setPropagandaPictureUrl(String propagandaPictureUrl) {
        this.propagandaPictureUrl = propagandaPictureUrl;
    }

    public void setPropagandaLink(String propagandaLink) {
        this.propagandaLink = propagandaLink;
    }

    public void setState(Integer state) {
        this.state = state;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * Grouping key kept apart from propagandaNo; it is set only through the constructor or
     * setBatchNo.
     */
    public String getBatchNo() {
        return batchNo;
    }

    public void setBatchNo(String batchNo) {
        this.batchNo = batchNo;
    }
}
