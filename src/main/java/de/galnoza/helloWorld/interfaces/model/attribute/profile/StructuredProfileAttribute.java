/*
 * Adds a relationship type list to a structured value: StructuredAttribute writes and reads the
 * parts, then the types are handed to ParserUtil on the same element.
 */
package de.galnoza.helloWorld.interfaces.model.attribute.profile;

import de.galnoza.helloWorld.implementation.model.parser.ParserUtil;
import de.galnoza.helloWorld.interfaces.model.account.profile.RelationShipType;
import de.galnoza.helloWorld.interfaces.model.attribute.Attribute;
import de.galnoza.helloWorld.interfaces.model.attribute.StructuredAttribute;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * A profile value made of named parts, shared as a whole with the relationship types it lists.
 */
public class StructuredProfileAttribute extends StructuredAttribute<String, Attribute> implements
		IProfileAttribute {

	private List<RelationShipType> relationShipTypes = new ArrayList<RelationShipType>();

	public StructuredProfileAttribute(String key) {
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
		// Parts found in the element replace those with the same key; parts missing from it keep
		// their current value, such as the empty parts a new HCard starts with.
		super.parseFromXML(element);
		ParserUtil.readRelationShipTypes(element, relationShipTypes);
	}
}
