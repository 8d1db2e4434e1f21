/*
 * Builds an account whose name and e-mail are ticked for a "friends" relationship while its
 * telephone number is not, makes the friends subprofile with its own AES key, and uploads it
 * through AccountManager to a server running inside the test: a fake FTP server with an in-memory
 * file system, or an Apache SSHD SFTP server over a temp folder. assertFriendReads then decrypts
 * the stored bytes with the subprofile's key and parses them, checking that only ticked data and
 * no key were published. The SFTP tests change user.home and System.in for the client and restore
 * both after each test.
 */
package de.galnoza.helloWorld.implementation.actions;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.galnoza.helloWorld.implementation.model.parser.KeyPairParser;
import de.galnoza.helloWorld.implementation.model.parser.SubProfileParser;
import de.galnoza.helloWorld.implementation.model.security.CryptoAES256;
import de.galnoza.helloWorld.implementation.util.ftp.FTPClient;
import de.galnoza.helloWorld.implementation.util.sftp.SFTPClient;
import de.galnoza.helloWorld.interfaces.model.account.Account;
import de.galnoza.helloWorld.interfaces.model.account.configuration.FileTransferConnection;
import de.galnoza.helloWorld.interfaces.model.account.hCard.HCard;
import de.galnoza.helloWorld.interfaces.model.account.key.PublicKey;
import de.galnoza.helloWorld.interfaces.model.account.profile.EncryptedSubProfile;
import de.galnoza.helloWorld.interfaces.model.account.profile.RelationShipType;
import de.galnoza.helloWorld.interfaces.model.attribute.profile.SingleProfileAttribute;
import de.galnoza.helloWorld.interfaces.util.protocols.FileTransferProtocol;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyPair;
import java.security.interfaces.RSAPublicKey;
import java.util.List;

import javax.crypto.spec.SecretKeySpec;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.sshd.common.config.keys.PublicKeyEntry;
import org.apache.sshd.common.kex.BuiltinDHFactories;
import org.apache.sshd.common.cipher.BuiltinCiphers;
import org.apache.sshd.common.mac.BuiltinMacs;
import org.apache.sshd.common.signature.BuiltinSignatures;
import org.apache.sshd.common.NamedFactory;
import org.apache.sshd.common.file.virtualfs.VirtualFileSystemFactory;
import org.apache.sshd.server.ServerBuilder;
import org.apache.sshd.server.SshServer;
import org.apache.sshd.server.auth.pubkey.UserAuthPublicKeyFactory;
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider;
import org.apache.sshd.sftp.server.SftpSubsystemFactory;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Nested;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;
import org.mockftpserver.fake.FakeFtpServer;
import org.mockftpserver.fake.UserAccount;
import org.mockftpserver.fake.filesystem.DirectoryEntry;
import org.mockftpserver.fake.filesystem.FileEntry;
import org.mockftpserver.fake.filesystem.UnixFakeFileSystem;

/**
 * Publishing a subprofile and the public key over FTP and SFTP, read back as a friend would.
 */
class PublishTest {

	/**
	 * TEL is searched for in the decrypted upload to show the unticked number never left the
	 * account.
	 */
	private static final String USER = "me", PASSWORD = "secret", TEL = "555-0100";

	private final AccountManager manager = new AccountManager();
	private Account account;
	private EncryptedSubProfile subProfile;

	@BeforeEach
	void makeAccount() {
		// Runs before every test, including those of the nested classes, so each gets a fresh
		// account and key.
		account = manager.createNewAccount();
		RelationShipType friends = new RelationShipType();
		friends.setName("friends");
		HCard hCard = account.getPrivateProfile().getHCard();
		hCard.getFn().setValue("Jane Doe");
		// Ticking an attribute for a relationship means adding that type to its relationship
		// types.
		hCard.getFn().getRelationShipTypes().add(friends);
		SingleProfileAttribute<String> email = new SingleProfileAttribute<String>("email");
		email.setValue("jane@example.org");
		email.getRelationShipTypes().add(friends);
		hCard.addEmail(email);
		// Both the single address and the e-mail list are ticked; the friend is expected to read
		// exactly this one address.
		hCard.getEmail().getRelationShipTypes().add(friends);
		SingleProfileAttribute<String> tel = new SingleProfileAttribute<String>("tel");
		tel.setValue(TEL); // not ticked for friends
		hCard.addTel(tel);

		subProfile = new EncryptedSubProfile();
		subProfile.setRelation(friends);
		subProfile.getKeyWrapper().setValue(
				new SecretKeySpec(new CryptoAES256().generateKey().getEncoded(), "AES"));
		// The subprofile made here from the private profile for friends is what gets uploaded and
		// checked.
		subProfile.setProfile(manager.createSubProfile(friends, account.getPrivateProfile()));
	}

	private static FileTransferConnection connection(FileTransferProtocol protocol, int port,
			String password) {
		FileTransferConnection c = new FileTransferConnection();
		c.setProtocol(protocol);
		c.getHost().setValue("localhost");
		c.getPort().setValue(String.valueOf(port));
		c.getUsername().setValue(USER);
		c.getPassword().setValue(password);
		return c;
	}

	/** Reads the stored bytes back as ProfileRequester does. */
	private void assertFriendReads(byte[] stored) throws Exception {
		// decrypt returns a stream of plaintext; reading it whole gives the XML the friend parses.
		byte[] plain = new CryptoAES256().decrypt(new ByteArrayInputStream(stored),
				subProfile.getKeyWrapper().getSecretKey()).readAllBytes();
		// Searching the whole decoded text finds the number in any element, not only where the
		// parser looks for tel.
		assertFalse(new String(plain, StandardCharsets.UTF_8).contains(TEL), "unticked tel published");
		EncryptedSubProfile read = new SubProfileParser().parseSubProfile(new BufferedInputStream(
				new ByteArrayInputStream(plain)));
		assertNotNull(read);
		assertEquals("Jane Doe", read.getHCard().getFn().getValue());
		assertEquals(1, read.getHCard().getEmail().size());
		assertEquals("jane@example.org", read.getHCard().getEmail().get(0).getValue());
		// An absent tel list may come back as null or as empty; either passes.
		assertTrue(read.getHCard().getTel() == null || read.getHCard().getTel().size() == 0);
		// The parsed subprofile has no secret key, so the key was not written into the uploaded
		// file.
		assertNull(read.getKeyWrapper().getSecretKey(), "the key must not be published");
	}

	@Nested
	class Ftp {
		private FakeFtpServer server;
		private UnixFakeFileSystem files;

		@BeforeEach
		void start() throws Exception {
			// An in-memory file system; /home/me is the account's home, so relative upload names
			// land under it.
			files = new UnixFakeFileSystem();
			files.add(new DirectoryEntry("/home/me"));
			server = new FakeFtpServer();
			// Port 0 lets the server pick a free port, read back later with getServerControlPort
			// once started.
			server.setServerControlPort(0);
			server.setFileSystem(files);
			server.addUserAccount(new UserAccount(USER, PASSWORD, "/home/me"));
			server.start();
			// The server starts on its own thread; this polls isStarted up to 100 times, 50 ms
			// apart, so it waits at most about five seconds.
			for (int i = 0; i < 100 && !server.isStarted(); i++)
				Thread.sleep(50);
		}

		@AfterEach
		void stop() {
			server.stop();
		}

		private byte[] stored(String path) throws Exception {
			// A missing entry casts to null, so assertNotNull reports the path instead of a later
			// NullPointerException.
			FileEntry entry = (FileEntry) files.getEntry(path);
			assertNotNull(entry, "nothing stored at " + path);
			try (InputStream in = entry.createInputStream()) {
				return in.readAllBytes();
			}
		}

		@Test
		void subprofileIsStoredEncryptedAndReadableWithItsKey() throws Exception {
			assertTrue(manager.uploadSubprofile(subProfile,
					connection(FileTransferProtocol.FTP, server.getServerControlPort(), PASSWORD),
					"friends.xml"));
			// The relative name "friends.xml" is stored in the user's home folder.
			assertFriendReads(stored("/home/me/friends.xml"));
		}

		@Test
		void publicKeyIsStoredAsReadableXml() throws Exception {
			PublicKey key = account.getKeyPair().getPublicKey();
			assertTrue(manager.uploadPublicKey(key,
					connection(FileTransferProtocol.FTP, server.getServerControlPort(), PASSWORD),
					"key.xml"));
			// The public key is stored unencrypted: the bytes are parsed straight as XML and read
			// by KeyPairParser.
			PublicKey read = new KeyPairParser().parsePublicKey(DocumentBuilderFactory.newInstance()
					.newDocumentBuilder().parse(new ByteArrayInputStream(stored("/home/me/key.xml")))
					.getDocumentElement());
			assertEquals(((RSAPublicKey) key.getPublicKey()).getModulus(),
					((RSAPublicKey) read.getPublicKey()).getModulus());
		}

		@Test
		void wrongPasswordIsRefused() {
			assertFalse(manager.uploadSubprofile(subProfile,
					connection(FileTransferProtocol.FTP, server.getServerControlPort(), "wrong"),
					"friends.xml"));
			assertNull(files.getEntry("/home/me/friends.xml"));
		}

		@Test
		void binaryFilesArriveByteForByte() throws Exception {
			// CR LF, a lone LF, a zero byte and 0xff would all be altered by a text-mode transfer
			// or a character conversion, so a byte-for-byte match shows the upload is binary.
			byte[] data = { 'P', 'N', 'G', '\r', '\n', 0, '\n', (byte) 0xff };
			FTPClient ftp = new FTPClient("localhost", USER, PASSWORD);
			// The client is built directly, so the fake server's port has to be set before
			// connect.
			ftp.setDefaultPort(server.getServerControlPort());
			assertTrue(ftp.connect() && ftp.uploadSingleFile(new ByteArrayInputStream(data),
					"logo.png"));
			assertArrayEquals(data, stored("/home/me/logo.png"));
		}
	}

	/**
	 * The timeout runs each test on a separate thread and fails it after 60 seconds, so a stuck
	 * SSH handshake cannot hang the build.
	 */
	@Nested
	@Timeout(value = 60, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
	class Sftp {
		/**
		 * A new temp folder per test holds the served www root, the host key file and the .ssh
		 * folder used as user.home.
		 */
		@TempDir
		Path dir;
		private SshServer server;
		private String userHome;
		private InputStream stdin;
		private Path root;

		@BeforeEach
		void start() throws Exception {
			root = Files.createDirectories(dir.resolve("www"));
			SimpleGeneratorHostKeyProvider hostKeys = new SimpleGeneratorHostKeyProvider(
					dir.resolve("hostkey"));
			hostKeys.setAlgorithm("RSA");
			hostKeys.setKeySize(2048);
			server = SshServer.setUpDefaultServer();
			server.setHost("127.0.0.1");
			// Fixed at 22 because the SFTPClient built by these tests is given no port; the upload
			// tests pass 22 in the connection too.
			server.setPort(22);
			server.setKeyPairProvider(hostKeys);
			// the old algorithms that j2ssh 0.2.9 speaks
			server.setKeyExchangeFactories(NamedFactory.setUpTransformedFactories(false,
					List.of(BuiltinDHFactories.dhg1), ServerBuilder.DH2KEX));
			server.setCipherFactories(List.of(BuiltinCiphers.tripledescbc));
			server.setMacFactories(List.of(BuiltinMacs.hmacsha1));
			server.setSignatureFactories(List.of(BuiltinSignatures.rsa));
			// Password logins succeed only for USER with PASSWORD; the wrong-password tests rely
			// on this.
			server.setPasswordAuthenticator((u, p, s) -> USER.equals(u) && PASSWORD.equals(p));
			server.setSubsystemFactories(List.of(new SftpSubsystemFactory()));
			server.setFileSystemFactory(new VirtualFileSystemFactory(root));
			server.start();

			// j2ssh checks the host key against <user.home>/.ssh/known_hosts
			KeyPair hostKey = hostKeys.loadKeys(null).iterator().next();
			String entry = PublicKeyEntry.toString(hostKey.getPublic());
			Path ssh = Files.createDirectories(dir.resolve(".ssh"));
			// j2ssh looks the host up as "localhost,127.0.0.1"
			Files.writeString(ssh.resolve("known_hosts"), "localhost,127.0.0.1 " + entry + "\n");
			// Both user.home and System.in are saved here and restored in stop, because they are
			// global to the JVM and the other tests use them.
			userHome = System.getProperty("user.home");
			System.setProperty("user.home", dir.toString());
			// an unknown host key would be asked about on standard input: answer no
			stdin = System.in;
			System.setIn(new ByteArrayInputStream("No\n".getBytes(StandardCharsets.US_ASCII)));
		}

		@AfterEach
		void stop() throws Exception {
			System.setProperty("user.home", userHome);
			System.setIn(stdin);
			server.stop(true);
		}

		@Test
		void subprofileIsStoredEncryptedAndReadableWithItsKey() throws Exception {
			assertTrue(manager.uploadSubprofile(subProfile,
					connection(FileTransferProtocol.SFTP, 22, PASSWORD), "friends.xml"));
			assertFriendReads(Files.readAllBytes(root.resolve("friends.xml")));
		}

		@Test
		void wrongPasswordIsRefused() {
			assertFalse(manager.uploadSubprofile(subProfile,
					connection(FileTransferProtocol.SFTP, 22, "wrong"), "friends.xml"));
			// A refused login must leave no file in the served folder.
			assertFalse(Files.exists(root.resolve("friends.xml")));
		}

		@Test
		void aClientRefusedOnceUploadsWithTheRightPassword() throws Exception {
			// The same client object is refused once and then reused with the new password, so the
			// failed attempt must not keep it from connecting again.
			SFTPClient client = new SFTPClient("localhost", USER, "wrong");
			assertFalse(client.uploadFile(new ByteArrayInputStream(new byte[] { 1 }), "a.bin"));
			client.setPassword(PASSWORD);
			try {
				assertTrue(client.uploadFile(new ByteArrayInputStream(new byte[] { 1 }), "a.bin"));
			} finally {
				// Disconnects in finally so the session closes even if the upload assertion fails.
				client.disconnectSFTP();
			}
			assertTrue(Files.exists(root.resolve("a.bin")));
		}

		@Test
		void aServerThatTakesOnlyKeysIsRefused() {
			// After start the server is switched to public-key logins only, accepting any key; the
			// client, given only a user name and password, must be refused.
			server.setUserAuthFactories(List.of(UserAuthPublicKeyFactory.INSTANCE));
			server.setPublickeyAuthenticator((u, k, s) -> true);
			assertFalse(new SFTPClient("localhost", USER, PASSWORD).uploadFile(
					new ByteArrayInputStream(new byte[] { 1 }), "a.bin"));
		}
	}
}
