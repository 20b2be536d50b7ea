/*
 * Exposes the running device's API level as two equal constants.
 */
package com.almera.common.compat;

import android.os.Build;

public class AndroidVersion {
	public static final int SDK_INT = Build.VERSION.SDK_INT;
	public static final int SDK_VERSION = SDK_INT;
}
