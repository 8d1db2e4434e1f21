/*
 * Dialog that opens as soon as it is built. It shows the requesting sender and the message text,
 * an HTML pane that updateProfile fills later, and a choice of the account's relationship types.
 * The accept and decline buttons report back to the IMessageListener passed in. The window's close
 * button does nothing, so the dialog goes away only when the listener disposes it.
 */
package de.galnoza.helloWorld.testGui.message;

import de.galnoza.helloWorld.implementation.application.HelloWorldApp;
import de.galnoza.helloWorld.interfaces.actions.messages.IMessageListener;
import de.galnoza.helloWorld.interfaces.model.account.profile.Profile;
import de.galnoza.helloWorld.interfaces.model.account.profile.RelationShipType;
import de.galnoza.helloWorld.interfaces.model.messages.Message;
import de.galnoza.helloWorld.interfaces.model.messages.body.RelationShipRequestBody;
import de.galnoza.helloWorld.testGui.template.ProfileWriter;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import org.jdesktop.application.Application;
import org.lobobrowser.html.gui.HtmlPanel;
import org.lobobrowser.html.test.SimpleHtmlRendererContext;
import org.lobobrowser.html.test.SimpleUserAgentContext;

public class RelationShipRequestReceivedDialog extends JDialog {

	private IMessageListener listener;
	private Message<RelationShipRequestBody> request;
	private HtmlPanel preview;
	private JScrollPane scrollPane;
	private JPanel title;
	private JPanel toolbar;
	private SimpleUserAgentContext ucontext;
	private SimpleHtmlRendererContext rcontext;
	private JComboBox typesBox;

	public RelationShipRequestReceivedDialog(
			Message<RelationShipRequestBody> message, IMessageListener listener) {
		this.listener = listener;
		request = message;
		ucontext = new SimpleUserAgentContext();
		// the renderer context needs the panel it renders into
		preview = new HtmlPanel();
		rcontext = new SimpleHtmlRendererContext(preview, ucontext);
		this.getContentPane().setLayout(new BorderLayout());
		title = new JPanel();
		toolbar = new JPanel();
		scrollPane = new JScrollPane();
		scrollPane.setViewportView(preview);
		String text = message.getHead().getSender() + " wants to be your friend!";
		title.add(new JLabel(text));
		title.add(new JLabel(message.getBody().getContent()));

		toolbar = new JPanel();
		typesBox = new JComboBox();
		// Items are added in the account's list order. That lets the selected index at accept time
		// map straight back to a RelationShipType in the same list.
		for (RelationShipType r : Application.getInstance(HelloWorldApp.class)
				.getAccount().getRelationShipTypes()) {
			typesBox.addItem(r.getValue());
		}
		JButton accept = new JButton("accept");
		accept.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent evt) {
				// The type is looked up again from the account when the button is pressed. It
				// relies on the list keeping the order it had when the combo box was filled.
				listener.friendShipRequestAccepted(request, Application.getInstance(HelloWorldApp.class)
						.getAccount().getRelationShipTypes().get(typesBox.getSelectedIndex()));

			}
		});
		toolbar.add(accept);
		toolbar.add(typesBox);
		JButton decline = new JButton("decline");
		decline.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent evt) {
				listener
				.friendShipRequestDeclined(request);
			}
		});
		toolbar.add(decline);

		this.getContentPane().add(title, BorderLayout.PAGE_START);
		this.getContentPane().add(scrollPane, BorderLayout.CENTER);
		this.getContentPane().add(toolbar, BorderLayout.PAGE_END);

		// The close button is ignored, so the user must accept or decline. Either choice makes
		// MessageListener dispose this dialog.
		this.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		this.setSize(400, 500);
		// pack resizes the dialog to its contents' preferred size, replacing the 400x500 set just
		// before.
		pack();
		setLocationRelativeTo(null);
		// A JDialog is not modal by default, so this returns right after showing. MessageListener
		// can then start the profile thread and store the dialog.
		this.setVisible(true);
	}

	public void updateProfile(Profile profile) {
		ProfileWriter writer = new ProfileWriter();
		String html = writer.writeProfile(profile);
		preview.setHtml(html, "http://localhost", rcontext);
	}
}
