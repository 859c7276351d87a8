/*
 * Declares one operation: run a request and return its raw network response, or throw a
 * VolleyError.
 */
package com.xt2.ads.volley;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.VolleyError;

public abstract interface Network {
	public abstract NetworkResponse performRequest(Request<?> request)
			throws VolleyError;
}
