/* Stand-in for iFlytek MSC's SpeechError: why recognition ended early. */
package com.iflytek.speech;

public class SpeechError extends Exception {
	public SpeechError(String message) {
		super(message);
	}

	public String getErrorDesc() {
		return getMessage();
	}
}
