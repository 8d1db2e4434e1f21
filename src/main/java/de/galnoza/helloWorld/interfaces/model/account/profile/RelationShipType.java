package de.galnoza.helloWorld.interfaces.model.account.profile;

import de.galnoza.helloWorld.interfaces.model.attribute.SingleAttribute;

/**
 * A kind of relationship, such as "friends". Its name is its value, so the form that edits the
 * value and the lookups that compare names see the same text.
 */
public class RelationShipType extends SingleAttribute<String> {

	public RelationShipType() {
		super("relationShipType");
	}

	public String getName() {
		return getValue();
	}

	public void setName(String name) {
		setValue(name);
	}
}
