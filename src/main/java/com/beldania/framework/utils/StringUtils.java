/*
 * True for null or zero length; a string of only spaces counts as non-empty.
 */
package com.beldania.framework.utils;

public class StringUtils {

	public static boolean isEmptyOrNull(String str) {
		return str == null || str.length() == 0;
	}
}
