package com.pelrovik.model;

import java.io.Serializable;

/**
 * 省市区（GT_REGION表的一行）
 */
public class Region implements Serializable {
	private static final long serialVersionUID = 1L;
	private String regionId;
	private String regionName;
	private String regionCode;
	private Integer isParent;
}
