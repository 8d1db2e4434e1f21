package de.galnoza.helloWorld.interfaces.util.protocols;

/**
 * Protocols for uploading files. The configuration dialog lists them in declaration order and
 * shows the constant name.
 */
public enum FileTransferProtocol {
	FTP(21), SFTP(22);

	private final int standardPort;

	private FileTransferProtocol(int standardPort) {
		this.standardPort = standardPort;
	}

	/**
	 * @return the port used when none is configured
	 */
	public int standardPort() {
		return standardPort;
	}
}
