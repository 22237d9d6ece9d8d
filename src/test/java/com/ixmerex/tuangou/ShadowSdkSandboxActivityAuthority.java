/*
 * Robolectric shadow replacing the hidden SdkSandboxActivityAuthority; isInAndroidSdk is false
 * because the class is not part of the public SDK.
 */
package com.ixmerex.tuangou;

import android.content.Context;
import android.content.Intent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The host has no SDK sandbox: no intent is a sandbox activity's, so LocalActivityManager can
 * start HomeActivity's embedded screens.
 */
@Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority",
		isInAndroidSdk = false)
public class ShadowSdkSandboxActivityAuthority {
	@Implementation
	protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
		return false;
	}
}
