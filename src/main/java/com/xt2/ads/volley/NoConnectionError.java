package com.xt2.ads.volley;

import com.android.volley.NetworkError;

/**
 * A NetworkError subclass that can wrap the Throwable that caused it.
 */
public class NoConnectionError extends NetworkError {
	public NoConnectionError() {
	}

	public NoConnectionError(Throwable reason) {
		super(reason);
	}
}
