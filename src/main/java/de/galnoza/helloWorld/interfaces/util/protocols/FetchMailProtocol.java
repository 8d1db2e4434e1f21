package de.galnoza.helloWorld.interfaces.util.protocols;

/**
 * Protocols for fetching mail. The configuration dialog lists them in declaration order and shows
 * the constant name. The lower-cased name is the JavaMail store protocol ("pop3", "pop3s",
 * "imap", "imaps").
 */
public enum FetchMailProtocol {
	POP3(110), POP3S(995), IMAP(143), IMAPS(993);

	private final int standardPort;

	private FetchMailProtocol(int standardPort) {
		this.standardPort = standardPort;
	}

	/**
	 * @return the port used when none is configured
	 */
	public int standardPort() {
		return standardPort;
	}
}
