package com.britezo.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Unpacks downloaded zip archives (the offline engine, the chime pack).
 */
public final class ArchiveExtractor {

	/**
	 * Extracts every entry of the archive under destDir, keeping the entries' folders and
	 * replacing files that are there already. Throws when the archive cannot be read or a file
	 * cannot be written; what was extracted until then stays.
	 */
	public static void unzip(File archive, String destDir) throws IOException {
		File dest = new File(destDir);
		dest.mkdirs();
		String destPath = dest.getCanonicalPath() + File.separator;
		ZipFile zip = new ZipFile(archive);
		try {
			Enumeration<? extends ZipEntry> entries = zip.entries();
			while (entries.hasMoreElements()) {
				ZipEntry entry = entries.nextElement();
				File target = new File(dest, entry.getName());
				// An entry name such as "../x" would land outside destDir.
				if (!target.getCanonicalPath().startsWith(destPath)) {
					throw new IOException("zip entry outside the target folder: " + entry.getName());
				}
				if (entry.isDirectory()) {
					target.mkdirs();
					continue;
				}
				target.getParentFile().mkdirs();
				InputStream in = zip.getInputStream(entry);
				OutputStream out = new FileOutputStream(target);
				try {
					byte[] buffer = new byte[8192];
					int n;
					while ((n = in.read(buffer)) != -1) {
						out.write(buffer, 0, n);
					}
				} finally {
					out.close();
					in.close();
				}
			}
		} finally {
			zip.close();
		}
	}
}
