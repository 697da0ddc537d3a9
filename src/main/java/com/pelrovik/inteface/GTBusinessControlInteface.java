/*
 * Implementers build an MsMessage from an int request code and receive a message, an int status
 * and a Bundle back.
 */
package com.pelrovik.inteface;

import android.os.Bundle;

import com.common.model.MsMessage;

public interface GTBusinessControlInteface {
	public MsMessage business(int requestCode);
	public void dataCallBack(MsMessage msgData, int isSuccess, Bundle bundle);
	
}
