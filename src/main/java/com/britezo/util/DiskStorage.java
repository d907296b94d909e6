package com.britezo.util;

import java.io.File;

/**
 * The files behind a DiskCache: one file per key in the cache folder, named after the key's hash
 * code so that any key (a URL, say) makes a valid file name.
 */
final class DiskStorage {
	final DiskCache owner;
	private final File dir;

	DiskStorage(DiskCache owner, File dir, byte unused) {
		this.owner = owner;
		this.dir = dir;
	}

	/** The key's file; it need not exist. */
	final File readFile(String key) {
		return new File(dir, String.valueOf(key.hashCode()));
	}

	/** The file to write the key's value to; it replaces the old value. */
	final File writeFile(String key) {
		return readFile(key);
	}

	/** Stamps a written file with the time it was written. */
	final void recordFile(File file) {
		if (file.exists()) {
			file.setLastModified(System.currentTimeMillis());
		}
	}

	final boolean hasEntry(String key) {
		return readFile(key).exists();
	}

	/** Deletes every cached file. */
	final void clear() {
		File[] files = dir.listFiles();
		if (files == null) {
			return;
		}
		for (File file : files) {
			file.delete();
		}
	}
}
