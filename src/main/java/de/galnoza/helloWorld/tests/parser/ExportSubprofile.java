/*
 * Reads an account from XML, builds a subprofile from its private profile and contacts, and
 * converts that to a DOM document. The document is serialized to a string, turned into UTF-8
 * bytes, encrypted with a freshly generated key and uploaded over SFTP. Each step feeds the next
 * in one try block, so any failure skips everything after it.
 */
package de.galnoza.helloWorld.tests.parser;

import org.apache.xml.serialize.OutputFormat;
import org.apache.xml.serialize.XMLSerializer;

import de.galnoza.helloWorld.implementation.model.parser.AccountParser;
import de.galnoza.helloWorld.implementation.model.parser.SubProfileParser;
import de.galnoza.helloWorld.implementation.model.security.CryptoAES256;
import de.galnoza.helloWorld.implementation.util.sftp.SFTPClient;
import de.galnoza.helloWorld.interfaces.model.account.Account;
import de.galnoza.helloWorld.interfaces.model.account.profile.Profile;
import de.galnoza.helloWorld.interfaces.model.account.profile.SubProfile;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.StringWriter;

import javax.crypto.SecretKey;

import org.apache.commons.codec.binary.Hex;
import org.w3c.dom.Document;

public class ExportSubprofile {

	public static void main(String[] args) {		
		String url = "";
		String user = "";
		String password = "";
		String targetPath = "";

		/* read xml file and generate account object */
		try {

			// The path is relative to the working directory; the stream is closed right after
			// parsing, before any later step can fail.
			BufferedInputStream in = new BufferedInputStream(new FileInputStream("xmlschema/account_janedoe.xml"));
			Account theAccount = new AccountParser().parseAccount(in);
			in.close();
			
			/* get private profile from account */
			Profile profile = theAccount.getPrivateProfile();

			/* generate subprofile object from profile */
			SubProfile subProfile = new SubProfile(profile);
			// The account's contacts are set on the subprofile before parsing, so SubProfileParser
			// sees them along with the profile.
			subProfile.setContacts(theAccount.getContacts());
			/* parse subprofile to xml */
			Document doc = new SubProfileParser().parseSubProfile(subProfile);

			CryptoAES256 crypto = new CryptoAES256();
			// A new key is made on every run and printed, so the upload can be decrypted.
			SecretKey key = crypto.generateKey();

			// Each key byte becomes two lowercase hex characters, for example a byte 0x0F prints
			// as "0f", so the printed string is twice the key's byte length.
			String keyString = new String(Hex.encodeHex(key.getEncoded()));
			System.out.println("subprofile key: " + keyString);
			
			System.out.println("USE A STATIC LOGGER FOR LOGGING!!!");
			
			/* serialize, encrypt and upload the subprofile */
			StringWriter stringOut = new StringWriter();
			XMLSerializer serial = new XMLSerializer(stringOut, new OutputFormat(doc));
			serial.serialize(doc);
			// The serialized XML is encoded as UTF-8 and wrapped in a stream because
			// crypto.encrypt takes an InputStream, not a string.
			ByteArrayInputStream plainXml = new ByteArrayInputStream(stringOut.toString().getBytes("UTF-8"));
			InputStream encrypted = crypto.encrypt(plainXml,key);
			SFTPClient ftm = new SFTPClient(url, user, password);
			// The upload happens only when connect returns true; otherwise a line is printed and
			// nothing is sent.
			if (ftm.connect())
				ftm.uploadFile(encrypted, targetPath);
			else
				System.out.println("USE A STATIC LOGGER FOR LOGGING!!!");
			// disconnect runs on both branches, but it is skipped if encrypt or any earlier step
			// throws.
			ftm.disconnect();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
}
