// Stand-in for iFlytek's recognition dialog (the speech service can't be had here): there is no
// recogniser, so show reports that to the listener's onError, on the main looper.
package com.iflytek.cloud.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechError;

public class RecognizerDialog {

	/** The error code that show reports: no recogniser is available. */
	public static final int NO_RECOGNIZER = 1;

	private RecognizerDialogListener listener;

	public RecognizerDialog(Context context, InitListener initListener) {
	}

	public void setListener(RecognizerDialogListener listener) {
		this.listener = listener;
	}

	public void show() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onError(new SpeechError(NO_RECOGNIZER));
			}
		});
	}

	/** Nothing is shown on screen, so there is nothing to close. */
	public void dismiss() {
	}
}
