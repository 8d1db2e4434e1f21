/*
 * Shows incoming relationship requests one at a time. friendShipRequestReceived keeps the
 * collection and opens a dialog for its first request, then starts a thread that fetches that
 * request's first sub-profile. profileReceived hands the fetched profile to the dialog on the
 * event thread. Accept and decline close the dialog, drop the request from the kept collection and
 * call friendShipRequestReceived again, so the next request appears. currentDialog, currentProfile
 * and openRequests are the state shared by these calls.
 */
package de.galnoza.helloWorld.testGui.message;

import de.galnoza.helloWorld.implementation.actions.AccountManager;
import de.galnoza.helloWorld.implementation.actions.RequestProfileThread;
import de.galnoza.helloWorld.implementation.application.HelloWorldApp;
import de.galnoza.helloWorld.interfaces.actions.IProfileRequestListener;
import de.galnoza.helloWorld.interfaces.actions.messages.IMessageListener;
import de.galnoza.helloWorld.interfaces.model.account.profile.Contact;
import de.galnoza.helloWorld.interfaces.model.account.profile.EncryptedSubProfile;
import de.galnoza.helloWorld.interfaces.model.account.profile.Profile;
import de.galnoza.helloWorld.interfaces.model.account.profile.RelationShipType;
import de.galnoza.helloWorld.interfaces.model.messages.Message;
import de.galnoza.helloWorld.interfaces.model.messages.body.RelationShipRequestBody;
import de.galnoza.helloWorld.interfaces.model.messages.body.SimpleTextMessageBody;

import java.util.Collection;

import javax.swing.SwingUtilities;

import org.jdesktop.application.Application;

public class MessageListener
		implements
			IMessageListener,
			IProfileRequestListener {

	private AccountManager manager;
	private RelationShipRequestReceivedDialog currentDialog;
	private EncryptedSubProfile currentProfile;
	private Collection<Message<RelationShipRequestBody>> openRequests;

	public MessageListener(AccountManager manager) {
		this.manager = manager;
	}

	/**
	 * Returns false in every case. The accept and decline handlers call this again with the
	 * shrunken collection, so requests are shown until it is empty.
	 */
	public boolean friendShipRequestReceived(
			Collection<Message<RelationShipRequestBody>> requests) {
		openRequests = requests;
		if (openRequests.iterator().hasNext()) {
			this.showFriendShipRequest(openRequests.iterator().next());
		}
		return false;
	}

	public void showFriendShipRequest(Message<RelationShipRequestBody> request) {
		// Only the first sub-profile in the request body is fetched. The cast fails if that entry
		// is not an EncryptedSubProfile.
		EncryptedSubProfile subProfile = (EncryptedSubProfile) request.getBody()
				.getSubProfiles().get(0);
		// The dialog and its profile are assigned before the thread starts, because profileReceived
		// writes into currentDialog.
		currentDialog = new RelationShipRequestReceivedDialog(request, this);
		currentProfile = subProfile;
		RequestProfileThread thread = new RequestProfileThread(subProfile, this,
				null);
		thread.start();
	}

	/**
	 * Text messages are ignored here, and false is returned.
	 */
	public boolean simpleTextMessageReceived(
			Collection<Message<SimpleTextMessageBody>> messages) {
		return false;
	}

	public void friendShipRequestAccepted(Message<RelationShipRequestBody> request, RelationShipType relationShipType) {
		// Order matters here. The request is removed before the next call to
		// friendShipRequestReceived, or the same request would be shown again.
		currentDialog.dispose();
		openRequests.remove(request);
		// Accepting adds the contact with the chosen type and refreshes the main frame's contact
		// list. Declining does neither.
		manager.addContact(request, relationShipType);
		Application.getInstance(HelloWorldApp.class).getMainframe().reloadContactList();
		this.friendShipRequestReceived(openRequests);
	}

	public void friendShipRequestDeclined(Message<RelationShipRequestBody> request) {
		currentDialog.dispose();
		openRequests.remove(request);

		this.friendShipRequestReceived(openRequests);
	}

	/**
	 * Called on the fetching thread. The profile is shown on the event thread, and only while the
	 * dialog of its own request is open.
	 */
	public void profileReceived(final Profile profile, Contact contact) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				// This is an identity check. It passes only when the thread hands back the same
				// object it was given. A profile that arrives after a newer request has replaced
				// currentProfile is dropped.
				if (profile == currentProfile)
					currentDialog.updateProfile(profile);
			}
		});
	}

}
