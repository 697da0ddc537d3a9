package com.common.model;

/**
 * 服务器返回的数据：{"result":0|1|-1,"message":"…","data":…}
 */
public class MsMessage {
	/** 0 成功，1 失败，-1 在其他地方登录 */
	private int result;
	private String message;
	/** JSONArray 或 字符串 */
	private Object data;

	public int getResult() {
		return result;
	}

	public void setResult(int result) {
		this.result = result;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public Object getData() {
		return data;
	}

	public void setData(Object data) {
		this.data = data;
	}
}
