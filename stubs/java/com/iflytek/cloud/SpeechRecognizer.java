// Stand-in for iFlytek's speech recogniser (the speech service can't be had here): it keeps the
// parameters set; setting "params" to null clears them all.
package com.iflytek.cloud;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class SpeechRecognizer {

	private final Map<String, String> parameters = new HashMap<String, String>();

	public static SpeechRecognizer createRecognizer(Context context, InitListener listener) {
		return new SpeechRecognizer();
	}

	public void setParameter(String key, String value) {
		if ("params".equals(key) && value == null) {
			parameters.clear();
		} else {
			parameters.put(key, value);
		}
	}

	/** No recognition ever runs, so there is nothing to stop. */
	public void cancel() {
	}

	public void destroy() {
		parameters.clear();
	}
}
