/*
 * Static holder for connection settings, blank by default, and an upload flag that other code sets
 * and reads.
 */
package com.caldania.kousuan.util;

import java.text.SimpleDateFormat;

public class FTPUtil {
	private static SimpleDateFormat format = new SimpleDateFormat(
			"yyyyMMdd");
	public static String url = "";
	public static String username = "";
	public static String userpass = "";
	public static boolean isUpload = false;

}
