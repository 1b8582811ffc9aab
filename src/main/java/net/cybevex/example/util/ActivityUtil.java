/*
 * Static helpers: one shows a short toast, and the other checks whether any activity can resolve
 * an Intent by querying the package manager for default-category matches.
 */
package net.cybevex.example.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.Toast;

public class ActivityUtil {

	public static void showToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 是否有Activity能处理该Intent
	 */
	public static boolean isIntentAvailable(Context context, Intent intent) {
		// An empty match list means no activity can take the intent.
		return !context.getPackageManager()
				.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty();
	}
}
