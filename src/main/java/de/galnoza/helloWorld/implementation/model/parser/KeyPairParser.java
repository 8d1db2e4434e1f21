/*
 * Converts RSA key pairs between DOM elements and model key objects, writing every key number as a
 * decimal BigInteger string. Reading collects the named child elements of a privateKey or
 * publicKey node and rebuilds the key through a KeyFactory from an RSA key spec. Writing does the
 * reverse, starting from RSAPrivateCrtKey and RSAPublicKey. Element names must match on both
 * sides, such as prime_exponent_p: a missing child leaves its string null, and new BigInteger then
 * throws NullPointerException. The class and most of its methods are marked deprecated.
 */
package de.galnoza.helloWorld.implementation.model.parser;

import de.galnoza.helloWorld.interfaces.model.account.key.KeyPair;
import de.galnoza.helloWorld.interfaces.model.account.key.PrivateKey;
import de.galnoza.helloWorld.interfaces.model.account.key.PublicKey;
import de.galnoza.helloWorld.interfaces.model.parser.IKeyPairParser;

import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.interfaces.RSAPrivateCrtKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.RSAPrivateCrtKeySpec;
import java.security.spec.RSAPublicKeySpec;
import java.util.Date;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

@Deprecated
public class KeyPairParser implements IKeyPairParser {

	public KeyPair parseKeyPair(Node keyPair) {
		KeyPair keys = new KeyPair();
		NodeList childs = keyPair.getChildNodes();
		Node child;
		// Each child is dispatched by name. A missing privateKey or publicKey child leaves that
		// side of the KeyPair unset, and a repeated one overwrites the earlier one.
		for (int j = 0; j < childs.getLength(); j++) {
			child = childs.item(j);
			if (child.getNodeName().equals("privateKey")) {
				keys.setPrivateKey(parsePrivateKey(child));
			} else if (child.getNodeName().equals("publicKey")) {
				keys.setPublicKey(parsePublicKey(child));
			}
		}
		return keys;
	}

	@Deprecated
	public PrivateKey parsePrivateKey(Node privateKey) {

		PrivateKey pKey = new PrivateKey();
		// The timestamp attribute is required: without it getNamedItem returns null and the call
		// throws.
		pKey.setTimestamp(ParserUtil.stringToDate(privateKey.getAttributes()
				.getNamedItem("timestamp").getTextContent()));
		String modulus = null;
		String privateExponent = null;
		String publicExponent = null;
		String primeP = null;
		String primeQ = null;
		String primeExponentP = null;
		String primeExponentQ = null;
		String crtCoefficient = null;

		NodeList childs = privateKey.getChildNodes();
		Node node;
		// Children are matched by exact name, in any order. Unknown children, including whitespace
		// text nodes, are ignored, and a later duplicate wins.
		for (int j = 0; j < childs.getLength(); j++) {
			node = childs.item(j);
			if (node.getNodeName().equals("modulus")) {
				modulus = node.getTextContent();
			} else if (node.getNodeName().equals("private_exponent")) {
				privateExponent = node.getTextContent();
			} else if (node.getNodeName().equals("public_exponent")) {
				publicExponent = node.getTextContent();
			} else if (node.getNodeName().equals("prime_p")) {
				primeP = node.getTextContent();
			} else if (node.getNodeName().equals("prime_q")) {
				primeQ = node.getTextContent();
			} else if (node.getNodeName().equals("prime_exponent_p")) {
				primeExponentP = node.getTextContent();
			} else if (node.getNodeName().equals("prime_exponent_q")) {
				primeExponentQ = node.getTextContent();
			} else if (node.getNodeName().equals("crt_coefficient")) {
				crtCoefficient = node.getTextContent();
			}
		}

		// All eight values are parsed as base-10 integers. This happens outside the try, so a
		// missing element makes its BigInteger constructor throw NullPointerException before the
		// KeyFactory is reached.
		RSAPrivateCrtKeySpec keySpec = new RSAPrivateCrtKeySpec(new BigInteger(
				modulus), new BigInteger(publicExponent), new BigInteger(
				privateExponent), new BigInteger(primeP),
				new BigInteger(primeQ), new BigInteger(primeExponentP),
				new BigInteger(primeExponentQ), new BigInteger(crtCoefficient));
		// Factory or spec failures are printed and turned into a null return, so callers get null
		// rather than an exception.
		try {
			KeyFactory keyFactory = KeyFactory.getInstance("RSA");
			pKey.setPrivateKey(keyFactory.generatePrivate(keySpec));
			return pKey;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	@Deprecated
	public PublicKey parsePublicKey(Node publicKey) {

		PublicKey pubKey = new PublicKey();

		String modulus = null;
		String publicExponent = null;
		String url = publicKey.getAttributes().getNamedItem("url")
				.getTextContent();
		String timestamp = publicKey.getAttributes().getNamedItem("timestamp")
				.getTextContent();
		pubKey.setUrl(url);

		// Unlike parsePrivateKey, this reads the timestamp directly as epoch milliseconds; e.g.
		// "1000" gives a Date one second after the epoch.
		Date d = new Date();
		d.setTime(new Long(timestamp));
		pubKey.setTimestamp(d);

		NodeList childs = publicKey.getChildNodes();
		Node node;
		for (int j = 0; j < childs.getLength(); j++) {
			node = childs.item(j);
			if (node.getNodeName().equals("modulus")) {
				modulus = node.getTextContent();
			} else if (node.getNodeName().equals("public_exponent")) {
				publicExponent = node.getTextContent();
			}
		}

		// A public key needs only the modulus and the public exponent.
		RSAPublicKeySpec keySpec = new RSAPublicKeySpec(new BigInteger(modulus),
				new BigInteger(publicExponent));
		try {
			KeyFactory keyFactory = KeyFactory.getInstance("RSA");
			pubKey.setPublicKey(keyFactory.generatePublic(keySpec));
			return pubKey;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	public Node parseKeyPair(KeyPair keyPair, Document doc) {
		Element root = doc.createElement("keyPair");
		// The private key is written before the public key; parseKeyPair(Node) accepts them in
		// either order.
		root.appendChild(parsePrivateKey(keyPair.getPrivateKey(), doc));
		root.appendChild(parsePublicKey(keyPair.getPublicKey(), doc));
		return root;
	}

	@Deprecated
	public Node parsePublicKey(PublicKey publicKey, Document doc) {
		Element root = doc.createElementNS(null, "publicKey");
		// The timestamp is written as epoch milliseconds, which matches what parsePublicKey(Node)
		// reads.
		root.setAttribute("timestamp", publicKey.getTimestamp().getTime() + "");
		root.setAttribute("url", publicKey.getUrl());
		// The cast requires an RSA key; any other key type throws ClassCastException.
		RSAPublicKey rsaKey = (RSAPublicKey) publicKey.getPublicKey();
		Element modulus = doc.createElement("modulus");
		modulus.setTextContent(rsaKey.getModulus().toString());
		Element publicExponent = doc.createElement("public_exponent");
		publicExponent.setTextContent(rsaKey.getPublicExponent().toString());

		root.appendChild(modulus);
		root.appendChild(publicExponent);

		return root;
	}

	public Node parsePrivateKey(PrivateKey privateKey, Document doc) {
		Element root = doc.createElementNS(null, "privateKey");
		root.setAttribute("timestamp", privateKey.getTimestamp().getTime() + "");
		// The CRT form is required because all eight numbers are written, each as a decimal
		// string.
		RSAPrivateCrtKey rsaKey = (RSAPrivateCrtKey) privateKey.getPrivateKey();

		Element modulus = doc.createElement("modulus");
		modulus.setTextContent(rsaKey.getModulus().toString());
		Element publicExponent = doc.createElement("public_exponent");
		publicExponent.setTextContent(rsaKey.getPublicExponent().toString());
		Element privateExponent = doc.createElement("private_exponent");
		privateExponent.setTextContent(rsaKey.getPrivateExponent().toString());
		Element primeP = doc.createElement("prime_p");
		primeP.setTextContent(rsaKey.getPrimeP().toString());
		Element primeQ = doc.createElement("prime_q");
		primeQ.setTextContent(rsaKey.getPrimeQ().toString());
		Element primeExponentP = doc.createElement("prime_exponent_p");
		primeExponentP.setTextContent(rsaKey.getPrimeExponentP().toString());
		Element primeExponentQ = doc.createElement("prime_exponent_q");
		primeExponentQ.setTextContent(rsaKey.getPrimeExponentQ().toString());
		Element crtCoefficient = doc.createElement("crt_coefficient");
		crtCoefficient.setTextContent(rsaKey.getCrtCoefficient().toString());

		// The children are appended in a fixed order, but parsePrivateKey finds them by name.
		root.appendChild(modulus);
		root.appendChild(publicExponent);
		root.appendChild(privateExponent);
		root.appendChild(primeP);
		root.appendChild(primeQ);
		root.appendChild(primeExponentP);
		root.appendChild(primeExponentQ);
		root.appendChild(crtCoefficient);

		return root;
	}
}
