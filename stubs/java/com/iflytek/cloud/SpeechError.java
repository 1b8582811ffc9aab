// Stand-in for iFlytek's speech error (the speech service can't be had here).
package com.iflytek.cloud;

public class SpeechError {

	private final int errorCode;

	public SpeechError(int errorCode) {
		this.errorCode = errorCode;
	}

	public int getErrorCode() {
		return errorCode;
	}
}
