package de.galnoza.helloWorld.interfaces.model.account.key;

import java.util.Date;

/**
 * A public key, the time it was made and the URL where it is published.
 */
public class PublicKey {

	private String url;

	private Date timestamp;

	private java.security.PublicKey publicKey;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public Date getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(Date timestamp) {
		this.timestamp = timestamp;
	}

	public java.security.PublicKey getPublicKey() {
		return publicKey;
	}

	public void setPublicKey(java.security.PublicKey publicKey) {
		this.publicKey = publicKey;
	}
}
