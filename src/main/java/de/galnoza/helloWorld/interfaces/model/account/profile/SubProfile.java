package de.galnoza.helloWorld.interfaces.model.account.profile;

import de.galnoza.helloWorld.interfaces.model.attribute.AttributeList;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The part of a profile that is shared with one relationship type, with the URL where it is
 * published.
 */
public class SubProfile extends Profile {

	private String url;

	private RelationShipType relation;

	private AttributeList<Contact> contacts = new AttributeList<Contact>("contacts");

	public SubProfile() {
	}

	public SubProfile(Profile profile) {
		setProfile(profile);
	}

	/**
	 * Takes over the hCard and OpenID of the given profile.
	 */
	public void setProfile(Profile profile) {
		setHCard(profile.getHCard());
		setOpenID(profile.getOpenID());
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public RelationShipType getRelation() {
		return relation;
	}

	public void setRelation(RelationShipType relation) {
		this.relation = relation;
	}

	/**
	 * The relationship type this subprofile is shared with, or null when it has none.
	 */
	public RelationShipType getRelationShipTypes() {
		return relation;
	}

	public AttributeList<Contact> getContacts() {
		return contacts;
	}

	public void setContacts(AttributeList<Contact> contacts) {
		this.contacts = contacts;
	}

	@Override
	public Element parseToXML(Document doc) {
		Element element = super.parseToXML(doc);
		if (url != null)
			element.setAttribute("url", url);
		if (relation != null)
			element.setAttribute("relation", relation.getName());
		if (contacts.size() > 0)
			element.appendChild(contacts.parseToXML(doc));
		return element;
	}

	@Override
	public void parseFromXML(Element element) {
		super.parseFromXML(element);
		if (element.hasAttribute("url"))
			url = element.getAttribute("url");
		if (element.hasAttribute("relation")) {
			relation = new RelationShipType();
			relation.setName(element.getAttribute("relation"));
		}
		NodeList children = element.getChildNodes();
		for (int i = 0; i < children.getLength(); i++) {
			Node child = children.item(i);
			if (child.getNodeName().equals("contacts"))
				contacts = new AttributeList<Contact>((Element) child);
		}
	}
}
