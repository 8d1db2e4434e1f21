/*
 * Runs the friend-request flow end to end against local servers. A single setup starts the app, an
 * HTTP server that answers each path from the shared published map, and a GreenMail server with
 * two mailboxes, then builds and saves two accounts whose subprofile and public key go into that
 * map. Each test starts with empty mailboxes, usually sends one request with aliceInvitesBob and
 * reads it back with bobChecksMail into a Captor. The tamper tests swap the stored mail for an
 * altered copy in between. Because app is shared and each helper logs in again, app.getAccount()
 * is whichever account logged in last.
 */
package de.galnoza.helloWorld.implementation.actions.messages;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static de.galnoza.helloWorld.TestApp.find;

import de.galnoza.helloWorld.TestApp;
import de.galnoza.helloWorld.implementation.actions.AccountManager;
import de.galnoza.helloWorld.implementation.actions.RequestProfileThread;
import de.galnoza.helloWorld.implementation.application.HelloWorldApp;
import de.galnoza.helloWorld.implementation.model.parser.KeyPairParser;
import de.galnoza.helloWorld.implementation.model.parser.MessageWrapperParser;
import de.galnoza.helloWorld.implementation.model.parser.ParserUtil;
import de.galnoza.helloWorld.implementation.model.security.CryptoAES256;
import de.galnoza.helloWorld.implementation.model.security.CryptoRSA;
import de.galnoza.helloWorld.implementation.util.http.Client;
import de.galnoza.helloWorld.interfaces.actions.messages.IMessageListener;
import de.galnoza.helloWorld.interfaces.actions.messages.SignatureAuthenticationFailedException;
import de.galnoza.helloWorld.interfaces.model.account.Account;
import de.galnoza.helloWorld.interfaces.model.account.configuration.FetchMailConnection;
import de.galnoza.helloWorld.interfaces.model.account.configuration.SendMailConnection;
import de.galnoza.helloWorld.interfaces.model.account.profile.Contact;
import de.galnoza.helloWorld.interfaces.model.account.profile.EncryptedSubProfile;
import de.galnoza.helloWorld.interfaces.model.account.profile.Profile;
import de.galnoza.helloWorld.interfaces.model.account.profile.RelationShipType;
import de.galnoza.helloWorld.interfaces.model.account.profile.SubProfile;
import de.galnoza.helloWorld.interfaces.model.attribute.AttributeList;
import de.galnoza.helloWorld.interfaces.model.messages.Message;
import de.galnoza.helloWorld.interfaces.model.messages.MessageHead;
import de.galnoza.helloWorld.interfaces.model.messages.MessageType;
import de.galnoza.helloWorld.interfaces.model.messages.MessageWrapper;
import de.galnoza.helloWorld.interfaces.model.messages.body.RelationShipRequestBody;
import de.galnoza.helloWorld.interfaces.model.messages.body.SimpleTextMessageBody;
import de.galnoza.helloWorld.interfaces.util.mail.IMailClient;
import de.galnoza.helloWorld.interfaces.util.protocols.FetchMailProtocol;
import de.galnoza.helloWorld.interfaces.util.protocols.SendMailProtocol;
import de.galnoza.helloWorld.testGui.contacts.ContactPane;
import de.galnoza.helloWorld.testGui.message.MessageListener;
import de.galnoza.helloWorld.testGui.message.RelationShipRequestReceivedDialog;
import de.galnoza.helloWorld.testGui.message.SendRelationShipRequestDialog;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;
import com.icegreen.greenmail.util.ServerSetupTest;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedInputStream;
import java.awt.Window;
import java.io.ByteArrayInputStream;
import java.net.ServerSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;
import javax.mail.internet.MimeMessage;
import javax.swing.JTree;
import javax.swing.tree.TreeNode;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.commons.codec.binary.Base64;
import org.lobobrowser.html.gui.HtmlPanel;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.EnumSource;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Alice invites Bob by mail, Bob receives and checks the request, accepts it and reads Alice's
 * subprofile over HTTP. Mail runs through GreenMail, the published files through a JDK HttpServer.
 */
class FriendsTest {

	private static final String PW = "pw";
	private static final String TEXT = "Hi Bob, be my friend";
	/**
	 * A random eight-character suffix gives each run account names not used before, so accounts
	 * saved by earlier runs are not reused.
	 */
	private static final String suffix = UUID.randomUUID().toString().substring(0, 8);
	private static final String ALICE = "alice" + suffix, BOB = "bob" + suffix;

	/**
	 * Keys are request paths such as "/alice1a2b3c4d/friends". The map is concurrent because the
	 * server handler reads it on the server's thread while tests write to it.
	 */
	private static final Map<String, byte[]> published = new ConcurrentHashMap<>();
	private static HttpServer http;
	private static String base;
	private static GreenMail mail;
	private static HelloWorldApp app;
	private static Account alice, bob;

	@BeforeAll
	static void setUp() throws Exception {
		app = TestApp.start();
		// Port 0 lets the system pick a free port, and a backlog of 0 means the system default.
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		http.createContext("/", ex -> {
			String path = ex.getRequestURI().getPath();
			byte[] body = published.get(path);
			// A length of -1 sends no body, so an unknown path gets an empty 404.
			ex.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
			if (body != null)
				ex.getResponseBody().write(body);
			ex.close();
		});
		http.start();
		// base must be set before newUser runs, because the subprofile and key URLs are built from
		// it.
		base = "http://127.0.0.1:" + http.getAddress().getPort();
		// Dynamic ports keep SMTP, POP3 and IMAP off fixed ports that may already be taken.
		mail = new GreenMail(ServerSetup.dynamicPort(ServerSetupTest.SMTP_POP3_IMAP));
		mail.start();
		// The login names "alice" and "bob" are the mailUser values that newUser writes into each
		// account's connections.
		mail.setUser("alice@localhost", "alice", PW);
		mail.setUser("bob@localhost", "bob", PW);
		alice = newUser(ALICE, "Alice", "alice");
		bob = newUser(BOB, "Bob", "bob");
	}

	@AfterAll
	static void tearDown() {
		mail.stop();
		http.stop(0);
	}

	@BeforeEach
	void emptyMailboxes() throws Exception {
		// Emptying the mailboxes gives each test a known starting count. aliceInvitesBob waits
		// relative to that count, and putBackAltered expects exactly one mail.
		mail.purgeEmailFromAllMailboxes();
	}

	/** An account with fn, type "friends", its published subprofile and key, and mail set up. */
	private static Account newUser(String user, String fn, String mailUser) throws Exception {
		AccountManager m = new AccountManager();
		Account acc = m.createNewAccount();
		RelationShipType r = new RelationShipType();
		r.setName("friends");
		acc.getRelationShipTypes().add(r);
		acc.getPrivateProfile().getHCard().getFn().setValue(fn);
		// Tagging fn with the type is what the fetch test relies on when it expects to read
		// "Alice" back from the published subprofile.
		acc.getPrivateProfile().getHCard().getFn().getRelationShipTypes().add(r);

		EncryptedSubProfile sp = new EncryptedSubProfile();
		sp.setRelation(r);
		// The encoded bytes of a freshly generated key are wrapped as an "AES" SecretKeySpec.
		// publish later takes the same key back from the wrapper to encrypt the file.
		SecretKeySpec key = new SecretKeySpec(new CryptoAES256().generateKey().getEncoded(), "AES");
		sp.getKeyWrapper().setValue(key);
		sp.setProfile(m.createSubProfile(r, acc.getPrivateProfile()));
		// publish strips base from this URL to get the map key, so the server's request path and
		// the URL always agree.
		sp.setUrl(base + "/" + user + "/friends");
		acc.getSubProfiles().add(sp);
		publish(sp);

		// This URL is what the request carries as the sender's key (checked in the receive test)
		// and what aliceInvitesBob passes as Bob's key URL.
		acc.getKeyPair().getPublicKey().setUrl(base + "/" + user + "/key.xml");
		Document keyDoc = newDocument();
		keyDoc.appendChild(new KeyPairParser().parsePublicKey(acc.getKeyPair().getPublicKey(),
				keyDoc));
		published.put("/" + user + "/key.xml", ParserUtil.toBytes(keyDoc));

		// Mail goes out over SMTP and is fetched over POP3, both on GreenMail's dynamic ports.
		// bobChecksMail may switch the fetch side to IMAP later.
		SendMailConnection out = new SendMailConnection();
		out.setProtocol(SendMailProtocol.SMTP);
		out.getHost().setValue("127.0.0.1");
		out.getPort().setValue("" + mail.getSmtp().getPort());
		out.getUsername().setValue(mailUser);
		out.getPassword().setValue(PW);
		out.getSenderAddress().setValue(mailUser + "@localhost");
		acc.getConfiguration().getSendMailConncetions().add(out);
		FetchMailConnection in = new FetchMailConnection();
		in.setProtocol(FetchMailProtocol.POP3);
		in.getHost().setValue("127.0.0.1");
		in.getPort().setValue("" + mail.getPop3().getPort());
		in.getUsername().setValue(mailUser);
		in.getPassword().setValue(PW);
		in.getSenderAddress().setValue(mailUser + "@localhost");
		acc.getConfiguration().getFetchMailConncetions().add(in);
		// The account is stored under the login name with PW, so app.login(user, PW) can load it
		// later.
		m.encryptAndSaveAccount(acc, user, PW, null);
		return acc;
	}

	/** As AccountManager.uploadSubprofile stores it, at the path of its URL. */
	private static void publish(SubProfile sp) throws Exception {
		Document doc = newDocument();
		Element root = sp.parseToXML(doc);
		// Dropping the key attribute keeps the AES key out of the bytes that get served.
		root.removeAttribute("key");
		doc.appendChild(root);
		published.put(sp.getUrl().substring(base.length()), new CryptoAES256().encrypt(
				new ByteArrayInputStream(ParserUtil.toBytes(doc)), ((EncryptedSubProfile) sp)
						.getKeyWrapper().getSecretKey()).readAllBytes());
	}

	private static Document newDocument() throws Exception {
		return DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
	}

	/** As SendRelationShipRequestDialog.sendRequest does, logged in as Alice. */
	private static void aliceInvitesBob() throws Exception {
		// Waiting for one more mail than is already there lets this work even when an earlier mail
		// is still in the mailbox, as in the test that sends twice.
		int before = mail.getReceivedMessages().length;
		app.login(ALICE, PW);
		// Only subprofiles of type "friends" are sent. Alice has exactly one, which is why the
		// receive test expects a single subprofile.
		AttributeList<SubProfile> sbs = new AttributeList<SubProfile>("subProfiles");
		for (SubProfile s : app.getAccount().getSubProfiles())
			if (((EncryptedSubProfile) s).getRelation().getName().equals("friends"))
				sbs.add(s);
		new MessageManager(new Captor()).sendRelationShipRequest(sbs, bob.getKeyPair()
				.getPublicKey().getUrl(), "bob@localhost", "", TEXT);
		// waitForIncomingEmail returns false if fewer than before + 1 mails have arrived after 5
		// seconds.
		assertTrue(mail.waitForIncomingEmail(5000, before + 1), "request mail not sent");
	}

	/** Logged in as Bob, checks the mail with the incoming connection set to the protocol. */
	private static Captor bobChecksMail(FetchMailProtocol protocol) throws Exception {
		app.login(BOB, PW);
		FetchMailConnection in = app.getAccount().getConfiguration().getFetchMailConncetions()
				.get(0);
		// The protocol and port change only the logged-in account in memory; nothing is saved. The
		// port must match the protocol, or the client would talk POP3 to the IMAP port or the
		// other way round.
		in.setProtocol(protocol);
		in.getPort().setValue("" + (protocol == FetchMailProtocol.IMAP ? mail.getImap() : mail
				.getPop3()).getPort());
		Captor captor = new Captor();
		// The exception is stored instead of thrown, so callers can check it together with what
		// the listener received before the failure.
		try {
			new MessageManager(captor).checkForEmailMessages();
		} catch (Exception e) {
			captor.error = e;
		}
		return captor;
	}

	private static Message<RelationShipRequestBody> receiveOneRequest(FetchMailProtocol protocol)
			throws Exception {
		aliceInvitesBob();
		Captor captor = bobChecksMail(protocol);
		assertNull(captor.error);
		// Exactly one listener call carrying exactly one request: a second call or a duplicate
		// would fail here.
		assertEquals(1, captor.calls);
		assertEquals(1, captor.requests.size());
		return captor.requests.get(0);
	}

	@ParameterizedTest
	@EnumSource(value = FetchMailProtocol.class, names = { "POP3", "IMAP" })
	void bobReceivesAlicesRequestAndReadsHerSubprofile(FetchMailProtocol protocol)
			throws Exception {
		Message<RelationShipRequestBody> request = receiveOneRequest(protocol);
		assertEquals(MessageType.FRIENDSHIP_REQUEST, request.getHead().getMessageType());
		assertEquals("alice@localhost", request.getHead().getSender());
		assertEquals(TEXT, request.getBody().getContent());
		assertEquals(alice.getKeyPair().getPublicKey().getUrl(), request.getBody().getPublicKey());
		assertEquals(1, request.getBody().getSubProfiles().size());
		EncryptedSubProfile sp = (EncryptedSubProfile) request.getBody().getSubProfiles().get(0);
		assertEquals(base + "/" + ALICE + "/friends", sp.getUrl());
		// After the check, no mail is left on the server in any mailbox.
		assertEquals(0, mail.getReceivedMessages().length, "read mail is not deleted");

		AtomicReference<Profile> got = new AtomicReference<>();
		// The callback only stores the profile. Since join waits at most 40 seconds, a null value
		// afterwards means the fetch failed or did not finish in time.
		RequestProfileThread thread = new RequestProfileThread(sp, (p, c) -> got.set(p), null);
		thread.start();
		thread.join(40000);
		assertNotNull(got.get(), "subprofile not fetched");
		assertEquals("Alice", got.get().getHCard().getFn().getValue());
	}

	/**
	 * Three ways to change a mail: swap its two signature fields, change one character of its
	 * data, or decrypt, edit and re-encrypt the text with the real session key.
	 */
	enum Tamper {
		SWAP_SIGNATURES, CHANGE_DATA_CHARACTER, REENCRYPT_CHANGED_TEXT
	}

	@ParameterizedTest
	@EnumSource(Tamper.class)
	void anAlteredRequestFailsItsCheck(Tamper tamper) throws Exception {
		aliceInvitesBob();
		putBackAltered(tamper);
		Captor captor = bobChecksMail(FetchMailProtocol.POP3);
		// Every kind of change must be rejected with this exception before the listener is called
		// even once.
		assertTrue(captor.error instanceof SignatureAuthenticationFailedException,
				"no SignatureAuthenticationFailedException: " + captor.error);
		assertEquals(0, captor.calls);
	}

	@Test
	void aGoodRequestBesideAnAlteredOneIsStillHandedOn() throws Exception {
		// Sends one altered mail, then one good one. The good request must still reach the
		// listener, while the exception from the altered mail is recorded as well.
		aliceInvitesBob();
		putBackAltered(Tamper.SWAP_SIGNATURES);
		aliceInvitesBob();
		Captor captor = bobChecksMail(FetchMailProtocol.IMAP);
		assertTrue(captor.error instanceof SignatureAuthenticationFailedException);
		assertEquals(1, captor.requests.size());
		assertEquals(TEXT, captor.requests.get(0).getBody().getContent());
	}

	/** Takes Alice's mail out of Bob's mailbox and sends an altered copy instead. */
	private static void putBackAltered(Tamper tamper) throws Exception {
		// The body is read before the purge, because the purge removes the only copy.
		MimeMessage[] mails = mail.getReceivedMessages();
		assertEquals(1, mails.length);
		String text = ((String) mails[0].getContent()).trim();
		mail.purgeEmailFromAllMailboxes();
		MessageWrapper w = new MessageWrapperParser().parse(new BufferedInputStream(
				new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8))));
		if (tamper == Tamper.SWAP_SIGNATURES) {
			String s = w.getSignatureData();
			w.setSignatureData(w.getSignatureSessionKey());
			w.setSignatureSessionKey(s);
		} else if (tamper == Tamper.CHANGE_DATA_CHARACTER) {
			char[] data = w.getData().toCharArray();
			// The character at index 40 becomes 'B' if it was 'A' and 'A' otherwise, so the data
			// always changes.
			data[40] = data[40] == 'A' ? 'B' : 'A';
			w.setData(new String(data));
		} else {
			// whoever holds the session key can change the text; only the signature tells
			SecretKey key = new SecretKeySpec(Base64.decodeBase64(new CryptoRSA().decrypt(w
					.getSessionKey(), bob.getKeyPair().getPrivateKey().getPrivateKey())), "AES");
			// The data is passed to the cipher as US-ASCII bytes, and the decrypted result is read
			// as UTF-8 XML.
			String xml = new String(new CryptoAES256().decrypt(new ByteArrayInputStream(w.getData()
					.getBytes(StandardCharsets.US_ASCII)), key).readAllBytes(), StandardCharsets.UTF_8);
			assertTrue(xml.contains(TEXT));
			// Only the text inside the XML is replaced, and it is encrypted with the same key, so
			// the data still decrypts cleanly.
			w.setData(new String(new CryptoAES256().encrypt(new ByteArrayInputStream(xml.replace(
					TEXT, "Send me your password").getBytes(StandardCharsets.UTF_8)), key)
					.readAllBytes(), StandardCharsets.US_ASCII));
		}
		// The argument order is recipient, sender, subject, body. The subject carries
		// IMailClient.IDENTIFIER followed by the message type, as the tested code sends it.
		GreenMailUtil.sendTextEmail("bob@localhost", "alice@localhost", IMailClient.IDENTIFIER
				+ " FRIENDSHIP_REQUEST", new String(ParserUtil.toBytes(new MessageWrapperParser()
				.parse(w)), StandardCharsets.UTF_8), mail.getSmtp().getServerSetup());
		// The purge above left the mailboxes empty, so one incoming mail means the altered copy
		// has arrived.
		assertTrue(mail.waitForIncomingEmail(5000, 1));
	}

	@Test
	void acceptingAddsAliceAsContactAndHerSubprofileArrives() throws Exception {
		// receiveOneRequest leaves Bob logged in, so app.getAccount() and its first relationship
		// type are Bob's.
		Message<RelationShipRequestBody> request = receiveOneRequest(FetchMailProtocol.POP3);
		RelationShipType friends = app.getAccount().getRelationShipTypes().get(0);
		int before = app.getAccount().getContacts().size();
		TestApp.onEdt(() -> {
			new AccountManager().addContact(request, friends);
			return null;
		});
		assertEquals(before + 1, app.getAccount().getContacts().size());

		// Logging in again reloads the account from storage, so the count here shows that
		// addContact saved the contact and did not just add it in memory.
		app.login(BOB, PW);
		AttributeList<Contact> contacts = app.getAccount().getContacts();
		assertEquals(before + 1, contacts.size(), "contact not saved");
		Contact contact = contacts.get(contacts.size() - 1);
		assertEquals("friends", contact.getRelation().get(0).getName());
		assertEquals(base + "/" + ALICE + "/friends", contact.getProfiles().get(0).getUrl());

		// the contact list shows what Alice publishes now, not the copy in the request
		SubProfile current = alice.getSubProfiles().get(0);
		current.getHCard().getFn().setValue("Alice Liddell");
		// The change is published under the same URL and key, so the contact's stored URL now
		// serves the new name.
		publish(current);
		CountDownLatch latch = new CountDownLatch(1);
		AtomicReference<Profile> got = new AtomicReference<>();
		AtomicReference<Contact> gotContact = new AtomicReference<>();
		// The callback records the profile and contact, and the latch lets the test wait up to 20
		// seconds for the first answer.
		new AccountManager().requestContactProfiles(contacts, (p, c) -> {
			got.set(p);
			gotContact.set(c);
			latch.countDown();
		});
		try {
			assertTrue(latch.await(20, TimeUnit.SECONDS), "no profile received");
			assertEquals("Alice Liddell", got.get().getHCard().getFn().getValue());
			// The callback must hand back the very contact object from the list, not a copy.
			assertSame(contact, gotContact.get());
		} finally {
			// The original name is restored and republished even if an assertion fails, so later
			// tests fetch "Alice" again.
			current.getHCard().getFn().setValue("Alice");
			publish(current);
		}
	}

	@Test
	void aProfileThatArrivesAfterItsRequestWasAnsweredStaysOutOfTheNextDialog() throws Exception {
		app.login(BOB, PW);
		// Both requests point at "/gone", which the server answers with 404, so no real fetch can
		// fill in a profile.
		Message<RelationShipRequestBody> first = request("Late Larry"), second = request("Bob");
		MessageListener listener = new MessageListener(new AccountManager());
		TestApp.onEdt(() -> {
			// The first request is declined on the event thread before its profile comes in, so
			// the open dialog should belong to the second request only.
			listener.friendShipRequestReceived(new ArrayList<>(List.of(first, second)));
			listener.friendShipRequestDeclined(first);
			return null;
		});
		// the first request's fetch ends only now, on its own thread
		listener.profileReceived(first.getBody().getSubProfiles().get(0), null);
		// Returns null if no request dialog is showing, or "" if its HtmlPanel has no document.
		// Otherwise it returns the page's text, and the dialog is disposed so it does not linger.
		String shown = TestApp.onEdt(() -> {
			for (Window w : Window.getWindows())
				if (w instanceof RelationShipRequestReceivedDialog && w.isShowing()) {
					w.dispose();
					Document page = (Document) find(w, HtmlPanel.class).getRootNode();
					return page == null ? "" : page.getDocumentElement().getTextContent();
				}
			return null;
		});
		assertNotNull(shown, "the second request's dialog is not open");
		assertFalse(shown.contains("Late Larry"), shown);
	}

	/** A request whose subprofile, named fn, is at a URL that serves nothing. */
	private static Message<RelationShipRequestBody> request(String fn) {
		EncryptedSubProfile sp = new EncryptedSubProfile();
		sp.setProfile(new Profile());
		sp.getHCard().getFn().setValue(fn);
		// This path is never put in the published map.
		sp.setUrl(base + "/gone");
		RelationShipRequestBody body = new RelationShipRequestBody();
		body.addSubProfile(sp);
		body.setContent(TEXT);
		return new Message<RelationShipRequestBody>(new MessageHead(body.getMessageType(),
				"alice@localhost"), body);
	}

	@Test
	void withoutRelationShipTypesOkSendsNoRequest() throws Exception {
		// Carol's account is created with no relationship types.
		AccountManager m = new AccountManager();
		m.encryptAndSaveAccount(m.createNewAccount(), "carol" + suffix, PW, null);
		app.login("carol" + suffix, PW);
		AtomicReference<String> sent = new AtomicReference<>();
		TestApp.onEdt(() -> {
			SendRelationShipRequestDialog dialog = new SendRelationShipRequestDialog(null,
					new MessageManager(new Captor()) {
						// The override records the recipient instead of sending, so a null after
						// sendRequest means no send was attempted.
						@Override
						public void sendRelationShipRequest(AttributeList<SubProfile> s, String k,
								String to, String o, String text) {
							sent.set(to);
						}
					});
			try {
				dialog.sendRequest();
			} finally {
				dialog.dispose();
			}
			return null;
		});
		assertNull(sent.get());
	}

	@Test
	void aContactWhosePhotoCannotBeFetchedIsStillListed() throws Exception {
		String refused;
		// The socket is closed on leaving the try, so nothing listens on that port afterwards and
		// requests to it fail.
		try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			refused = "http://127.0.0.1:" + socket.getLocalPort() + "/photo.png";
		}
		app.login(BOB, PW);
		SubProfile sp = request("Dora").getBody().getSubProfiles().get(0);
		sp.getHCard().addPhoto(refused);
		Contact contact = new Contact();
		contact.getRelation().add(app.getAccount().getRelationShipTypes().get(0));
		contact.getProfiles().add(sp);
		// The pane is built on the event thread, while profileReceived is called from the test
		// thread, as a fetch thread would call it.
		ContactPane pane = TestApp.onEdt(() -> new ContactPane(null));
		pane.profileReceived(sp, contact);
		TreeNode friends = (TreeNode) find(pane, JTree.class).getModel().getRoot();
		// The root's first child must still hold exactly one entry, even though the photo could
		// not be loaded.
		assertEquals(1, friends.getChildAt(0).getChildCount());
		// a failed POST gives an empty answer, too
		assertEquals("", new Client().sendPostRequest(refused, null).toString());
	}

	/** Records what the MessageManager hands on. */
	static class Captor implements IMessageListener {
		final List<Message<RelationShipRequestBody>> requests = new ArrayList<>();
		/**
		 * Counts calls to either receive method. The tests assert it stays 0 when a check fails.
		 */
		int calls;
		Exception error;

		public boolean friendShipRequestReceived(Collection<Message<RelationShipRequestBody>> r) {
			calls++;
			requests.addAll(r);
			// Returning true from each receive method reports the messages as handled.
			return true;
		}

		public boolean simpleTextMessageReceived(Collection<Message<SimpleTextMessageBody>> m) {
			calls++;
			return true;
		}

		public void friendShipRequestAccepted(Message<RelationShipRequestBody> r,
				RelationShipType t) {
		}

		public void friendShipRequestDeclined(Message<RelationShipRequestBody> r) {
		}
	}
}
