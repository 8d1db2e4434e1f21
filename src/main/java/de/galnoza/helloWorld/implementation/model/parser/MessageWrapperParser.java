/*
 * Converts a MessageWrapper to and from an XML document with four text elements: sessionKey,
 * signatureSessionKey, data and signatureData. Reading parses a stream with DOCTYPE declarations
 * rejected and copies the first element of each name into the wrapper. Writing builds a new
 * document whose messageWrapper root holds the four elements in that order.
 */
package de.galnoza.helloWorld.implementation.model.parser;

import com.sun.org.apache.xerces.internal.dom.DocumentImpl;

import de.galnoza.helloWorld.interfaces.model.messages.MessageWrapper;
import de.galnoza.helloWorld.interfaces.model.parser.IMessageWrapperParser;

import java.io.BufferedInputStream;
import java.io.IOException;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

public class MessageWrapperParser implements IMessageWrapperParser {

	public MessageWrapper parse(BufferedInputStream is) {

		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		Document dom = null;
		MessageWrapper messageWrapper = null;
		try {
			// reject DOCTYPE declarations to prevent external entity resolution
			dbf.setFeature(
					"http://apache.org/xml/features/disallow-doctype-decl",
					true);
			DocumentBuilder db = dbf.newDocumentBuilder();
			// Parse failures are printed, not rethrown, and leave dom null.
			dom = db.parse(is);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		messageWrapper = new MessageWrapper();

		// Each value comes from the first element of that name anywhere in the document. Extra
		// elements are ignored, and a missing one makes item(0) null, so the call throws.
		String sessionKey = dom.getElementsByTagName("sessionKey").item(0)
				.getTextContent();
		messageWrapper.setSessionKey(sessionKey);

		String signatureSessionKey = dom
				.getElementsByTagName("signatureSessionKey").item(0)
				.getTextContent();
		messageWrapper.setSignatureSessionKey(signatureSessionKey);

		String data = dom.getElementsByTagName("data").item(0).getTextContent();
		messageWrapper.setData(data);

		String signatureData = dom.getElementsByTagName("signatureData").item(0)
				.getTextContent();
		messageWrapper.setSignatureData(signatureData);

		return messageWrapper;
	}

	public Document parse(MessageWrapper messageWrapper) {

		// Builds the document with the JDK's internal Xerces DocumentImpl instead of a
		// DocumentBuilder.
		Document doc = new DocumentImpl();

		Node root = doc.createElement("messageWrapper");
		doc.appendChild(root);

		Node sessionkey = doc.createElement("sessionKey");
		sessionkey.setTextContent(messageWrapper.getSessionKey());

		Node signatureSessionKey = doc.createElement("signatureSessionKey");
		signatureSessionKey.setTextContent(messageWrapper
				.getSignatureSessionKey());

		Node data = doc.createElement("data");
		// A DOMException while setting the data text is printed, and the data element stays empty;
		// the other setters have no such guard.
		try {
			data.setTextContent(messageWrapper.getData());
		} catch (DOMException e) {
			e.printStackTrace();
		}

		Node signatureData = doc.createElement("signatureData");
		signatureData.setTextContent(messageWrapper.getSignatureData());

		// The elements are appended in a fixed order, but the reader finds them by tag name, so
		// the order does not matter to it.
		root.appendChild(sessionkey);
		root.appendChild(signatureSessionKey);
		root.appendChild(data);
		root.appendChild(signatureData);

		return doc;
	}

}
