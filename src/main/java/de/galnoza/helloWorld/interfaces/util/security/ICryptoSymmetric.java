package de.galnoza.helloWorld.interfaces.util.security;

import java.io.IOException;
import java.io.InputStream;
import java.security.InvalidKeyException;

import javax.crypto.SecretKey;

/**
 * Streams go in and come out. decrypt succeeds only with the same SecretKey used to encrypt.
 * encrypt reports a bad key as InvalidKeyException, while decrypt declares only IOException.
 */
public interface ICryptoSymmetric {

	/**
	 * encrypts binary data with a given key and returns the encrypted data
	 * 
	 * @param plainDataStream as InputStream
	 * @param secret as SecretKey object
	 * @return encrypted stream as InputStream
	 * @throws InvalidKeyException if the key is invalid
	 */
	public InputStream encrypt(InputStream plainDataStream, SecretKey secret) throws InvalidKeyException;

	/**
	 * decrypts binary data with a given key and returns the decrypted data
	 * 
	 * @param encryptedDataStream as InputStream
	 * @param secret as SecretKey object
	 * @return plain data as InputStream
	 * @throws IOException if an error occurs
	 */
	public InputStream decrypt(InputStream encryptedDataStream, SecretKey secret) throws IOException;

	/**
	 * generates a new SecretKey
	 * 
	 * @return SecretKey object
	 */
	public SecretKey generateKey();
}
