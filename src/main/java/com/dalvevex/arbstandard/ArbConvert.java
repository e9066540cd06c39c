package com.dalvevex.arbstandard;

public class ArbConvert {

	/**
	 * The number the text holds, or 0 for text that is not one.
	 */
	public static int StrToInt(String value) {
		try {
			// Null, blank and out-of-range text also give 0.
			return Integer.parseInt(value.trim());
		} catch (Exception e) {
			return 0;
		}
	}
}
