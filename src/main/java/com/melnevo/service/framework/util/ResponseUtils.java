package com.melnevo.service.framework.util;

import com.melnevo.core.migration.IJsonFileVersion;
import com.melnevo.core.migration.MelnevoVersionContainer;
import com.melnevo.core.rest.MoreMediaTypes;
import com.melnevo.service.framework.versioning.VersionedMediaTypeUtils;

import jakarta.ws.rs.InternalServerErrorException;
import jakarta.ws.rs.core.MediaType;
import jakarta.ws.rs.core.Response;

import java.util.Optional;

import org.conqat.engine.commons.util.JsonSerializationException;
import org.conqat.lib.commons.assertion.CCSMAssert;
import org.conqat.lib.commons.filesystem.FileSystemUtils;
import org.conqat.lib.commons.string.StringUtils;
import org.conqat.lib.commons.utils.UtilsInstantiationNotSupportedException;

public final class ResponseUtils {

	private ResponseUtils() {
		throw new UtilsInstantiationNotSupportedException();
	}

	public static <T, VERSION extends Enum<VERSION> & IJsonFileVersion<T, ?>> Response toFileDownload(T payload,
			VERSION version, String fileName) {
		try {
			// The versioned JSON container is sent as bytes with a JSON media type under the given
			// file name.
			return getFileDownloadResponse(StringUtils.stringToBytes(MelnevoVersionContainer.toJson(payload, version)),
					MediaType.APPLICATION_JSON_TYPE, fileName);
		} catch (JsonSerializationException e) {
			throw new InternalServerErrorException(e);
		}
	}

	/** Sets the Content-Disposition header such that the browser will offer to download the file. */
	public static Response getFileDownloadResponse(Object entity, MediaType contentType, String fileName) {
		// A size of -1 means unknown, so no Content-Length is sent.
		return getFileDownloadResponse(entity, contentType, fileName, -1);
	}

	/** Sets the Content-Disposition header such that the browser will download the file using the given filename. */
	public static Response getFileDownloadResponse(Object entity, MediaType contentType, String fileName, long fileSize) {
		StringBuilder downloadFileName = new StringBuilder();

		String filenameWithoutExtension = FileSystemUtils.getFilenameWithoutExtension(fileName);
		// Name and extension are sanitized separately so the dot between them survives.
		downloadFileName.append(FileSystemUtils.toSafeFilename(filenameWithoutExtension));

		String extension = FileSystemUtils.getFileExtension(fileName);
		// Files without an extension get no trailing dot.
		if (extension != null) {
			downloadFileName.append('.').append(FileSystemUtils.toSafeFilename(extension));
		}

		Response.ResponseBuilder response = Response.ok(entity, contentType)
				.header("Content-Disposition", "attachment; filename = \"" + downloadFileName + "\"");
		// Content-Length is only correct for the unencoded body, so identity encoding is declared
		// alongside it.
		if (fileSize >= 0) {
			response.header("Content-Encoding", "identity");
			response.header("Content-Length", fileSize);
		}
		return response.build();
	}

	/** Creates a response with the content type derived from the extension of the given file name. */
	public static Response getResponseForAsset(String fileName, byte[] content) {
		String extension = FileSystemUtils.getFileExtension(fileName);
		// Unknown or missing extensions fall back to a generic binary stream.
		MediaType mediaType = MoreMediaTypes.EXTENSIONS.getOrDefault(extension,
				MediaType.APPLICATION_OCTET_STREAM_TYPE);

		return Response.ok(content, mediaType).build();
	}

	/**
	 * Returns the best {@link MediaType} for an end point from the possible options which is compatible with any of the
	 * acceptable candidates. Empty {@link Optional} is returned if there is no acceptable possible option.
	 */
	public static Optional<MediaType> getBestMatchingType(Iterable<MediaType> acceptableTypes,
			Iterable<MediaType> candidates) {
		CCSMAssert.isNotNull(acceptableTypes, () -> "Expected \"acceptableTypes\" to be not null");
		CCSMAssert.isNotNull(candidates, () -> "Expected \"candidates\" to be not null");

		// Acceptable types are iterated in the outer loop, so their order wins; among candidates,
		// the first compatible one is chosen.
		for (MediaType acceptableMediaType : acceptableTypes) {
			for (MediaType candidate : candidates) {
				// The versioned part of the accepted type is stripped first, so a versioned
				// request still matches a plain candidate.
				if (VersionedMediaTypeUtils.convertToNonVersionedMediaType(acceptableMediaType).isCompatible(candidate)) {
					return Optional.of(candidate);
				}
			}
		}
		return Optional.empty();
	}
}
