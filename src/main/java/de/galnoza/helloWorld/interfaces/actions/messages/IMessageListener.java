/*
 * Callback contract between message handling and the user interface. Two methods deliver batches
 * of received messages, split by body type. The other two report the user's decision on a single
 * relationship request; the accepting one also carries the relationship type chosen for the
 * sender.
 */
package de.galnoza.helloWorld.interfaces.actions.messages;

import de.galnoza.helloWorld.interfaces.model.account.profile.RelationShipType;
import de.galnoza.helloWorld.interfaces.model.messages.Message;
import de.galnoza.helloWorld.interfaces.model.messages.body.RelationShipRequestBody;
import de.galnoza.helloWorld.interfaces.model.messages.body.SimpleTextMessageBody;

import java.util.Collection;

/**
 * Is told of the messages that arrive and of the user's answers to relationship requests.
 */
public interface IMessageListener {

	public boolean friendShipRequestReceived(Collection<Message<RelationShipRequestBody>> requests);

	public boolean simpleTextMessageReceived(Collection<Message<SimpleTextMessageBody>> messages);

	public void friendShipRequestAccepted(Message<RelationShipRequestBody> request,
			RelationShipType relationShipType);

	public void friendShipRequestDeclined(Message<RelationShipRequestBody> request);
}
