package com.melnevo.core.rest;

import jakarta.ws.rs.core.MediaType;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.conqat.lib.commons.utils.UtilsInstantiationNotSupportedException;

/** Media types that {@link MediaType} does not define. */
public final class MoreMediaTypes {

	/** The media type of CSV files. */
	public static final MediaType TEXT_CSV_TYPE = new MediaType("text", "csv");

	/**
	 * Maps a lower-case file extension to the media type of an asset with that extension. Backed by a
	 * {@link HashMap}, so a lookup with a null key finds nothing instead of throwing.
	 */
	public static final Map<String, MediaType> EXTENSIONS = Collections.unmodifiableMap(new HashMap<>(Map.of(
			"svg", new MediaType("image", "svg+xml"),
			"png", new MediaType("image", "png"),
			"jpg", new MediaType("image", "jpeg"),
			"gif", new MediaType("image", "gif"),
			"css", new MediaType("text", "css"),
			"js", new MediaType("text", "javascript"),
			"html", MediaType.TEXT_HTML_TYPE,
			"json", MediaType.APPLICATION_JSON_TYPE,
			"csv", TEXT_CSV_TYPE,
			"txt", MediaType.TEXT_PLAIN_TYPE)));

	/**
	 * The class holds constants only. The throwing constructor stops instantiation, even through
	 * reflection.
	 */
	private MoreMediaTypes() {
		throw new UtilsInstantiationNotSupportedException();
	}
}
