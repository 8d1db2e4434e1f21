/*
 * Each test starts the app, creates and logs into a fresh account on the event thread, and builds
 * an AccountEditorHandler on it, which the forms under test use. Most tests change the model
 * between a form's getForm and save, then log in again through AccountManager to check that the
 * change was stored. The helpers find a button by its text, select a tree node by label, and build
 * a typed attribute.
 */
package de.galnoza.helloWorld.testGui.account;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static de.galnoza.helloWorld.TestApp.find;

import de.galnoza.helloWorld.TestApp;
import de.galnoza.helloWorld.implementation.actions.AccountManager;
import de.galnoza.helloWorld.implementation.application.HelloWorldApp;
import de.galnoza.helloWorld.implementation.model.parser.VCardParser;
import de.galnoza.helloWorld.interfaces.model.account.Account;
import de.galnoza.helloWorld.interfaces.model.account.configuration.FileTransferConnection;
import de.galnoza.helloWorld.interfaces.model.account.hCard.HCard;
import de.galnoza.helloWorld.interfaces.model.account.profile.EncryptedSubProfile;
import de.galnoza.helloWorld.interfaces.model.account.profile.Profile;
import de.galnoza.helloWorld.interfaces.model.account.profile.RelationShipType;
import de.galnoza.helloWorld.interfaces.model.account.profile.SubProfile;
import de.galnoza.helloWorld.interfaces.model.attribute.profile.SingleProfileAttribute;
import de.galnoza.helloWorld.interfaces.util.protocols.FetchMailProtocol;
import de.galnoza.helloWorld.testGui.account.configuration.FileTransferDataDialog;
import de.galnoza.helloWorld.testGui.account.configuration.MailDataDialogIn;
import de.galnoza.helloWorld.testGui.account.configuration.PublicKeyForm;
import de.galnoza.helloWorld.testGui.account.configuration.RelationShipTypeForm;
import de.galnoza.helloWorld.testGui.account.profile.HCardForm;
import de.galnoza.helloWorld.testGui.account.filetransfer.URLDialog;
import de.galnoza.helloWorld.testGui.account.filetransfer.UploadFileDialog;
import de.galnoza.helloWorld.testGui.account.subProfile.SubProfileForm;
import de.galnoza.helloWorld.testGui.template.ProfileWriter;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.io.FileInputStream;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.UUID;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class EditorTest {

	private HelloWorldApp app;

	private AccountEditorHandler handler;

	/**
	 * JUnit makes a new instance for each test, so each test gets a new account name.
	 */
	private final String user = "editor" + UUID.randomUUID().toString().substring(0, 8);

	@BeforeEach
	void createAccount() throws Exception {
		app = TestApp.start();
		TestApp.onEdt(() -> {
			app.createNewAccount(user, "pw");
			return null;
		});
		handler = new AccountEditorHandler(app.getAccount(), new AccountManager());
	}

	@Test
	void hCardAndConnectionEditsSurviveSaveAndLogin() throws Exception {
		HCard hcard = app.getAccount().getPrivateProfile().getHCard();
		TestApp.onEdt(() -> {
			HCardForm form = new HCardForm(handler);
			form.getForm(app.getAccount());
			// The edits go straight to the model between getForm and save, and save is what must
			// write them to storage.
			hcard.getFn().setValue("Jane Doe");
			hcard.addTel(value("tel", "+49 30 1234", "work"));
			form.save();
			MailDataDialogIn mail = new MailDataDialogIn(handler);
			mail.getForm(app.getAccount());
			app.getAccount().getConfiguration().getFetchMailConncetions().get(0).getHost()
					.setValue("pop.example");
			mail.save();
			return null;
		});
		// A separate login reads the account back from storage, not the in-memory one.
		Account again = new AccountManager().login(user, "pw");
		HCard card = again.getPrivateProfile().getHCard();
		assertEquals("Jane Doe", card.getFn().getValue());
		assertEquals(value("tel", "+49 30 1234", "work"), card.getTel().get(0));
		assertEquals("pop.example", again.getConfiguration().getFetchMailConncetions().get(0)
				.getHost().getValue());
		// The host edit must leave the protocol at POP3.
		assertEquals(FetchMailProtocol.POP3, again.getConfiguration().getFetchMailConncetions()
				.get(0).getProtocol());
	}

	@Test
	void undoChangesShowsTheSavedAccountAgain() throws Exception {
		Container frame = app.getMainframe().getFrame().getContentPane();
		TestApp.onEdt(() -> {
			// Uses the HCardForm already in the main frame, so undoChanges must refresh the
			// visible field and not only the model.
			HCardForm form = find(frame, HCardForm.class);
			app.getAccount().getPrivateProfile().getHCard().getFn().setValue("Alice Example");
			form.save();
			app.getAccount().getPrivateProfile().getHCard().getFn().setValue("Alicia");
			// Saving as "Alice Example" and then undoing the unsaved "Alicia" must bring back the
			// saved value.
			form.undoChanges();
			return null;
		});
		assertEquals("Alice Example", app.getAccount().getPrivateProfile().getHCard().getFn()
				.getValue());
		// The first text field in the form is expected to show fn.
		assertEquals("Alice Example", TestApp.onEdt(() -> find(find(frame, HCardForm.class),
				JTextField.class).getText()));
	}

	@Test
	void thePublicKeyUrlChosenAfterUploadSurvivesANewLogin() throws Exception {
		TestApp.onEdt(() -> {
			PublicKeyForm form = new PublicKeyForm(handler);
			form.getForm(app.getAccount());
			// Calls the URL choice directly with a URLDialog, as if the user had picked the URL
			// after an upload.
			form.URLPathChoosen("http://localhost/key2.xml", new URLDialog(form, "localhost/x"));
			return null;
		});
		assertEquals("http://localhost/key2.xml", new AccountManager().login(user, "pw")
				.getKeyPair().getPublicKey().getUrl());
	}

	@Test
	void aFailedUploadIsReportedAndAsksForNoUrl() throws Exception {
		FileTransferConnection refused = new FileTransferConnection();
		refused.getHost().setValue("localhost");
		// The port comes from a socket that is already closed, so the upload has nowhere to
		// connect.
		try (ServerSocket socket = new ServerSocket(0)) {
			refused.getPort().setValue("" + socket.getLocalPort());
		}
		app.getAccount().getConfiguration().getFileTransferConncetions().add(refused);
		// invokeLater does not wait for the click to return, so the test thread can go on and poll
		// for the window it opens.
		SwingUtilities.invokeLater(() -> {
			PublicKeyForm form = new PublicKeyForm(handler);
			form.getForm(app.getAccount());
			button(new UploadFileDialog(null, handler, form).getContentPane(), "OK").doClick();
		});
		Window message = null;
		// Polls every 100 ms, at most 100 times, for about 10 seconds in all.
		for (int i = 0; i < 100 && message == null; i++) {
			Thread.sleep(100);
			message = TestApp.onEdt(() -> {
				for (Window w : Window.getWindows())
					if (w.isShowing() && (w instanceof URLDialog || find(w, JOptionPane.class) != null))
						return w;
				return null;
			});
		}
		assertNotNull(message, "nothing shown");
		Window shown = message;
		TestApp.onEdt(() -> {
			shown.dispose();
			return null;
		});
		// The window that appears must be the error message, not a URLDialog asking for a URL.
		assertFalse(shown instanceof URLDialog, "a URL is asked for after a failed upload");
	}

	@Test
	void previewHtmlShowsTheValuesEscaped() {
		Profile profile = new Profile();
		profile.getHCard().getFn().setValue("Jane <b>Doe</b>");
		profile.getHCard().addEmail(value("email", "jane@example.org", "work"));
		String html = new ProfileWriter().writeProfile(profile);
		// The markup in fn must come out as entities, and no raw "<b>" may appear anywhere in the
		// page.
		assertTrue(html.contains("<h1 class=\"fn\">Jane &lt;b&gt;Doe&lt;/b&gt;</h1>"), html);
		assertTrue(html.contains("jane@example.org"), html);
		assertTrue(html.contains("<span class=\"type\">work</span>"), html);
		assertFalse(html.contains("<b>"), html);
	}

	@Test
	void vCardImportMergesTheFirstCard() throws Exception {
		File vcf = File.createTempFile("cards", ".vcf");
		// The file holds two cards. Only the first is merged, and the second only makes the parser
		// return two.
		Files.write(vcf.toPath(), ("BEGIN:VCARD\r\nVERSION:3.0\r\nFN:John Public\r\n"
				+ "N:Public;John;;;\r\nADR;TYPE=work:;;1 Main St;Springfield;;62701;USA\r\n"
				+ "TEL;TYPE=cell:+1 555 99\r\nEMAIL;TYPE=internet:john@example.org\r\n"
				+ "URL:http://example.org/john\r\nORG:Acme;Dev\r\nEND:VCARD\r\n"
				+ "BEGIN:VCARD\r\nVERSION:3.0\r\nFN:Second\r\nN:Two;;;;\r\nEND:VCARD\r\n")
				.getBytes(StandardCharsets.UTF_8));
		VCardParser parser = new VCardParser();
		Collection<HCard> cards = parser.parseFromFile(new FileInputStream(vcf));
		assertEquals(2, cards.size());
		HCard dest = app.getAccount().getPrivateProfile().getHCard();
		// The last argument is passed as true. The test expects each field of the first card to
		// end up in the account's card.
		parser.joinHcards(dest, cards.iterator().next(), true);

		assertEquals("John Public", dest.getFn().getValue());
		assertEquals(value("tel", "+1 555 99", "cell"), dest.getTel().get(0));
		assertEquals(value("email", "john@example.org", "internet"), dest.getEmail().get(0));
		assertEquals("http://example.org/john", dest.getUrl().get(0).getValue());
		String html = new ProfileWriter().writeProfile(app.getAccount().getPrivateProfile());
		for (String part : new String[] { "<span class=\"locality\">Springfield</span>",
				"<span class=\"organization-name\">Acme</span>",
				"<span class=\"organization-unit\">Dev</span>" })
			assertTrue(html.contains(part), html);
		// Writing the first card on its own must show its family name from the N line.
		Profile first = new Profile();
		first.setHCard(cards.iterator().next());
		assertTrue(new ProfileWriter().writeProfile(first).contains(
				"<span class=\"family-name\">Public</span>"));
	}

	@Test
	void aNewRelationShipTypeGetsItsSubprofileAndARemovedOneLosesIt() throws Exception {
		RelationShipTypeForm form = new RelationShipTypeForm(handler);
		TestApp.onEdt(() -> {
			form.getForm(app.getAccount());
			// Adds a type, renames it "family" and saves. The save must create a keyed subprofile
			// for the type and store it, which the new login confirms.
			form.addRelationShipType();
			app.getAccount().getRelationShipTypes().get(0).setValue("family");
			form.save();
			return null;
		});
		assertEquals(1, app.getAccount().getSubProfiles().size());
		EncryptedSubProfile sub = (EncryptedSubProfile) app.getAccount().getSubProfiles().get(0);
		assertEquals("family", sub.getRelation().getName());
		assertNotNull(sub.getKeyWrapper().getSecretKey());
		assertEquals(1, new AccountManager().login(user, "pw").getSubProfiles().size());

		TestApp.onEdt(() -> {
			// Removing the type and saving must drop both the type and its subprofile.
			form.removeRelationShipType(app.getAccount().getRelationShipTypes().get(0));
			form.save();
			return null;
		});
		assertEquals(0, app.getAccount().getSubProfiles().size());
		assertEquals(0, app.getAccount().getRelationShipTypes().size());
	}

	@Test
	void subprofileKeepsExactlyTheTickedAttributes() throws Exception {
		HCard hcard = app.getAccount().getPrivateProfile().getHCard();
		hcard.getFn().setValue("Jane Doe");
		hcard.addEmail(value("email", "work@example.org", "work"));
		hcard.addEmail(value("email", "home@example.org", "private"));
		hcard.addTel(value("tel", "+49 30 1", "work"));
		RelationShipType friends = new RelationShipType();
		friends.setName("friends");
		app.getAccount().getRelationShipTypes().add(friends);
		// Gives the account one subprofile for "friends" before the form opens.
		new AccountManager().createNewSubProfile(friends);
		SubProfile sub = app.getAccount().getSubProfiles().get(0);

		TestApp.onEdt(() -> {
			SubProfileForm form = new SubProfileForm(handler, sub, friends);
			form.getForm(app.getAccount());
			JTree tree = find(form, JTree.class);
			// the root is no attribute: clicking it ticks nothing
			tree.setSelectionRow(0);
			// Only email nodes are clicked. Afterwards only the work address may be shared, and fn
			// and tel, never clicked, must be absent.
			click(tree, "email");
			click(tree, "email", 1);
			return null;
		});
		HCard shared = new AccountManager().createSubProfile(friends,
				app.getAccount().getPrivateProfile()).getHCard();
		assertNull(shared.getFn());
		assertNull(shared.getTel());
		assertEquals(1, shared.getEmail().size());
		assertEquals("work@example.org", shared.getEmail().get(0).getValue());
	}

	@Test
	void fileTransferEditorShowsARowForEachConnection() throws Exception {
		TestApp.onEdt(() -> {
			FileTransferDataDialog form = new FileTransferDataDialog(handler);
			form.getForm(app.getAccount());
			button(form, "+").doClick();
			// Each connection gets its own "-" button, so one after "+" shows a row was added.
			assertNotNull(button(form, "-"), "no row for the added connection");
			return null;
		});
		assertEquals(1, app.getAccount().getConfiguration().getFileTransferConncetions().size());
		TestApp.onEdt(() -> {
			// A new form on the same account must show a row for the connection added above.
			FileTransferDataDialog form = new FileTransferDataDialog(handler);
			form.getForm(app.getAccount());
			assertNotNull(button(form, "-"), "no row for the saved connection");
			return null;
		});
	}

	/**
	 * Searches depth first and returns the first button with the exact text, or null if there is
	 * none.
	 */
	private static JButton button(Container container, String text) {
		for (Component c : container.getComponents()) {
			if (c instanceof JButton && text.equals(((JButton) c).getText()))
				return (JButton) c;
			JButton inner = c instanceof Container ? button((Container) c, text) : null;
			if (inner != null)
				return inner;
		}
		return null;
	}

	/** Clicks the nth tree node whose label is the key, as the user does to tick or untick it. */
	private static void click(JTree tree, String key, int... nth) {
		// Collects every node whose user object equals the key, in depth-first order.
		List<DefaultMutableTreeNode> found = new ArrayList<DefaultMutableTreeNode>();
		for (java.util.Enumeration<?> e = ((DefaultMutableTreeNode) tree.getModel().getRoot())
				.depthFirstEnumeration(); e.hasMoreElements();) {
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) e.nextElement();
			if (key.equals(node.getUserObject()))
				found.add(node);
		}
		// depth first lists the entries before their list; the list node is the last match
		DefaultMutableTreeNode node = nth.length == 0 ? found.get(found.size() - 1) : found
				.get(nth[0]);
		tree.setSelectionPath(new TreePath(node.getPath()));
	}

	/**
	 * Builds an attribute with key, value and type. The tests compare it with stored entries using
	 * assertEquals.
	 */
	private static SingleProfileAttribute<String> value(String key, String value, String type) {
		SingleProfileAttribute<String> attribute = new SingleProfileAttribute<String>(key);
		attribute.setValue(value);
		attribute.setType(type);
		return attribute;
	}
}
