/*
 * Builds a MIME mail from a MessageBean and hands it to one SMTP or SMTPS server. The constructor
 * fixes host, port, authentication flag and timeouts in a JavaMail Session once. send has
 * createMail build the message, opens a transport from that session, connects with or without
 * credentials as hasUser decides, and closes the connection in finally whatever happened. Failures
 * are logged and reported as false, never thrown.
 */
package de.galnoza.helloWorld.implementation.util.mail;

import de.galnoza.helloWorld.interfaces.util.mail.MessageBean;
import de.galnoza.helloWorld.interfaces.util.protocols.SendMailProtocol;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.Properties;

import javax.activation.DataHandler;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.mail.util.ByteArrayDataSource;

import org.apache.log4j.Logger;

/**
 * Sends {@link MessageBean}s to one SMTP or SMTPS server. Authenticates only when a user name is
 * given. Every send opens and closes its own connection.
 */
public class MessageSender {

	private static Logger logger = Logger.getLogger(MessageSender.class);
	/**
	 * Connect and read timeout in milliseconds, held as a string because Properties stores text.
	 */
	private static final String TIMEOUT = "10000";
	private static final String CHARSET = "UTF-8";

	private String host;
	private String user;
	private String password;
	private int port;
	private String protocolName;
	private Session session;

	public MessageSender(String host, String user, String password, int port,
			SendMailProtocol protocol) {
		this.host = host;
		this.user = user;
		this.password = password;
		this.port = port;
		// the JavaMail transport protocol: "smtp" or "smtps"
		this.protocolName = protocol.name().toLowerCase();

		Properties props = new Properties();
		props.setProperty("mail." + protocolName + ".host", host);
		props.setProperty("mail." + protocolName + ".port", Integer.toString(port));
		// hasUser reads the user field, so this line must come after the assignments above. A null
		// or empty user name sets auth to false.
		props.setProperty("mail." + protocolName + ".auth", Boolean.toString(hasUser()));
		props.setProperty("mail." + protocolName + ".connectiontimeout", TIMEOUT);
		props.setProperty("mail." + protocolName + ".timeout", TIMEOUT);
		session = Session.getInstance(props);
	}

	/**
	 * Sends the message: the text as body, one part per attachment if there are any, and the
	 * extra headers of the message.
	 * 
	 * @return true if the server accepted the mail, false if building or sending it failed
	 */
	public boolean send(MessageBean message) {
		if (logger.isInfoEnabled())
			logger.info("Sending mail to " + message.getTo() + " via " + protocolName + "://"
					+ host + ":" + port);
		Transport transport = null;
		try {
			MimeMessage mail = createMail(message);
			transport = session.getTransport(protocolName);
			// With null user and password, connect does not authenticate, which matches the auth
			// property set in the constructor.
			if (hasUser())
				transport.connect(host, port, user, password);
			else
				transport.connect(host, port, null, null);
			// The recipients are only the TO addresses from createMail, which sets no CC or BCC.
			transport.sendMessage(mail, mail.getAllRecipients());
			return true;
		} catch (MessagingException e) {
			logger.error("Sending mail to " + message.getTo() + " via " + host + " failed", e);
			return false;
		} catch (IOException e) {
			logger.error("Reading an attachment for " + message.getTo() + " failed", e);
			return false;
		} finally {
			if (transport != null && transport.isConnected()) {
				try {
					transport.close();
				} catch (MessagingException e) {
					logger.warn("Closing the connection to " + host + " failed", e);
				}
			}
		}
	}

	private MimeMessage createMail(MessageBean message) throws MessagingException, IOException {
		MimeMessage mail = new MimeMessage(session);
		mail.setFrom(new InternetAddress(message.getFrom()));
		mail.setRecipients(Message.RecipientType.TO, InternetAddress.parse(message.getTo()));
		mail.setSubject(message.getSubject(), CHARSET);

		String text = message.getText() == null ? "" : message.getText();
		// Without attachments the mail is one text/plain body. Otherwise it is a multipart/mixed
		// with the text part first and one part per attachment that has data.
		if (message.getAttachements().isEmpty()) {
			mail.setText(text, CHARSET);
		} else {
			Multipart multipart = new MimeMultipart();
			MimeBodyPart textPart = new MimeBodyPart();
			textPart.setText(text, CHARSET);
			multipart.addBodyPart(textPart);
			for (Map.Entry<String, InputStream> attachement : message.getAttachements().entrySet()) {
				if (attachement.getValue() == null) {
					logger.warn("Attachment " + attachement.getKey() + " has no data, skipped");
					continue;
				}
				MimeBodyPart part = new MimeBodyPart();
				// ByteArrayDataSource reads the whole stream at this point, so a read error
				// surfaces in send as the attachment IOException.
				part.setDataHandler(new DataHandler(new ByteArrayDataSource(attachement.getValue(),
						"application/octet-stream")));
				part.setFileName(attachement.getKey());
				part.setDisposition(MimeBodyPart.ATTACHMENT);
				multipart.addBodyPart(part);
			}
			mail.setContent(multipart);
		}

		// Extra headers are applied after the body; setHeader replaces any earlier value under the
		// same name.
		for (Map.Entry<String, String> header : message.getHeaders().entrySet())
			mail.setHeader(header.getKey(), header.getValue());
		// Transport.sendMessage does not do this itself; it fills in the MIME headers.
		mail.saveChanges();
		return mail;
	}

	private boolean hasUser() {
		return user != null && user.length() > 0;
	}
}
