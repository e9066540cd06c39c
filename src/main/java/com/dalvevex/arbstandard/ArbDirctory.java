package com.dalvevex.arbstandard;

import android.os.Environment;

import java.io.File;

public class ArbDirctory {

	/**
	 * Makes the folder, and those above it, under external storage; true when it exists after.
	 */
	public static boolean CreateDir(String path) {
		File dir = new File(Environment.getExternalStorageDirectory(), path);
		// isDirectory is checked first, because mkdirs returns false for a folder that already
		// exists.
		return dir.isDirectory() || dir.mkdirs();
	}
}
