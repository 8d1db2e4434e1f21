package de.galnoza.helloWorld.interfaces.util.protocols;

/**
 * Protocols for sending mail. The configuration dialog lists them in declaration order and shows
 * the constant name. The lower-cased name is the JavaMail transport protocol ("smtp", "smtps").
 */
public enum SendMailProtocol {
	SMTP(25), SMTPS(465);

	private final int standardPort;

	private SendMailProtocol(int standardPort) {
		this.standardPort = standardPort;
	}

	/**
	 * @return the port used when none is configured
	 */
	public int standardPort() {
		return standardPort;
	}
}
