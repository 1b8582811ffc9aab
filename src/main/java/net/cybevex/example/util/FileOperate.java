/*
 * Copies one file to another path through a buffered stream loop, creating the target's folders
 * first.
 */
package net.cybevex.example.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileOperate {

	/**
	 * 复制文件，目标已存在且rewrite为false时不覆盖
	 */
	public static void copyfile(String fromFile, String toFile, boolean rewrite) {
		File from = new File(fromFile);
		File to = new File(toFile);
		// Nothing happens when the source is missing or is a directory, or when the target exists
		// and rewrite is false.
		if (!from.isFile() || (to.exists() && !rewrite)) {
			return;
		}
		if (to.getParentFile() != null) {
			to.getParentFile().mkdirs();
		}
		// try-with-resources closes both streams even when the copy throws. An I/O error is
		// printed and the method returns normally.
		try (InputStream in = new FileInputStream(from);
				OutputStream out = new FileOutputStream(to)) {
			copy(in, out);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[8192];
		int count;
		// The loop ends at end of stream, where read returns -1. copy itself leaves both streams
		// open for its caller.
		while ((count = in.read(buffer)) > 0) {
			out.write(buffer, 0, count);
		}
	}
}
