package de.galnoza.helloWorld.implementation.util.mail;

import de.galnoza.helloWorld.interfaces.util.mail.IMailClient;
import de.galnoza.helloWorld.interfaces.util.mail.MessageBean;
import de.galnoza.helloWorld.interfaces.util.protocols.FetchMailProtocol;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;

import javax.mail.Address;
import javax.mail.Flags;
import javax.mail.Folder;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.Part;
import javax.mail.Session;
import javax.mail.Store;
import javax.mail.internet.InternetAddress;

import org.apache.log4j.Logger;

/**
 * Fetches the mails of this program from the INBOX of one POP3, POP3S, IMAP or IMAPS account. A
 * mail belongs to the program if its subject contains {@link IMailClient#IDENTIFIER}. Those mails
 * are deleted from the server once they are read; all other mail is left untouched.
 */
public class MessageReceiver {

	private static Logger logger = Logger.getLogger(MessageReceiver.class);
	private static final String TIMEOUT = "10000";

	private String host;
	private String user;
	private String password;
	private int port;
	private String protocolName;
	private Session session;

	public MessageReceiver(String host, String user, String password, int port,
			FetchMailProtocol protocol) {
		this.host = host;
		this.user = user;
		this.password = password;
		this.port = port;
		// the JavaMail store protocol: "pop3", "pop3s", "imap" or "imaps"
		this.protocolName = protocol.name().toLowerCase();

		Properties props = new Properties();
		props.setProperty("mail." + protocolName + ".connectiontimeout", TIMEOUT);
		props.setProperty("mail." + protocolName + ".timeout", TIMEOUT);
		session = Session.getInstance(props);
	}

	/**
	 * Uses the standard port of the protocol.
	 */
	public MessageReceiver(String host, String user, String password, FetchMailProtocol protocol) {
		this(host, user, password, protocol.standardPort(), protocol);
	}

	/**
	 * Reads and deletes all mails of this program in the INBOX. A marked mail that cannot be read
	 * is logged and stays on the server, so it is tried again next time.
	 * 
	 * @return the mails read, empty if there are none or the server could not be used
	 */
	public Collection<MessageBean> receive() {
		// An empty identifier would match, and delete, every mail in the INBOX.
		if (IMailClient.IDENTIFIER == null || IMailClient.IDENTIFIER.length() == 0) {
			logger.error("No mail subject identifier configured, not fetching mail");
			return new ArrayList<MessageBean>();
		}
		if (logger.isInfoEnabled())
			logger.info("Fetching mail of " + user + " via " + protocolName + "://" + host + ":"
					+ port);
		Store store = null;
		Folder inbox = null;
		try {
			store = session.getStore(protocolName);
			store.connect(host, port, user, password);
			inbox = store.getFolder("INBOX");
			inbox.open(Folder.READ_WRITE);

			Collection<MessageBean> received = new ArrayList<MessageBean>();
			List<Message> handled = new ArrayList<Message>();
			Message[] messages = inbox.getMessages();
			for (int i = 0; i < messages.length; i++) {
				try {
					String subject = messages[i].getSubject();
					if (subject == null || !subject.contains(IMailClient.IDENTIFIER))
						continue;
					received.add(toBean(messages[i]));
					handled.add(messages[i]);
				} catch (MessagingException e) {
					logger.error("Reading mail " + messages[i].getMessageNumber() + " failed", e);
				} catch (IOException e) {
					logger.error("Reading mail " + messages[i].getMessageNumber() + " failed", e);
				}
			}

			// Only the mails read are deleted, and only if the folder closes without error.
			if (!handled.isEmpty())
				inbox.setFlags(handled.toArray(new Message[handled.size()]), new Flags(
						Flags.Flag.DELETED), true);
			inbox.close(true);
			inbox = null;
			if (logger.isInfoEnabled())
				logger.info("Fetched " + received.size() + " mails from " + host);
			return received;
		} catch (MessagingException e) {
			logger.error("Fetching mail of " + user + " from " + host + " failed", e);
			return new ArrayList<MessageBean>();
		} finally {
			// After an error the folder is closed without expunging, so nothing is lost.
			if (inbox != null && inbox.isOpen()) {
				try {
					inbox.close(false);
				} catch (MessagingException e) {
					logger.warn("Closing INBOX on " + host + " failed", e);
				}
			}
			if (store != null && store.isConnected()) {
				try {
					store.close();
				} catch (MessagingException e) {
					logger.warn("Closing the connection to " + host + " failed", e);
				}
			}
		}
	}

	private MessageBean toBean(Message message) throws MessagingException, IOException {
		String text = findText(message);
		return new MessageBean(firstAddress(message.getFrom()),
				firstAddress(message.getAllRecipients()), message.getSubject(), text == null ? ""
						: text, new HashMap<String, String>());
	}

	/**
	 * @return the first text/plain content, searching multiparts depth first, or null if there is
	 *         none
	 */
	private String findText(Part part) throws MessagingException, IOException {
		if (part.isMimeType("text/plain"))
			return part.getContent().toString();
		if (part.isMimeType("multipart/*")) {
			Multipart multipart = (Multipart) part.getContent();
			for (int i = 0; i < multipart.getCount(); i++) {
				String text = findText(multipart.getBodyPart(i));
				if (text != null)
					return text;
			}
		}
		return null;
	}

	private String firstAddress(Address[] addresses) {
		if (addresses == null || addresses.length == 0)
			return null;
		if (addresses[0] instanceof InternetAddress)
			return ((InternetAddress) addresses[0]).getAddress();
		return addresses[0].toString();
	}
}
