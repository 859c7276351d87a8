/* Stand-in for the RevMob ad SDK, which cannot be had here: a session always starts, no ad ever loads, showing one does nothing. */
package com.revmob;

import android.app.Activity;

import com.revmob.ads.interstitial.RevMobFullscreen;

import java.util.GregorianCalendar;
import java.util.List;

public class RevMob {
    /**
     * Calls back before returning, where the RevMob SDK reports a session later.
     */
    public static RevMob startWithListener(Activity activity, RevMobAdsListener listener) {
        listener.onRevMobSessionStarted();
        return new RevMob();
    }

    public RevMobFullscreen createVideo(Activity activity, RevMobAdsListener listener) {
        return new RevMobFullscreen();
    }

    public RevMobFullscreen createFullscreen(Activity activity, RevMobAdsListener listener) {
        return new RevMobFullscreen();
    }

    public boolean isVideoLoaded() {
        return false;
    }

    public void showFullscreen(Activity activity) {
    }

    public void setUserGender(RevMobUserGender gender) {
    }

    public void setUserAgeRangeMin(int age) {
    }

    public void setUserAgeRangeMax(int age) {
    }

    public void setUserBirthday(GregorianCalendar birthday) {
    }

    public void setUserPage(String page) {
    }

    public void setUserInterests(List<String> interests) {
    }
}
