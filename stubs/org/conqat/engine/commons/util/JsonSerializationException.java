// Stand-in for the org.conqat engine library (outside code): only the members this project calls.
package org.conqat.engine.commons.util;

/** Thrown when an object cannot be serialized to JSON. */
public class JsonSerializationException extends Exception {

	private static final long serialVersionUID = 1L;

	/** Constructor. */
	public JsonSerializationException(String message, Throwable cause) {
		super(message, cause);
	}
}
