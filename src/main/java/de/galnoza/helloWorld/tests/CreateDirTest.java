/*
 * Runs createUserAccountDir once for a fixed user name through the IAccountManager interface.
 */
package de.galnoza.helloWorld.tests;

import de.galnoza.helloWorld.implementation.actions.AccountManager;
import de.galnoza.helloWorld.interfaces.actions.IAccountManager;

public class CreateDirTest {
	public static void main(String[] args) {
		IAccountManager manager = new AccountManager();
		manager.createUserAccountDir("demouser");
	}
}
