/*
 * Decides whether to accept an SSH server's host key by asking the user in a dialog with yes, no
 * and always choices. The base verification class reports either a stored key that differs from
 * the one offered or a host with no stored key. Both handlers build a message and pass it to
 * confirm, which shows the dialog through the frame and hands the chosen index to checkResponse.
 * The frame is given to the constructor or to setFrame before any check, since confirm casts it to
 * FTPTestFrame and calls showOptionDialog on it.
 */
package de.galnoza.helloWorld.implementation.util.sftp;

import com.sshtools.j2ssh.transport.AbstractKnownHostsKeyVerification;
import com.sshtools.j2ssh.transport.InvalidHostFileException;
import com.sshtools.j2ssh.transport.publickey.SshPublicKey;

import de.galnoza.helloWorld.tests.FTPTestFrame;

import java.io.File;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

import org.apache.log4j.Logger;

public class DialogKnownHostsVerification extends
		AbstractKnownHostsKeyVerification {

	private static Logger logger = Logger
			.getLogger(DialogKnownHostsVerification.class);

	private JFrame frame;

	/**
	 * Uses the known_hosts file in the .ssh folder of the user's home directory and leaves the
	 * frame unset until setFrame is called.
	 */
	public DialogKnownHostsVerification() throws InvalidHostFileException {
		super(new File(System.getProperty("user.home"), ".ssh" + File.separator
				+ "known_hosts").getAbsolutePath());
	}

	public DialogKnownHostsVerification(JFrame frame)
			throws InvalidHostFileException {
		super(new File(System.getProperty("user.home"), ".ssh" + File.separator
				+ "known_hosts").getAbsolutePath());
		this.frame = frame;
	}

	/**
	 * Reads known hosts from the given path instead of the default under the home directory.
	 */
	public DialogKnownHostsVerification(String knownhosts)
			throws InvalidHostFileException {
		super(knownhosts);
	}

	@Override
	public void onHostKeyMismatch(String host, SshPublicKey pk,
			SshPublicKey actual) {
		Object message = "he host key supplied by " + host + " is: " + actual.getFingerprint()
				+ "\n" + "The current allowed key for " + host + " is: " + pk.getFingerprint()
				+ "\nTrust?";
		confirm(host, pk, message);
	}

	@Override
	public void onUnknownHost(String host, SshPublicKey pk) {
		Object message = "The host " + host + " is currently unknown to the system"
				+ "\nThe host key fingerprint is: " + pk.getFingerprint() + "\nTrust?";
		confirm(host, pk, message);
	}

	private void confirm(String host, SshPublicKey pk, Object message) {
		if (logger.isInfoEnabled()) {
			logger.info(message);
		}
		System.out.println("USE A STATIC LOGGER FOR LOGGING!!!");
		// The dialog returns the index of the chosen title, so yes, no and always give 0, 1 and 2,
		// which checkResponse compares against YES_OPTION, NO_OPTION and CANCEL_OPTION.
		Object[] options = { "yes", "no", "always" };
		int n = ((FTPTestFrame) frame).showOptionDialog(message,
				"SSH Known Hosts Verification", JOptionPane.YES_NO_CANCEL_OPTION,
				JOptionPane.QUESTION_MESSAGE, null, // do not use a custom Icon
				options, // the titles of buttons
				options[2]); // default button title

		if (logger.isInfoEnabled()) {
			logger.info("Chosen Option: " + n);
		}
		try {
			System.out.println("USE A STATIC LOGGER FOR LOGGING!!!");
			System.out.println("USE A STATIC LOGGER FOR LOGGING!!!");
			// Any exception from checkResponse is printed and not rethrown.
			checkResponse(host, pk, n);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void checkResponse(String host, SshPublicKey pk, int response) {
		if (response == JOptionPane.YES_OPTION) {
			if (logger.isInfoEnabled()) {
				logger.info("Trust one time");
			}
			try {
				// The false flag allows the key without writing it to the known hosts file.
				allowHost(host, pk, false);
			} catch (InvalidHostFileException e) {
				e.printStackTrace();
			}
		}
		if (response == JOptionPane.NO_OPTION) {
			if (logger.isInfoEnabled()) {
				logger.info("Don't trust");
			}
		}
		// Always writes the key only when the host file can be written; otherwise that choice
		// allows nothing, and a closed dialog (-1) matches none of the branches.
		if (response == JOptionPane.CANCEL_OPTION && isHostFileWriteable()) {
			if (logger.isInfoEnabled()) {
				logger.info("Trust always");
			}
			try {
				allowHost(host, pk, true);
			} catch (InvalidHostFileException e) {
				e.printStackTrace();
			}
		}
	}

	public void setFrame(JFrame frame) {
		this.frame = frame;
	}
}
