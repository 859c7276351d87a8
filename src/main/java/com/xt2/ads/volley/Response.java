/*
 * Holds the outcome of a request: either a result with its cache entry or a VolleyError. It is
 * built only through the two factories, and isSuccess tells the two cases apart.
 */
package com.xt2.ads.volley;

import com.android.volley.VolleyError;

public class Response<T> {
	public final T result;
	public final Cache.Entry cacheEntry;
	public final VolleyError error;
	public boolean intermediate = false;

	public static <T> Response<T> success(T result, Cache.Entry cacheEntry) {
		// Uses the raw type, so the conversion to Response<T> is unchecked.
		return new Response(result, cacheEntry);
	}

	public static <T> Response<T> error(VolleyError error) {
		return new Response(error);
	}

	private Response(T result, Cache.Entry cacheEntry) {
		this.result = result;
		this.cacheEntry = cacheEntry;
		this.error = null;
	}

	private Response(VolleyError error) {
		this.result = null;
		this.cacheEntry = null;
		this.error = error;
	}

	/**
	 * A success built with a null result still counts as a success.
	 */
	public boolean isSuccess() {
		return this.error == null;
	}

	public static abstract interface ErrorListener {
		public abstract void onErrorResponse(VolleyError error);
	}

	public static abstract interface Listener<T> {
		public abstract void onResponse(T response);
	}
}
