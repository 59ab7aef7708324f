package com.melnevo.service.framework.versioning;

import jakarta.ws.rs.core.MediaType;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.conqat.lib.commons.utils.UtilsInstantiationNotSupportedException;

/** Utility methods for versioned media types such as {@code application/vnd.melnevo.v2+json}. */
public final class VersionedMediaTypeUtils {

	/** A vendor subtype naming the version, with the structured-syntax suffix as group 1. */
	private static final Pattern VERSIONED_SUBTYPE_PATTERN = Pattern.compile("vnd\\.melnevo\\.v\\d+\\+(.+)");

	private VersionedMediaTypeUtils() {
		throw new UtilsInstantiationNotSupportedException();
	}

	/** Returns {@code <type>/<suffix>} for a versioned media type; any other type comes back unchanged. */
	public static MediaType convertToNonVersionedMediaType(MediaType mediaType) {
		// matches() needs the whole subtype to fit. A subtype with no digits after v, or one with
		// no suffix, is returned unchanged.
		Matcher matcher = VERSIONED_SUBTYPE_PATTERN.matcher(mediaType.getSubtype());
		if (!matcher.matches()) {
			return mediaType;
		}
		// Parameters such as charset are dropped, so application/vnd.melnevo.v2+json;charset=UTF-8
		// gives plain application/json.
		return new MediaType(mediaType.getType(), matcher.group(1));
	}
}
