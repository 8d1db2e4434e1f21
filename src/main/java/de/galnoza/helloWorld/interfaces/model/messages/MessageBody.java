/*
 * Holds a message's text as a "content" child inside a structured attribute named "messageBody",
 * with the message type kept beside it; getContent and setContent look that child up and cast it
 * to SingleAttribute<String>.
 */
package de.galnoza.helloWorld.interfaces.model.messages;

import de.galnoza.helloWorld.interfaces.model.attribute.Attribute;
import de.galnoza.helloWorld.interfaces.model.attribute.SingleAttribute;
import de.galnoza.helloWorld.interfaces.model.attribute.StructuredAttribute;

/**
 * The content of a message: its text and whatever attributes the subclass for its type adds.
 */
@SuppressWarnings("unchecked")
public class MessageBody extends StructuredAttribute<String, Attribute> {

	private MessageType messageType;

	public MessageBody(MessageType messageType) {
		super("messageBody");
		this.messageType = messageType;
		// Must be in place before getContent or setContent run, since both cast this entry.
		this.attributes.put("content", new SingleAttribute<String>("content"));
	}

	public MessageType getMessageType() {
		return messageType;
	}

	public String getContent() {
		return ((SingleAttribute<String>) this.getAttribute("content")).getValue();
	}

	public void setContent(String content) {
		((SingleAttribute<String>) this.getAttribute("content")).setValue(content);
	}
}
