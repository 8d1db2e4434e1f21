/*
 * Converts a profile to XML through the ProfileParser and back by scanning its child elements.
 * Writing tags the element with the runtime class, so a SubProfile is read back as a SubProfile.
 * Reading looks only at children named "hcard" and "openID" and leaves the further attribute list
 * as it is.
 */
package de.galnoza.helloWorld.interfaces.model.account.profile;

import de.galnoza.helloWorld.implementation.model.parser.ProfileParser;
import de.galnoza.helloWorld.interfaces.model.account.hCard.HCard;
import de.galnoza.helloWorld.interfaces.model.attribute.Attribute;
import de.galnoza.helloWorld.interfaces.model.attribute.AttributeList;
import de.galnoza.helloWorld.interfaces.model.attribute.IAttributeInstantiator;
import de.galnoza.helloWorld.interfaces.model.attribute.InvalidClassException;

import org.apache.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * A profile: an hCard and an OpenID. It is written by the ProfileParser as a "profile" element
 * holding the "hcard" and "openID" elements.
 */
public class Profile extends Attribute {

	private static Logger logger = Logger.getLogger(Profile.class);

	/**
	 * Starts as an empty card; when the instantiator refuses a stored hcard, the current card is
	 * kept.
	 */
	private HCard hCard = new HCard();

	private OpenID openID = new OpenID();

	private AttributeList<Attribute> attributes = new AttributeList<Attribute>("attributes");

	public Profile() {
		super("profile");
	}

	public HCard getHCard() {
		return hCard;
	}

	public void setHCard(HCard hCard) {
		this.hCard = hCard;
	}

	public OpenID getOpenID() {
		return openID;
	}

	public void setOpenID(OpenID openID) {
		this.openID = openID;
	}

	/**
	 * Further attributes of the profile beside its hCard.
	 */
	public AttributeList<Attribute> getAttributes() {
		return attributes;
	}

	@Override
	public Element parseToXML(Document doc) {
		Element element = (Element) new ProfileParser().parseProfile(this, doc);
		element.setAttribute(IAttributeInstantiator.CLASS_IDENTIFIER, getClass().getName());
		return element;
	}

	@Override
	public void parseFromXML(Element element) {
		NodeList children = element.getChildNodes();
		// Text nodes have names such as "#text" and match neither branch; when a name occurs
		// twice, the later element wins.
		for (int i = 0; i < children.getLength(); i++) {
			Node child = children.item(i);
			if (child.getNodeName().equals("hcard")) {
				try {
					hCard = (HCard) attributeInstantiator.getInstance((Element) child);
				} catch (InvalidClassException e) {
					logger.error("refused the hcard of profile " + key);
				}
			} else if (child.getNodeName().equals("openID")) {
				// The name comparison is case-sensitive, so an element named "openid" is ignored.
				openID = new ProfileParser().parseOpenID(child);
			}
		}
	}
}
