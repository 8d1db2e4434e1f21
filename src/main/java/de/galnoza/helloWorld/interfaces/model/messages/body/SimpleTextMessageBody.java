/*
 * A private-message body with a single string attribute, "titel". The constructor registers it and
 * the getter and setter read and write its value in place.
 */
package de.galnoza.helloWorld.interfaces.model.messages.body;

import de.galnoza.helloWorld.interfaces.model.attribute.SingleAttribute;
import de.galnoza.helloWorld.interfaces.model.messages.MessageBody;
import de.galnoza.helloWorld.interfaces.model.messages.MessageType;

public class SimpleTextMessageBody extends MessageBody {

	public SimpleTextMessageBody() {
		super(MessageType.PRIVATE_MESSAGE);
		// Both accessors look the attribute up under this exact key.
		this.attributes.put("titel", new SingleAttribute<String>("titel"));
	}

	public String getTitel() {
		return ((SingleAttribute<String>) this.getAttribute("titel")).getValue();
	}

	public void setTitel(String titel) {
		((SingleAttribute<String>) this.getAttribute("titel")).setValue(titel);
	}
}
