package com.xt2.ads;

/** One promoted app of the ad server's list; type "market" has url market://details?id=PKG. */
public class App {
	/**
	 * There are no setters; the fields are filled in by reflection, as when the ad list JSON is
	 * parsed.
	 */
	private String url;
	private String img;
	private String type;

	public String getUrl() {
		return url;
	}

	public String getImg() {
		return img;
	}

	public String getType() {
		return type;
	}
}
