package com.melnevo.service.framework.logging;

import org.apache.commons.codec.digest.DigestUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.checkerframework.checker.nullness.qual.NonNull;
import org.checkerframework.checker.nullness.qual.Nullable;
import org.conqat.engine.persistence.index.MetaIndex;
import org.conqat.engine.persistence.store.StorageException;
import org.conqat.lib.commons.utils.UtilsInstantiationNotSupportedException;

public final class ServiceLoggingUtils {
	private static final Logger LOGGER = LogManager.getLogger();

	/**
	 * Returns a user name that can be logged based on the given {@code username}. By default, an MD5 hash of the
	 * username and the pseudonymization salt is used. If {@code includeUsername} is set, the username is directly
	 * used. Falls back to "anonymous" if no name could be determined.
	 */
	public static @NonNull String determineLoggedUserName(boolean includeUsername, @Nullable String username,
			MetaIndex metaIndex) {
		// Stays null when no name is given or the salt cannot be read; both cases end as
		// "anonymous".
		String loggedUserName = null;

		if (username != null) {
			if (includeUsername) {
				loggedUserName = username;
			} else {
				try {
					// The salt makes the hash differ between installations, so the same user name
					// does not map to a recognizable value across them.
					loggedUserName = "anon-" + DigestUtils.md5Hex(username + metaIndex.getUserPseudonymizationSalt());
				} catch (StorageException e) {
					// Failing to read the salt is only logged, never rethrown, so logging still
					// proceeds with "anonymous" and the raw name is never written.
					LOGGER.error("Unexpected error occurred while determining username.", e);
				}
			}
		}

		if (loggedUserName == null) {
			loggedUserName = "anonymous";
		}

		return loggedUserName;
	}

	private ServiceLoggingUtils() {
		throw new UtilsInstantiationNotSupportedException();
	}
}
