/*
 * Contract for a tree option: build a form for an account, save it, undo edits.
 */
package de.galnoza.helloWorld.testGui.account;

import de.galnoza.helloWorld.interfaces.model.account.Account;

import javax.swing.JPanel;

public interface AccountOptionEditor {
	
	public JPanel getForm(Account account);
	public void save();
	public void undoChanges();
	
}
