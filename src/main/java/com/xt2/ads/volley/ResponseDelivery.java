/*
 * Declares how a response or an error for a request is handed back. One overload also takes a
 * Runnable to pass along with the response.
 */
package com.xt2.ads.volley;

import com.android.volley.Request;
import com.android.volley.VolleyError;

public abstract interface ResponseDelivery {
	public abstract void postResponse(Request<?> request,
			Response<?> response);

	public abstract void postResponse(Request<?> request,
			Response<?> response, Runnable runnable);

	public abstract void postError(Request<?> request,
			VolleyError error);
}
