/*
 * Shows when the account's public key was created and where it was uploaded, with a toolbar button
 * that opens an upload dialog. The form registers itself as that dialog's listener.
 * uploadFileChoosen runs the upload through the handler's manager and, on success, opens a URL
 * dialog with a proposed address. URLPathChoosen then stores the chosen URL, saves the account and
 * rebuilds the display.
 */
package de.galnoza.helloWorld.testGui.account.configuration;

import com.jgoodies.forms.builder.DefaultFormBuilder;
import com.jgoodies.forms.layout.FormLayout;

import de.galnoza.helloWorld.implementation.application.HelloWorldApp;
import de.galnoza.helloWorld.interfaces.model.account.Account;
import de.galnoza.helloWorld.interfaces.model.account.key.PublicKey;
import de.galnoza.helloWorld.testGui.account.AccountEditorHandler;
import de.galnoza.helloWorld.testGui.account.DefaultEditor;
import de.galnoza.helloWorld.testGui.account.filetransfer.FileUploadChoosenListener;
import de.galnoza.helloWorld.testGui.account.filetransfer.URLDialog;
import de.galnoza.helloWorld.testGui.account.filetransfer.UploadFileDialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import org.apache.log4j.Logger;
import org.jdesktop.application.Application;

public class PublicKeyForm  extends DefaultEditor implements
		FileUploadChoosenListener {
	
	private static final long serialVersionUID = 3454289310101451593L;
	private static Logger logger = Logger.getLogger(PublicKeyForm.class);
	
	private PublicKey publicKey;
	boolean isAlreadyInitialized;

	public PublicKeyForm(AccountEditorHandler handler){
		super(handler);
		// Fetched once here, so all later calls work on this key object.
		publicKey = handler.getAccount().getKeyPair().getPublicKey();
	}


	@Override
	public void setContents() {
		
		// Both containers are emptied first, because URLPathChoosen calls this method again to
		// refresh the shown URL.
		this.toolBar.removeAll();
		this.formPanel.removeAll();
		// Inside the anonymous listener, this would refer to the listener itself, so the form is
		// passed to the dialog through self.
		PublicKeyForm self = this;
		
		JButton upload = new JButton("upload");
		upload.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent evt) {
				new UploadFileDialog(Application.getInstance(HelloWorldApp.class).getMainframe().getFrame(),handler,self);
				
			}});
		toolBar.add(upload);
		
		FormLayout layout = new FormLayout(" 10px,right:pref:grow, 10px,right:pref:grow");
        builder = new DefaultFormBuilder(layout);
        builder.setLeadingColumnOffset(1);
        formPanel.add(builder.getPanel());
        
        builder.appendSeparator("your PublicKey");

        // The creation timestamp is printed in GMT.
        builder.append(new JLabel("created on:"), new JLabel(publicKey.getTimestamp().toGMTString()));
        builder.append(new JLabel("uploaded to:"), new JLabel(publicKey.getUrl()));
        toolBar.revalidate();
        formPanel.revalidate();
        formPanel.repaint();
	}


	@Override
	public JPanel getForm(Account account) {
		// Builds the form on the first request only.
		if(!isAlreadyInitialized){			
			setContents();
			isAlreadyInitialized = true;
		}
		return this;
	}

	@Override
	public void save() {
		Application.getInstance(HelloWorldApp.class).saveAccount();
	}

	@Override
	public void undoChanges() {		
	}

	@Override
	public void URLPathChoosen(String path, URLDialog dialog) {
		// Stores the URL, persists the account, and then rebuilds the form so the new URL shows
		// before the dialog is hidden.
		publicKey.setUrl(path);
		logger.info("publicKey url set to :"+path);
		save();
		setContents();
		dialog.setVisible(false);
		
	}

	@Override
	public void uploadFileChoosen(UploadFileDialog dialog) {
		logger.info("start publicKey upload...");
		
		// The URL dialog opens only after a successful upload; a failed one is reported.
		boolean success = handler.getManager().uploadPublicKey(publicKey,dialog.getFileTransferConnection() ,dialog.getPath());
		logger.info("publicKey uplod finished, success: "+success);
		dialog.setVisible(false);	
		if (!success) {
			JOptionPane.showMessageDialog(this, "upload failed");
			return;
		}
		
		
		// Joins the host value and the path with a slash: host h and path keys/pub give
		// h/keys/pub.
		String proposedPath = dialog.getFileTransferConnection().getHost().getValue()+"/"+dialog.getPath();
		
		// open urlDialog for setting the public url
		new URLDialog(this,proposedPath);

	}

}
