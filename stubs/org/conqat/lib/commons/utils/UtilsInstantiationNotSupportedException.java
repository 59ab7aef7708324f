// Stand-in for the org.conqat commons library (outside code): only the members this project calls.
package org.conqat.lib.commons.utils;

/** Thrown by the private constructor of a utility class. */
public class UtilsInstantiationNotSupportedException extends UnsupportedOperationException {

	private static final long serialVersionUID = 1L;
}
