/*
 * Runs a Swing Application Framework app around an account login flow. Startup creates an
 * AccountManager, installs an exit confirmation, hooks the OS X menu events and opens the login
 * dialog over the main frame. The username and password fields are set by login or
 * createNewAccount and are reused by saveAccount, reloadAccount and getUserDir, so those calls
 * expect a login or an account creation to have happened first. The account field is the object
 * the main frame edits, and showMainframe hands it to the account editor before showing the frame.
 */
package de.galnoza.helloWorld.implementation.application;

import de.galnoza.helloWorld.implementation.actions.AccountManager;
import de.galnoza.helloWorld.implementation.application.osx.OSXAdapter;
import de.galnoza.helloWorld.interfaces.actions.IAccountManager;
import de.galnoza.helloWorld.interfaces.actions.NoAccountException;
import de.galnoza.helloWorld.interfaces.actions.WrongLoginException;
import de.galnoza.helloWorld.interfaces.model.account.Account;
import de.galnoza.helloWorld.testGui.MainFrameView;
import de.galnoza.helloWorld.testGui.account.NewUserDialog;
import de.galnoza.helloWorld.testGui.login.LoginDialog;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.EventObject;

import javax.swing.JOptionPane;

import org.apache.log4j.Logger;
import org.jdesktop.application.Application;

/**
 * The main class of the application.
 */
public class HelloWorldApp extends Application implements ActionListener {

	/**
	 * True when the os.name property, lowercased, starts with "mac os x"; it decides whether
	 * registerForMacOSXEvents installs any handlers.
	 */
	public static boolean MAC_OS_X = (System.getProperty("os.name")
			.toLowerCase().startsWith("mac os x"));

	private static Logger logger = Logger.getLogger(HelloWorldApp.class);

	/**
	 * Account held in memory. It is replaced by login and createNewAccount and written out by
	 * saveAccount.
	 */
	private Account account;

	private IAccountManager accountManager;

	private MainFrameView mainframe;

	/**
	 * Kept after a login or an account creation: saveAccount passes the name and password to
	 * encryptAndSaveAccount, and getUserDir uses the name as a folder name.
	 */
	private String username;

	private String password;

	/**
	 * At startup create and show the main frame of the application.
	 */
	@Override
	protected void startup() {

		if (logger.isInfoEnabled()) {
			logger.info("Hello, world!");
		}

		accountManager = new AccountManager();

		// Only an OK answer lets the application exit; Cancel or closing the dialog keeps it
		// running. The event source is cast to Component so that it can parent the dialog.
		this.addExitListener(new ExitListener() {

			public boolean canExit(EventObject e) {
				boolean bOkToExit = false;
				Component source = (Component) e.getSource();
				bOkToExit = JOptionPane.showConfirmDialog(source,
						"Do you really want to exit?", "",
						JOptionPane.OK_CANCEL_OPTION) == JOptionPane.OK_OPTION;
				return bOkToExit;
			}

			public void willExit(EventObject e) {

			}
		});

		registerForMacOSXEvents();

		// Runs after the account manager is created, because it opens the login dialog at once.
		initTestGUI();
	}

	public boolean login(String username, String password) throws WrongLoginException, NoAccountException{
		// If accountManager.login throws, the fields keep their old values, so the stored name and
		// password change only after a successful login. The method returns true whenever it
		// returns normally.
		account = accountManager.login(username, password);
		this.username = username;
		this.password = password;
		return true;
	}

	/**
	 * Reads the saved account again with the logged-in name and password. It replaces the account
	 * in memory, so every change made since the last save is dropped.
	 */
	public void reloadAccount() throws WrongLoginException, NoAccountException {
		login(username, password);
	}
	/**
	 * At shutdown cleanup any resources.
	 */
	@Override
	protected void shutdown() {
		if (logger.isInfoEnabled()) {
			logger.info("Goodbye!");
		}
	}

	public Account getAccount() {
		return account;
	}

	public IAccountManager getAccountManager() {
		return accountManager;
	}

	/**
	 * The entry point of all Swing applications.
	 */
	public static void main(String[] args) {
		launch(HelloWorldApp.class, args);
	}

	private void initTestGUI() {
		// The main frame is built before the login dialog, because the dialog takes the frame as
		// its parent.
		mainframe = new MainFrameView(this);
		showLoginDialog();
	}

	public void showLoginDialog() {
		LoginDialog login = new LoginDialog(mainframe.getFrame());
		login.setVisible(true);
	}

	public void showNewUserLogin() {
		NewUserDialog newUserDialog = new NewUserDialog(mainframe.getFrame());
		newUserDialog.setVisible(true);
	}

	public void showMainframe() {
		mainframe.initAccountEditor(account);
		show(mainframe);
	}

	public void createNewAccount(String username, String password) {
		// The new account is created before the name check. When the name is taken, the account
		// field already holds this new account while the new-user dialog is reopened.
		this.account = accountManager.createNewAccount();

		// A taken name shows a message and reopens the dialog. A free name is stored with the
		// password, saved at once and then opened in the main frame.
		if (!accountManager.isUserNameAvailable(username)) {
			JOptionPane
					.showMessageDialog(mainframe.getFrame(),
							"this user already exists on this system. please choose another username");
			this.showNewUserLogin();
		} else {
			this.username = username;
			this.password = password;
			this.saveAccount();
			this.showMainframe();
		}

	}

	public void saveAccount() {
		// The last argument is always passed as null.
		accountManager.encryptAndSaveAccount(account, username, password, null);
	}

	public void previewPrivateProfile() {
		mainframe.previewProfile(account.getPrivateProfile());
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public MainFrameView getMainframe() {
		return mainframe;
	}

	/**
	 * Joins the home directory, ".helloworld" and the username with the platform separator, e.g.
	 * /home/u/.helloworld/alice on Unix. Before any login the username is null and the path ends
	 * in "null".
	 */
	public String getUserDir() {
		return System.getProperty("user.home")
				+ System.getProperty("file.separator") + ".helloworld"
				+ System.getProperty("file.separator") + username;
	}

	public void registerForMacOSXEvents() {
		if (MAC_OS_X) {
			try {
				// Register the methods of this class as delegates for the
				// OS X application events
				OSXAdapter.setQuitHandler(this, getClass().getDeclaredMethod(
						"quit", (Class[]) null));
				OSXAdapter.setAboutHandler(this, getClass().getDeclaredMethod(
						"about", (Class[]) null));
				OSXAdapter.setPreferencesHandler(this, getClass()
						.getDeclaredMethod("preferences", (Class[]) null));
				// The handlers are looked up by method name: loadFile with one String parameter
				// and the others with none. Renaming any of these methods makes the lookup throw
				// NoSuchMethodException, which is caught below.
				OSXAdapter.setFileHandler(this, getClass().getDeclaredMethod(
						"loadFile", new Class[] { String.class }));
			} catch (Exception e) {
				// Any failure is only printed to stderr, and startup goes on without the OS X
				// handlers.
				System.err
						.println("Error while loading the OSXAdapter:");
				e.printStackTrace();
			}
		}
	}

	// General info dialog
	public void about() {
		// Shows the main frame's title as the about text.
		JOptionPane.showMessageDialog(mainframe.getFrame(), mainframe.getFrame().getTitle(),
				"About", JOptionPane.INFORMATION_MESSAGE);
	}

	// General preferences dialog
	public void preferences() {
	}

	// General quit handler; returns whether the application may quit
	public boolean quit() {

		// Returns true only for YES; NO or closing the dialog returns false.
		int option = JOptionPane
				.showConfirmDialog(mainframe.getFrame(),
						"Are you sure you want to quit?",
						"Quit?", JOptionPane.YES_NO_OPTION);

		if (option == JOptionPane.YES_OPTION) {
			return true;
		} else {
			return false;
		}
	}

	// called for OSX
	public void loadFile(String filename) {
	}

	public void actionPerformed(ActionEvent arg0) {

	}

}
