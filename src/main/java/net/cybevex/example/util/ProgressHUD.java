/*
 * A title-less dialog with a progress bar and an optional message, built from the progress_hud
 * layout and shown in one call.
 */
package net.cybevex.example.util;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import net.cybevex.example.R;

/**
 * 带提示文字的加载对话框
 */
public class ProgressHUD extends Dialog {

	public ProgressHUD(Context context) {
		super(context);
		// requestWindowFeature has to come before setContentView, or the dialog throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.progress_hud);
	}

	public static ProgressHUD show(Context context, CharSequence message,
			boolean indeterminate, boolean cancelable,
			OnCancelListener cancelListener) {
		ProgressHUD dialog = new ProgressHUD(context);
		((ProgressBar) dialog.findViewById(R.id.progress_hud_bar)).setIndeterminate(indeterminate);
		TextView text = (TextView) dialog.findViewById(R.id.progress_hud_message);
		// A null or empty message hides the text view, so only the bar shows.
		if (TextUtils.isEmpty(message)) {
			text.setVisibility(View.GONE);
		} else {
			text.setText(message);
		}
		dialog.setCancelable(cancelable);
		// A null listener is accepted. With cancelable false the back key no longer cancels the
		// dialog.
		dialog.setOnCancelListener(cancelListener);
		// The dialog is shown before it is returned, so the caller gets a dialog already on screen
		// and keeps it to dismiss later.
		dialog.show();
		return dialog;
	}
}
