package com.pelrovik.inteface;

/**
 * 页面实现此接口，
 */
public interface HandlePageDatalInteface {
	/**
	 * 显示等待加载框
	 */
	public void showLoadingDialog();
	/**
	 * 取消等待加载框
	 */
	public void hideLoadingDialog();
	/**
	 * 进行数据非空校验
	 */
	public void doEmptyCheck();
	
	
}
