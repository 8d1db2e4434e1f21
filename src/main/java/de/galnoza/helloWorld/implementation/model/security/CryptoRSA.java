/*
 * Wraps the platform's RSA cipher and SHA256withRSA signature engine. Each call builds a fresh
 * Cipher or Signature, so calls share no state. Strings become bytes as UTF-8 and binary results
 * travel as Base64 text, so encrypt pairs with decrypt, and signMessage with checkSignature, only
 * when both ends use these same conversions. Checked crypto failures become IllegalStateException,
 * except in checkSignature, which answers false.
 */
package de.galnoza.helloWorld.implementation.model.security;

import de.galnoza.helloWorld.interfaces.util.security.ICryptoAsymmetric;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;

import javax.crypto.Cipher;

import org.apache.commons.codec.binary.Base64;

/**
 * RSA with 2048 bit keys: OAEP encryption of short texts such as session keys, and SHA-256
 * signatures. Cipher texts and signatures are Base64 text.
 */
public class CryptoRSA implements ICryptoAsymmetric {

	/**
	 * OAEP with SHA-256 limits one plain text to 190 bytes for a 2048 bit key (256 - 2*32 - 2). A
	 * longer UTF-8 message makes doFinal fail, and encrypt reports that as IllegalStateException.
	 */
	private static final String TRANSFORMATION = "RSA/ECB/OAEPWithSHA-256AndMGF1Padding";

	private static final String SIGNATURE = "SHA256withRSA";

	/**
	 * False also for a signature that is no valid Base64 or RSA signature.
	 */
	public boolean checkSignature(PublicKey publicKey, String message, String signature) {
		try {
			Signature verifier = Signature.getInstance(SIGNATURE);
			verifier.initVerify(publicKey);
			verifier.update(message.getBytes(StandardCharsets.UTF_8));
			// A signature of the wrong length makes verify throw SignatureException, which the
			// catch below turns into false.
			return verifier.verify(Base64.decodeBase64(signature));
		} catch (GeneralSecurityException e) {
			return false;
		}
	}

	public String signMessage(PrivateKey privateKey, String message) {
		try {
			Signature signer = Signature.getInstance(SIGNATURE);
			signer.initSign(privateKey);
			signer.update(message.getBytes(StandardCharsets.UTF_8));
			return Base64.encodeBase64String(signer.sign());
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException("signing failed", e);
		}
	}

	public String encrypt(String message, PublicKey publicKey) {
		try {
			Cipher cipher = Cipher.getInstance(TRANSFORMATION);
			cipher.init(Cipher.ENCRYPT_MODE, publicKey);
			return Base64.encodeBase64String(cipher.doFinal(message
					.getBytes(StandardCharsets.UTF_8)));
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException("RSA encryption failed", e);
		}
	}

	/**
	 * @throws IllegalStateException if the message was not encrypted for this private key
	 */
	public String decrypt(String encryptedMessage, PrivateKey privateKey) {
		try {
			Cipher cipher = Cipher.getInstance(TRANSFORMATION);
			cipher.init(Cipher.DECRYPT_MODE, privateKey);
			return new String(cipher.doFinal(Base64.decodeBase64(encryptedMessage)),
					StandardCharsets.UTF_8);
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException("RSA decryption failed", e);
		}
	}

	public KeyPair generateKeyPair() {
		try {
			KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
			// 2048 bits fixes cipher texts and signatures at 256 bytes, which Base64 turns into
			// 344 characters (86 groups of 4).
			generator.initialize(2048);
			return generator.generateKeyPair();
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}
}
