/*
 * Form dialog for sending a relationship request. It collects an openID, a public-key URL, an
 * email address, a relationship type and a message. OK collects every account sub-profile whose
 * relation name matches the chosen type and passes them with the form text to
 * MessageManager.sendRelationShipRequest. Cancel only hides the dialog. The constructor builds the
 * form and shows it at once.
 */
package de.galnoza.helloWorld.testGui.message;

import com.jgoodies.forms.builder.DefaultFormBuilder;
import com.jgoodies.forms.layout.FormLayout;

import de.galnoza.helloWorld.implementation.actions.messages.MessageManager;
import de.galnoza.helloWorld.implementation.application.HelloWorldApp;
import de.galnoza.helloWorld.interfaces.model.account.profile.EncryptedSubProfile;
import de.galnoza.helloWorld.interfaces.model.account.profile.RelationShipType;
import de.galnoza.helloWorld.interfaces.model.account.profile.SubProfile;
import de.galnoza.helloWorld.interfaces.model.attribute.AttributeList;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.apache.log4j.Logger;
import org.jdesktop.application.Application;

public class SendRelationShipRequestDialog extends JDialog {

	private static final long serialVersionUID = 1L;
	private static Logger logger = Logger.getLogger(SendRelationShipRequestDialog.class);

	private JTextField openID;
	private JTextField publicKey;
	private JTextField eMailAdress;
	private JTextArea message;
	private JComboBox typesBox;
	private AttributeList<RelationShipType> types;
	private JButton ok;
	private JButton cancel;
	private DefaultFormBuilder builder;
	private MessageManager messageManger;

	public SendRelationShipRequestDialog(JFrame frame,
			MessageManager messageManger) {
		super(frame);
		this.messageManger = messageManger;
		// The columns are a 10px gap, a right-aligned growing column, another 10px gap and a
		// second right-aligned growing column.
		FormLayout layout = new FormLayout(
				" 10px,right:pref:grow, 10px,right:pref:grow");
		builder = new DefaultFormBuilder(layout);
		// Rows start after the first gap column, so each label and field pair fills the two
		// right-aligned columns.
		builder.setLeadingColumnOffset(1);
		builder.appendSeparator("send relationshiprequest");

		openID = new JTextField();
		publicKey = new JTextField();
		// The public key and email fields start with sample values that the user can overwrite.
		publicKey
				.setText("http://www.network.example/sampleUser/publicKey.xml");
		eMailAdress = new JTextField();
		eMailAdress.setText("sample.user@network.example");
		message = new JTextArea();
		typesBox = new JComboBox();

		openID.setColumns(20);
		publicKey.setColumns(20);
		eMailAdress.setColumns(20);
		message.setColumns(20);
		message.setRows(3);

		// The combo box mirrors the account's type list in order, and sendRequest depends on this
		// to turn the selected index back into a RelationShipType.
		for (RelationShipType r : Application.getInstance(HelloWorldApp.class)
				.getAccount().getRelationShipTypes()) {
			typesBox.addItem(r.getValue());
		}
		builder.append(new JLabel("openID"), openID);
		builder.append(new JLabel("publicKey"), publicKey);
		builder.append(new JLabel("eMail"), eMailAdress);
		builder.append(new JLabel("subProfile"), typesBox);
		builder.append(new JLabel("message"), message);
		ok = new JButton("OK");
		ok.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent evt) {
				sendRequest();
			}
		});
		cancel = new JButton("Cancel");
		cancel.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent evt) {
				_hide();
			}
		});
		// OK and Cancel share one row, placed like a label and its field.
		builder.append(ok, cancel);

		this.setContentPane(builder.getPanel());
		this.setResizable(false);
		this.setSize(600, 400);
		// pack replaces the 600x400 size with the preferred size. That size stays fixed, since
		// resizing is off.
		pack();
		setLocationRelativeTo(null);
		// The dialog is not modal by default, so the constructor returns while the form stays
		// open.
		this.setVisible(true);
	}

	public void sendRequest() {
		AttributeList<SubProfile> sbs = new AttributeList<SubProfile>(
				"subProfiles");
		// The first added item is selected by default, so the index is 0 or more whenever the list
		// has types. Without a type there is nothing to share, and no request is sent.
		if (typesBox.getSelectedIndex() < 0)
			return;
		RelationShipType r = Application.getInstance(HelloWorldApp.class)
				.getAccount().getRelationShipTypes().get(
						typesBox.getSelectedIndex());
		// Sub-profiles are matched on relation name. For example, if the chosen type's name is
		// "friends", every sub-profile whose relation is named "friends" is shared. If none match,
		// an empty list is still sent. Each entry is cast to EncryptedSubProfile, which fails for
		// any other kind.
		for (SubProfile s : Application.getInstance(HelloWorldApp.class)
				.getAccount().getSubProfiles()) {
			if (((EncryptedSubProfile) s).getRelation().getName().equals(
					r.getName())) {
				sbs.add(s);
			}
		}
		// Arguments go in this order: sub-profiles, public key, email, openID, message. The dialog
		// stays open after sending.
		messageManger.sendRelationShipRequest(sbs, publicKey.getText(),
				eMailAdress.getText(), openID.getText(), message.getText());

	}

	/**
	 * Only hides the dialog without disposing it, so it can be shown again with its field values
	 * kept.
	 */
	public void _hide() {
		this.setVisible(false);
	}

	/**
	 * The getters return the live fields, so callers can read or prefill them.
	 */
	public JTextField getEMailAdress() {
		return eMailAdress;
	}

	public JTextField getOpenID() {
		return openID;
	}

	public JTextField getPublicKey() {
		return publicKey;
	}

}
