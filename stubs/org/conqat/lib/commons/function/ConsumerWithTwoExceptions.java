// Stand-in for the org.conqat commons library (outside code): only the members this project calls.
package org.conqat.lib.commons.function;

/** A consumer that may throw two kinds of checked exceptions. */
@FunctionalInterface
public interface ConsumerWithTwoExceptions<T, E1 extends Exception, E2 extends Exception> {

	/** Performs this operation on the given argument. */
	void accept(T t) throws E1, E2;
}
