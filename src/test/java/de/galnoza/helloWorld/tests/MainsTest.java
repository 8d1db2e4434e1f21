/*
 * Runs several of the project's demo main methods and parser calls, then checks what they leave
 * behind: printed XML, a created directory, a parsed timestamp and an account file rewritten in
 * place. The output helper captures console text by swapping System.out for an in-memory stream
 * around a main and then restoring it. Tests that change shared state, such as the user.home
 * property or the xmlschema file, put it back in finally blocks.
 */
package de.galnoza.helloWorld.tests;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.galnoza.helloWorld.implementation.actions.AccountManager;
import de.galnoza.helloWorld.implementation.model.parser.AccountParser;
import de.galnoza.helloWorld.implementation.model.parser.ContactParser;
import de.galnoza.helloWorld.implementation.model.parser.ParserUtil;
import de.galnoza.helloWorld.interfaces.model.account.Account;
import de.galnoza.helloWorld.tests.stressTest.SubprofileOverload;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;

class MainsTest {

	@Test
	void xmlMainsPrintTheirDocuments() {
		String cracy = output(() -> CracyEnumTest.main(new String[0]));
		// The (?s) flag lets the dots also match line breaks, so the nested tags may sit on
		// separate printed lines.
		assertTrue(cracy.matches("(?s).*<yo class=\"[^\"]*CracyEnumTest\">.*<fn class=.*"
				+ "<yomama class=.*<todo class=.*</yo>.*"), cracy);
		String wrapper = output(() -> MessageWrapperTest.main(new String[0]));
		for (String part : new String[] { "<sessionKey>what</sessionKey>",
				"<signatureSessionKey>wqwefvw</signatureSessionKey>", "<data>YO</data>",
				"<signatureData>qwhfelwf</signatureData>" })
			assertTrue(wrapper.contains(part), wrapper);
	}

	@Test
	void createDirTestMakesTheUsersDirectory() throws Exception {
		String home = System.getProperty("user.home");
		File temp = Files.createTempDirectory("home").toFile();
		// Pointing user.home at a fresh temp directory makes the main create its folder there; the
		// assert then looks for it under temp.
		System.setProperty("user.home", temp.getPath());
		try {
			CreateDirTest.main(new String[0]);
		} finally {
			// Restored even if the main throws, so later tests see the real home directory.
			System.setProperty("user.home", home);
		}
		assertTrue(new File(temp, ".helloworld/demouser").isDirectory());
	}

	@Test
	void storedTimestampsAreReadAsEpochMilliseconds() throws Exception {
		String xml = "<publicKey url=\"http://k.example/key\" timestamp=\"1200000000000\"/>";
		// The attribute value 1200000000000 must come back from getTime unchanged, so it is read
		// as milliseconds, not seconds.
		assertEquals(1200000000000L, new ContactParser().parsePublicKey(
				ParserUtil.parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)))
						.getDocumentElement()).getTimestamp().getTime());
	}

	@Test
	void subprofileOverloadWritesTheGrownAccountBack() throws Exception {
		File file = new File("xmlschema/SubProfileOverload.xml");
		// mkdir returns true only when it created the folder, and only then is the folder removed
		// at the end.
		boolean madeDir = file.getParentFile().mkdir();
		Account account = new AccountManager().createNewAccount();
		account.getPrivateProfile().getHCard().getFn().setValue("Jane Doe");
		// The file is seeded with a one-account document before the main runs over it.
		Files.write(file.toPath(), ParserUtil.toBytes(new AccountParser().parseAccount(account)));
		try {
			output(() -> SubprofileOverload.main(new String[0]));
			Account back;
			try (FileInputStream in = new FileInputStream(file)) {
				back = new AccountParser().parseAccount(new BufferedInputStream(in));
			}
			assertEquals("Jane Doe", back.getPrivateProfile().getHCard().getFn().getValue());
			// After the main has run, the account read back must still carry the name and must
			// hold 5000 subprofiles.
			assertEquals(5000, back.getSubProfiles().size());
		} finally {
			file.delete();
			if (madeDir)
				file.getParentFile().delete();
		}
	}

	private static String output(Runnable main) {
		PrintStream out = System.out;
		ByteArrayOutputStream captured = new ByteArrayOutputStream();
		// Autoflush pushes each println into the buffer at once.
		System.setOut(new PrintStream(captured, true));
		try {
			main.run();
		} finally {
			System.setOut(out);
		}
		return new String(captured.toByteArray(), StandardCharsets.UTF_8);
	}
}
