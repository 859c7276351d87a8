package com.xt2.ads.volley;

import com.android.volley.VolleyError;

/**
 * Declares a request's current timeout and retry count, and a retry step that may rethrow the
 * error to stop retrying.
 */
public abstract interface RetryPolicy {
	public abstract int getCurrentTimeout();

	public abstract int getCurrentRetryCount();

	public abstract void retry(VolleyError error)
			throws VolleyError;
}
