package de.galnoza.helloWorld.interfaces.model.account.key;

import de.galnoza.helloWorld.interfaces.model.attribute.SingleAttribute;

import javax.crypto.spec.SecretKeySpec;

/**
 * Attribute holding a SecretKeySpec, stored under the attribute name secretKey.
 */
public class SecretKey extends SingleAttribute<SecretKeySpec>{
	SecretKeySpec secKey;

	public SecretKey() {
		super("secretKey");
	}

	/**
	 * The key itself, held as this attribute's value.
	 */
	public SecretKeySpec getSecretKey() {
		return getValue();
	}
}
