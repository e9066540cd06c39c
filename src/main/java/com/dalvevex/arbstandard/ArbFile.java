package com.dalvevex.arbstandard;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class ArbFile {

	/**
	 * Id of the raw resource of that name, 0 where there is none.
	 */
	public static int getRawID(Context context, String name) {
		return context.getResources().getIdentifier(name, "raw", context.getPackageName());
	}

	/**
	 * Opens the source and hands the stream to copyFileStream, which closes it. Any failure,
	 * including a missing source, is logged and returns false.
	 */
	public static boolean copyFile(File from, File to, Context context) {
		try {
			return copyFileStream(new FileInputStream(from), to);
		} catch (Exception e) {
			ArbSetting.AddMessage("Error ArbFile copyFile: " + e.getMessage());
			return false;
		}
	}

	/**
	 * Copies the stream into the file and closes the stream; true on success.
	 */
	public static boolean copyFileStream(InputStream from, File to) {
		try {
			OutputStream out = new FileOutputStream(to);
			try {
				byte[] buffer = new byte[8192];
				int count;
				// read returns -1 at the end of the stream, which ends the loop. Each pass writes
				// only the count actually read, not the whole buffer.
				while ((count = from.read(buffer)) > 0)
					out.write(buffer, 0, count);
			} finally {
				// Both streams are closed in finally, so they are released even when a read or
				// write throws. The exception still reaches the outer catch and the method returns
				// false.
				from.close();
				out.close();
			}
			return true;
		} catch (Exception e) {
			ArbSetting.AddMessage("Error ArbFile copyFileStream: " + e.getMessage());
			return false;
		}
	}
}
