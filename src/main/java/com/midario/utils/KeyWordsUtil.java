/*
 * Builds a string of the given length from random lowercase letters. getRandom(25) yields 0 to 25
 * because Math.random() is always below 1, so all 26 letters can appear.
 */
package com.midario.utils;

public class KeyWordsUtil {

	private static String alphabet = "abcdefghijklmnopqrstuvwxyz";

	private static int getRandom(int count) {
		return (int) (Math.random() * (count + 1));
	}
	
	public static String getRandomString(int length) {
		StringBuffer sb = new StringBuffer();
		int len = alphabet.length();
		for (int i = 0; i < length; i++) {
			sb.append(alphabet.charAt(getRandom(len-1)));
		}
		return sb.toString();
	}
	
	
	
}
