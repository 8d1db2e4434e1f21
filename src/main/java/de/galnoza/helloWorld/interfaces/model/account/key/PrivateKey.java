package de.galnoza.helloWorld.interfaces.model.account.key;

import java.util.Date;

/**
 * The private half of the account's key pair, with the time it was made.
 */
public class PrivateKey {

	private Date timestamp;

	private java.security.PrivateKey privateKey;

	public Date getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(Date timestamp) {
		this.timestamp = timestamp;
	}

	public java.security.PrivateKey getPrivateKey() {
		return privateKey;
	}

	public void setPrivateKey(java.security.PrivateKey privateKey) {
		this.privateKey = privateKey;
	}
}
