package com.melnevo.service.framework.util;

import com.melnevo.core.rest.MoreMediaTypes;

import jakarta.ws.rs.InternalServerErrorException;
import jakarta.ws.rs.core.Response;

import java.io.IOException;
import java.io.StringWriter;

import org.conqat.engine.persistence.store.StorageException;
import org.conqat.lib.commons.function.ConsumerWithTwoExceptions;
import org.conqat.lib.commons.utils.UtilsInstantiationNotSupportedException;
import org.supercsv.io.CsvListWriter;
import org.supercsv.prefs.CsvPreference;

/** Utility methods making it easier to use CSV in REST-APIs for services. */
public final class CsvServiceUtils {

	/** Default file extension for CSV files. */
	public static final String CSV_FILE_EXTENSION = "csv";

	/**
	 * Creates a CSV value using {@link #createCsvString(ConsumerWithTwoExceptions)} and from this creates a {@link Response}
	 * object using {@link ResponseUtils#getFileDownloadResponse(Object, MediaType, String)}.
	 *
	 * @param csvFileName        The filename that will be used for the file-download.
	 *                           This name will automatically be extended with {@link #CSV_FILE_EXTENSION}.
	 */
	public static Response createCsvResponse(String csvFileName,
			ConsumerWithTwoExceptions<CsvListWriter, IOException, StorageException> csvWritingCallback)
			throws InternalServerErrorException, StorageException {
		Object entity = createCsvString(csvWritingCallback);

		// The extension is always appended, so a name that already ends in ".csv" would become
		// "name.csv.csv".
		return ResponseUtils.getFileDownloadResponse(entity, MoreMediaTypes.TEXT_CSV_TYPE,
				csvFileName + "." + CSV_FILE_EXTENSION);
	}

	/**
	 * Creates a CSV value which can for example be returned as {@link Response#ok(Object, String)}.
	 *
	 * @param csvWritingCallback A callback method which will be called with a {@link CsvListWriter} instance. If this
	 *                           method throws {@link IOException} a {@link InternalServerErrorException} will
	 *                           be thrown; a {@link StorageException} is passed on. In the callback method
	 *                           {@link CsvListWriter#write(Iterable)} can be used to add lines to the CSV file.
	 */
	public static String createCsvString(
			ConsumerWithTwoExceptions<CsvListWriter, IOException, StorageException> csvWritingCallback)
			throws InternalServerErrorException, StorageException {
		// The writer is closed before the content is read, so anything it buffers has been flushed
		// into the StringWriter.
		try (StringWriter stringWriter = new StringWriter()) {
			// Uses the Excel north Europe preference, which separates values with semicolons
			// rather than commas.
			try (CsvListWriter csvListWriter = new CsvListWriter(stringWriter, CsvPreference.EXCEL_NORTH_EUROPE_PREFERENCE)) {
				// A StorageException from the callback escapes the try unchanged; only IOException
				// is turned into a server error.
				csvWritingCallback.accept(csvListWriter);
			}
			return stringWriter.toString();
		} catch (IOException e) {
			// Also covers IOException thrown while closing the writers, not only from the
			// callback.
			throw new InternalServerErrorException("Error creating CSV string.", e);
		}
	}

	private CsvServiceUtils() {
		throw new UtilsInstantiationNotSupportedException();
	}
}
