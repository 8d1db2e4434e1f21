package de.galnoza.helloWorld.interfaces.model.parser;

import de.galnoza.helloWorld.interfaces.model.account.profile.Contact;
import de.galnoza.helloWorld.interfaces.model.attribute.AttributeList;

import java.util.ArrayList;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * Nodes for a contact list are built from referenceDoc because DOM refuses to insert a node owned
 * by another document.
 */
public interface IContactParser {

	/**
	 * creates contact-objects from an xml node
	 * 
	 * @param contactNode
	 *            Must contain complete contact xml-node
	 * @return list of contact-objects
	 */

	public ArrayList<Contact> parseContact(Node contactNode);

	/**
	 * creates an xml-node for a contact list
	 * 
	 * @param contact
	 *            list to generate nodes for
	 * @param referenceDoc
	 *            reference to the "master" xml document
	 * @return xml node for a contactlist-object
	 */
	public Node parseContact(AttributeList<Contact> contact, Document referenceDoc);
}
