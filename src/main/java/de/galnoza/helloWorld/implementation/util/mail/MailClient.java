package de.galnoza.helloWorld.implementation.util.mail;

import de.galnoza.helloWorld.interfaces.util.mail.IMailClient;
import de.galnoza.helloWorld.interfaces.util.mail.MessageBean;

import java.util.Collection;

/**
 * Sends through a {@link MessageSender} and receives through a {@link MessageReceiver}, which may
 * talk to different servers.
 */
public class MailClient implements IMailClient {

	private MessageSender sender;
	private MessageReceiver receiver;

	public MailClient(MessageSender sender, MessageReceiver receiver) {
		this.sender = sender;
		this.receiver = receiver;
	}

	@Override
	public boolean sendMessage(MessageBean emailMessage) {
		return sender.send(emailMessage);
	}

	@Override
	public Collection<MessageBean> receiveMessages() {
		return receiver.receive();
	}
}
