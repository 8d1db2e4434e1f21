/*
 * Parses an account from an XML file, gives it a new key pair, and adds 5000 subprofiles that all
 * point at its private profile. It then converts the account back to a DOM document and overwrites
 * the same input file with it.
 */
package de.galnoza.helloWorld.tests.stressTest;

import de.galnoza.helloWorld.implementation.actions.AccountManager;
import de.galnoza.helloWorld.implementation.model.parser.AccountParser;
import de.galnoza.helloWorld.implementation.model.parser.ParserUtil;
import de.galnoza.helloWorld.interfaces.model.account.Account;
import de.galnoza.helloWorld.interfaces.model.account.profile.SubProfile;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import org.w3c.dom.Document;

/**
 * Stress test: loads an account, then appends 5000 subprofiles and writes the converted account
 * back to the same file.
 */
public class SubprofileOverload {

	public static void main(String[] args) {
		/* read xml file and generate account object */
		try {

			// The 32768-byte buffer only sets how much is read from the file at a time.
			BufferedInputStream in = new BufferedInputStream(new FileInputStream("xmlschema/SubProfileOverload.xml"), 32768);
			Account theAccount = new AccountParser().parseAccount(in);
			in.close();
			// The key pair is replaced before conversion, so the rewritten file carries the new
			// keys.
			theAccount.setKeyPair(new AccountManager().createKeyPair());
			for(int i = 0; i < 5000; i++) {
				SubProfile sp = new SubProfile();
				// All 5000 subprofiles refer to the same Profile object returned by
				// getPrivateProfile.
				sp.setProfile(theAccount.getPrivateProfile());
				System.out.println("Subrpofile Nr: " + i);
				theAccount.getSubProfiles().add(sp);
			}
			// This parseAccount overload goes from Account to Document, the reverse of the stream
			// overload used above.
			Document converted = new AccountParser().parseAccount(theAccount);
			
			// Writing back to the input file means the next run starts from the enlarged account.
			FileOutputStream out = new FileOutputStream("xmlschema/SubProfileOverload.xml");
			out.write(ParserUtil.toBytes(converted));
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
