// Stand-in for the org.conqat engine library (outside code): only the members this project calls.
package org.conqat.engine.persistence.store;

/** Thrown when the storage cannot be read or written. */
public class StorageException extends Exception {

	private static final long serialVersionUID = 1L;
}
