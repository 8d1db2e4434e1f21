package de.galnoza.helloWorld.interfaces.model.parser;

import de.galnoza.helloWorld.interfaces.model.account.profile.Profile;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * Reading expects a complete profile node. Writing builds the node from referenceDoc so it can be
 * inserted there.
 */
public interface IProfileParser {
	
	/**
	 * creates a profile-object from an xml node, containing complete profile-
	 * data
	 *
	 * @param profileNode
	 *            Must contain complete profile xml-node
	 * @return profile-object
	 */
	public Profile parseProfile(Node profileNode);

	/**
	 * creates an xml-node for a profile-object
	 *
	 * @param profileObj
	 * @param referenceDoc
	 *            reference to the "master" xml document
	 * @return xml node for a profile-object
	 */
	public Node parseProfile(Profile profileObj, Document referenceDoc);
}
