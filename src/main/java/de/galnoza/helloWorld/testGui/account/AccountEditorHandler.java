/*
 * Sits between the account forms and the account model: it holds the account being edited and the
 * AccountManager that saves it. After relationship-type changes or an undo, it rebuilds the
 * editor's tree and reloads the main frame's contact list. The editor is kept in a static field,
 * so the last one registered is the one that every handler and the static repaintTree reach.
 */
package de.galnoza.helloWorld.testGui.account;

import de.galnoza.helloWorld.implementation.actions.AccountManager;
import de.galnoza.helloWorld.implementation.application.HelloWorldApp;
import de.galnoza.helloWorld.interfaces.model.account.Account;
import de.galnoza.helloWorld.interfaces.model.account.profile.RelationShipType;
import de.galnoza.helloWorld.interfaces.model.account.profile.SubProfile;

import org.apache.log4j.Logger;
import org.jdesktop.application.Application;

public class AccountEditorHandler {
	private Account account;
	private AccountManager manager;
	private static Logger logger=Logger.getLogger(AccountEditorHandler.class);
	private static AccountEditor editor;
	
	public AccountEditor getEditor() {
		return editor;
	}

	public void setEditor(AccountEditor editor) {
		AccountEditorHandler.editor = editor;
	}

	public AccountEditorHandler(Account theAccount,AccountManager theManager) {
		this.account=theAccount;
		this.manager=theManager;
		
	}
	
	public void exportAccount() {
		manager.saveAccount(account);
	}
	
	public Account getAccount() {
		return account;
	}

	public void setAccount(Account account) {
		this.account = account;
	}

	public AccountManager getManager() {
		return manager;
	}

	public void setManager(AccountManager manager) {
		this.manager = manager;
	}

	public void relationShipTypeAdded(RelationShipType rtype) {
		this.manager.createNewSubProfile(rtype);
		// Rebuilds after the manager has created the sub-profile, so the new type appears with its
		// node.
		repaintTree();
		Application.getInstance(HelloWorldApp.class).getMainframe().reloadContactList();
	}
	
	/**
	 * Drops every edit made since the last save: the saved account replaces the one in memory, and
	 * the option tree, the editor pane and the contact list show it.
	 */
	public void undoChanges() {
		HelloWorldApp app = Application.getInstance(HelloWorldApp.class);
		try {
			// On failure the account, tree and pane stay as they were.
			app.reloadAccount();
		} catch (Exception e) {
			logger.error("reading the saved account failed", e);
			return;
		}
		// Must come before reloadOptions, because the rebuilt nodes and forms read getAccount.
		setAccount(app.getAccount());
		editor.reloadOptions();
		app.getMainframe().reloadContactList();
	}

	public static void repaintTree() {
		// Needs an editor registered through setEditor first, otherwise editor is null.
		editor.repaintTree();
	}

	public void relationShipTypeRemoved(RelationShipType r) {
		// With no sub-profiles there is nothing to remove.
		if(this.account.getSubProfiles().size()<=0) return;
		
		SubProfile toDelete=null;
			
			
			// The loop does not stop at a match, so the last sub-profile whose relation name
			// equals r's is the one removed.
			for(SubProfile s: this.account.getSubProfiles()) {
				if(s.getRelation().getName().equals(r.getName()))  {
					toDelete=s;
				}
			}
			if(toDelete !=null) {
				this.account.getSubProfiles().getAttributes().remove(toDelete);
				logger.info("SubProfile "+r.getName()+" deleted");
				repaintTree();
				Application.getInstance(HelloWorldApp.class).getMainframe().reloadContactList();
			}
		
	}
}
