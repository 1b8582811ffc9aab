package net.cybevex.example;

import android.content.Context;
import android.content.Intent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Host setting for Robolectric (robolectric.properties): on SDK 35 an activity started through LocalActivityManager
 * (the date picker's page) is first checked for being an SDK-sandbox activity, which Robolectric's package manager
 * can't answer. No activity of this app is one.
 */
@Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority", isInAndroidSdk = false)
public class ShadowSdkSandboxActivityAuthority {

	@Implementation
	protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
		return false;
	}
}
