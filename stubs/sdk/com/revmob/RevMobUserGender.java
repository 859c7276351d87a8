/* Stand-in for the RevMob ad SDK, which cannot be had here: a session always starts, no ad ever loads, showing one does nothing. */
package com.revmob;

public enum RevMobUserGender {
    FEMALE
}
