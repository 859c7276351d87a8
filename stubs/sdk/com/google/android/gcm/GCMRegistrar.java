/*
 * Stand-in for the GCM client library, which cannot be had here. It keeps the registration id and
 * whether the push server knows it in SharedPreferences. register only records the request: no
 * push service is here, so a run or a test plays it by sending GCMIntentService its intents.
 */
package com.google.android.gcm;

import android.content.Context;
import android.content.SharedPreferences;

public final class GCMRegistrar {
    private static final String PREFERENCES = "com.google.android.gcm";
    private static final String REGISTRATION_ID = "regId";
    private static final String SENDER_IDS = "senderIds";
    private static final String ON_SERVER = "onServer";

    private GCMRegistrar() {
    }

    public static void register(Context context, String... senderIds) {
        prefs(context).edit().putString(SENDER_IDS, String.join(",", senderIds)).commit();
    }

    public static String getRegistrationId(Context context) {
        return prefs(context).getString(REGISTRATION_ID, "");
    }

    static void setRegistrationId(Context context, String regId) {
        prefs(context).edit().putString(REGISTRATION_ID, regId).commit();
    }

    /**
     * The flag never lapses here, while in the GCM library it expires after a set lifespan.
     */
    public static boolean isRegisteredOnServer(Context context) {
        return prefs(context).getBoolean(ON_SERVER, false);
    }

    public static void setRegisteredOnServer(Context context, boolean flag) {
        prefs(context).edit().putBoolean(ON_SERVER, flag).commit();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }
}
