/*
 * Deletes a file, or a directory together with everything under it.
 */
package com.caldania.kousuan.util;

import java.io.File;

/**
 * 删除文件或文件夹（连同其中的全部内容）
 */
public class FileDelete {

	public static void deleteFile(File file) {
		// Children are deleted first, because a directory must be empty before it can be deleted.
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				deleteFile(child);
			}
		}
		file.delete();
	}
}
