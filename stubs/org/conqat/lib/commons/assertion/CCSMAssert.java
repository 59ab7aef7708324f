// Stand-in for the org.conqat commons library (outside code): only the members this project calls.
package org.conqat.lib.commons.assertion;

import java.util.function.Supplier;

import org.conqat.lib.commons.utils.UtilsInstantiationNotSupportedException;

/** Assertions that hold in production code too. */
public final class CCSMAssert {

	private CCSMAssert() {
		throw new UtilsInstantiationNotSupportedException();
	}

	/** Throws an {@link AssertionError} with the given message if the object is null. */
	public static void isNotNull(Object object, Supplier<String> message) {
		if (object == null) {
			throw new AssertionError(message.get());
		}
	}
}
