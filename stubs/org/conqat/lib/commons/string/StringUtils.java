// Stand-in for the org.conqat commons library (outside code): only the members this project calls.
package org.conqat.lib.commons.string;

import java.nio.charset.StandardCharsets;

import org.conqat.lib.commons.utils.UtilsInstantiationNotSupportedException;

/** String utility methods. */
public final class StringUtils {

	private StringUtils() {
		throw new UtilsInstantiationNotSupportedException();
	}

	/** Returns the UTF-8 bytes of the given string. */
	public static byte[] stringToBytes(String text) {
		return text.getBytes(StandardCharsets.UTF_8);
	}

	/** Returns the text itself if it has at most maxLength characters, else its first maxLength - 3 characters and "...". */
	public static String truncateWithThreeDots(String text, int maxLength) {
		if (text.length() <= maxLength) {
			return text;
		}
		return text.substring(0, maxLength - 3) + "...";
	}
}
