/*
 * A message body for a friendship request that holds two attributes: a list of sub-profiles and a
 * public key string. The constructor registers both attributes in the inherited attributes map
 * under fixed keys. Every accessor looks an attribute up by one of those keys and casts it to its
 * concrete type.
 */
package de.galnoza.helloWorld.interfaces.model.messages.body;

import de.galnoza.helloWorld.interfaces.model.account.profile.SubProfile;
import de.galnoza.helloWorld.interfaces.model.attribute.AttributeList;
import de.galnoza.helloWorld.interfaces.model.attribute.SingleAttribute;
import de.galnoza.helloWorld.interfaces.model.messages.MessageBody;
import de.galnoza.helloWorld.interfaces.model.messages.MessageType;

public class RelationShipRequestBody extends MessageBody {

	public RelationShipRequestBody() {
		super(MessageType.FRIENDSHIP_REQUEST);
		// These keys must match the strings the accessors below pass to getAttribute. If they
		// differ, the lookup returns something other than the attribute the cast expects.
		this.attributes.put("subProfiles", new AttributeList<SubProfile>(
				"subProfiles"));
		this.attributes.put("publicKey", new SingleAttribute<String>(
				"publicKey"));
	}

	public AttributeList<SubProfile> getSubProfiles() {
		return (AttributeList<SubProfile>) this.getAttribute("subProfiles");
	}

	/**
	 * This replaces the whole attribute through the inherited setAttribute. The other mutators
	 * here change the attribute that is already registered.
	 */
	public void setSubProfiles(AttributeList<SubProfile> subProfiles) {
		this.setAttribute(subProfiles);
	}

	/**
	 * Appends to the list registered by the constructor, so earlier entries are kept.
	 */
	public void addSubProfile(SubProfile subProfile) {
		((AttributeList<SubProfile>) this.getAttribute("subProfiles"))
				.add(subProfile);
	}

	public String getPublicKey() {
		return ((SingleAttribute<String>) this.getAttribute("publicKey"))
				.getValue();
	}

	public void setPublicKey(String publicKey) {
		((SingleAttribute<String>) this.getAttribute("publicKey"))
				.setValue(publicKey);
	}
}
