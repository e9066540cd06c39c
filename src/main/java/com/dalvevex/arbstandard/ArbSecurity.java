package com.dalvevex.arbstandard;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public class ArbSecurity {

	/**
	 * True on a developer's build: the application is debuggable.
	 */
	public static boolean isDeveloper(Context context) {
		// The flag is set when the manifest marks the application debuggable, as debug builds do.
		return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
	}
}
