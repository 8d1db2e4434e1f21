/*
 * Builds the hCard "n" from five name parts; each add call appends a String entry to the list
 * under that part's hCard class name, and creates the list on first use.
 */
package de.galnoza.helloWorld.interfaces.model.account.hCard;

import de.galnoza.helloWorld.interfaces.model.attribute.profile.StructuredProfileAttribute;

/**
 * The structured name of an hCard (its "n"); each part may hold several names.
 */
public class Name extends StructuredProfileAttribute {

	public Name() {
		super("n");
	}

	/**
	 * Calling it with "Doe" and then "Smith" leaves two family-name entries, in that order.
	 */
	public void addFamilyName(String familyName) {
		addValue("family-name", familyName);
	}

	public void addGivenName(String givenName) {
		addValue("given-name", givenName);
	}

	public void addAdditionalName(String additionalName) {
		addValue("additional-name", additionalName);
	}

	public void addHonorificPrefix(String honorificPrefix) {
		addValue("honorific-prefix", honorificPrefix);
	}

	public void addHonorificSuffix(String honorificSuffix) {
		addValue("honorific-suffix", honorificSuffix);
	}
}
