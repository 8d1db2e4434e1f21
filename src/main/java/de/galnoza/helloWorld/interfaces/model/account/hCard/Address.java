package de.galnoza.helloWorld.interfaces.model.account.hCard;

import de.galnoza.helloWorld.interfaces.model.attribute.Attribute;
import de.galnoza.helloWorld.interfaces.model.attribute.StructuredAttribute;

/**
 * One address of an hCard ("adr"), named by the hCard class names of its parts. It is shared
 * together with the address list that holds it.
 */
public class Address extends StructuredAttribute<String, Attribute> {

	public Address() {
		super("adr");
	}

	public void setType(String type) {
		setValue("type", type);
	}

	public void setPostOfficeBox(String postOfficeBox) {
		setValue("post-office-box", postOfficeBox);
	}

	public void setExtendedAddress(String extendedAddress) {
		setValue("extended-address", extendedAddress);
	}

	public void addStreetAddress(String streetAddress) {
		addValue("street-address", streetAddress);
	}

	public void setLocality(String locality) {
		setValue("locality", locality);
	}

	public void setRegion(String region) {
		setValue("region", region);
	}

	public void setPostalCode(String postalCode) {
		setValue("postal-code", postalCode);
	}

	public void setCountryName(String countryName) {
		setValue("country-name", countryName);
	}
}
