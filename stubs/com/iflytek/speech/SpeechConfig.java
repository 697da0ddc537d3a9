/* Stand-in for iFlytek MSC's SpeechConfig: the sample rates a recognizer is set to. */
package com.iflytek.speech;

public class SpeechConfig {
	public enum RATE {
		rate8k, rate11k, rate16k, rate22k
	}
}
