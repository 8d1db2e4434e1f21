/*
 * Converts a Profile, made of an hCard and an OpenID, between DOM elements and model objects.
 * Writing a profile first records in isSubProfile whether it is a SubProfile. parseOpenID(OpenID,
 * Document) then reads that flag, so a profile and its OpenID must be written in that order on the
 * same instance. The hCard is read through Attribute.attributeInstantiator and written by the
 * HCard itself.
 */
package de.galnoza.helloWorld.implementation.model.parser;

import de.galnoza.helloWorld.interfaces.model.account.hCard.HCard;
import de.galnoza.helloWorld.interfaces.model.account.profile.OpenID;
import de.galnoza.helloWorld.interfaces.model.account.profile.Profile;
import de.galnoza.helloWorld.interfaces.model.account.profile.SubProfile;
import de.galnoza.helloWorld.interfaces.model.attribute.Attribute;
import de.galnoza.helloWorld.interfaces.model.attribute.InvalidClassException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ProfileParser {

	public static final String RELATIONSHIPTYPEDELIMITER = "#DEL#";

	/**
	 * Set while a SubProfile is serialized. While it is set, parseOpenID leaves out the pw element.
	 */
	private boolean isSubProfile = false;

	public Profile parseProfile(Node profile) {
		Profile parsedProfile = new Profile();

		// The lookup runs below the given node, so each profile of a document yields its own hcard
		// and openID.
		parsedProfile.setHCard(parseHCard(((Element) profile)
				.getElementsByTagName("hcard").item(0)));
		
		parsedProfile.setOpenID(parseOpenID(((Element) profile)
				.getElementsByTagName("openID").item(0)));
		
		return parsedProfile;
	}

	public Node parseProfile(Profile p, Document doc) {

		// The flag is set on every call, so a later call with a plain Profile turns the pw element
		// back on.
		isSubProfile = p instanceof SubProfile;

		Element root = doc.createElement("profile");

		Node hcard = parseHCard(p.getHCard(), doc);
		root.appendChild(hcard);

		Node openID = parseOpenID(p.getOpenID(), doc);
		root.appendChild(openID);

		return root;
	}

	public HCard parseHCard(Node hCardNode) {

		try {
			// The instantiator picks the concrete type from the element, and the cast needs that
			// type to be an HCard. On InvalidClassException the trace is printed and null is
			// returned.
			return (HCard) Attribute.attributeInstantiator
					.getInstance((Element) hCardNode);
		} catch (InvalidClassException e) {

			e.printStackTrace();
		}

		return null;
	}

	public Node parseHCard(HCard hcard, Document doc) {
		return hcard.parseToXML(doc);
	}

	public Node parseOpenID(OpenID oid, Document doc) {
		Element root = doc.createElement("openID");
		Element url = doc.createElement("url");
		url.setTextContent(oid.getUrl());
		// The pw element is written before url; the reader matches by name, so the order does not
		// matter to it.
		if (!isSubProfile) {
			Element pw = doc.createElement("pw");
			pw.setTextContent(oid.getPassword());
			root.appendChild(pw);
		}
		root.appendChild(url);

		return root;
	}

	public OpenID parseOpenID(Node openid) {
		OpenID oid = new OpenID();
		NodeList childs = openid.getChildNodes();
		Node attNode;
		// A missing url or pw child leaves that field unset, as happens for a SubProfile, which is
		// written without pw.
		for (int j = 0; j < childs.getLength(); j++) {
			attNode = childs.item(j);
			if (attNode.getNodeName().equals("url")) {
				oid.setUrl(attNode.getTextContent());
			} else if (attNode.getNodeName().equals("pw")) {
				oid.setPassword(attNode.getTextContent());
			}
		}
		return oid;
	}
}
