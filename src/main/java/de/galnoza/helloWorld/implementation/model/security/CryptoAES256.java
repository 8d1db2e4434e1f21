package de.galnoza.helloWorld.implementation.model.security;

import de.galnoza.helloWorld.interfaces.util.security.ICryptoSymmetric;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

import org.apache.commons.codec.binary.Base64;

/**
 * AES with 256 bit keys in GCM mode, so that a wrong key or altered data fails to decrypt. The
 * encrypted data is Base64 text of a random 12 byte IV followed by the cipher text, which stays
 * intact in text transfers such as FTP in ASCII mode.
 */
public class CryptoAES256 implements ICryptoSymmetric {

	private static final String TRANSFORMATION = "AES/GCM/NoPadding";

	private static final int IV_LENGTH = 12;

	private static final int TAG_BITS = 128;

	private static final SecureRandom random = new SecureRandom();

	public InputStream encrypt(InputStream plainDataStream, SecretKey secret)
			throws InvalidKeyException {
		try {
			byte[] iv = new byte[IV_LENGTH];
			random.nextBytes(iv);
			Cipher cipher = Cipher.getInstance(TRANSFORMATION);
			cipher.init(Cipher.ENCRYPT_MODE, secret, new GCMParameterSpec(TAG_BITS, iv));
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			out.write(iv);
			out.write(cipher.doFinal(plainDataStream.readAllBytes()));
			return new ByteArrayInputStream(Base64.encodeBase64(out.toByteArray()));
		} catch (InvalidKeyException e) {
			throw e;
		} catch (Exception e) {
			throw new IllegalStateException("AES encryption failed", e);
		}
	}

	/**
	 * @throws IOException if the data cannot be read, or does not decrypt with this key
	 */
	public InputStream decrypt(InputStream encryptedDataStream, SecretKey secret)
			throws IOException {
		byte[] data = Base64.decodeBase64(encryptedDataStream.readAllBytes());
		if (data.length < IV_LENGTH)
			throw new IOException("encrypted data too short");
		try {
			Cipher cipher = Cipher.getInstance(TRANSFORMATION);
			cipher.init(Cipher.DECRYPT_MODE, secret, new GCMParameterSpec(TAG_BITS, data, 0,
					IV_LENGTH));
			return new ByteArrayInputStream(cipher.doFinal(data, IV_LENGTH, data.length
					- IV_LENGTH));
		} catch (GeneralSecurityException e) {
			throw new IOException("AES decryption failed", e);
		}
	}

	public SecretKey generateKey() {
		try {
			KeyGenerator generator = KeyGenerator.getInstance("AES");
			generator.init(256);
			return generator.generateKey();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

}
