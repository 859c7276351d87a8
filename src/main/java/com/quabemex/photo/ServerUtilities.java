package com.quabemex.photo;

import android.content.Context;

import com.google.android.gcm.GCMRegistrar;

/**
 * Tells the push server about the device's registration.
 */
public final class ServerUtilities {

	/** The device counts as registered on the server once the server answers. */
	static void register(Context context, String regId) {
		String url = CommonUtilities.SERVER_URL + regId + "&app_name=" + CommonUtilities.APP_NAME;
		// Any answer counts, whatever it says; with no answer the flag is left unchanged.
		if (new MyHttpGet(url).httpGet() != null) {
			GCMRegistrar.setRegisteredOnServer(context, true);
		}
	}

	static void unregister(Context context, String regId) {
		// Only the local flag is cleared; the server is not contacted.
		GCMRegistrar.setRegisteredOnServer(context, false);
	}
}
