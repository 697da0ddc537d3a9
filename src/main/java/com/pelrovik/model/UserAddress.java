/*
 * Models a saved address belonging to a user. It serves both as a stored entity, keyed by
 * addressId through the xUtils @Id annotation, and as a list item that is sorted and searched by
 * the pinyin of the address name. setAddressName is the only method with logic: it stores the name
 * and recomputes firstSpelling and allSpelling through PinyinUtils. The one-String constructor
 * builds a letter header for a list instead of a real address. The two long constructors assign
 * addressName directly, so their spelling fields stay null until setAddressName or the spelling
 * setters run.
 */
package com.pelrovik.model;

import com.common.utils.PinyinUtils;
import com.lidroid.xutils.db.annotation.Id;

import java.io.Serializable;

public class UserAddress implements Serializable {
	/**
	 * Serialization compares this on read; changing it breaks loading earlier serialized
	 * instances.
	 */
	private static final long serialVersionUID = 1L;
	private String addressContent;
	/**
	 * Marks addressId as the key column for the xUtils database layer.
	 */
	@Id
	private Long addressId;
	private String addressName;
	private Integer addressStatus; // 地址状态
	private Integer addressType; // 地址类型
	private String areaCode;
	private String carrierCode;
	private Long carrierId;
	private String carrierName;
	private String cityId;
	private String cityName;
	private Long createTime; // 创建时间
	private String districtId;
	private String districtName;
	/**
	 * A nullable Integer flag that is only stored here; nothing in this class keeps one address
	 * per user as the default.
	 */
	private Integer isDefault;
	/**
	 * lat and lng are boxed Floats, so they can be null unless the default constructor set them to
	 * 0.0f.
	 */
	private Float lat;
	private Float lng;
	private String phone;
	private String postCode;
	private String provinceId;
	private String provinceName;
	private String remark; // 备注
	/**
	 * No constructor assigns sync, so it is null until setSync is called.
	 */
	private Integer sync; // 同步
	private String telphone;
	private Long updateTime; // 更新时间
	private Long userId; // 用户ID
	private String firstSpelling; // 姓名拼音首字母，用于排序和搜索
	private String allSpelling; // 姓名全拼

	/**
	 * Presets carrierCode, postCode and areaCode to empty strings and lat and lng to 0.0f, so
	 * those read as empty or zero rather than null. addressName, both spellings and every other
	 * field remain null.
	 */
	public UserAddress() {
		carrierCode = "";
		postCode = "";
		areaCode = "";
		lat = 0.0f;
		lng = 0.0f;
	}

	/** 列表中的字母分类项 */
	public UserAddress(String firstSpelling) {
		// Sets only firstSpelling; this constructor does not run the default constructor's body,
		// so carrierCode, postCode, areaCode, lat and lng are null here, as is every other field.
		this.firstSpelling = firstSpelling;
	}

	/**
	 * The 24-argument form without addressId, for a record that has no id yet; addressId stays
	 * null. addressName is assigned directly, so firstSpelling and allSpelling remain null.
	 */
	public UserAddress(Long userId, Integer addressType, Integer addressStatus,
			Long createTime, Long updateTime, Integer isDefault,
			String addressName, String telphone, String phone,
			String postCode, String areaCode, String provinceName,
			String cityName, String districtName, String provinceId,
			String cityId, String districtId, String addressContent,
			Float lat, Float lng, Long carrierId, String carrierCode,
			String carrierName, String remark) {
		super();
	
		this.userId = userId;
		this.addressType = addressType;
		this.addressStatus = addressStatus;
		this.createTime = createTime;
		this.updateTime = updateTime;
		this.isDefault = isDefault;
		this.addressName = addressName;
		this.telphone = telphone;
		this.phone = phone;
		this.postCode = postCode;
		this.areaCode = areaCode;
		this.provinceName = provinceName;
		this.cityName = cityName;
		this.districtName = districtName;
		this.provinceId = provinceId;
		this.cityId = cityId;
		this.districtId = districtId;
		this.addressContent = addressContent;
		this.lat = lat;
		this.lng = lng;
		this.carrierId = carrierId;
		this.carrierCode = carrierCode;
		this.carrierName = carrierName;
		this.remark = remark;
	}

	/**
	 * Assigns all 25 fields directly. A null lat or lng argument stays null instead of taking the
	 * default constructor's 0.0f, and the spelling fields are not computed.
	 */
	public UserAddress(Long addressId, Long userId, Integer addressType,
			Integer addressStatus, Long createTime, Long updateTime,
			Integer isDefault, String addressName, String telphone,
			String phone, String postCode, String areaCode,
			String provinceName, String cityName, String districtName,
			String provinceId, String cityId, String districtId,
			String addressContent, Float lat, Float lng, Long carrierId,
			String carrierCode, String carrierName, String remark) {
		super();
		this.addressId = addressId;
		this.userId = userId;
		this.addressType = addressType;
		this.addressStatus = addressStatus;
		this.createTime = createTime;
		this.updateTime = updateTime;
		this.isDefault = isDefault;
		this.addressName = addressName;
		this.telphone = telphone;
		this.phone = phone;
		this.postCode = postCode;
		this.areaCode = areaCode;
		this.provinceName = provinceName;
		this.cityName = cityName;
		this.districtName = districtName;
		this.provinceId = provinceId;
		this.cityId = cityId;
		this.districtId = districtId;
		this.addressContent = addressContent;
		this.lat = lat;
		this.lng = lng;
		this.carrierId = carrierId;
		this.carrierCode = carrierCode;
		this.carrierName = carrierName;
		this.remark = remark;
	}
	
	public String getAddressContent() {
		return addressContent;
	}

	public Long getAddressId() {
		return addressId;
	}

	public String getAddressName() {
		return addressName;
	}

	public Integer getAddressStatus() {
		return addressStatus;
	}

	public Integer getAddressType() {
		return addressType;
	}

	public String getAreaCode() {
		return areaCode;
	}

	public String getCarrierCode() {
		return carrierCode;
	}

	public Long getCarrierId() {
		return carrierId;
	}

	public String getCarrierName() {
		return carrierName;
	}

	public String getCityId() {
		return cityId;
	}

	public String getCityName() {
		return cityName;
	}

	public Long getCreateTime() {
		return createTime;
	}

	public String getDistrictId() {
		return districtId;
	}

	public String getDistrictName() {
		return districtName;
	}

	public Integer getIsDefault() {
		return isDefault;
	}

	public Float getLat() {
		return lat;
	}

	public Float getLng() {
		return lng;
	}

	public String getPhone() {
		return phone;
	}

	public String getPostCode() {
		return postCode;
	}

	public String getProvinceId() {
		return provinceId;
	}

	public String getProvinceName() {
		return provinceName;
	}

	public String getRemark() {
		return remark;
	}

	public Integer getSync() {
		return sync;
	}

	public String getTelphone() {
		return telphone;
	}

	public Long getUpdateTime() {
		return updateTime;
	}

	public Long getUserId() {
		return userId;
	}

	public void setAddressContent(String addressContent) {
		this.addressContent = addressContent;
	}

	public void setAddressId(Long addressId) {
		this.addressId = addressId;
	}

	/**
	 * Keeps the name and its two pinyin forms in step. Calling this after setFirstSpelling or
	 * setAllSpelling overwrites the values those setters stored.
	 */
	public void setAddressName(String addressName) {
		this.addressName = addressName;
		// Both spellings are recomputed on every call from the new name. What comes back for a
		// null or empty name is decided inside PinyinUtils.
		this.firstSpelling = PinyinUtils.getFirstSpelling(addressName, true);
		this.allSpelling = PinyinUtils.getAllSpelling(addressName, true);
	}

	public void setAddressStatus(Integer addressStatus) {
		this.addressStatus = addressStatus;
	}

	public void setAddressType(Integer addressType) {
		this.addressType = addressType;
	}

	public void setAreaCode(String areaCode) {
		this.areaCode = areaCode;
	}

	public void setCarrierCode(String carrierCode) {
		this.carrierCode = carrierCode;
	}

	public void setCarrierId(Long carrierId) {
		this.carrierId = carrierId;
	}

	public void setCarrierName(String carrierName) {
		this.carrierName = carrierName;
	}

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public void setCreateTime(Long createTime) {
		this.createTime = createTime;
	}

	public void setDistrictId(String districtId) {
		this.districtId = districtId;
	}

	public void setDistrictName(String districtName) {
		this.districtName = districtName;
	}

	public void setIsDefault(Integer isDefault) {
		this.isDefault = isDefault;
	}

	public void setLat(Float lat) {
		this.lat = lat;
	}

	public void setLng(Float lng) {
		this.lng = lng;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setPostCode(String postCode) {
		this.postCode = postCode;
	}

	public void setProvinceId(String provinceId) {
		this.provinceId = provinceId;
	}

	public void setProvinceName(String provinceName) {
		this.provinceName = provinceName;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setSync(Integer sync) {
		this.sync = sync;
	}

	public void setTelphone(String telphone) {
		this.telphone = telphone;
	}

	public void setUpdateTime(Long updateTime) {
		this.updateTime = updateTime;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public String getFirstSpelling() {
		return firstSpelling;
	}

	/**
	 * Assigns the spelling directly without checking it against addressName, the same way the
	 * header constructor stores a bare letter.
	 */
	public void setFirstSpelling(String firstSpelling) {
		this.firstSpelling = firstSpelling;
	}

	public String getAllSpelling() {
		return allSpelling;
	}

	public void setAllSpelling(String allSpelling) {
		this.allSpelling = allSpelling;
	}

}
