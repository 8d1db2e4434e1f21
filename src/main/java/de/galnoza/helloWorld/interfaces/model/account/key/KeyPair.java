/*
 * Holds the account's private and public key wrappers in two fields that start null; the setters
 * store whatever they are given, null included, without comparing the two.
 */
package de.galnoza.helloWorld.interfaces.model.account.key;

/**
 * The account's own RSA keys.
 */
public class KeyPair {

	private PrivateKey privateKey;

	private PublicKey publicKey;

	public PrivateKey getPrivateKey() {
		return privateKey;
	}

	public void setPrivateKey(PrivateKey privateKey) {
		this.privateKey = privateKey;
	}

	public PublicKey getPublicKey() {
		return publicKey;
	}

	public void setPublicKey(PublicKey publicKey) {
		this.publicKey = publicKey;
	}
}
