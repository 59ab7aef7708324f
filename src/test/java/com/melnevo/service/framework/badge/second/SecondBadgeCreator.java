package com.melnevo.service.framework.badge.second;

import java.util.Map;

import com.melnevo.service.framework.badge.BadgeCreatorBase;

/** A subclass with templates of its own in its package. */
public class SecondBadgeCreator extends BadgeCreatorBase {

	/** Creates the badge from the given template next to this class. */
	public String create(String templateFilename, Map<String, String> placeholders) {
		// This uses the same template name as FirstBadgeCreator, but the test expects a different
		// file from this package.
		return createBadge(templateFilename, placeholders);
	}
}
