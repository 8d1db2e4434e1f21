package de.galnoza.helloWorld.interfaces.model.attribute;

/**
 * Gets thrown when class couldn't be instantiated
 */
public class InvalidClassException extends Exception{

	/**
	 * A fixed version ID keeps the serialized form stable across recompiles.
	 */
	private static final long serialVersionUID = 1L;
	
}
