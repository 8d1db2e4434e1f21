package de.galnoza.helloWorld.interfaces.util.security;

import java.security.KeyPair;
import java.security.PrivateKey;
import java.security.PublicKey;

/**
 * Works on java.security key types, not the model's own key classes. Messages, signatures and
 * ciphertext all travel as String. A signature verifies only with the public key matching the
 * signing private key. decrypt needs the private key matching the public key used by encrypt.
 */
public interface ICryptoAsymmetric {

	/**
	 * checks a signature with the given message and public key
	 * 
	 * @param publicKey as PublicKey object
	 * @param message as String
	 * @param signature as String
	 * @return true if signature is correct, otherwise false
	 */
	public boolean checkSignature(PublicKey publicKey, String message, String signature);

	/**
	 * generates a signature for a given message and a private key
	 * 
	 * @param privateKey as PrivateKey object
	 * @param message as String
	 * @return signature as String
	 */
	public String signMessage(PrivateKey privateKey, String message);

	/**
	 * encrypts a message with the given public key and returns the encrypted
	 * message
	 * 
	 * @param message as String
	 * @param publicKey as PublicKey object
	 * @return encrypted message as String
	 */
	public String encrypt(String message, PublicKey publicKey);

	/**
	 * decrypts a given message with a private key and returns the plain message
	 * 
	 * @param encryptedMessage as String
	 * @param privateKey as PrivateKey object
	 * @return plain message as String
	 */
	public String decrypt(String encryptedMessage, PrivateKey privateKey);

	/**
	 * generates a new keypair
	 * 
	 * @return keypair
	 */
	public KeyPair generateKeyPair();
}
