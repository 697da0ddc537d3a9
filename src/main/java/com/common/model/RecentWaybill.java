package com.common.model;

/**
 * 首页最近快递记录Model
 *
 */
public class RecentWaybill {

}
