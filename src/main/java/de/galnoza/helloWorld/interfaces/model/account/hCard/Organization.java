/*
 * Builds one hCard "org" entry: each setOrganizationName call overwrites the single name part,
 * while each addOrganizationUnit call appends one more unit to a list that is created on first
 * use.
 */
package de.galnoza.helloWorld.interfaces.model.account.hCard;

import de.galnoza.helloWorld.interfaces.model.attribute.Attribute;
import de.galnoza.helloWorld.interfaces.model.attribute.StructuredAttribute;

/**
 * One organization of an hCard ("org"): its name and its units.
 */
public class Organization extends StructuredAttribute<String, Attribute> {

	public Organization() {
		super("org");
	}

	public void setOrganizationName(String organizationName) {
		setValue("organization-name", organizationName);
	}

	public void addOrganizationUnit(String organizationUnit) {
		addValue("organization-unit", organizationUnit);
	}
}
