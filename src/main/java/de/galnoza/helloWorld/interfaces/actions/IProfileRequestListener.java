/*
 * Callback that hands over a received profile together with its associated contact.
 */
package de.galnoza.helloWorld.interfaces.actions;

import de.galnoza.helloWorld.interfaces.model.account.profile.Contact;
import de.galnoza.helloWorld.interfaces.model.account.profile.Profile;

public interface IProfileRequestListener {

	public void profileReceived(Profile profile, Contact contact);
}
