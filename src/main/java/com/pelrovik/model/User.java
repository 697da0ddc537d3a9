/*
 * Describes a user account as a serializable bean: login credentials, contact details, profile
 * data, registration data and timestamps. Four constructors cover different uses: an empty one, a
 * full 24-argument form, an account-and-password pair, and a 20-argument form. The 20-argument
 * form leaves userId, photo, signature and account null. isTakeTicked starts at 2 through its
 * field initializer and changes only when a long constructor or the setter assigns it.
 */
package com.pelrovik.model;

import java.io.Serializable;

public class User implements Serializable {
	/**
	 * Serialization compares this on read; changing it breaks deserializing earlier stored
	 * instances.
	 */
	private static final long serialVersionUID = 1L;
	private Long userId;
	private String telphone; // 手机号
	private String uid;
	private Integer status; // 用户状态
	private Long createTime; // 创建时间
	private Long updateTime; // 修改时间
	private String source; // 来源
	private String password; // 密码
	private String email; // 邮箱
	private String userName; // 姓名
	/**
	 * A nullable Integer code; this class defines no mapping of its values and accepts any number.
	 */
	private Integer sex; // 性别
	private String nickName; // 昵称
	/**
	 * Kept as a String, so its format is whatever the caller supplies; no date parsing or checking
	 * happens here.
	 */
	private String birthday; // 生日
	private String idnumber; // 身份证号码
	private String profession; // 职业
	private String attributionCode; // 归属地
	/**
	 * Typed as Long, so a registration IP is held as a number, not as dotted text.
	 */
	private Long regIp; // 注册IP
	private String refereePhone; // 推荐者电话
	private String identificationCode;
	private Long lastLoginTime; // 最后登录时间
	private String photo; // 用户头像
	private String signature; // 个性签名
	private String account; // 账户
	/**
	 * The field initializer runs before any constructor body. The empty and two-argument
	 * constructors therefore keep 2, while the 24- and 20-argument constructors overwrite it with
	 * their argument, even when that argument is null.
	 */
	private Integer isTakeTicked = 2;

	/**
	 * Every field except isTakeTicked starts null; isTakeTicked is 2.
	 */
	public User() {
		super();
	}

	/**
	 * Assigns all 24 fields in declaration order. Many adjacent parameters are Strings, so an
	 * argument in the wrong position still compiles and silently lands in the wrong field.
	 */
	public User(Long userId, String telphone, String uid, Integer status,
			Long createTime, Long updateTime, String source, String password,
			String email, String userName, Integer sex, String nickName,
			String birthday, String idnumber, String profession,
			String attributionCode, Long regIp, String refereePhone,
			String identificationCode, Long lastLoginTime, String photo,
			String signature, String account, Integer isTakeTicked) {
		super();
		this.userId = userId;
		this.telphone = telphone;
		this.uid = uid;
		this.status = status;
		this.createTime = createTime;
		this.updateTime = updateTime;
		this.source = source;
		this.password = password;
		this.email = email;
		this.userName = userName;
		this.sex = sex;
		this.nickName = nickName;
		this.birthday = birthday;
		this.idnumber = idnumber;
		this.profession = profession;
		this.attributionCode = attributionCode;
		this.regIp = regIp;
		this.refereePhone = refereePhone;
		this.identificationCode = identificationCode;
		this.lastLoginTime = lastLoginTime;
		this.photo = photo;
		this.signature = signature;
		this.account = account;
		this.isTakeTicked = isTakeTicked;
	}

	/**
	 * Fills only account and password; userId, status and every other object field stay null, and
	 * isTakeTicked stays 2. Code that unboxes status from such an instance gets a
	 * NullPointerException.
	 */
	public User(String account, String password) {
		super();

		this.account = account;
		this.password = password;
	}

	/**
	 * Same order as the full constructor, minus userId at the front and photo, signature and
	 * account near the end. Those four fields stay null after this constructor.
	 */
	public User(String telphone, String uid, Integer status, Long createTime,
			Long updateTime, String source, String password, String email,
			String userName, Integer sex, String nickName, String birthday,
			String idnumber, String profession, String attributionCode,
			Long regIp, String refereePhone, String identificationCode,
			Long lastLoginTime, Integer isTakeTicked) {
		super();

		this.telphone = telphone;
		this.uid = uid;
		this.status = status;
		this.createTime = createTime;
		this.updateTime = updateTime;
		this.source = source;
		this.password = password;
		this.email = email;
		this.userName = userName;
		this.sex = sex;
		this.nickName = nickName;
		this.birthday = birthday;
		this.idnumber = idnumber;
		this.profession = profession;
		this.attributionCode = attributionCode;
		this.regIp = regIp;
		this.refereePhone = refereePhone;
		this.identificationCode = identificationCode;
		this.lastLoginTime = lastLoginTime;
		this.isTakeTicked = isTakeTicked;
	}

	/**
	 * Static accessor for the serialization constant; it reads no instance state.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public String getAccount() {
		return account;
	}

	public String getAttributionCode() {
		return attributionCode;
	}

	public String getBirthday() {
		return birthday;
	}

	public Long getCreateTime() {
		return createTime;
	}

	public String getEmail() {
		return email;
	}

	public String getIdentificationCode() {
		return identificationCode;
	}

	public String getIdnumber() {
		return idnumber;
	}

	public Integer getIsTakeTicked() {
		return isTakeTicked;
	}

	public Long getLastLoginTime() {
		return lastLoginTime;
	}

	public String getNickName() {
		return nickName;
	}

	public String getPassword() {
		return password;
	}

	public String getPhoto() {
		return photo;
	}

	public String getProfession() {
		return profession;
	}

	public String getRefereePhone() {
		return refereePhone;
	}

	public Long getRegIp() {
		return regIp;
	}

	public Integer getSex() {
		return sex;
	}

	public String getSignature() {
		return signature;
	}

	public String getSource() {
		return source;
	}

	public Integer getStatus() {
		return status;
	}

	public String getTelphone() {
		return telphone;
	}

	public String getUid() {
		return uid;
	}

	public Long getUpdateTime() {
		return updateTime;
	}

	public Long getUserId() {
		return userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public void setAttributionCode(String attributionCode) {
		this.attributionCode = attributionCode;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public void setCreateTime(Long createTime) {
		this.createTime = createTime;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setIdentificationCode(String identificationCode) {
		this.identificationCode = identificationCode;
	}

	public void setIdnumber(String idnumber) {
		this.idnumber = idnumber;
	}

	/**
	 * Assigns whatever is passed, so calling it with null replaces the default 2 with null.
	 */
	public void setIsTakeTicked(Integer isTakeTicked) {
		this.isTakeTicked = isTakeTicked;
	}

	public void setLastLoginTime(Long lastLoginTime) {
		this.lastLoginTime = lastLoginTime;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public void setProfession(String profession) {
		this.profession = profession;
	}

	public void setRefereePhone(String refereePhone) {
		this.refereePhone = refereePhone;
	}

	public void setRegIp(Long regIp) {
		this.regIp = regIp;
	}

	public void setSex(Integer sex) {
		this.sex = sex;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public void setTelphone(String telphone) {
		this.telphone = telphone;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setUpdateTime(Long updateTime) {
		this.updateTime = updateTime;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
}
