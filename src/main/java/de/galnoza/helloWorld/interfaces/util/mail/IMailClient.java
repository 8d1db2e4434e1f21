package de.galnoza.helloWorld.interfaces.util.mail;

import de.galnoza.helloWorld.HelloWorldProperties;

import java.util.Collection;

public interface IMailClient {
	
	/**
	 * Read once when the interface is initialized, so changing the property afterwards does not
	 * update it.
	 */
	public static final String IDENTIFIER = HelloWorldProperties.getString("MailSubjectIdentifier");

	public boolean sendMessage(MessageBean emailMessage);
	
	/**
	 * receives messages
	 * 
	 * @return Collection containing the information of the emails
	 */
	public Collection<MessageBean> receiveMessages();
}
