/*
 * Prints a tagged line to System.out when IS_PRINT_LOG is true; the two overloads differ only in
 * argument type.
 */
package com.telnonix.monitorservice;

public class CrashReporter {
	public static String TAG = "dlone--> ";
	public static boolean IS_PRINT_LOG = true;

	public static void printLog(boolean msg) {
		if (IS_PRINT_LOG) {
			System.out.println(TAG + msg);
		}
	}

	public static void printLog(String msg) {
		if (IS_PRINT_LOG) {
			System.out.println(TAG + msg);
		}
	}

}
