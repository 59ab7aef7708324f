/*
 * Checks that a callback's rows become a semicolon-separated CSV download named after the
 * sanitized title. It also checks how exceptions thrown by the callback surface.
 */
package com.melnevo.service.framework.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import jakarta.ws.rs.InternalServerErrorException;
import jakarta.ws.rs.core.Response;

import java.io.IOException;

import org.conqat.engine.persistence.store.StorageException;
import org.junit.jupiter.api.Test;

/** Tests the CSV download. */
class CsvServiceUtilsTest {

	@Test
	void csvResponse() throws StorageException {
		Response response = CsvServiceUtils.createCsvResponse("Quarterly report", writer -> {
			writer.write("region", "a;b");
			writer.write("north", "42");
		});
		assertEquals(200, response.getStatus());
		assertEquals("text/csv", response.getMediaType().toString());
		// The space in the title becomes an underscore, and .csv is appended.
		assertEquals("attachment; filename = \"Quarterly_report.csv\"", response.getHeaderString("Content-Disposition"));
		// A field holding the separator is quoted, and each row ends with a newline.
		assertEquals("region;\"a;b\"\nnorth;42\n", response.getEntity());
	}

	@Test
	void callbackExceptions() {
		// An IOException from the callback is wrapped in an InternalServerErrorException.
		assertThrows(InternalServerErrorException.class, () -> CsvServiceUtils.createCsvString(writer -> {
			throw new IOException();
		}));
		StorageException storageException = new StorageException();
		// A StorageException is rethrown as the very same instance, not wrapped.
		assertSame(storageException, assertThrows(StorageException.class, () -> CsvServiceUtils.createCsvString(writer -> {
			throw storageException;
		})));
	}
}
