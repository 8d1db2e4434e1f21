package de.galnoza.helloWorld.implementation.actions;

import de.galnoza.helloWorld.implementation.application.HelloWorldApp;
import de.galnoza.helloWorld.implementation.model.parser.AccountParser;
import de.galnoza.helloWorld.implementation.model.parser.KeyPairParser;
import de.galnoza.helloWorld.implementation.model.parser.ParserUtil;
import de.galnoza.helloWorld.implementation.model.security.CryptoAES256;
import de.galnoza.helloWorld.implementation.model.security.CryptoRSA;
import de.galnoza.helloWorld.implementation.util.ftp.FTPClient;
import de.galnoza.helloWorld.implementation.util.sftp.SFTPClient;
import de.galnoza.helloWorld.interfaces.actions.IAccountManager;
import de.galnoza.helloWorld.interfaces.actions.IProfileRequestListener;
import de.galnoza.helloWorld.interfaces.actions.NoAccountException;
import de.galnoza.helloWorld.interfaces.actions.WrongLoginException;
import de.galnoza.helloWorld.interfaces.model.account.Account;
import de.galnoza.helloWorld.interfaces.model.account.configuration.FileTransferConnection;
import de.galnoza.helloWorld.interfaces.model.account.hCard.HCard;
import de.galnoza.helloWorld.interfaces.model.account.key.KeyPair;
import de.galnoza.helloWorld.interfaces.model.account.key.PrivateKey;
import de.galnoza.helloWorld.interfaces.model.account.key.PublicKey;
import de.galnoza.helloWorld.interfaces.model.account.profile.Contact;
import de.galnoza.helloWorld.interfaces.model.account.profile.EncryptedSubProfile;
import de.galnoza.helloWorld.interfaces.model.account.profile.Profile;
import de.galnoza.helloWorld.interfaces.model.account.profile.RelationShipType;
import de.galnoza.helloWorld.interfaces.model.account.profile.SubProfile;
import de.galnoza.helloWorld.interfaces.model.attribute.AttributeList;
import de.galnoza.helloWorld.interfaces.model.attribute.profile.IProfileAttribute;
import de.galnoza.helloWorld.interfaces.model.messages.Message;
import de.galnoza.helloWorld.interfaces.model.messages.body.RelationShipRequestBody;
import de.galnoza.helloWorld.interfaces.util.protocols.FileTransferProtocol;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.SecureRandom;
import java.security.spec.KeySpec;
import java.util.Date;
import java.util.Iterator;

import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

import org.apache.log4j.Logger;
import org.jdesktop.application.Application;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

import com.sun.org.apache.xerces.internal.dom.DocumentImpl;

/**
 * Keeps the accounts on this machine and acts on the logged-in account of the running
 * application. An account lives in the file "account" of the user's directory
 * <user.home>/.helloworld/<username>: a random salt, then the account's XML encrypted with AES
 * under a key derived from the password.
 */
public class AccountManager implements IAccountManager {

	private static Logger logger = Logger.getLogger(AccountManager.class);

	private static final String ACCOUNT_FILE = "account";

	private static final int SALT_LENGTH = 16;

	public Account login(String username, String password) throws WrongLoginException,
			NoAccountException {
		File file = new File(userDir(username), ACCOUNT_FILE);
		if (!file.isFile())
			throw new NoAccountException();
		Account account;
		try {
			byte[] stored = java.nio.file.Files.readAllBytes(file.toPath());
			byte[] salt = new byte[SALT_LENGTH];
			System.arraycopy(stored, 0, salt, 0, SALT_LENGTH);
			InputStream xml = new CryptoAES256().decrypt(new ByteArrayInputStream(stored,
					SALT_LENGTH, stored.length - SALT_LENGTH), deriveKey(password, salt));
			account = new AccountParser().parseAccount(new BufferedInputStream(xml));
		} catch (IOException e) {
			// the password does not open the file
			throw new WrongLoginException();
		}
		if (account == null)
			throw new WrongLoginException();
		return account;
	}

	public Account createNewAccount() {
		Account account = new Account();
		account.setKeyPair(createKeyPair());
		return account;
	}

	public boolean isUserNameAvailable(String username) {
		return !new File(userDir(username), ACCOUNT_FILE).exists();
	}

	public void encryptAndSaveAccount(Account account, String username, String password,
			String directory) {
		if (directory == null) {
			createUserAccountDir(username);
			directory = userDir(username);
		}
		try {
			byte[] salt = new byte[SALT_LENGTH];
			new SecureRandom().nextBytes(salt);
			byte[] xml = ParserUtil.toBytes(new AccountParser().parseAccount(account));
			InputStream encrypted = new CryptoAES256().encrypt(new ByteArrayInputStream(xml),
					deriveKey(password, salt));
			FileOutputStream out = new FileOutputStream(new File(directory, ACCOUNT_FILE));
			try {
				out.write(salt);
				out.write(encrypted.readAllBytes());
			} finally {
				out.close();
			}
		} catch (Exception e) {
			logger.error("saving the account of " + username + " failed", e);
		}
	}

	public void createUserAccountDir(String username) {
		new File(userDir(username)).mkdirs();
	}

	/**
	 * Stores the account with the credentials of the running application's user.
	 */
	public void saveAccount(Account account) {
		if (application().getAccount() != account)
			logger.warn("saving an account that is not the logged-in one");
		application().saveAccount();
	}

	/**
	 * A new RSA key pair, made now. The public key has no URL until it is published.
	 */
	public KeyPair createKeyPair() {
		java.security.KeyPair keys = new CryptoRSA().generateKeyPair();
		Date now = new Date();
		PrivateKey privateKey = new PrivateKey();
		privateKey.setPrivateKey(keys.getPrivate());
		privateKey.setTimestamp(now);
		PublicKey publicKey = new PublicKey();
		publicKey.setPublicKey(keys.getPublic());
		publicKey.setTimestamp(now);
		publicKey.setUrl("");
		KeyPair keyPair = new KeyPair();
		keyPair.setPrivateKey(privateKey);
		keyPair.setPublicKey(publicKey);
		return keyPair;
	}

	/**
	 * Gives the logged-in account a subprofile for the relationship type, with a fresh AES key.
	 */
	public void createNewSubProfile(RelationShipType relationShipType) {
		EncryptedSubProfile subProfile = new EncryptedSubProfile();
		subProfile.setRelation(relationShipType);
		SecretKey key = new CryptoAES256().generateKey();
		subProfile.getKeyWrapper().setValue(new SecretKeySpec(key.getEncoded(), key.getAlgorithm()));
		application().getAccount().getSubProfiles().add(subProfile);
	}

	/**
	 * A subprofile holding a copy of the profile's hCard with only the attributes that are shared
	 * with the relationship type. Parts without a checkbox of their own, such as the addresses in
	 * an address list, go with the list that holds them.
	 */
	public SubProfile createSubProfile(RelationShipType relationShipType, Profile profile) {
		SubProfile subProfile = new SubProfile();
		HCard hCard = (HCard) profile.getHCard().clone();
		keepShared(hCard, relationShipType);
		subProfile.setHCard(hCard);
		subProfile.setOpenID(profile.getOpenID());
		subProfile.setRelation(relationShipType);
		return subProfile;
	}

	private void keepShared(Iterable<?> attributes, RelationShipType relationShipType) {
		for (Iterator<?> i = attributes.iterator(); i.hasNext();) {
			Object attribute = i.next();
			if (!isShared(attribute, relationShipType))
				i.remove();
			else if (attribute instanceof Iterable<?>)
				keepShared((Iterable<?>) attribute, relationShipType);
		}
	}

	private boolean isShared(Object attribute, RelationShipType relationShipType) {
		if (!(attribute instanceof IProfileAttribute))
			return true;
		for (RelationShipType type : ((IProfileAttribute) attribute).getRelationShipTypes())
			if (type.getName().equals(relationShipType.getName()))
				return true;
		return false;
	}

	/**
	 * Stores the subprofile, encrypted with its own key, at the path on the server. The stored
	 * document leaves the key out.
	 */
	public boolean uploadSubprofile(SubProfile subProfile, FileTransferConnection connection,
			String path) {
		try {
			Document doc = new DocumentImpl();
			Element root = subProfile.parseToXML(doc);
			root.removeAttribute("key");
			doc.appendChild(root);
			InputStream encrypted = new CryptoAES256().encrypt(new ByteArrayInputStream(ParserUtil
					.toBytes(doc)), ((EncryptedSubProfile) subProfile).getKeyWrapper()
					.getSecretKey());
			return upload(encrypted, connection, path);
		} catch (Exception e) {
			logger.error("subprofile upload failed", e);
			return false;
		}
	}

	/**
	 * Stores the public key's XML at the path on the server.
	 */
	public boolean uploadPublicKey(PublicKey publicKey, FileTransferConnection connection,
			String path) {
		try {
			Document doc = new DocumentImpl();
			doc.appendChild(new KeyPairParser().parsePublicKey(publicKey, doc));
			return upload(new ByteArrayInputStream(ParserUtil.toBytes(doc)), connection, path);
		} catch (Exception e) {
			logger.error("public key upload failed", e);
			return false;
		}
	}

	/**
	 * Over SFTP or, by default, FTP at the connection's host and port.
	 */
	private boolean upload(InputStream data, FileTransferConnection connection, String path) {
		String host = connection.getHost().getValue();
		String user = connection.getUsername().getValue();
		String password = connection.getPassword().getValue();
		if (connection.getProtocol() == FileTransferProtocol.SFTP) {
			SFTPClient sftp = new SFTPClient(host, user, password);
			try {
				return sftp.uploadSingleFile(data, path);
			} finally {
				sftp.disconnectSFTP();
			}
		}
		FTPClient ftp = new FTPClient(host, user, password);
		String port = connection.getPort().getValue();
		if (port != null && port.trim().length() > 0)
			ftp.setDefaultPort(Integer.parseInt(port.trim()));
		try {
			return ftp.connect() && ftp.uploadSingleFile(data, path);
		} finally {
			ftp.disconnect();
		}
	}

	/**
	 * Adds the sender of the request as a contact of the logged-in account, filed under the
	 * relationship type, and saves the account.
	 */
	public void addContact(Message<RelationShipRequestBody> request,
			RelationShipType relationShipType) {
		Contact contact = new Contact();
		contact.setProfiles(request.getBody().getSubProfiles());
		contact.getRelation().add(relationShipType);
		Account account = application().getAccount();
		account.getContacts().add(contact);
		saveAccount(account);
	}

	/**
	 * Fetches the first subprofile of each contact in the background; the listener gets each one
	 * that arrives.
	 */
	public void requestContactProfiles(AttributeList<Contact> contacts,
			IProfileRequestListener listener) {
		for (Contact contact : contacts) {
			if (contact.getProfiles().size() > 0)
				new RequestProfileThread((EncryptedSubProfile) contact.getProfiles().get(0),
						listener, contact).start();
		}
	}

	private static HelloWorldApp application() {
		return Application.getInstance(HelloWorldApp.class);
	}

	private static String userDir(String username) {
		return System.getProperty("user.home") + File.separator + ".helloworld" + File.separator
				+ username;
	}

	private static SecretKey deriveKey(String password, byte[] salt) throws IOException {
		try {
			KeySpec spec = new PBEKeySpec(password.toCharArray(), salt, 65536, 256);
			byte[] key = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(spec)
					.getEncoded();
			return new SecretKeySpec(key, "AES");
		} catch (Exception e) {
			throw new IOException("cannot derive the account key", e);
		}
	}

}
