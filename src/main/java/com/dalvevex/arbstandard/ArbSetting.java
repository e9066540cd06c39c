package com.dalvevex.arbstandard;

/**
 * The standard library's own message log, one entry per line.
 */
public class ArbSetting {

	public static String message = "";

	public static void AddMessage(String mes) {
		// Every entry is preceded by a newline, so once anything is added the log starts with an
		// empty line.
		message = message + "\n" + mes;
	}
}
