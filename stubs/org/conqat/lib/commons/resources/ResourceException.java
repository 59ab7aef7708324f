// Stand-in for the org.conqat commons library (outside code): only the members this project calls.
package org.conqat.lib.commons.resources;

/** Thrown when a resource is missing or cannot be read. */
public class ResourceException extends Exception {

	private static final long serialVersionUID = 1L;

	/** Constructor. */
	public ResourceException(String message, Throwable cause) {
		super(message, cause);
	}
}
