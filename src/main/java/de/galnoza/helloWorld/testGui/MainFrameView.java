/*
 * Builds the main window of the test GUI. The window has a logo header and a tabbed pane whose
 * first tab splits the account options (left) from an editor area (right). The constructor lays
 * out the frame, then creates the HTML user-agent context used for profile previews.
 * initAccountEditor creates the account and message managers, fills the options pane and adds the
 * Contacts tab. reloadContactList and updateContacts use the contactPane that initAccountEditor
 * creates, so they must not run before it.
 */
package de.galnoza.helloWorld.testGui;

import de.galnoza.helloWorld.implementation.actions.AccountManager;
import de.galnoza.helloWorld.implementation.actions.messages.MessageManager;
import de.galnoza.helloWorld.implementation.application.HelloWorldApp;
import de.galnoza.helloWorld.interfaces.model.account.Account;
import de.galnoza.helloWorld.interfaces.model.account.profile.Profile;
import de.galnoza.helloWorld.testGui.account.AccountEditor;
import de.galnoza.helloWorld.testGui.account.AccountEditorHandler;
import de.galnoza.helloWorld.testGui.account.profile.ProfilePreview;
import de.galnoza.helloWorld.testGui.contacts.ContactPane;
import de.galnoza.helloWorld.testGui.message.MessageListener;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;

import org.apache.log4j.Logger;
import org.jdesktop.application.Application;
import org.jdesktop.application.FrameView;
import org.jdesktop.application.Task;
import org.lobobrowser.html.test.SimpleUserAgentContext;

public class MainFrameView extends FrameView {

	// ============================================================
	// = Attributes
	// ============================================================

	private static Logger logger = Logger.getLogger(MainFrameView.class);

	private Account account;
	private JTabbedPane tabbedPane;

	/**
	 * Package-private, and handed to every ProfilePreview so previews share one rendering context.
	 */
	SimpleUserAgentContext ucontext;

	private JPanel editorPane;
    private JPanel accountOptionPane;
    private JSplitPane accountSplitPane;

	private AccountManager manager;

	private AccountEditorHandler handler;

	private MessageManager messageManager;

	private MessageListener messageListener;

	private ContactPane contactPane;

	// ============================================================
	// = Constructors
	// ============================================================

	public MainFrameView(Application app) {
		super(app);
		createAndShowGUI();
		// This is created after the layout is built, and only previewProfile uses it.
		ucontext = new SimpleUserAgentContext();
		// Lets previewed HTML load linked stylesheets.
		ucontext.setExternalCSSEnabled(true);
	}

	// ============================================================
	// = Private Methods
	// ============================================================

	private void createAndShowGUI() {
		// Set the title window
		getFrame().setTitle("helloWorld client");

		JFrame frame = this.getFrame();
		// Closing this window ends the whole application.
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

		frame.getContentPane().setLayout(new BorderLayout());

		// Initializing the action map for this view
		Application.getInstance(HelloWorldApp.class).getContext()
				.getActionMap(this);

		// Loaded from the classpath. If the image is absent, getResource yields null and building
		// the icon fails.
		ImageIcon logo = new ImageIcon(this.getClass().getResource(
				"/ressources/images/Logo.png"));
		
		JPanel logoPanel = new JPanel();
		logoPanel.setBackground(Color.WHITE);
		logoPanel.add(new JLabel(logo));
		frame.getContentPane().add(logoPanel, BorderLayout.PAGE_START);
		frame.setBackground(Color.WHITE);

		tabbedPane = new JTabbedPane();
		frame.getContentPane().add(tabbedPane, BorderLayout.CENTER);

		editorPane = new JPanel();
		accountSplitPane = new JSplitPane();
		// A 1x1 grid makes its one child, the account options added in initAccountEditor, fill the
		// left side.
		accountOptionPane = new JPanel(new GridLayout(1,1));
		
		accountSplitPane.add(accountOptionPane, JSplitPane.LEFT);
		accountSplitPane.add(editorPane, JSplitPane.RIGHT);
		
		tabbedPane.addTab("your account", null, accountSplitPane, null);
		
		// Same 1x1 grid, so the single panel passed to setEditorPane fills the right side.
		editorPane.setLayout(new GridLayout(1,1));

	}

	/**
	 * Clears the old content first so only one panel shows. revalidate then lays out the new
	 * child, and repaint redraws the frame.
	 */
	public void setEditorPane(JPanel pane) {
		this.editorPane.removeAll();
		this.editorPane.add(pane);
		this.editorPane.revalidate();
		this.getFrame().repaint();
	}
	
	public void previewProfile(Profile profile){
		
		// The preview is not kept, so this class holds no reference to it.
		new ProfilePreview(this.getFrame(), profile, this.ucontext);
	}

	// ============================================================
	// = Public Methods
	// ============================================================

	public void initAccountEditor(Account theAccount) {
		
        // Each call builds a fresh chain. The account manager feeds the listener, the listener
        // feeds the message manager, and the message manager feeds the contact pane. The editor
        // handler shares the same account manager.
        this.manager = new AccountManager();
        this.messageListener = new MessageListener(manager);
        this.messageManager = new MessageManager(messageListener);
		this.handler = new AccountEditorHandler(theAccount, manager);
		AccountEditor editor = new AccountEditor(this.handler, this);
		this.accountOptionPane.add(editor.getAccountOptions());
		contactPane = new ContactPane(messageManager);
		this.tabbedPane.addTab("Contacts", null, contactPane, null);
		// pack sizes the frame after both tabs exist, and the null argument centres it on screen.
		this.getFrame().pack();
		this.getFrame().setLocationRelativeTo(null);
		
		// updateContacts only returns the Task; nothing runs until execute is called.
		Task t = contactPane.updateContacts();
		// execute() runs the task on a worker thread, so the window stays responsive.
		t.execute();


	}

	/**
	 * Delegates to the pane directly and starts no Task, unlike updateContacts.
	 */
	public void reloadContactList() {
		this.contactPane.reloadContacts();

	}

	public void updateContacts() {
		// Repeats the task start that initAccountEditor performs at its end.
		Task t = contactPane.updateContacts();
		t.execute();
		
	}

}
