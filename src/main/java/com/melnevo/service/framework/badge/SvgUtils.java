package com.melnevo.service.framework.badge;

import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.util.Arrays;
import java.util.List;

import org.conqat.lib.commons.utils.UtilsInstantiationNotSupportedException;

/** Utility methods for SVG badges. */
public final class SvgUtils {

	/** Font families for badge text, most preferred first; the template names the same. */
	private static final List<String> FONT_FAMILIES = List.of("Verdana", "DejaVu Sans");

	/**
	 * Changing the size changes every measured text width.
	 */
	private static final int FONT_SIZE = 11;

	private SvgUtils() {
		throw new UtilsInstantiationNotSupportedException();
	}

	/** Returns the font badge text is measured in: the first available preferred family, else sans serif. */
	public static Font determineFont() {
		List<String> available = Arrays
				.asList(GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames());
		// When neither family is installed, this falls back to the logical sans serif font, so
		// measured widths then differ.
		String family = FONT_FAMILIES.stream().filter(available::contains).findFirst().orElse(Font.SANS_SERIF);
		return new Font(family, Font.PLAIN, FONT_SIZE);
	}
}
