/*
 * Tests creating, storing, logging into and saving accounts through AccountManager and the started
 * application, and the XML round trip of an account and of profiles. The application is started
 * once by TestApp and shared by every test, with user.home in a temp folder, so each test works
 * under its own random user name. Key pairs are compared by their RSA modulus, which both a
 * freshly made and a parsed public key carry.
 */
package de.galnoza.helloWorld.implementation.actions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.galnoza.helloWorld.TestApp;
import de.galnoza.helloWorld.implementation.application.HelloWorldApp;
import de.galnoza.helloWorld.implementation.model.parser.AccountParser;
import de.galnoza.helloWorld.implementation.model.parser.ParserUtil;
import de.galnoza.helloWorld.implementation.model.parser.ProfileParser;
import de.galnoza.helloWorld.implementation.model.security.CryptoAES256;
import de.galnoza.helloWorld.interfaces.actions.NoAccountException;
import de.galnoza.helloWorld.interfaces.actions.WrongLoginException;
import de.galnoza.helloWorld.interfaces.model.account.Account;
import de.galnoza.helloWorld.interfaces.model.account.configuration.FetchMailConnection;
import de.galnoza.helloWorld.interfaces.model.account.hCard.HCard;
import de.galnoza.helloWorld.interfaces.model.account.profile.Contact;
import de.galnoza.helloWorld.interfaces.model.account.profile.EncryptedSubProfile;
import de.galnoza.helloWorld.interfaces.model.account.profile.Profile;
import de.galnoza.helloWorld.interfaces.model.account.profile.RelationShipType;
import de.galnoza.helloWorld.interfaces.model.account.profile.SubProfile;
import de.galnoza.helloWorld.interfaces.model.attribute.profile.SingleProfileAttribute;
import de.galnoza.helloWorld.interfaces.util.protocols.FetchMailProtocol;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.security.interfaces.RSAPublicKey;
import java.util.UUID;

import javax.crypto.spec.SecretKeySpec;
import javax.swing.JTabbedPane;
import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Node;

class AccountTest {

	/**
	 * JUnit makes a new instance for each test method, so each test gets its own name and no
	 * account left by another test in the shared home makes it taken.
	 */
	private final String user = "user" + UUID.randomUUID().toString().substring(0, 8);

	@Test
	void createNewAccountStoresItAndOpensTheMainWindow() throws Exception {
		HelloWorldApp app = TestApp.start();
		// createNewAccount opens the main window, so it runs on the event dispatch thread; onEdt
		// returns only after it has finished.
		TestApp.onEdt(() -> {
			app.createNewAccount(user, "secret");
			return null;
		});
		// The account file is expected at <home>/.helloworld/<user>/account.
		assertTrue(new File(TestApp.home().toFile(), ".helloworld/" + user + "/account").isFile());
		assertFalse(app.getAccountManager().isUserNameAvailable(user));
		// The tab pane is found as the CENTER component of the content pane's BorderLayout; a
		// different layout would make this cast fail.
		JTabbedPane tabs = (JTabbedPane) ((java.awt.BorderLayout) app.getMainframe().getFrame()
				.getContentPane().getLayout()).getLayoutComponent(java.awt.BorderLayout.CENTER);
		assertEquals("your account", tabs.getTitleAt(0));
		assertEquals("Contacts", tabs.getTitleAt(1));
		assertTrue(app.getMainframe().getFrame().isShowing());

		// A separate AccountManager can only read the stored file with the password; equal moduli
		// show it holds the key pair the application is using.
		Account stored = new AccountManager().login(user, "secret");
		assertEquals(modulus(app.getAccount()), modulus(stored));
	}

	@Test
	void loginRefusesAWrongPasswordAndAnUnknownUser() throws Exception {
		HelloWorldApp app = TestApp.start();
		AccountManager manager = new AccountManager();
		// Stored through the manager alone, so the application can only find the account on disk.
		manager.encryptAndSaveAccount(manager.createNewAccount(), user, "right", null);
		assertThrows(WrongLoginException.class, () -> app.login(user, "wrong"));
		// Appending x gives a name no test creates, so no account exists for it.
		assertThrows(NoAccountException.class, () -> app.login(user + "x", "right"));
		assertTrue(app.login(user, "right"));
	}

	@Test
	void saveAfterLoginKeepsTheChangesForTheNextLogin() throws Exception {
		HelloWorldApp app = TestApp.start();
		AccountManager manager = new AccountManager();
		manager.encryptAndSaveAccount(manager.createNewAccount(), user, "pw", null);
		app.login(user, "pw");
		app.getAccount().getPrivateProfile().getHCard().getFn().setValue("Changed");
		// The reload below through the manager proves saveAccount wrote the change where a login
		// with the same name and password finds it.
		app.saveAccount();

		Account again = manager.login(user, "pw");
		assertEquals("Changed", again.getPrivateProfile().getHCard().getFn().getValue());
	}

	@Test
	void accountXmlRoundTripKeepsEveryPart() throws Exception {
		// Builds an account with one of each part, links several of them to the same relationship
		// type, writes it to XML bytes and parses them back.
		AccountManager manager = new AccountManager();
		Account account = manager.createNewAccount();
		RelationShipType friends = new RelationShipType();
		friends.setName("friends");
		account.getRelationShipTypes().add(friends);
		HCard hcard = account.getPrivateProfile().getHCard();
		hcard.getFn().setValue("Jane Doe");
		SingleProfileAttribute<String> email = new SingleProfileAttribute<String>("email");
		email.setValue("jane@example.org");
		email.setType("work");
		// The email refers to the same RelationShipType object as the account's list; the
		// assertion that reads its name back through the email checks that this link survives
		// parsing.
		email.getRelationShipTypes().add(friends);
		hcard.addEmail(email);
		account.getPrivateProfile().getOpenID().setUrl("http://openid.example/jane");
		account.getPrivateProfile().getOpenID().setPassword("oidpw");
		EncryptedSubProfile sub = new EncryptedSubProfile();
		sub.setRelation(friends);
		sub.setUrl("http://example.org/friends");
		// SecretKeySpec equality compares algorithm name and key bytes, which is what the key
		// comparison after parsing relies on.
		sub.getKeyWrapper().setValue(new SecretKeySpec(new CryptoAES256().generateKey()
				.getEncoded(), "AES"));
		account.getSubProfiles().add(sub);
		Contact contact = new Contact();
		contact.getRelation().add(friends);
		EncryptedSubProfile friendsProfile = new EncryptedSubProfile();
		friendsProfile.setUrl("http://friend.example/p");
		contact.getProfiles().add(friendsProfile);
		account.getContacts().add(contact);
		FetchMailConnection in = new FetchMailConnection();
		in.setProtocol(FetchMailProtocol.IMAP);
		in.getHost().setValue("mail.example");
		in.getPort().setValue("143");
		account.getConfiguration().getFetchMailConncetions().add(in);

		byte[] xml = ParserUtil.toBytes(new AccountParser().parseAccount(account));
		Account back = new AccountParser().parseAccount(new BufferedInputStream(
				new ByteArrayInputStream(xml)));

		HCard card = back.getPrivateProfile().getHCard();
		assertEquals("Jane Doe", card.getFn().getValue());
		// Compares the whole email attribute with the object written, by its equals.
		assertEquals(email, card.getEmail().get(0));
		assertEquals("friends", card.getEmail().get(0).getRelationShipTypes().get(0).getName());
		assertEquals("oidpw", back.getPrivateProfile().getOpenID().getPassword());
		assertEquals("friends", back.getRelationShipTypes().get(0).getName());
		EncryptedSubProfile subBack = (EncryptedSubProfile) back.getSubProfiles().get(0);
		assertEquals("http://example.org/friends", subBack.getUrl());
		assertEquals("friends", subBack.getRelation().getName());
		assertEquals(sub.getKeyWrapper().getSecretKey(), subBack.getKeyWrapper().getSecretKey());
		Contact contactBack = back.getContacts().get(0);
		assertEquals("friends", contactBack.getRelation().get(0).getName());
		assertEquals("http://friend.example/p", contactBack.getProfiles().get(0).getUrl());
		FetchMailConnection inBack = back.getConfiguration().getFetchMailConncetions().get(0);
		assertEquals(FetchMailProtocol.IMAP, inBack.getProtocol());
		assertEquals("mail.example", inBack.getHost().getValue());
		// The key pair survives whole: the same public modulus, a private key present and the same
		// timestamp.
		assertEquals(modulus(account), modulus(back));
		assertNotNull(back.getKeyPair().getPrivateKey().getPrivateKey());
		assertEquals(account.getKeyPair().getPrivateKey().getTimestamp(), back.getKeyPair()
				.getPrivateKey().getTimestamp());
	}

	@Test
	void oneProfileParserWritesAndReadsEachProfileOnItsOwn() throws Exception {
		Profile full = new Profile();
		full.getHCard().getFn().setValue("Jane Doe");
		full.getOpenID().setPassword("oidpw");
		Profile other = new Profile();
		other.getHCard().getFn().setValue("Other");
		// One parser instance writes a SubProfile and then a full Profile into one document, so
		// any state left from the first write would show in the second.
		ProfileParser parser = new ProfileParser();
		Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
		Node root = doc.appendChild(doc.createElement("profiles"));
		root.appendChild(parser.parseProfile(new SubProfile(other), doc));
		// appendChild returns the appended node, so second is the full profile's element.
		Node second = root.appendChild(parser.parseProfile(full, doc));

		// Reading only the second element must give back the full profile's name and OpenID
		// password.
		Profile back = parser.parseProfile(second);
		assertEquals("Jane Doe", back.getHCard().getFn().getValue());
		assertEquals("oidpw", back.getOpenID().getPassword(), "the full profile lost its password");
	}

	/**
	 * Moduli are BigIntegers, so assertEquals compares them by value across separately built key
	 * objects.
	 */
	private static Object modulus(Account account) {
		return ((RSAPublicKey) account.getKeyPair().getPublicKey().getPublicKey()).getModulus();
	}
}
