/*
 * Checked exception lacking a message and cause; only its type informs callers.
 */
package de.galnoza.helloWorld.interfaces.actions;

public class WrongLoginException extends Exception{

	private static final long serialVersionUID = 1L;

	public WrongLoginException() {
	}
}
