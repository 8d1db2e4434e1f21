package de.galnoza.helloWorld.interfaces.model.attribute;

/**
 * A public clone typed as T lets callers copy without casting.
 */
public interface Copyable<T> {

	/**
	 * Must create a deep copy.
	 */
	public T clone();
}
