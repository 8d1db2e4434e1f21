package de.galnoza.helloWorld.interfaces.model.messages;

import de.galnoza.helloWorld.implementation.model.parser.MessageWrapperParser;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * An encrypted, signed message as it travels by mail: the message encrypted with a session key,
 * the session key encrypted for the receiver, and the sender's signatures of both.
 */
public class MessageWrapper {

	private String data;

	private String sessionKey;

	private String signatureData;

	private String signatureSessionKey;

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

	public String getSessionKey() {
		return sessionKey;
	}

	public void setSessionKey(String sessionKey) {
		this.sessionKey = sessionKey;
	}

	public String getSignatureData() {
		return signatureData;
	}

	public void setSignatureData(String signatureData) {
		this.signatureData = signatureData;
	}

	public String getSignatureSessionKey() {
		return signatureSessionKey;
	}

	public void setSignatureSessionKey(String signatureSessionKey) {
		this.signatureSessionKey = signatureSessionKey;
	}

	/**
	 * The "messageWrapper" element of the MessageWrapperParser, made in the given document.
	 */
	public Element parseToXML(Document doc) {
		return (Element) doc.importNode(new MessageWrapperParser().parse(this)
				.getDocumentElement(), true);
	}
}
