/*
 * Turns an Account into an XML document rooted at "account" and back; AccountManager encrypts this
 * document's bytes to save an account and decrypts them before reading. Reading goes by child
 * element name, so the order of children does not matter and children with unknown names are
 * skipped. Writing calls one helper per part in a fixed order.
 */
package de.galnoza.helloWorld.implementation.model.parser;

import com.sun.org.apache.xerces.internal.dom.DocumentImpl;

import de.galnoza.helloWorld.interfaces.model.account.Account;
import de.galnoza.helloWorld.interfaces.model.account.configuration.Configuration;
import de.galnoza.helloWorld.interfaces.model.account.profile.Contact;
import de.galnoza.helloWorld.interfaces.model.account.profile.RelationShipType;
import de.galnoza.helloWorld.interfaces.model.account.profile.SubProfile;
import de.galnoza.helloWorld.interfaces.model.attribute.Attribute;
import de.galnoza.helloWorld.interfaces.model.attribute.AttributeList;
import de.galnoza.helloWorld.interfaces.model.parser.IAccountParser;

import java.io.BufferedInputStream;
import java.util.ArrayList;

import org.apache.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Writes a whole account as one "account" document and reads it back.
 */
public class AccountParser implements IAccountParser {

	private static Logger logger = Logger.getLogger(AccountParser.class);

	/**
	 * Returns null, after logging, when the stream holds no readable account.
	 */
	public Account parseAccount(BufferedInputStream accountInputStream) {
		try {
			// A parse error is caught below and gives null, which login treats as a wrong
			// password.
			Element root = ParserUtil.parse(accountInputStream).getDocumentElement();
			Account account = new Account();
			NodeList children = root.getChildNodes();
			// Whitespace text nodes have the name "#text" and fall through every branch.
			for (int i = 0; i < children.getLength(); i++) {
				Node child = children.item(i);
				String name = child.getNodeName();
				if (name.equals("profile")) {
					// If this element appears twice, the later one replaces the earlier. The list
					// branches add the items of every copy.
					account.setPrivateProfile(new ProfileParser().parseProfile(child));
				} else if (name.equals("relationShipTypes")) {
					for (RelationShipType r : new RelationShipTypeParser()
							.parseRelationShipTypes(child))
						account.getRelationShipTypes().add(r);
				} else if (name.equals("subProfiles")) {
					// AttributeList builds each item from its child element.
					for (SubProfile s : new AttributeList<SubProfile>((Element) child))
						account.getSubProfiles().add(s);
				} else if (name.equals("contacts")) {
					for (Contact c : new AttributeList<Contact>((Element) child))
						account.getContacts().add(c);
				} else if (name.equals("configuration")) {
					// The element's class attribute must pass the instantiator's package check, or
					// an InvalidClassException ends the read with null.
					account.setConfiguration((Configuration) Attribute.attributeInstantiator
							.getInstance((Element) child));
				} else if (name.equals("keyPair")) {
					account.setKeyPair(new KeyPairParser().parseKeyPair(child));
				}
			}
			return account;
		} catch (Exception e) {
			logger.error("cannot read account", e);
			return null;
		}
	}

	public Document parseAccount(Account account) {
		Document doc = new DocumentImpl();
		// The root name is not checked when reading.
		Node root = doc.createElement("account");
		doc.appendChild(root);
		root.appendChild(new ProfileParser().parseProfile(account.getPrivateProfile(), doc));
		// The relationship types are copied into a new ArrayList before being passed on.
		root.appendChild(new RelationShipTypeParser().parseRelationShipTypes(
				new ArrayList<RelationShipType>(account.getRelationShipTypes().getAttributes()), doc));
		root.appendChild(account.getSubProfiles().parseToXML(doc));
		// The "contacts" element is written here through ContactParser. The read side builds it as
		// an AttributeList.
		root.appendChild(new ContactParser().parseContact(account.getContacts(), doc));
		root.appendChild(account.getConfiguration().parseToXML(doc));
		// With no key pair the document gets no keyPair element, so reading it back never calls
		// setKeyPair.
		if (account.getKeyPair() != null)
			root.appendChild(new KeyPairParser().parseKeyPair(account.getKeyPair(), doc));
		return doc;
	}
}
