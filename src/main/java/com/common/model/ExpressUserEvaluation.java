/*
 * Holds one user's evaluation of a courier as a serializable bean: the courier's phone and name,
 * the rating user's id and nickname, an anonymity flag, a grade and a total grade, the text and a
 * time. It is filled either all at once through the ten-argument constructor or field by field
 * through the setters. Each getter returns the stored field as it is, and no method checks or
 * derives any value.
 */
package com.common.model;

import java.io.Serializable;

public class ExpressUserEvaluation implements Serializable {
    /**
     * 用户评价实体类
     */
    private static final long serialVersionUID = 1L;
    /**
     * 评价表id
     */
    private Long evaluationId;
    /**
     * 快递员手机号
     */
    private String expressUserTelphone;
    /**
     * 快递员名称
     */
    private String expressUserName;
    /**
     * 评价用户id
     */
    private Long userId;
    /**
     * 评价用户昵称
     */
    private String userName;
    /**
     * 是否匿名
     */
    private Integer isAnonymous;
    /**
     * 评分
     */
    private double grade;
    /**
     * 总评分
     */
    private double totalGrade;
    /**
     * 评价内容
     */
    private String evaluation;
    /**
     * 评价时间
     */
    private Long evaluationTime;

    /**
     * Leaves every boxed and String field null, while grade and totalGrade start at 0.0 because
     * they are primitive doubles.
     */
    public ExpressUserEvaluation() {
        super();
    }

    /**
     * Assigns the ten arguments to the fields in parameter order and checks none of them. Several
     * neighbours share a type (two Longs, several Strings, two doubles), so swapping, for example,
     * grade and totalGrade still compiles and goes unnoticed.
     */
    public ExpressUserEvaluation(Long evaluationId, String expressUserTelphone, String expressUserName, Long userId,
                                 String userName, Integer isAnonymous, double grade, double totalGrade,
                                 String evaluation, Long evaluationTime) {
        super();
        this.evaluationId = evaluationId;
        this.expressUserTelphone = expressUserTelphone;
        this.expressUserName = expressUserName;
        this.userId = userId;
        this.userName = userName;
        this.isAnonymous = isAnonymous;
        this.grade = grade;
        this.totalGrade = totalGrade;
        this.evaluation = evaluation;
        this.evaluationTime = evaluationTime;
    }

    public Long getEvaluationId() {
        return evaluationId;
    }

    public void setEvaluationId(Long evaluationId) {
        this.evaluationId = evaluationId;
    }

    public String getExpressUserTelphone() {
        return expressUserTelphone;
    }

    public void setExpressUserTelphone(String expressUserTelphone) {
        this.expressUserTelphone = expressUserTelphone;
    }

    public String getExpressUserName() {
        return expressUserName;
    }

    public void setExpressUserName(String expressUserName) {
        this.expressUserName = expressUserName;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Returns the Integer flag as stored, so it is null until it is set; this class gives no
     * meaning to its values.
     */
    public Integer getIsAnonymous() {
        return isAnonymous;
    }

    public void setIsAnonymous(Integer isAnonymous) {
        this.isAnonymous = isAnonymous;
    }

    /**
     * Returns 0.0 rather than null when no grade was ever set, so an unset grade cannot be told
     * apart from a real zero.
     */
    public double getGrade() {
        return grade;
    }

    public void setGrade(double grade) {
        this.grade = grade;
    }

    public double getTotalGrade() {
        return totalGrade;
    }

    public void setTotalGrade(double totalGrade) {
        this.totalGrade = totalGrade;
    }

    public String getEvaluation() {
        return evaluation;
    }

    public void setEvaluation(String evaluation) {
        this.evaluation = evaluation;
    }

    public Long getEvaluationTime() {
        return evaluationTime;
    }

    public void setEvaluationTime(Long evaluationTime) {
        this.evaluationTime = evaluationTime;
    }

    /**
     * Static accessor for the serialization version constant, which is 1L; it needs no instance.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }
}
