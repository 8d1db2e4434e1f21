package de.galnoza.helloWorld.interfaces.model.parser;

import de.galnoza.helloWorld.interfaces.model.account.Account;

import java.io.BufferedInputStream;

import org.w3c.dom.Document;

/**
 * Both directions share the name parseAccount. The argument type picks the overload: a stream
 * reads an Account, and an Account writes a Document.
 */
public interface IAccountParser {

	/**
	 * creates an account-object from an BufferedInputStream containing the right xml-node
	 * 
	 * @param accountInputStream stream that contains an xml node representing an Account
	 * @return An account-object
	 */
	public Account parseAccount(BufferedInputStream accountInputStream);
	
	/**
	 * creates an xml document from a given account
	 * 
	 * @param account
	 * @return xml document containing the given account
	 */
	public Document parseAccount(Account account);
}
