package com.xt2.ads.volley;

import com.android.volley.Request;
import com.android.volley.VolleyError;

/**
 * Hands a parsed response or an error back to the request. The Runnable overload runs it after
 * delivery.
 */
public abstract interface ResponseDelivery {
	public abstract void postResponse(Request<?> paramRequest,
			Response<?> paramResponse);

	public abstract void postResponse(Request<?> paramRequest,
			Response<?> paramResponse, Runnable paramRunnable);

	public abstract void postError(Request<?> paramRequest,
			VolleyError paramVolleyError);
}
