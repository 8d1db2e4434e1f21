/*
 * Builds a mail client from a sender and a receiver that share one host and login, wraps a file as
 * an attachment on a new message, and sends it; if the file can't be opened, main prints the trace
 * and ends before anything is sent.
 */
package de.galnoza.helloWorld.tests.mail;

import de.galnoza.helloWorld.implementation.util.mail.MailClient;
import de.galnoza.helloWorld.implementation.util.mail.MessageReceiver;
import de.galnoza.helloWorld.implementation.util.mail.MessageSender;
import de.galnoza.helloWorld.interfaces.util.mail.MessageBean;
import de.galnoza.helloWorld.interfaces.util.protocols.FetchMailProtocol;
import de.galnoza.helloWorld.interfaces.util.protocols.SendMailProtocol;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.HashMap;

import org.apache.log4j.Logger;

public class MailTest {

	private static Logger logger = Logger.getLogger(MailTest.class);
	
	public static void main(String args[]) {
		String host = "";
		String username = "";
		String password = "";
		
		String from = "";
		String to = "";
		String filename = "";
		String filepath = "";
		// The sender uses SMTP on that protocol's standard port, while the receiver is set up for
		// POP3S with the same credentials.
		MailClient mailClient = new MailClient(new MessageSender(host, username, password, SendMailProtocol.SMTP.standardPort(), SendMailProtocol.SMTP),
				new MessageReceiver(host, username, password, FetchMailProtocol.POP3S));
		
		MessageBean msg = new MessageBean(from, to, "", "", new HashMap<String, String>());
		InputStream file = null;
		try {
			// The path is plain string concatenation, so filepath must end with a separator for
			// filename to land inside that directory.
			file = new FileInputStream(new File(filepath + filename));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return;
		}
		// The same filename serves as the attachment's name, so only the last path segment should
		// go in filename.
		msg.addAttachement(filename, file);
		mailClient.sendMessage(msg);
	}
}
