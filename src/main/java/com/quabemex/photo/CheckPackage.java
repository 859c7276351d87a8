package com.quabemex.photo;

import android.content.Context;

import com.xt2.ads.PackageUtil;

public class CheckPackage {
	/**
	 * True when pkg is installed on this device.
	 */
	public boolean isInstall(String pkg, Context context) {
		return PackageUtil.checkPackageExit(context, pkg);
	}
}
