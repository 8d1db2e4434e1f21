/*
 * Plain holder that the account code fills, encrypts and stores as one unit. Configuration,
 * private profile and the three lists start non-null, while keyPair stays null until setKeyPair is
 * called, so code reading a freshly constructed account must check it. The relationship types,
 * subprofiles and contacts have getters only, so callers change those lists in place instead of
 * replacing them.
 */
package de.galnoza.helloWorld.interfaces.model.account;

import de.galnoza.helloWorld.interfaces.model.account.configuration.Configuration;
import de.galnoza.helloWorld.interfaces.model.account.key.KeyPair;
import de.galnoza.helloWorld.interfaces.model.account.profile.Contact;
import de.galnoza.helloWorld.interfaces.model.account.profile.Profile;
import de.galnoza.helloWorld.interfaces.model.account.profile.RelationShipType;
import de.galnoza.helloWorld.interfaces.model.account.profile.SubProfile;
import de.galnoza.helloWorld.interfaces.model.attribute.AttributeList;

/**
 * Everything a user keeps: the private profile, the subprofiles shared per relationship type, the
 * contacts, the connections and the key pair. A new account holds an empty profile and empty
 * lists.
 */
public class Account {

	private Configuration configuration = new Configuration();

	private KeyPair keyPair;

	private Profile privateProfile = new Profile();

	private AttributeList<RelationShipType> relationShipTypes = new AttributeList<RelationShipType>(
			"relationShipTypes");

	private AttributeList<SubProfile> subProfiles = new AttributeList<SubProfile>("subProfiles");

	private AttributeList<Contact> contacts = new AttributeList<Contact>("contacts");

	public Configuration getConfiguration() {
		return configuration;
	}

	/**
	 * Replaces the object whole; references from earlier getConfiguration calls keep pointing to
	 * the old one.
	 */
	public void setConfiguration(Configuration configuration) {
		this.configuration = configuration;
	}

	public KeyPair getKeyPair() {
		return keyPair;
	}

	public void setKeyPair(KeyPair keyPair) {
		this.keyPair = keyPair;
	}

	public Profile getPrivateProfile() {
		return privateProfile;
	}

	/**
	 * Same as setConfiguration: earlier getPrivateProfile results keep the old profile.
	 */
	public void setPrivateProfile(Profile privateProfile) {
		this.privateProfile = privateProfile;
	}

	public AttributeList<RelationShipType> getRelationShipTypes() {
		return relationShipTypes;
	}

	public AttributeList<SubProfile> getSubProfiles() {
		return subProfiles;
	}

	public AttributeList<Contact> getContacts() {
		return contacts;
	}
}
