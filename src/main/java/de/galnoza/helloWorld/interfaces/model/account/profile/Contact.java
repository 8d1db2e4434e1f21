/*
 * Converts a friend's OpenID, shared subprofiles and relationship types to one XML element and
 * back. The subprofiles are appended directly as children, with no "profiles" wrapper, so reading
 * treats each child element as a subprofile.
 */
package de.galnoza.helloWorld.interfaces.model.account.profile;

import de.galnoza.helloWorld.implementation.model.parser.ParserUtil;
import de.galnoza.helloWorld.interfaces.model.attribute.Attribute;
import de.galnoza.helloWorld.interfaces.model.attribute.AttributeList;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * A friend: the subprofiles the friend shares and the relationship types the friend is filed
 * under. Written as the "relationship" element that the ContactParser reads, with one child
 * element per subprofile.
 */
public class Contact extends Attribute {

	/**
	 * Optional; written only when it is set, and left unchanged when the element has no openid
	 * attribute.
	 */
	private String openID;

	private AttributeList<SubProfile> profiles = new AttributeList<SubProfile>("profiles");

	private AttributeList<RelationShipType> relation = new AttributeList<RelationShipType>(
			"relation");

	public Contact() {
		super("relationship");
	}

	public void setOpenID(String openID) {
		this.openID = openID;
	}

	public AttributeList<SubProfile> getProfiles() {
		return profiles;
	}

	public void setProfiles(AttributeList<SubProfile> profiles) {
		this.profiles = profiles;
	}

	public AttributeList<RelationShipType> getRelation() {
		return relation;
	}

	@Override
	public Element parseToXML(Document doc) {
		Element element = createElement(doc);
		if (openID != null)
			element.setAttribute("openid", openID);
		ParserUtil.writeRelationShipTypes(element, relation.getAttributes());
		for (SubProfile profile : profiles)
			element.appendChild(profile.parseToXML(doc));
		return element;
	}

	@Override
	public void parseFromXML(Element element) {
		if (element.hasAttribute("openid"))
			openID = element.getAttribute("openid");
		// Builds a new list from every child element the instantiator accepts and replaces the old
		// list; the new list's key is the element's name, "relationship", not "profiles".
		profiles = new AttributeList<SubProfile>(element);
		ParserUtil.readRelationShipTypes(element, relation.getAttributes());
	}
}
