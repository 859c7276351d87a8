package com.xt2.ads;

import android.content.Context;
import android.content.pm.PackageManager;

public class PackageUtil {
	/** Whether the package is installed on this device. */
	public static boolean checkPackageExit(Context context, String pkg) {
		try {
			// Flags 0 asks for no extra details; only whether the lookup throws matters.
			context.getPackageManager().getPackageInfo(pkg, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
