/*
 * Checks file download headers with and without a size, asset media types from file extensions and
 * versioned JSON downloads. It also checks negotiation between two media type lists, where
 * versioned types count as their plain structured-syntax type.
 */
package com.melnevo.service.framework.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import jakarta.ws.rs.core.MediaType;
import jakarta.ws.rs.core.Response;

import java.io.IOException;
import java.util.List;
import java.util.Optional;

import org.junit.jupiter.api.Test;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.melnevo.core.migration.IJsonFileVersion;

/** Tests the file, asset and versioned JSON downloads and the media type negotiation. */
class ResponseUtilsTest {

	private static final MediaType VERSIONED_JSON = MediaType.valueOf("application/vnd.melnevo.v2+json");

	/** A payload of the test JSON file format. */
	record Point(int x, String name) {
	}

	/** The versions of the test JSON file format. */
	enum PointVersion implements IJsonFileVersion<Point, PointVersion> {
		V1
	}

	@Test
	void fileDownloadWithAndWithoutSize() {
		Response sized = ResponseUtils.getFileDownloadResponse(new byte[3], MediaType.TEXT_PLAIN_TYPE, "my report.txt", 3);
		assertEquals("attachment; filename = \"my_report.txt\"", sized.getHeaderString("Content-Disposition"));
		// Only the call with an explicit size sets Content-Length and the identity encoding.
		assertEquals("3", sized.getHeaderString("Content-Length"));
		assertEquals("identity", sized.getHeaderString("Content-Encoding"));

		Response unsized = ResponseUtils.getFileDownloadResponse(new byte[3], MediaType.TEXT_PLAIN_TYPE, "README");
		// A name without a dot is kept whole.
		assertEquals("attachment; filename = \"README\"", unsized.getHeaderString("Content-Disposition"));
		assertNull(unsized.getHeaderString("Content-Length"));
		assertNull(unsized.getHeaderString("Content-Encoding"));
	}

	@Test
	void assetTypeFromExtension() {
		assertEquals("image/svg+xml", ResponseUtils.getResponseForAsset("logo.svg", new byte[0]).getMediaType().toString());
		// With no dot, the extension is null, and the map lookup finds nothing instead of
		// throwing, so the type falls back to application/octet-stream.
		assertEquals(MediaType.APPLICATION_OCTET_STREAM_TYPE, ResponseUtils.getResponseForAsset("LICENSE", new byte[0]).getMediaType());
		// An extension missing from the map gets the same fallback.
		assertEquals(MediaType.APPLICATION_OCTET_STREAM_TYPE, ResponseUtils.getResponseForAsset("data.xyz", new byte[0]).getMediaType());
	}

	@Test
	void versionedJsonDownload() throws IOException {
		Response response = ResponseUtils.toFileDownload(new Point(7, "origin"), PointVersion.V1, "point.json");
		assertEquals(MediaType.APPLICATION_JSON_TYPE, response.getMediaType());
		// The entity is the container's JSON as bytes, with the record's components as fields of
		// content.
		JsonNode json = new ObjectMapper().readTree((byte[]) response.getEntity());
		assertEquals("V1", json.get("version").asText());
		assertEquals(7, json.get("content").get("x").asInt());
		assertEquals("origin", json.get("content").get("name").asText());
	}

	@Test
	void bestMatchingType() {
		// The versioned type reduces to application/json and matches the second offered type.
		assertEquals(Optional.of(MediaType.APPLICATION_JSON_TYPE), ResponseUtils.getBestMatchingType(List.of(VERSIONED_JSON),
				List.of(MediaType.TEXT_PLAIN_TYPE, MediaType.APPLICATION_JSON_TYPE)));
		// The first list's order decides: text/plain comes first there and wins, even though the
		// second list puts JSON first.
		assertEquals(Optional.of(MediaType.TEXT_PLAIN_TYPE), ResponseUtils.getBestMatchingType(
				List.of(MediaType.TEXT_PLAIN_TYPE, VERSIONED_JSON), List.of(MediaType.APPLICATION_JSON_TYPE, MediaType.TEXT_PLAIN_TYPE)));
		// No overlap between the lists gives an empty Optional, not an exception.
		assertEquals(Optional.empty(), ResponseUtils.getBestMatchingType(List.of(VERSIONED_JSON), List.of(MediaType.TEXT_PLAIN_TYPE)));
		// A null first list fails with an AssertionError.
		assertThrows(AssertionError.class, () -> ResponseUtils.getBestMatchingType(null, List.of()));
	}
}
