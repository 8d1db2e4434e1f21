package de.galnoza.helloWorld.interfaces.actions;

import de.galnoza.helloWorld.interfaces.model.account.Account;

/**
 * Creates, stores and opens the accounts kept on this machine, each encrypted with its user's
 * password.
 */
public interface IAccountManager {

	/**
	 * Opens the stored account of the user.
	 * 
	 * @throws NoAccountException if the user has no account here
	 * @throws WrongLoginException if the password does not open it
	 */
	public Account login(String username, String password) throws WrongLoginException,
			NoAccountException;

	/**
	 * A new account with a fresh key pair, an empty profile and no connections.
	 */
	public Account createNewAccount();

	public boolean isUserNameAvailable(String username);

	/**
	 * Stores the account encrypted with the password, in the directory given or, for null, in the
	 * user's own directory.
	 */
	public void encryptAndSaveAccount(Account account, String username, String password,
			String directory);

	public void createUserAccountDir(String username);
}
