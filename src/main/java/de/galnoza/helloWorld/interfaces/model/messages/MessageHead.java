package de.galnoza.helloWorld.interfaces.model.messages;

/**
 * Who sent a message, and of which type it is.
 */
public class MessageHead {

	private MessageType messageType;

	private String sender;

	public MessageHead(MessageType messageType, String sender) {
		this.messageType = messageType;
		this.sender = sender;
	}

	public MessageType getMessageType() {
		return messageType;
	}

	public String getSender() {
		return sender;
	}

	@Override
	public String toString() {
		return messageType + " from " + sender;
	}
}
