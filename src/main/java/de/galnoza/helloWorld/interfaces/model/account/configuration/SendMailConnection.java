package de.galnoza.helloWorld.interfaces.model.account.configuration;

import de.galnoza.helloWorld.interfaces.model.attribute.SingleAttribute;
import de.galnoza.helloWorld.interfaces.util.protocols.SendMailProtocol;

/**
 * The mail server that messages are sent through, with the address they are sent from.
 */
public class SendMailConnection extends Connection<SendMailProtocol> {

	public SendMailConnection() {
		super("sendMailConnection", SendMailProtocol.class);
		setAttribute(new SingleAttribute<String>("senderAddress"));
	}

	@SuppressWarnings("unchecked")
	public SingleAttribute<String> getSenderAddress() {
		return (SingleAttribute<String>) getAttribute("senderAddress");
	}
}
