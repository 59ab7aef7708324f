/*
 * Checks the error badge's text, color, width, truncation and escaping. It also checks that a
 * subclass fills named placeholders into templates that resolve next to the subclass itself. The
 * subclasses come from two packages that each hold a template with the same name.
 */
package com.melnevo.service.framework.badge;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import jakarta.ws.rs.InternalServerErrorException;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

import com.melnevo.service.framework.badge.first.FirstBadgeCreator;
import com.melnevo.service.framework.badge.second.SecondBadgeCreator;

/** Tests the info badges and a subclass's own badges. */
class BadgeCreatorBaseTest {

	private static String errorBadge(String message) {
		return new String(BadgeCreatorBase.createErrorBadgeWithMessage(message), StandardCharsets.UTF_8);
	}

	private static int width(String svg) {
		// Only the first width attribute is read, so the test depends on the outer width coming
		// before any other width in the SVG.
		Matcher matcher = Pattern.compile("width=\"(\\d+)\"").matcher(svg);
		assertTrue(matcher.find());
		return Integer.parseInt(matcher.group(1));
	}

	@Test
	void errorBadgeHoldsMessageAndColor() {
		String svg = errorBadge("Build failed");
		assertTrue(svg.contains(">Build failed<"));
		assertTrue(svg.contains("\"red\""));
		assertEquals(90, width(svg));
		assertFalse(svg.contains("${"));
	}

	@Test
	void longMessageIsTruncatedAndWidensBadge() {
		String message = "0123456789".repeat(6);
		String svg = errorBadge(message);
		// The message has 60 characters and the badge shows 47 of them plus three dots, which is
		// 50 characters in all.
		assertTrue(svg.contains(">" + message.substring(0, 47) + "...<"));
		assertTrue(width(svg) > 90);
	}

	@Test
	void messageIsInsertedLiterally() {
		// A dollar sign and a backslash have special meaning in regex replacement strings, so this
		// checks that they come out as plain text.
		assertTrue(errorBadge("cost $1 \\ x").contains(">cost $1 \\ x<"));
		// Angle brackets and ampersands must be escaped as XML entities to keep the SVG well
		// formed.
		assertTrue(errorBadge("a < b & c").contains(">a &lt; b &amp; c<"));
	}

	@Test
	void subclassBadgeFillsPlaceholders() {
		FirstBadgeCreator creator = new FirstBadgeCreator();
		assertEquals("<svg>first a b</svg>\n", creator.create("badge.svg", Map.of("label", "a", "value", "b")));
		// A placeholder with no value is filled with an empty string.
		assertEquals("<svg>first a </svg>\n", creator.create("badge.svg", Map.of("label", "a")));
		IllegalStateException unused = assertThrows(IllegalStateException.class,
				() -> creator.create("badge.svg", Map.of("label", "a", "extra", "x")));
		assertTrue(unused.getMessage().contains("extra"));
		assertThrows(InternalServerErrorException.class, () -> creator.create("missing.svg", Map.of()));
	}

	@Test
	void sameTemplateNameInTwoPackages() {
		assertEquals("<svg>first a </svg>\n", new FirstBadgeCreator().create("badge.svg", Map.of("label", "a")));
		// The same file name yields different content per subclass, which shows that each template
		// resolves relative to its own class.
		assertEquals("<svg>second a</svg>\n", new SecondBadgeCreator().create("badge.svg", Map.of("label", "a")));
	}
}
