package de.galnoza.helloWorld.interfaces.model.account.configuration;

import de.galnoza.helloWorld.interfaces.util.protocols.FileTransferProtocol;

/**
 * A server that the subprofiles and the public key are uploaded to.
 */
public class FileTransferConnection extends Connection<FileTransferProtocol> {

	public FileTransferConnection() {
		super("fileTransferConnection", FileTransferProtocol.class);
	}
}
