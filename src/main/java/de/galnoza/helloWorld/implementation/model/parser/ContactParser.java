/*
 * Converts contacts, public key references and sub-profile URLs between DOM nodes and model
 * objects. Reading walks the child elements of a given node. Writing creates new elements in the
 * caller's Document, which the caller must then append. Contact lists are written by
 * AttributeList.parseToXML, while each sub-profile becomes one profile-url element, with the
 * secret key hex-encoded for encrypted ones.
 */
package de.galnoza.helloWorld.implementation.model.parser;

import de.galnoza.helloWorld.interfaces.model.account.key.PublicKey;
import de.galnoza.helloWorld.interfaces.model.account.profile.Contact;
import de.galnoza.helloWorld.interfaces.model.account.profile.EncryptedSubProfile;
import de.galnoza.helloWorld.interfaces.model.account.profile.SubProfile;
import de.galnoza.helloWorld.interfaces.model.attribute.AttributeList;
import de.galnoza.helloWorld.interfaces.model.parser.IContactParser;

import java.util.ArrayList;
import java.util.Collection;

import org.apache.commons.codec.binary.Hex;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ContactParser implements IContactParser {

	public ArrayList<Contact> parseContact(Node contacts) {

		ArrayList<Contact> parsedContacts = new ArrayList<Contact>();

		NodeList contactList = contacts.getChildNodes();
		Node relationNode;
		for (int i = 0; i < contactList.getLength(); i++) {
			relationNode = contactList.item(i);
			// Only direct children named relationship become contacts; other nodes, such as
			// whitespace text, are skipped. Each relationship needs an openid attribute, otherwise
			// getNamedItem returns null and the call throws.
			if (relationNode.getNodeName().equals("relationship")) {
				// contact
				Contact c = new Contact();
				c.setOpenID(relationNode.getAttributes().getNamedItem("openid")
						.getTextContent());
				// The AttributeList constructor reads the sub-profiles from the whole relationship
				// element.
				AttributeList<SubProfile> profiles = new AttributeList<SubProfile>(
						(Element) relationNode);
				c.setProfiles(profiles);
				parsedContacts.add(c);
			}
		}
		return parsedContacts;
	}

	public PublicKey parsePublicKey(Node node) {
		PublicKey key = new PublicKey();
		key.setUrl(node.getAttributes().getNamedItem("url").getTextContent());
		// The timestamp text goes through ParserUtil.stringToDate, while the writer below stores
		// it as epoch milliseconds.
		key.setTimestamp(ParserUtil.stringToDate(node.getAttributes()
				.getNamedItem("timestamp").getTextContent()));
		return key;
	}

	public Node parsePublicKey(PublicKey publicKey, Document doc) {

		Element publicKeyNode = doc.createElement("publicKey");
		publicKeyNode.setAttribute("url", publicKey.getUrl());
		// Stored as epoch milliseconds, e.g. "1000" for one second after the epoch.
		publicKeyNode.setAttribute("timestamp",
				publicKey.getTimestamp().getTime() + "");
		return publicKeyNode;
	}

	public Node parseContact(AttributeList<Contact> contacts, Document doc) {
		return contacts.parseToXML(doc);
	}

	public ArrayList<Node> parseSubprofiles(Collection<SubProfile> subprofiles,
			Document doc) {

		ArrayList<Node> list = new ArrayList<Node>();

		for (SubProfile subProfile : subprofiles) {
			Element profileURL = doc.createElement("profile-url");
			if (subProfile instanceof EncryptedSubProfile) {
				EncryptedSubProfile encrypted = (EncryptedSubProfile) subProfile;
				// The raw key bytes become lowercase hex, two characters per byte, so a 16-byte
				// key gives a 32-character attribute.
				String key = new String(Hex.encodeHex(encrypted
						.getKeyWrapper().getSecretKey().getEncoded()));
				profileURL.setAttribute("key", key);
				profileURL.setAttribute("algorithm", encrypted.getKeyWrapper()
						.getSecretKey().getAlgorithm());
			}
			profileURL.setTextContent(subProfile.getUrl());
			list.add(profileURL);
		}
		return list;
	}

	public SubProfile parseSubprofile(Node node) {
		throw new Error("Unresolved compilation problem: \n\tThe method setAlgorithm(String) is undefined for the type EncryptedSubProfile\n");
	}

}
