/*
 * Checks how a user name appears in logs. With the first flag true, the name is kept as it is.
 * Otherwise it becomes a salted pseudonym that is stable per name and index. A null name or a
 * failing salt lookup yields anonymous instead.
 */
package com.melnevo.service.framework.logging;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.conqat.engine.persistence.index.MetaIndex;
import org.conqat.engine.persistence.store.StorageException;
import org.junit.jupiter.api.Test;

/** Tests the logged user name. */
class ServiceLoggingUtilsTest {

	/**
	 * Each index draws a random salt, so pseudonyms are stable within one index but differ between
	 * runs.
	 */
	private final MetaIndex metaIndex = new MetaIndex();

	@Test
	void includedNameIsLoggedAsIs() {
		assertEquals("alice", ServiceLoggingUtils.determineLoggedUserName(true, "alice", metaIndex));
	}

	@Test
	void nameIsPseudonymized() {
		String alice = ServiceLoggingUtils.determineLoggedUserName(false, "alice", metaIndex);
		// The expected form is anon- followed by exactly 32 lowercase hex digits.
		assertTrue(alice.matches("anon-[0-9a-f]{32}"), alice);
		assertFalse(alice.contains("alice"));
		assertEquals(alice, ServiceLoggingUtils.determineLoggedUserName(false, "alice", metaIndex));
		assertNotEquals(alice, ServiceLoggingUtils.determineLoggedUserName(false, "bob", metaIndex));
	}

	@Test
	void missingNameOrSaltGivesAnonymous() {
		assertEquals("anonymous", ServiceLoggingUtils.determineLoggedUserName(false, null, metaIndex));
		// Makes the salt lookup fail, to show that the StorageException leads to anonymous rather
		// than propagating.
		MetaIndex failing = new MetaIndex() {
			@Override
			public String getUserPseudonymizationSalt() throws StorageException {
				throw new StorageException();
			}
		};
		assertEquals("anonymous", ServiceLoggingUtils.determineLoggedUserName(false, "alice", failing));
	}
}
