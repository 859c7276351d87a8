/*
 * Declares a keyed store of cached responses. Each Entry holds the body bytes, ETag, server date
 * and headers, plus two expiry times that are compared with the current clock.
 */
package com.xt2.ads.volley;

import java.util.Collections;
import java.util.Map;

public abstract interface Cache {
	public abstract Entry get(String key);

	public abstract void put(String key, Entry entry);

	public abstract void initialize();

	public abstract void invalidate(String key, boolean fullExpire);

	public abstract void remove(String key);

	public abstract void clear();

	public static class Entry {
		public byte[] data;
		public String etag;
		public long serverDate;
		public long ttl;
		public long softTtl;
		public Map<String, String> responseHeaders = Collections.emptyMap();

		/**
		 * ttl is treated as an absolute time in milliseconds; the entry is expired once that time
		 * is past.
		 */
		public boolean isExpired() {
			return ttl < System.currentTimeMillis();
		}

		/**
		 * Checked the same way, against softTtl.
		 */
		public boolean refreshNeeded() {
			return softTtl < System.currentTimeMillis();
		}
	}
}
