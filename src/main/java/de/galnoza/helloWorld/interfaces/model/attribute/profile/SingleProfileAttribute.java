/*
 * Adds a relationship type list to a single value; the value is written and read first, then the
 * types are passed to ParserUtil on the same element.
 */
package de.galnoza.helloWorld.interfaces.model.attribute.profile;

import de.galnoza.helloWorld.implementation.model.parser.ParserUtil;
import de.galnoza.helloWorld.interfaces.model.account.profile.RelationShipType;
import de.galnoza.helloWorld.interfaces.model.attribute.SingleAttribute;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * A single profile value that is shared with the relationship types it lists.
 */
public class SingleProfileAttribute<T> extends SingleAttribute<T> implements IProfileAttribute {

	private List<RelationShipType> relationShipTypes = new ArrayList<RelationShipType>();

	public SingleProfileAttribute(String key) {
		super(key);
	}

	public List<RelationShipType> getRelationShipTypes() {
		return relationShipTypes;
	}

	@Override
	public Element parseToXML(Document doc) {
		Element element = super.parseToXML(doc);
		ParserUtil.writeRelationShipTypes(element, relationShipTypes);
		return element;
	}

	@Override
	public void parseFromXML(Element element) {
		super.parseFromXML(element);
		ParserUtil.readRelationShipTypes(element, relationShipTypes);
	}

	@SuppressWarnings("unchecked")
	@Override
	public SingleProfileAttribute<T> clone() {
		// The copy is made by a round trip through XML, so the cast holds as long as the
		// instantiator builds the class named in the element. The copied value comes back as a
		// String, or as null when it was empty.
		return (SingleProfileAttribute<T>) super.clone();
	}
}
