/*
 * Contract for fetching email messages, interpreting a batch of them, and sending a relationship
 * request built from selected sub-profiles and addressing details.
 */
package de.galnoza.helloWorld.interfaces.actions.messages;

import de.galnoza.helloWorld.interfaces.model.account.profile.SubProfile;
import de.galnoza.helloWorld.interfaces.model.attribute.AttributeList;
import de.galnoza.helloWorld.interfaces.model.messages.Message;

import java.util.Collection;

public interface IMessageManager {

	/**
	 * Signature failures are checked, so callers must handle them.
	 */
	void checkForEmailMessages() throws SignatureAuthenticationFailedException;
	void interpretMessages(Collection<Message> emailMessages);
	void sendRelationShipRequest(AttributeList<SubProfile> selectedSubProfiles, String alias, String mailAddress, String providerOfWebMailAddress, String description);
}
