package de.galnoza.helloWorld.interfaces.model.account.profile;

import de.galnoza.helloWorld.interfaces.model.account.key.SecretKey;

import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.DecoderException;
import org.apache.commons.codec.binary.Hex;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * A subprofile that is published encrypted with its own AES key. The key travels with it, hex
 * encoded, wherever it is given to a friend.
 */
public class EncryptedSubProfile extends SubProfile {

	private SecretKey keyWrapper = new SecretKey();

	public SecretKey getKeyWrapper() {
		return keyWrapper;
	}

	@Override
	public Element parseToXML(Document doc) {
		Element element = super.parseToXML(doc);
		SecretKeySpec key = keyWrapper.getSecretKey();
		if (key != null) {
			element.setAttribute("key", new String(Hex.encodeHex(key.getEncoded())));
			element.setAttribute("algorithm", key.getAlgorithm());
		}
		return element;
	}

	@Override
	public void parseFromXML(Element element) {
		super.parseFromXML(element);
		if (element.hasAttribute("key")) {
			try {
				keyWrapper.setValue(new SecretKeySpec(Hex.decodeHex(element.getAttribute("key")
						.toCharArray()), element.getAttribute("algorithm")));
			} catch (DecoderException e) {
				throw new IllegalArgumentException("malformed key of subprofile " + getUrl(), e);
			}
		}
	}
}
