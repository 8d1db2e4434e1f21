package de.galnoza.helloWorld.interfaces.model.account.configuration;

import de.galnoza.helloWorld.interfaces.model.attribute.SingleAttribute;
import de.galnoza.helloWorld.interfaces.util.protocols.FetchMailProtocol;

/**
 * The mail box that incoming messages are fetched from, with the account's address there.
 */
public class FetchMailConnection extends Connection<FetchMailProtocol> {

	public FetchMailConnection() {
		super("fetchMailConnection", FetchMailProtocol.class);
		setAttribute(new SingleAttribute<String>("senderAddress"));
	}

	@SuppressWarnings("unchecked")
	public SingleAttribute<String> getSenderAddress() {
		return (SingleAttribute<String>) getAttribute("senderAddress");
	}
}
