// Stand-in for the org.conqat engine library's storage index (outside code): only the members this project calls.
package org.conqat.engine.persistence.index;

import java.security.SecureRandom;
import java.util.HexFormat;

import org.conqat.engine.persistence.store.StorageException;

/** Holds this installation's meta data, here only the user pseudonymization salt. */
public class MetaIndex {

	private final String userPseudonymizationSalt;

	/** Constructor; makes a random salt for this installation. */
	public MetaIndex() {
		byte[] salt = new byte[16];
		new SecureRandom().nextBytes(salt);
		userPseudonymizationSalt = HexFormat.of().formatHex(salt);
	}

	/** Returns this installation's salt for pseudonymizing user names. */
	public String getUserPseudonymizationSalt() throws StorageException {
		return userPseudonymizationSalt;
	}
}
