package com.melnevo.service.framework.badge;

import jakarta.ws.rs.InternalServerErrorException;

import java.awt.Font;
import java.awt.font.FontRenderContext;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.conqat.lib.commons.resources.Resource;
import org.conqat.lib.commons.resources.ResourceException;
import org.conqat.lib.commons.string.StringUtils;

/**
 * This is the base class which is used to create and export a badge. It provides methods of replacing
 * placeholders that we use for different badge templates with respective attributes and
 * methods for calculating some of the attributes.
 */
public abstract class BadgeCreatorBase {

	/**
	 * Reluctant match, so each "${...}" placeholder ends at its first closing brace and two
	 * placeholders on one line are not merged into one name.
	 */
	private static final Pattern PLACEHOLDER_PATTERN = Pattern.compile("\\$\\{(.+?)}");
	private static final String INFO_BADGE_TEMPLATE_FILENAME = "info-badge-template.svg";
	private static final int MIN_INFO_BADGE_WIDTH = 90;
	private static final int MAX_INFO_BADGE_TEXT_LENGTH = 50;
	private static final Font FONT = SvgUtils.determineFont();
	/**
	 * Keyed by the context class's package and the file name, since the same name resolves to
	 * another template next to another package. Guarded by synchronizing on the map itself.
	 */
	private static final Map<String, String> CACHED_SVG_TEMPLATES = new HashMap<>();

	/** Creates the badge from the template with the given attributes. */
	protected String createBadge(String templateFilename, Map<String, String> placeholders)
			throws InternalServerErrorException {
		return replacePlaceholders(getSvgTemplate(templateFilename, getClass()), placeholders);
	}

	/** Returns the SVG template with the given filename. */
	protected static String getSvgTemplate(String templateFilename, Class<?> contextClass) {
		String cacheKey = contextClass.getPackageName() + "/" + templateFilename;
		synchronized (CACHED_SVG_TEMPLATES) {
			if (!CACHED_SVG_TEMPLATES.containsKey(cacheKey)) {
				String templateSvg;
				try {
					templateSvg = Resource.of(contextClass, templateFilename).getContent();
				} catch (ResourceException e) {
					throw new InternalServerErrorException("Could not load SVG template file.", e);
				}
				CACHED_SVG_TEMPLATES.put(cacheKey, templateSvg);
			}
			// Read inside the lock, since another thread may be putting into the map meanwhile.
			return CACHED_SVG_TEMPLATES.get(cacheKey);
		}
	}

	/** Replaces the given {@link Matcher} pattern variables with the respective replacements in the SVG template string. */
	private static String replacePlaceholders(String svgTemplate, Map<String, String> replacements) {
		Matcher matcher = PLACEHOLDER_PATTERN.matcher(svgTemplate);
		StringBuilder builder = new StringBuilder();
		Set<String> successfulReplacements = new HashSet<>();
		// replace all placeholders using the values in the replacements map
		while (matcher.find()) {
			// Placeholders without a value in the map are replaced by the empty string rather than
			// left in place.
			String replacement = "";
			String templateVariableName = matcher.group(1);
			if (replacements.containsKey(templateVariableName)) {
				replacement = replacements.get(templateVariableName);
				successfulReplacements.add(templateVariableName);
			}
			// Replacement values are quoted so that "$" and "\" in text such as error messages are
			// inserted literally instead of read as group references.
			matcher.appendReplacement(builder, Matcher.quoteReplacement(replacement));
		}
		// The check runs the other way round: every supplied value must be used at least once,
		// otherwise the template and the caller disagree and an IllegalStateException lists the
		// unused keys.
		if (replacements.size() != successfulReplacements.size()) {
			String missingTemplateVariables = replacements.keySet().stream().filter(
					element -> !successfulReplacements.contains(element)).collect(Collectors.joining(", "));
			throw new IllegalStateException("Could not replace [" + missingTemplateVariables + "] of "
					+ replacements.size() + " template replacements.");
		}
		// Appends the text after the last placeholder; without it the end of the template would be
		// lost.
		matcher.appendTail(builder);
		return builder.toString();
	}

	/** Computes the width of the given text in pixel. */
	protected static int computeTextWidth(String text) {
		// Identity transform with antialiasing and fractional metrics, so the width is measured in
		// unscaled font units independent of any screen.
		FontRenderContext frc = new FontRenderContext(new AffineTransform(), true, true);
		Rectangle2D textRectangle = FONT.getStringBounds(text, frc);
		// Rounded up so the text never overflows, e.g. 42.3 becomes 43.
		return (int) Math.ceil(textRectangle.getWidth());
	}

	/** Creates the SVG path for a rectangle of given width starting at given x. */
	protected static String svgRectanglePath(int startX, int width) {
		// Height is fixed at 20; for startX 0 and width 90 this yields "M0 0 h90 v20 h-90 z".
		return "M" + startX + " 0 h" + width + " v20 h-" + width + " z";
	}

	public static byte[] createUnauthorizedBadge() {
		return StringUtils.stringToBytes(getInfoBadge("Not Authorized", "orange"));
	}

	public static byte[] createErrorBadgeWithMessage(String message) {
		return StringUtils.stringToBytes(getInfoBadge(message, "red"));
	}

	public static byte[] createUnknownIssueBadge() {
		return StringUtils.stringToBytes(getInfoBadge("Unknown Issue", "orange"));
	}

	public static byte[] createInsufficientRightsBadge() {
		return StringUtils.stringToBytes(getInfoBadge("Forbidden", "red"));
	}

	/**
	 * Generates an info badge displaying the provided text.
	 */
	private static String getInfoBadge(String text, String color) {
		// Replace placeholders in template
		Map<String, String> replacements = new HashMap<>();
		String svg = getSvgTemplate(INFO_BADGE_TEMPLATE_FILENAME, BadgeCreatorBase.class);
		// Text is cut to at most 50 characters before measuring, which bounds the badge width for
		// long error messages.
		String truncatedText = StringUtils.truncateWithThreeDots(text, MAX_INFO_BADGE_TEXT_LENGTH);
		int width = determineInfoBadgeWidth(truncatedText);
		replacements.put("rect_width", String.valueOf(width));
		replacements.put("rect_path", svgRectanglePath(0, width));
		// Center of the badge as a double, e.g. width 90 gives "45.0".
		replacements.put("text_offset_x", String.valueOf(width / 2.0));
		// Escaped for the SVG text element after measuring, so "<" and "&" are shown rather than read as markup.
		replacements.put("text", truncatedText.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"));
		replacements.put("color", color);
		return replacePlaceholders(svg, replacements);
	}

	/**
	 * Returns width of the info badge. Ensures that the width of the badge is large enough to fit the minimum width of
	 * the info badge.
	 * If the text is longer this minimum width, then the badge width will be set to the pixel width of the text.
	 */
	private static int determineInfoBadgeWidth(String text) {
		// Badges are at least 90 wide so short texts like "Forbidden" still get a uniform size.
		return Math.max(MIN_INFO_BADGE_WIDTH, computeTextWidth(text));
	}
}
