/*
 * Builds the modal-style login window with name and password fields and login, cancel and create
 * buttons. The buttons and the Enter and Escape keys are bound to the @Action methods of this
 * class. A successful login hides the dialog and shows the main frame; failures show a message and
 * keep the dialog open. Cancel exits the application, and create switches to the new-user dialog.
 */
package de.galnoza.helloWorld.testGui.login;

import de.galnoza.helloWorld.implementation.application.HelloWorldApp;
import de.galnoza.helloWorld.interfaces.actions.NoAccountException;
import de.galnoza.helloWorld.interfaces.actions.WrongLoginException;
import de.galnoza.helloWorld.testGui.account.NewUserDialog;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.HeadlessException;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

import org.apache.log4j.Logger;
import org.jdesktop.application.Action;
import org.jdesktop.application.Application;

/**
 * The Dialog for the login screen
 * 
 */
public class LoginDialog extends JDialog {

	private static final long serialVersionUID = 1589924126007853954L;

	private static Logger logger = Logger.getLogger(LoginDialog.class);

	private JButton login_button;
	private JLabel password_label;
	private JLabel loginname_label;
	private JPasswordField password;
	private JTextField login_name;
	private JButton create_button;
	private JButton cancel_button;
	private JFrame ownerFrame;

	/**
	 * This initial map is replaced in initComponents by the root pane's input map.
	 */
	private InputMap inputMap = new InputMap();

	public LoginDialog(JFrame frame) {
		super(frame);
		ownerFrame = frame;
		initComponents();
	}

	private void initComponents() {
		// The action map is built from this dialog's @Action methods, keyed by method name, so
		// "login", "cancel" and "createNewAccount" must match those names.
		ActionMap actionMap = Application.getInstance(HelloWorldApp.class).getContext().getActionMap(this);

		// use the enter key to trigger the login action
		inputMap = rootPane.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
		// WHEN_IN_FOCUSED_WINDOW lets Enter trigger login from whichever field has the focus.
		inputMap.put(KeyStroke.getKeyStroke("ENTER"), "ENTER");
		rootPane.getActionMap().put("ENTER", actionMap.get("login"));
		// use the escape key to trigger the cancel action
		inputMap.put(KeyStroke.getKeyStroke("ESCAPE"), "ESCAPE");
		rootPane.getActionMap().put("ESCAPE", actionMap.get("cancel"));

		GridBagLayout thisLayout = new GridBagLayout();
		// Closing the window frame does nothing, so the dialog is left only through login, cancel,
		// Escape or create.
		setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
		setResizable(false);
		// The grid has five rows and four columns; the 10-pixel outer rows and columns act as
		// margins around the form.
		thisLayout.rowWeights = new double[] { 0.1, 0.1, 0.1, 0.1, 0.1 };
		thisLayout.rowHeights = new int[] { 10, 35, 35, 60, 10 };
		thisLayout.columnWeights = new double[] { 0.1, 0.1, 0.1, 0.1 };
		thisLayout.columnWidths = new int[] { 10, 140, 140, 10 };
		getContentPane().setLayout(thisLayout);

		login_button = new JButton();
		// Login, cancel and create all share row 3, which is 60 pixels high. Their anchors
		// (southeast, southwest and south across both columns) keep them from overlapping.
		getContentPane().add(login_button, new GridBagConstraints(2, 3, 1, 1, 0.0, 0.0, GridBagConstraints.SOUTHEAST,
				GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		login_button.setName("login_button");
		login_button.setMinimumSize(new Dimension(73, 26));

		cancel_button = new JButton();
		getContentPane().add(cancel_button, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0, GridBagConstraints.SOUTHWEST,
				GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		cancel_button.setName("cancel_button");
		cancel_button.setMinimumSize(new Dimension(73, 26));

		create_button = new JButton();
		getContentPane().add(create_button, new GridBagConstraints(1, 3, 2, 1, 0.0, 0.0, GridBagConstraints.SOUTH,
				GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		create_button.setName("create_button");
		create_button.setMinimumSize(new Dimension(125, 26));

		login_name = new JTextField();
		// An ipadx of 100 widens the field by 100 pixels beyond its preferred width.
		getContentPane().add(login_name, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 100, 0));

		password = new JPasswordField();
		getContentPane().add(password, new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 100, 0));

		loginname_label = new JLabel();
		getContentPane().add(loginname_label, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.EAST,
				GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		// Component names are the keys the resource map uses when injecting texts, so renaming a
		// component detaches it from its resource entries.
		loginname_label.setName("jLabel1");

		password_label = new JLabel();
		getContentPane().add(password_label, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.EAST,
				GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		password_label.setName("jLabel2");

		setSize(300, 150);
		// This step fills in component properties from this class's resource file, matched by the
		// names set above.
		Application.getInstance().getContext().getResourceMap(getClass()).injectComponents(getContentPane());

		/*
		 * Bind the buttons to actions.
		 * 
		 * The name of the action is taken from the method name in this class.
		 * The rest is done automatically interpreting the annotation @Action
		 */
		login_button.setAction(actionMap.get("login"));
		// The default button means that Enter also activates login in the usual Swing way.
		rootPane.setDefaultButton(login_button);
		cancel_button.setAction(actionMap.get("cancel"));
		create_button.setAction(actionMap.get("createNewAccount"));
		// Setting the text after setAction overrides the text taken from the action.
		create_button.setText("create new");

		// pack resizes the dialog to its layout's preferred size, replacing the 300x150 size set
		// earlier.
		pack();
		// A null reference component centres the dialog on the screen.
		setLocationRelativeTo(null);
	}

	/**
	 * triggered when the login button is pressed. The Application is instructed
	 * to login the user, on success the Window is hidden and the main frame shown
	 */
	@Action
	public void login(ActionEvent e) {
		HelloWorldApp app = (HelloWorldApp) Application.getInstance();
		// uname is used only for logging; the login call receives the field text directly.
		String uname = login_name.getText() == null ? "" : login_name.getText();
		if (logger.isInfoEnabled()) {
			logger.info("login with username: " + uname);
		}
		try {
			// The password comes as a char array and is turned into a String for the login call.
			app.login(login_name.getText(), new String(password.getPassword()));
			if (logger.isInfoEnabled()) {
				logger.info("login succesfull");
			}
			// The dialog is hidden before the main frame is shown.
			setVisible(false);
			app.showMainframe();
		} catch (HeadlessException e1) {
			// display no Dialog if no Display available
			e1.printStackTrace();
		} catch (WrongLoginException e1) {
			if (logger.isInfoEnabled()) {
				logger.info("login unsuccesfull, try again!");
			}
			// The message is placed relative to the component that fired the action; only the
			// password field is cleared, so the name stays for another try.
			Component source = (Component) e.getSource();
			JOptionPane.showMessageDialog(source, "Wrong username or password!");
			password.setText("");
		} catch (NoAccountException e1) {
			// A missing account shows the same message as a wrong password, but both fields keep
			// their contents.
			Component source = (Component) e.getSource();
			JOptionPane.showMessageDialog(source, "Wrong username or password!");
		}
	}

	/**
	 * triggered when the cancel button is pressed, closes the application
	 */
	@Action
	public void cancel(ActionEvent e) {
		// Application.exit runs the framework's exit handling and then ends the application.
		Application.getInstance(HelloWorldApp.class).exit(e);
	}

	/**
	 * triggered when the "create account"-button is pressed
	 */
	@Action
	public void createNewAccount(ActionEvent e) {
		// The login dialog is only hidden, not disposed, while the new-user dialog is created with
		// the same owner frame.
		setVisible(false);
		new NewUserDialog(ownerFrame);
	}
}
