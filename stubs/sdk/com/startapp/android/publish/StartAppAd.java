/* Stand-in for the StartApp ad SDK, which cannot be had here: no ad ever loads, showing one does nothing. */
package com.startapp.android.publish;

import android.content.Context;

import com.startapp.android.publish.video.VideoListener;

public class StartAppAd extends Ad {
    public enum AdMode {
        REWARDED_VIDEO
    }

    public StartAppAd(Context context) {
    }

    /**
     * The listener is never called here, unlike StartApp's, which reports receipt or failure.
     */
    public void loadAd(AdMode mode, AdEventListener listener) {
    }

    public void setVideoListener(VideoListener listener) {
    }

    public void showAd() {
    }

    public void onBackPressed() {
    }

    public void onPause() {
    }

    public void onResume() {
    }
}
