/*
 * loadAccount creates an AccountManager and always returns null; main calls it and discards the
 * result.
 */
package de.galnoza.helloWorld.tests.accountManager;

import de.galnoza.helloWorld.implementation.actions.AccountManager;
import de.galnoza.helloWorld.interfaces.model.account.Account;

public class LoadAccount {

	public static void main(String[] args) throws Exception {
		loadAccount();
	}
	
	public static Account loadAccount() {
		
		AccountManager amanager = new AccountManager();
		
		return null;
	
	}

}
