/*
 * Holds one goods record as a plain mutable bean. Each field is reached only through its public
 * getter and setter, which store and return the value as given, with no checks or defaults. Every
 * field is a wrapper type or String, so any of them may be null until set, and only the default
 * constructor exists. The goods ID alone is static, so it lives on the class and is read and
 * written through static accessors shared by all instances.
 */
package com.common.model;

public class Goods {
    /**
     * 商品ID
     */
    private  static Long goodsId;
    /**
     * 商品名称
     */
    private String goodsName;
    /**
     * 状态
     */
    private Integer status;
    /**
     * 商品分类ID
     */
    private Long categoryId;
    /**
     * 商品属性
     */
    private Integer property;
    /**
     * 位置
     */
    private Integer location;
    /**
     * 商品所在分区id
     */
    private String recordId;
    /**
     * 领取方式
     */
    private Integer goodsGetMethod;
    /**
     * 商品重量
     */
    private Double weight;
    /**
     * 中奖概率
     */
    private Double probability;
    /**
     * 兑换次数
     */
    private Integer exchangeCount;
    /**
     * 兑换成功次数
     */
    private Integer takeStatus;
    /**
     * 所需积分
     */
    private Integer integral;
    /**
     * 库存数量
     */
    private Integer repertory;
    /**
     * 商品主图
     */
    private String indexImg;
    /**
     * 兑换图片
     */
    private  String exchangeImg;
    /**
     * 详情图片
     */
    private String detailImg;
    /**
     * 商品描述
     */
    private String desc;
    /**
     * 商品兑换流程
     */
    private String exchangeFlow;
    /**
     * 创建时间
     */
    private Long createTime;
    /**
     * 修改时间
     */
    private Long updateTime;
    /**
     * 操作员ID
     */
    private Long operatorId;
    /**
     * 操作员姓名
     */
    private String operatorName;
    /**
     * 分类名
     */
    private String category_name;

    /**
     * 自定义排序
     */
    private Integer customOrderby;

    /**
     * 最小范围
     */
    private Integer minlocation;


    /**
     * 最大范围
     */
    private Integer maxlocation;


    /**
     * The accessor name keeps the field's underscore form, so JavaBeans-style property lookup sees
     * the key category_name rather than a camelCase one.
     */
    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    /**
     * Returns the one class-wide ID, so the value seen here is whatever the most recent setGoodsId
     * call stored, whether or not a Goods object exists.
     */
    public static Long getGoodsId() {
        return goodsId;
    }

    /**
     * Writes through the class name rather than this because the field is static; any later call
     * replaces the value for every reader.
     */
    public static void setGoodsId(Long goodsId) {
        Goods.goodsId = goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
    }

    public Integer getProperty() {
        return property;
    }

    public void setProperty(Integer property) {
        this.property = property;
    }

    public Integer getLocation() {
        return location;
    }

    public void setLocation(Integer location) {
        this.location = location;
    }

    public Integer getGoodsGetMethod() {
        return goodsGetMethod;
    }

    public void setGoodsGetMethod(Integer goodsGetMethod) {
        this.goodsGetMethod = goodsGetMethod;
    }

    public Double getWeight() {
        return weight;
    }

    public void setWeight(Double weight) {
        this.weight = weight;
    }

    /**
     * Probability is a Double with no range check, so a negative value, a value above one or null
     * is stored as given.
     */
    public Double getProbability() {
        return probability;
    }

    public void setProbability(Double probability) {
        this.probability = probability;
    }

    public Integer getExchangeCount() {
        return exchangeCount;
    }

    public void setExchangeCount(Integer exchangeCount) {
        this.exchangeCount = exchangeCount;
    }

    public Integer getIntegral() {
        return integral;
    }

    public void setIntegral(Integer integral) {
        this.integral = integral;
    }

    /**
     * Stock count is stored as given; nothing here decrements it or keeps it from going below
     * zero.
     */
    public Integer getRepertory() {
        return repertory;
    }

    public void setRepertory(Integer repertory) {
        this.repertory = repertory;
    }

    public String getIndexImg() {
        return indexImg;
    }

    public void setIndexImg(String indexImg) {
        this.indexImg = indexImg;
    }

    public String getDetailImg() {
        return detailImg;
    }

    public void setDetailImg(String detailImg) {
        this.detailImg = detailImg;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getExchangeFlow() {
        return exchangeFlow;
    }

    public void setExchangeFlow(String exchangeFlow) {
        this.exchangeFlow = exchangeFlow;
    }

    /**
     * Times are plain Long values whose unit and epoch this class does not fix; callers must agree
     * on them.
     */
    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public Long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }

    public Long getOperatorId() {
        return operatorId;
    }

    public void setOperatorId(Long operatorId) {
        this.operatorId = operatorId;
    }

    public String getOperatorName() {
        return operatorName;
    }

    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }

    public String getExchangeImg() {
        return exchangeImg;
    }

    public void setExchangeImg(String exchangeImg) {
        this.exchangeImg = exchangeImg;
    }

    public Integer getCustomOrderby() {
        return customOrderby;
    }

    public void setCustomOrderby(Integer customOrderby) {
        this.customOrderby = customOrderby;
    }

    /**
     * No check here keeps minlocation at or below maxlocation, or location between the two;
     * callers must enforce any such order.
     */
    public Integer getMinlocation() {
        return minlocation;
    }

    public void setMinlocation(Integer minlocation) {
        this.minlocation = minlocation;
    }

    public Integer getMaxlocation() {
        return maxlocation;
    }

    public void setMaxlocation(Integer maxlocation) {
        this.maxlocation = maxlocation;
    }

    /**
     * Returns the Integer that the field comment describes as the count of successful exchanges;
     * nothing here ties it to exchangeCount or keeps it at or below that count.
     */
    public Integer getTakeStatus() {
        return takeStatus;
    }

    public void setTakeStatus(Integer takeStatus) {
        this.takeStatus = takeStatus;
    }

    public String getRecordId() {
        return recordId;
    }

    /**
     * The partition ID is kept as a String, unlike the Long category and operator IDs, so callers
     * must convert any numeric key before setting it.
     */
    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }
}
