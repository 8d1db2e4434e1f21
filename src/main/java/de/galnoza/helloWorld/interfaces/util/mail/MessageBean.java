package de.galnoza.helloWorld.interfaces.util.mail;

import java.io.InputStream;
import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * A plain mail message as it is sent and received by the {@link IMailClient}. Received messages
 * carry no extra headers and no attachments.
 */
public class MessageBean {

	private String from;
	private String to;
	private String subject;
	private String text;
	private HashMap<String, String> headers;
	private LinkedHashMap<String, InputStream> attachements = new LinkedHashMap<String, InputStream>();

	/**
	 * @param from
	 *            sender address
	 * @param to
	 *            recipient address
	 * @param subject
	 *            subject line
	 * @param text
	 *            plain text body
	 * @param headers
	 *            extra header fields set on the mail, name to value; null means none
	 */
	public MessageBean(String from, String to, String subject, String text,
			HashMap<String, String> headers) {
		this.from = from;
		this.to = to;
		this.subject = subject;
		this.text = text;
		if (headers == null)
			headers = new HashMap<String, String>();
		this.headers = headers;
	}

	public String getFrom() {
		return from;
	}

	public String getTo() {
		return to;
	}

	public String getSubject() {
		return subject;
	}

	public String getText() {
		return text;
	}

	public HashMap<String, String> getHeaders() {
		return headers;
	}

	/**
	 * Adds a file to be sent along with the text. The stream is read when the message is sent, and
	 * is not closed. Adding a second attachment with the same name replaces the first.
	 * 
	 * @param name
	 *            file name shown to the recipient
	 * @param data
	 *            contents of the file
	 */
	public void addAttachement(String name, InputStream data) {
		attachements.put(name, data);
	}

	/**
	 * @return the attachments by file name, in the order they were added
	 */
	public LinkedHashMap<String, InputStream> getAttachements() {
		return attachements;
	}
}
