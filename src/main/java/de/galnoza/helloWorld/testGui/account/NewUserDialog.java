/*
 * Account-creation dialog whose constructor builds the form and shows it. Username, password and
 * confirmation fields sit in a grid with ok and cancel buttons. Ok and the Enter key run enter,
 * which checks the input and passes it to the application's createNewAccount. Cancel and Escape
 * hide the dialog and reopen the login dialog. The keys reach the same methods through the
 * application framework's action map, which wraps this object's @Action methods.
 */
package de.galnoza.helloWorld.testGui.account;

import com.jgoodies.forms.builder.DefaultFormBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import de.galnoza.helloWorld.implementation.application.HelloWorldApp;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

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

import org.jdesktop.application.Action;
import org.jdesktop.application.Application;

/**
 * The following class is a JDialog with a Form where you can create a new Account.
 */
public class NewUserDialog extends JDialog {

	private static final long serialVersionUID = 2087551090973716928L;
	private DefaultFormBuilder builder;
    private JTextField usernameTextField;
    private JPasswordField passwordTextField;
    private JPasswordField confirmTextField;
    private JButton okButton;
    private JButton cancelButton;    
    
    private InputMap inputMap = new InputMap();

    /**
     * Width of each text field, in columns.
     */
    int textFieldSize = 15;
    
    public void newUserDialog() {
    	
    	// Action map built from this object's @Action methods; "enter" and "cancel" are their
    	// names.
    	ActionMap actionMap = Application.getInstance(HelloWorldApp.class).getContext().getActionMap(this);
    	//action for enter key
    	inputMap = rootPane.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
    	inputMap.put(KeyStroke.getKeyStroke("ENTER"), "ENTER");
    	rootPane.getActionMap().put("ENTER",actionMap.get("enter"));
    	//action for escape key
    	inputMap.put(KeyStroke.getKeyStroke("ESCAPE"), "ESCAPE");
    	rootPane.getActionMap().put("ESCAPE",actionMap.get("cancel"));
    	
    	//columns and rows of the Form
		FormLayout layout = new FormLayout(
				"16dlu, pref, 4dlu, pref, 4dlu",
				"pref, 2dlu, pref, 2dlu, pref, 2dlu, pref, 8dlu, "
						+ "pref, 2dlu, pref");

		// Columns 1 and 3 are given equal widths.
		layout.setColumnGroups(new int[][] { { 1, 3 } });
		builder = new DefaultFormBuilder(layout);
		builder.setDefaultDialogBorder();
		
		// The separator takes row 1; the fields use rows 3, 5 and 7 and the buttons row 9, with
		// even rows as gaps.
		builder.appendSeparator("Create new user account");
    	
		this.usernameTextField = new JTextField();
        this.usernameTextField.setColumns(this.textFieldSize);

        this.passwordTextField = new JPasswordField();
        this.passwordTextField.setColumns(this.textFieldSize);
        
        this.confirmTextField = new JPasswordField();
        this.confirmTextField.setColumns(this.textFieldSize);

        this.okButton = new JButton("ok");
        this.cancelButton = new JButton("cancel");
        
        CellConstraints cc = new CellConstraints();
        builder.add(new JLabel("Username:"),cc.xy(2, 3));
        builder.add(this.usernameTextField,cc.xy(4, 3));
        
        builder.add(new JLabel("Password:"),cc.xy(2, 5));
        builder.add(this.passwordTextField,cc.xy(4, 5));

        builder.add(new JLabel("Confirm Password:"),cc.xy(2, 7));
        builder.add(this.confirmTextField,cc.xy(4, 7));
        
        
       
        builder.add(this.cancelButton,cc.xy(2, 9));
        builder.add(this.okButton,cc.xy(4, 9));

        
        this.cancelButton.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent evt) {
				cancel(evt);
				
			}
		});
        
        this.okButton.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent evt) {
				enter(evt);
				
			}
		});
        

		setContentPane(builder.getPanel());
		// The window's close button does nothing, so cancel or Escape is the way out, and that
		// also reopens the login dialog.
		this.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		this.setResizable(false);
		this.setSize(450, 200);
		this.pack();
		this.setLocationRelativeTo(null);
		this.setVisible(true);
    	
    }
    
    @Action
    public void enter(ActionEvent e) {
    	// The username must be non-empty; a name of only spaces passes.
    	if ((this.usernameTextField.getText() == null) || (this.usernameTextField.getText().equals(""))) {
			JOptionPane.showMessageDialog(this, "please insert a username!");
		} else {
			// Password and confirmation are compared as strings, and two empty fields count as a
			// match. Example: "abc" against "abd" shows the message and clears both fields,
			// keeping the username.
			if (!new String(this.passwordTextField.getPassword()).equals(new String(this.confirmTextField.getPassword()))) {
				JOptionPane
						.showMessageDialog(this,"password not entered correctly!");
				this.passwordTextField.setText("");
				this.confirmTextField.setText("");
			} else {
				
				// The dialog is hidden before createNewAccount runs, and the password is passed as
				// a String.
				this.setVisible(false);
				Application.getInstance(HelloWorldApp.class).createNewAccount(this.usernameTextField.getText(), new String(this.passwordTextField.getPassword()));
			}
    	}
    }
    
    
    @Action
    public void cancel(ActionEvent e){
        this.setVisible(false);
        Application.getInstance(HelloWorldApp.class).showLoginDialog();
    }
    
    
    
    /**
     * Built and shown at once: newUserDialog ends with setVisible(true).
     */
    public NewUserDialog(JFrame ownerFrame) {
		super(ownerFrame);
		this.newUserDialog();
		
		
	}
}
