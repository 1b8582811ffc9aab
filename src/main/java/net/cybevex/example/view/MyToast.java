package net.cybevex.example.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Toast with a picture (such as "collected" / "collection cancelled") above its text.
 */
public class MyToast {

	public static void myTosat(Context context, int imageId, String text, int duration) {
		TextView view = new TextView(context);
		view.setText(text);
		view.setGravity(Gravity.CENTER);
		view.setCompoundDrawablesWithIntrinsicBounds(0, imageId, 0, 0);
		Toast toast = new Toast(context);
		toast.setView(view);
		toast.setDuration(duration);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}
}
