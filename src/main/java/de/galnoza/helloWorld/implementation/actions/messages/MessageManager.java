/*
 * Two paths run through this class: checkForEmailMessages fetches mail, turns each text into a
 * Message through open and passes the results to interpretMessages, which sorts them for the
 * listener; sendRelationShipRequest builds a Message, fetches the friend's public key, packs the
 * message with wrap and mails the serialized wrapper. Both paths read the running application's
 * logged-in account for connections and keys. The listener and one shared RSA helper are the only
 * state. In wrap, the data and session key must be set before signing, because the signatures are
 * computed over those stored strings.
 */
package de.galnoza.helloWorld.implementation.actions.messages;

import de.galnoza.helloWorld.implementation.application.HelloWorldApp;
import de.galnoza.helloWorld.implementation.model.parser.KeyPairParser;
import de.galnoza.helloWorld.implementation.model.parser.MessageWrapperParser;
import de.galnoza.helloWorld.implementation.model.parser.ParserUtil;
import de.galnoza.helloWorld.implementation.model.security.CryptoAES256;
import de.galnoza.helloWorld.implementation.model.security.CryptoRSA;
import de.galnoza.helloWorld.implementation.util.http.Client;
import de.galnoza.helloWorld.implementation.util.mail.MailClient;
import de.galnoza.helloWorld.implementation.util.mail.MessageReceiver;
import de.galnoza.helloWorld.implementation.util.mail.MessageSender;
import de.galnoza.helloWorld.interfaces.actions.messages.IMessageListener;
import de.galnoza.helloWorld.interfaces.actions.messages.IMessageManager;
import de.galnoza.helloWorld.interfaces.actions.messages.SignatureAuthenticationFailedException;
import de.galnoza.helloWorld.interfaces.model.account.Account;
import de.galnoza.helloWorld.interfaces.model.account.configuration.FetchMailConnection;
import de.galnoza.helloWorld.interfaces.model.account.configuration.SendMailConnection;
import de.galnoza.helloWorld.interfaces.model.account.key.PublicKey;
import de.galnoza.helloWorld.interfaces.model.account.profile.SubProfile;
import de.galnoza.helloWorld.interfaces.model.attribute.Attribute;
import de.galnoza.helloWorld.interfaces.model.attribute.AttributeList;
import de.galnoza.helloWorld.interfaces.model.attribute.SingleAttribute;
import de.galnoza.helloWorld.interfaces.model.messages.Message;
import de.galnoza.helloWorld.interfaces.model.messages.MessageHead;
import de.galnoza.helloWorld.interfaces.model.messages.MessageWrapper;
import de.galnoza.helloWorld.interfaces.model.messages.body.RelationShipRequestBody;
import de.galnoza.helloWorld.interfaces.model.messages.body.SimpleTextMessageBody;
import de.galnoza.helloWorld.interfaces.util.mail.IMailClient;
import de.galnoza.helloWorld.interfaces.util.mail.MessageBean;
import de.galnoza.helloWorld.interfaces.util.security.ICryptoAsymmetric;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Base64;
import org.apache.log4j.Logger;
import org.jdesktop.application.Application;
import org.w3c.dom.Document;

import com.sun.org.apache.xerces.internal.dom.DocumentImpl;

/**
 * Sends and receives the logged-in account's messages by mail. A message travels in a
 * MessageWrapper: its XML encrypted with a fresh AES session key, the session key encrypted with
 * the receiver's public key, and both signed with the sender's private key. The sender's public
 * key is found at the URL the message gives.
 */
public class MessageManager implements IMessageManager {

	private static Logger logger = Logger.getLogger(MessageManager.class);

	/**
	 * Called from interpretMessages only, and only with non-empty collections.
	 */
	private IMessageListener listener;

	/**
	 * One RSA helper serves both wrap and open for the life of this manager.
	 */
	private ICryptoAsymmetric rsa = new CryptoRSA();

	public MessageManager(IMessageListener listener) {
		this.listener = listener;
	}

	/**
	 * Fetches the marked mail of the first incoming connection and hands the messages whose
	 * signatures hold to the listener.
	 * 
	 * @throws SignatureAuthenticationFailedException after handing on the others, if a message
	 *             fails its check
	 */
	public void checkForEmailMessages() throws SignatureAuthenticationFailedException {
		Account account = application().getAccount();
		if (account.getConfiguration().getFetchMailConncetions().size() == 0) {
			logger.error("no incoming mail connection set");
			return;
		}
		// Only the first incoming connection is used; any further ones are ignored.
		FetchMailConnection in = account.getConfiguration().getFetchMailConncetions().get(0);
		// The port text is trimmed and parsed, so a blank or non-numeric port raises
		// NumberFormatException out of this method before any mail is fetched.
		MessageReceiver receiver = new MessageReceiver(in.getHost().getValue(), in.getUsername()
				.getValue(), in.getPassword().getValue(), Integer.parseInt(in.getPort().getValue()
				.trim()), in.getProtocol());
		Collection<Message> messages = new ArrayList<Message>();
		// Holds only the most recent failure text. For example, if the second and third of three
		// mails fail, the first is handed on and only the third's text is thrown.
		String failed = null;
		// The MailClient gets no sender because this path only receives.
		for (MessageBean mail : new MailClient(null, receiver).receiveMessages()) {
			try {
				// open reports every kind of failure as SignatureAuthenticationFailedException, so
				// one bad mail does not stop the loop over the rest.
				messages.add(open(mail.getText(), account));
			} catch (SignatureAuthenticationFailedException e) {
				failed = e.getMessage();
			}
		}
		// Runs before the throw, so messages that did verify still reach the listener.
		interpretMessages(messages);
		if (failed != null)
			throw new SignatureAuthenticationFailedException(failed);
	}

	/**
	 * Hands relationship requests and text messages to the listener, each kind in one call.
	 */
	@SuppressWarnings("unchecked")
	public void interpretMessages(Collection<Message> emailMessages) {
		Collection<Message<RelationShipRequestBody>> requests = new ArrayList<Message<RelationShipRequestBody>>();
		Collection<Message<SimpleTextMessageBody>> texts = new ArrayList<Message<SimpleTextMessageBody>>();
		// A message whose body is neither kind is dropped without notice.
		for (Message message : emailMessages) {
			if (message.getBody() instanceof RelationShipRequestBody)
				requests.add(message);
			else if (message.getBody() instanceof SimpleTextMessageBody)
				texts.add(message);
		}
		if (!requests.isEmpty())
			listener.friendShipRequestReceived(requests);
		if (!texts.isEmpty())
			listener.simpleTextMessageReceived(texts);
	}

	/**
	 * Sends the subprofiles, the own public key's URL and the description to the friend whose
	 * public key is published at publicKeyURL, by mail to mailAddress through the first outgoing
	 * connection.
	 */
	public void sendRelationShipRequest(AttributeList<SubProfile> selectedSubProfiles,
			String publicKeyURL, String mailAddress, String openID, String description) {
		Account account = application().getAccount();
		if (account.getConfiguration().getSendMailConncetions().size() == 0) {
			logger.error("no outgoing mail connection set");
			return;
		}
		// Only the first outgoing connection is used.
		SendMailConnection out = account.getConfiguration().getSendMailConncetions().get(0);
		RelationShipRequestBody body = new RelationShipRequestBody();
		body.setSubProfiles(selectedSubProfiles);
		// The receiver's open reads this URL back from the body's "publicKey" attribute to fetch
		// the key that checks the signatures. createKeyPair leaves it empty until the key is
		// published.
		body.setPublicKey(account.getKeyPair().getPublicKey().getUrl());
		body.setContent(description);
		Message<RelationShipRequestBody> message = new Message<RelationShipRequestBody>(
				new MessageHead(body.getMessageType(), out.getSenderAddress().getValue()), body);
		try {
			// The session key is encrypted to this fetched key, so only the holder of the matching
			// private key can open the message.
			PublicKey friendKey = fetchPublicKey(publicKeyURL);
			// The wrapper XML is sent as UTF-8 text, and open decodes the mail text with the same
			// charset.
			String wrapper = new String(ParserUtil.toBytes(new MessageWrapperParser().parse(wrap(
					message, friendKey.getPublicKey(), account))), StandardCharsets.UTF_8);
			MessageSender sender = new MessageSender(out.getHost().getValue(), out.getUsername()
					.getValue(), out.getPassword().getValue(), Integer.parseInt(out.getPort()
					.getValue().trim()), out.getProtocol());
			// The subject is IDENTIFIER, a space and the message type. The header map is empty.
			boolean sent = new MailClient(sender, null).sendMessage(new MessageBean(out
					.getSenderAddress().getValue(), mailAddress, IMailClient.IDENTIFIER + " "
					+ body.getMessageType(), wrapper, new HashMap<String, String>()));
			// A false result is only logged and is not reported to the caller.
			logger.info("relationship request to " + mailAddress + " sent: " + sent);
		} catch (Exception e) {
			// Failures in the key fetch, the encryption or the mail step all end here. They are
			// only logged, so the caller gets no signal.
			logger.error("relationship request to " + mailAddress + " failed", e);
		}
	}

	private MessageWrapper wrap(Message<?> message, java.security.PublicKey receiverKey,
			Account account) throws Exception {
		Document doc = new DocumentImpl();
		doc.appendChild(message.parseToXML(doc));
		CryptoAES256 aes = new CryptoAES256();
		// A fresh session key is made for each message.
		SecretKey sessionKey = aes.generateKey();
		java.security.PrivateKey ownKey = account.getKeyPair().getPrivateKey().getPrivateKey();

		MessageWrapper wrapper = new MessageWrapper();
		// The ciphertext is turned into a String as US-ASCII, and open turns it back into bytes
		// with US-ASCII, so both sides must use the same charset.
		wrapper.setData(new String(aes.encrypt(new ByteArrayInputStream(ParserUtil.toBytes(doc)),
				sessionKey).readAllBytes(), StandardCharsets.US_ASCII));
		// The key bytes are Base64-encoded because rsa.encrypt takes a String. open Base64-decodes
		// after rsa.decrypt.
		wrapper.setSessionKey(rsa.encrypt(Base64.encodeBase64String(sessionKey.getEncoded()),
				receiverKey));
		// Both signatures cover the encrypted strings already stored in the wrapper, so they can
		// be checked before anything is decrypted. Here they are checked afterwards, since the
		// sender's key URL sits inside the message.
		wrapper.setSignatureData(rsa.signMessage(ownKey, wrapper.getData()));
		wrapper.setSignatureSessionKey(rsa.signMessage(ownKey, wrapper.getSessionKey()));
		return wrapper;
	}

	/**
	 * Opens a received MessageWrapper with the own private key and checks its signatures with the
	 * public key at the URL the message gives.
	 */
	private Message open(String mailText, Account account)
			throws SignatureAuthenticationFailedException {
		try {
			// Whitespace around the mail text is trimmed before the XML is parsed.
			MessageWrapper wrapper = new MessageWrapperParser().parse(new BufferedInputStream(
					new ByteArrayInputStream(mailText.trim().getBytes(StandardCharsets.UTF_8))));
			String sessionKey = rsa.decrypt(wrapper.getSessionKey(), account.getKeyPair()
					.getPrivateKey().getPrivateKey());
			// The session key is rebuilt as "AES", matching the key made in wrap.
			SecretKey key = new SecretKeySpec(Base64.decodeBase64(sessionKey), "AES");
			Document doc = ParserUtil.parse(new CryptoAES256().decrypt(new ByteArrayInputStream(
					wrapper.getData().getBytes(StandardCharsets.US_ASCII)), key));
			// The root element becomes a Message through the attribute instantiator, so the class
			// it names must pass that instantiator's package check.
			Message message = (Message) Attribute.attributeInstantiator.getInstance(doc
					.getDocumentElement());
			Attribute keyURL = message.getBody().getAttribute("publicKey");
			// The key that checks the signatures is the one fetched from the URL the message
			// itself gives.
			java.security.PublicKey senderKey = fetchPublicKey(
					((SingleAttribute<String>) keyURL).getValue()).getPublicKey();
			// Both signatures must hold, the data's and the session key's, or the message is
			// refused.
			if (rsa.checkSignature(senderKey, wrapper.getData(), wrapper.getSignatureData())
					&& rsa.checkSignature(senderKey, wrapper.getSessionKey(), wrapper
							.getSignatureSessionKey()))
				return message;
			throw new SignatureAuthenticationFailedException("wrong signature on a message of "
					+ message.getHead().getSender());
		} catch (SignatureAuthenticationFailedException e) {
			// Rethrown as it is, so the general catch below does not wrap it a second time.
			throw e;
		} catch (Exception e) {
			logger.error("cannot open a received message", e);
			// Parse, decrypt and fetch errors become the same exception type, with the cause's
			// text added.
			throw new SignatureAuthenticationFailedException("cannot open a received message: "
					+ e);
		}
	}

	private PublicKey fetchPublicKey(String url) throws Exception {
		// Fetched by HTTP GET. The document root is read as a public key.
		Document doc = ParserUtil.parse(new Client().getRequestAsInputStream(url));
		return new KeyPairParser().parsePublicKey(doc.getDocumentElement());
	}

	private static HelloWorldApp application() {
		return Application.getInstance(HelloWorldApp.class);
	}
}
