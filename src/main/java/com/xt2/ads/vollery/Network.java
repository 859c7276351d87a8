package com.xt2.ads.vollery;

/**
 * Runs one request and returns the raw response, or throws VolleyError on failure.
 */
public abstract interface Network {
	public abstract NetworkResponse performRequest(Request<?> paramRequest)
			throws VolleyError;
}
