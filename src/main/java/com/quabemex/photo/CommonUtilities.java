package com.quabemex.photo;

/**
 * Constants shared by the push registration code.
 */
public final class CommonUtilities {

    static final String EXTRA_MESSAGE = "message";

    /**
     * Tag used on log messages.
     */
    static final String TAG = "GCMDemo";

    static final String APP_NAME = "a_z_erji_photo250_11";
    
    /**
     * Push server registration URL.
     */
    static final String SERVER_URL = "http://push.photo-push.example/reg.php?send_id=";
    
    static final String SENDER_ID = "YOUR_GCM_SENDER_ID";

    

}
