// Stand-in for the org.conqat commons library (outside code): only the members this project calls.
package org.conqat.lib.commons.filesystem;

import org.conqat.lib.commons.utils.UtilsInstantiationNotSupportedException;

/** File name utility methods. */
public final class FileSystemUtils {

	private FileSystemUtils() {
		throw new UtilsInstantiationNotSupportedException();
	}

	/** Returns the part after the last dot, or null if there is no dot. */
	public static String getFileExtension(String fileName) {
		int dot = fileName.lastIndexOf('.');
		if (dot < 0) {
			return null;
		}
		return fileName.substring(dot + 1);
	}

	/** Returns the part before the last dot, or the name itself if there is no dot. */
	public static String getFilenameWithoutExtension(String fileName) {
		int dot = fileName.lastIndexOf('.');
		if (dot < 0) {
			return fileName;
		}
		return fileName.substring(0, dot);
	}

	/** Replaces every character other than an ASCII letter, a digit, '-' and '_' by '_'. */
	public static String toSafeFilename(String name) {
		return name.replaceAll("[^A-Za-z0-9_-]", "_");
	}
}
