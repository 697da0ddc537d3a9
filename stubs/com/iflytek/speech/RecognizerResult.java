/* Stand-in for iFlytek MSC's RecognizerResult: one piece of recognized text. */
package com.iflytek.speech;

public class RecognizerResult {
	public String text;
	public int confidence;

	public RecognizerResult(String text) {
		this.text = text;
		this.confidence = 100;
	}
}
