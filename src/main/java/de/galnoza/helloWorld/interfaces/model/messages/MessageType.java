/*
 * Lists each kind of message that a message body can carry.
 */
package de.galnoza.helloWorld.interfaces.model.messages;

public enum MessageType {
	NOTIFICATION, PRIVATE_MESSAGE, PUBLIC_MESSAGE, FRIENDSHIP_REQUEST, FRIENDSHIP_RESPONSE_ACCEPT, FRIENDSHIP_RESPONSE_DECLINE
}
