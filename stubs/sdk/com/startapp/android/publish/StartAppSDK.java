/* Stand-in for the StartApp ad SDK, which cannot be had here: no ad ever loads, showing one does nothing. */
package com.startapp.android.publish;

import android.content.Context;

public class StartAppSDK {
    public static void init(Context context, String developerId, String appId, boolean returnAds) {
    }
}
