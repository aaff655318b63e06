/*
 * Returns the kousuan folder on external storage, creating it first if it is missing; the File is
 * returned even if mkdirs failed.
 */
package com.caldania.kousuan.util;

import android.os.Environment;
import android.util.Log;

import java.io.File;

public class RootFileUtil {

	public static File createRoot() {
		String rootDir = Environment.getExternalStorageDirectory()
				+ File.separator + "kousuan" + File.separator;
		File root = new File(rootDir);
		if (!root.exists()) {
			boolean made = root.mkdirs();
			Log.i("TAG", "mkdirs" + made);

		}
		return root;
	}

}
