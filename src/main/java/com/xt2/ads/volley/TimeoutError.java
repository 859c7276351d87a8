/*
 * A VolleyError subclass with no fields or constructors of its own.
 */
package com.xt2.ads.volley;

import com.android.volley.VolleyError;

public class TimeoutError extends VolleyError {}
