/*
 * Runs each helper of the library once from the command line. The first argument is a badge
 * message and any further arguments are user names. It builds an error badge and an own badge from
 * the message and logs each user name. It then prints the status, headers and body of a CSV
 * download, a file download, an asset and a versioned JSON download, and ends with a media type
 * negotiation. At least one argument is needed, since args[0] throws on an empty array.
 */
import com.melnevo.core.migration.IJsonFileVersion;
import com.melnevo.service.framework.badge.BadgeCreatorBase;
import com.melnevo.service.framework.logging.ServiceLoggingUtils;
import com.melnevo.service.framework.util.CsvServiceUtils;
import com.melnevo.service.framework.util.ResponseUtils;

import jakarta.ws.rs.core.MediaType;
import jakarta.ws.rs.core.Response;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.conqat.engine.persistence.index.MetaIndex;
import org.conqat.lib.commons.string.StringUtils;

/** Calls each job of the library once: a badge message, then user names, as arguments. */
public class Example {

	/** A badge of its own, drawn from the info badge template. */
	static class StatusBadgeCreator extends BadgeCreatorBase {

		/**
		 * The inherited measured width plus 10 becomes both the rectangle width and the path
		 * width, and half of it becomes text_offset_x. For example, a text measuring 40 gives a
		 * width of 50 and an offset of 25.
		 */
		String create(String text) {
			int width = computeTextWidth(text) + 10;
			return createBadge("/com/melnevo/service/framework/badge/info-badge-template.svg",
					Map.of("rect_width", String.valueOf(width), "rect_path", svgRectanglePath(0, width), "color", "green",
							"text_offset_x", String.valueOf(width / 2), "text", text));
		}
	}

	/** The versions of the example's JSON file of user names. */
	enum UserNamesVersion implements IJsonFileVersion<List<String>, UserNamesVersion> {
		/**
		 * The only version, so its name V1 is what the container's version field holds.
		 */
		V1
	}

	public static void main(String[] args) throws Exception {
		String message = args[0];
		// This is a view from index 1 onward, so it is empty when only the message is given, and
		// the loop below then prints nothing.
		List<String> userNames = Arrays.asList(args).subList(1, args.length);

		System.out.println("Error badge:\n" + text(BadgeCreatorBase.createErrorBadgeWithMessage(message)));
		System.out.println("Own badge:\n" + new StatusBadgeCreator().create(message));
		// A single index means a single salt for all names, so a repeated name prints the same
		// pseudonym within one run.
		MetaIndex metaIndex = new MetaIndex();
		for (String userName : userNames) {
			System.out.println("Logged user name: " + ServiceLoggingUtils.determineLoggedUserName(false, userName, metaIndex));
		}
		print("CSV download", CsvServiceUtils.createCsvResponse("user names", writer -> writer.write(userNames)));
		byte[] messageBytes = StringUtils.stringToBytes(message);
		// Passing the byte count as the size adds Content-Length and Content-Encoding headers. The
		// space in the name is replaced by an underscore.
		print("File download", ResponseUtils.getFileDownloadResponse(messageBytes, MediaType.TEXT_PLAIN_TYPE, "build log.txt",
				messageBytes.length));
		// The svg extension selects image/svg+xml as the asset's type.
		print("Asset", ResponseUtils.getResponseForAsset("badge.svg", BadgeCreatorBase.createUnauthorizedBadge()));
		print("Versioned JSON download", ResponseUtils.toFileDownload(userNames, UserNamesVersion.V1, "user-names.json"));
		// The versioned type is reduced to application/json, so it matches the second offered
		// type.
		System.out.println("Best matching type: " + ResponseUtils.getBestMatchingType(
				List.of(MediaType.valueOf("application/vnd.melnevo.v2+json")),
				List.of(MediaType.TEXT_PLAIN_TYPE, MediaType.APPLICATION_JSON_TYPE)));
	}

	/**
	 * A byte[] entity is decoded as UTF-8 text, and any other entity, such as the CSV string,
	 * prints through its toString.
	 */
	private static void print(String title, Response response) {
		Object entity = response.getEntity();
		System.out.println(title + ": " + response.getStatus() + " " + response.getStringHeaders() + "\n"
				+ (entity instanceof byte[] bytes ? text(bytes) : entity));
	}

	private static String text(byte[] bytes) {
		return new String(bytes, StandardCharsets.UTF_8);
	}
}
