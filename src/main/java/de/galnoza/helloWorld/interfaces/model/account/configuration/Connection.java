/*
 * Generic server entry whose five parts are text attributes created in the constructor and reached
 * by name through the parent's getAttribute. The protocol is kept as the enum constant's name and
 * turned back with Enum.valueOf against protocolType, so the Class passed in must be the enum P
 * that setProtocol writes. Subclasses add further parts after calling super.
 */
package de.galnoza.helloWorld.interfaces.model.account.configuration;

import de.galnoza.helloWorld.interfaces.model.attribute.Attribute;
import de.galnoza.helloWorld.interfaces.model.attribute.SingleAttribute;
import de.galnoza.helloWorld.interfaces.model.attribute.StructuredAttribute;

/**
 * A server the account connects to: host, port, username and password as editable text, and the
 * protocol, stored by its name.
 */
@SuppressWarnings("unchecked")
public class Connection<P extends Enum<P>> extends StructuredAttribute<String, Attribute> {

	private final Class<P> protocolType;

	public Connection(String key, Class<P> protocolType) {
		super(key);
		this.protocolType = protocolType;
		for (String part : new String[] { "host", "port", "username", "password", "protocol" })
			setAttribute(new SingleAttribute<String>(part));
	}

	public SingleAttribute<String> getHost() {
		return (SingleAttribute<String>) getAttribute("host");
	}

	/**
	 * The port is text like the other parts; a caller that needs a number must parse it.
	 */
	public SingleAttribute<String> getPort() {
		return (SingleAttribute<String>) getAttribute("port");
	}

	public SingleAttribute<String> getUsername() {
		return (SingleAttribute<String>) getAttribute("username");
	}

	public SingleAttribute<String> getPassword() {
		return (SingleAttribute<String>) getAttribute("password");
	}

	/**
	 * The protocol, or null while none is chosen.
	 */
	public P getProtocol() {
		String name = ((SingleAttribute<String>) getAttribute("protocol")).getValue();
		// An unset or empty name gives null. A name that is no constant of P makes valueOf throw
		// IllegalArgumentException.
		return name == null || name.length() == 0 ? null : Enum.valueOf(protocolType, name);
	}

	/**
	 * A null protocol throws NullPointerException here. The stored text is the constant's name,
	 * exactly what getProtocol reads back.
	 */
	public void setProtocol(P protocol) {
		((SingleAttribute<String>) getAttribute("protocol")).setValue(protocol.name());
	}
}
