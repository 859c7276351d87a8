/* Stand-in for the StartApp ad SDK, which cannot be had here: no ad ever loads, showing one does nothing. */
package com.startapp.android.publish;

public class Ad {
    protected String errorMessage;

    public String getErrorMessage() {
        return errorMessage;
    }
}
