package de.galnoza.helloWorld.tests.accountManager;

import de.galnoza.helloWorld.implementation.actions.AccountManager;
import de.galnoza.helloWorld.interfaces.actions.IAccountManager;

import java.io.FileInputStream;
import java.io.IOException;

public class EncryptAndSaveAccount {	

	public static void main(String[] args) {
		
		String username = "sampleuser";
		String password = "asdf";
		String inFile = "xmlschema/examples/DynamicClass.xml";
		
		IAccountManager ac = new AccountManager();
		ac.createUserAccountDir(username);
		try {
			// Only checks that the input file can be opened; the stream is never read.
			FileInputStream in = new FileInputStream(inFile);
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
