package de.galnoza.helloWorld.interfaces.actions.messages;

/**
 * A received message whose signatures do not match its sender's public key.
 */
public class SignatureAuthenticationFailedException extends Exception {

	private static final long serialVersionUID = 1L;

	public SignatureAuthenticationFailedException(String message) {
		super(message);
	}
}
