/*
 * Opens an SSH connection to one host on port 22, authenticates with a stored username and
 * password or a key file, then opens an SFTP channel for uploading streams. connect runs
 * connectSSH, which checks the host key and picks one authentication method offered by the server.
 * It then maps the result through checkResult, and only a true result leads to opening the sftp
 * channel. uploadFile reuses an open connection or connects first, while uploadSingleFile
 * connects, uploads and disconnects. IO and authentication failures are logged, printed and
 * reported as false rather than thrown.
 */
package de.galnoza.helloWorld.implementation.util.sftp;

import com.sshtools.common.authentication.PasswordAuthenticationDialog;
import com.sshtools.j2ssh.SftpClient;
import com.sshtools.j2ssh.SshClient;
import com.sshtools.j2ssh.authentication.AuthenticationProtocolException;
import com.sshtools.j2ssh.authentication.AuthenticationProtocolState;
import com.sshtools.j2ssh.authentication.KBIAuthenticationClient;
import com.sshtools.j2ssh.authentication.KBIPrompt;
import com.sshtools.j2ssh.authentication.KBIRequestHandler;
import com.sshtools.j2ssh.authentication.PasswordAuthenticationClient;
import com.sshtools.j2ssh.authentication.PublicKeyAuthenticationClient;
import com.sshtools.j2ssh.authentication.SshAuthenticationClient;
import com.sshtools.j2ssh.configuration.SshConnectionProperties;
import com.sshtools.j2ssh.transport.AbstractKnownHostsKeyVerification;
import com.sshtools.j2ssh.transport.ConsoleKnownHostsKeyVerification;
import com.sshtools.j2ssh.transport.publickey.InvalidSshKeyException;
import com.sshtools.j2ssh.transport.publickey.SshPrivateKeyFile;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.UnknownHostException;
import java.util.List;

import javax.swing.JFrame;

import org.apache.log4j.Logger;

public class SFTPClient extends SshClient {

	private static Logger logger = Logger.getLogger(SFTPClient.class);

	/**
	 * Set by connect once authentication succeeds and still null before the first successful
	 * connect.
	 */
	private SftpClient sftp;

	private String username;

	private String password;

	private String privateKey;

	private String url;

	/**
	 * When set, host keys are checked with a dialog and authentication gets a password dialog
	 * prompt; when null, host keys are checked on the console.
	 */
	private JFrame frame;

	public SFTPClient(String url, String username, String password) {
		this.url = url;
		this.username = username;
		this.password = password;
	}

	/**
	 * Disconnects only if a connection is open, so connect can call it after a failure at any
	 * step.
	 */
	public void disconnectSFTP() {
		if (logger.isInfoEnabled()) {
			logger.info("Disconnecting...");
		}
		if (isConnected()) {
			disconnect();
		}
	}

	private boolean connectSSH() {

		if (logger.isInfoEnabled()) {
			logger.info("SSH connecting to " + url + " with username " + username);
		}

		SshConnectionProperties properties = new SshConnectionProperties();
		properties.setHost(url);
		properties.setPort(22); // The default port anyway

		// Host keys are verified by a dialog when a frame is set, otherwise on
		// the console
		AbstractKnownHostsKeyVerification veri = null;

		try {
			if (frame != null) {
				veri = new DialogKnownHostsVerification(frame);
			} else {
				veri = new ConsoleKnownHostsKeyVerification();
			}
			// UnknownHostException is a subclass of IOException, so it must be caught first to get
			// its own log message.
			connect(properties, veri);
		} catch (UnknownHostException e) {
			if (logger.isInfoEnabled()) {
				logger.info("SSH connection failed to " + url + " with username " + username
						+ ": Unknown Host!");
			}
			e.printStackTrace();
			return false;
		} catch (IOException e) {
			if (logger.isInfoEnabled()) {
				logger.info("SSH connection failed to " + url + " with username " + username
						+ " due to an IOException");
			}
			e.printStackTrace();
			return false;
		}

		// Get the authentication methods that may proceed
		List<String> authMethods = null;
		try {
			// The server lists the methods it accepts for this username, and that list drives the
			// choice of client below.
			authMethods = getAvailableAuthMethods(username);
			for (String method : authMethods) {
				if (logger.isInfoEnabled()) {
					logger.info("SSH authentication method available: " + method);
				}
			}

		} catch (IOException e1) {
			e1.printStackTrace();
			return false;
		}

		SshAuthenticationClient auth = null;

		// The order sets the preference: password first, then keyboard-interactive (also answered
		// with the password), and publickey last. If none of the three is offered, or no key file
		// can be read, it returns false.
		if (authMethods.contains("password")) {
			auth = getPasswordClient();
		} else if (authMethods.contains("keyboard-interactive")) {
			auth = getKeyboardInteractiveClient();
		} else {
			if (!authMethods.contains("publickey")) {
				return false;
			}
			auth = getPublickeyClient("");
			// A null client means the key file could not be read or parsed.
			if (auth == null) {
				return false;
			}
		}

		// The dialog is attached as the prompt only when a frame is set; if that fails, the client
		// keeps the username and password already set on it.
		if (frame != null) {
			try {
				PasswordAuthenticationDialog dialog = new PasswordAuthenticationDialog(
						frame);
				auth.setAuthenticationPrompt(dialog);
			} catch (AuthenticationProtocolException e1) {
				e1.printStackTrace();
			}
		}

		/**
		 * The authenticate methods requires an authenticated client to be
		 * passed. The return result is used to determine the next step.
		 * AuthenticationProtocolState.COMPLETE - The authentication is finished
		 * and it was all ok AuthenticationProtocolState.FAILED - The
		 * authentication failed AuthenticationProtocolState.PARTIAL - The
		 * authentication was ok so far, but another authentication method is
		 * required
		 */
		try {
			int result = authenticate(auth);
			return checkResult(result);
		} catch (IOException e) {
			if (logger.isInfoEnabled()) {
				logger.info("SSH authentication failed to " + url + " with username " + username
						+ " due to an IOException");
			}
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Only COMPLETE counts as success; FAILED, PARTIAL and any other value give false, so a server
	 * that asks for a second method is treated as a failed login.
	 */
	private boolean checkResult(int result) {
		if (result == AuthenticationProtocolState.FAILED) {
			if (logger.isInfoEnabled()) {
				logger.info("SSH authentication failed to " + url + " with username " + username
						+ " result: " + result);
			}
			return false;
		}
		if (result == AuthenticationProtocolState.PARTIAL) {
			if (logger.isInfoEnabled()) {
				logger.info("SSH authentication succeeded to " + url + " with username " + username
						+ ", but another authentication is required");
			}
			return false;
		}
		if (result == AuthenticationProtocolState.COMPLETE) {
			if (logger.isInfoEnabled()) {
				logger.info("SSH authentication succeeded to " + url + " with username "
						+ username);
			}
			return true;
		}
		return false;
	}

	/**
	 * The SFTP channel is opened only after authentication succeeds, so sftp is set only on a true
	 * return. On false no connection is left open.
	 */
	public boolean connect() {

		// Closes a connection left half open, for example one that connected but failed
		// authentication.
		if (!connectSSH()) {
			disconnectSFTP();
			return false;
		}

		/**
		 * The connection is authenticated and now the SFTPClient can be created
		 * so that files can be transfered between the local and remote
		 * filesystems.
		 */
		try {
			// Opens the SFTP subsystem over the already authenticated SSH connection.
			sftp = openSftpClient();
			if (logger.isInfoEnabled()) {
				logger.info("SFTP connection established to " + url + " with username " + username);
			}
			return true;
		} catch (IOException e) {
			if (logger.isInfoEnabled()) {
				logger.info("SFTP connection failed to " + url + " with username " + username
						+ " due to an IOException");
			}
			e.printStackTrace();
			disconnectSFTP();
			return false;
		}
	}

	/**
	 * Opens a fresh connection for a single upload and disconnects after a successful put; it
	 * returns false if either connecting or uploading fails.
	 */
	public boolean uploadSingleFile(InputStream source, String target) {

		if (connect()) {
			if (uploadFile(source, target)) {
				disconnect();
				return true;
			}
		}
		return false;
	}

	public boolean uploadFile(InputStream source, String target) {

		// Connects on demand, so several uploads can share one connection, which the caller later
		// closes with disconnectSFTP.
		if (!isConnected()) {
			if (!connect()) {
				return false;
			}
		}

		if (logger.isInfoEnabled()) {
			// The host and target are joined with no separator, so host example.org and target
			// /in/a.txt are logged as example.org/in/a.txt.
			logger.info("SFTP starting upload to " + url + target + " with username " + username);
		}

		try {
			sftp.put(source, target);

			if (logger.isInfoEnabled()) {
				logger.info("SFTP upload succeeded to " + url + target + " with username "
						+ username);
			}

			return true;
		} catch (IOException e) {
			if (logger.isInfoEnabled()) {
				logger.info("SFTP upload failed to " + url + target + " with username " + username
						+ " due to an IOException");
			}
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Builds a client that sends the stored password for the current username.
	 */
	private SshAuthenticationClient getPasswordClient() {

		if (logger.isInfoEnabled()) {
			logger.info("SSH password authentication chosen");
		}

		PasswordAuthenticationClient auth = new PasswordAuthenticationClient();
		auth.setUsername(username);
		auth.setPassword(password);
		return auth;
	}

	private SshAuthenticationClient getKeyboardInteractiveClient() {

		if (logger.isInfoEnabled()) {
			logger.info("SSH keyboard-interactive authentication chosen");
		}

		KBIAuthenticationClient auth = new KBIAuthenticationClient();
		auth.setUsername(username);

		auth.setKBIRequestHandler(new KBIRequestHandler() {

			// Answers every prompt with the stored password
			public void showPrompts(String name, String instructions,
					KBIPrompt[] prompts) {
				// A null prompt array is skipped; otherwise every prompt, such as a single
				// Password prompt, receives the same stored password.
				if (prompts != null) {
					for (KBIPrompt prompt : prompts) {
						if (logger.isInfoEnabled()) {
							logger.info(prompt.getPrompt());
						}
						prompt.setResponse(password);
					}
				}
			}
		});
		return auth;
	}

	/**
	 * Returns a client holding the private key decoded from the file at the given path, or null if
	 * the file cannot be read or parsed.
	 */
	private SshAuthenticationClient getPublickeyClient(String privateKey) {

		if (logger.isInfoEnabled()) {
			logger.info("SSH publickey authentication chosen");
		}

		PublicKeyAuthenticationClient pk = new PublicKeyAuthenticationClient();
		pk.setUsername(username);
		try {
			// Load the private key file
			SshPrivateKeyFile keyFile = SshPrivateKeyFile.parse(new File(
					privateKey));
			// The passphrase stays empty; a protected key is only noted in the log before it is
			// decoded with this passphrase.
			String passphrase = "";

			if (keyFile.isPassphraseProtected()) {
				if (logger.isInfoEnabled()) {
					logger
							.info("SSH publickey authentication: Keyfile is Password protected!");
				}
			}

			pk.setKey(keyFile.toPrivateKey(passphrase));

			return pk;
		} catch (InvalidSshKeyException e) {
			if (logger.isInfoEnabled()) {
				logger
						.info("SSH publickey authentication canceled");
			}
			e.printStackTrace();
		} catch (IOException e) {
			if (logger.isInfoEnabled()) {
				logger
						.info("SSH publickey authentication canceled");
			}
			e.printStackTrace();
		}
		return null;
	}

	public String getUsername() {
		return username;
	}

	/**
	 * connectSSH reads url, username and password when it runs, so changes take effect on the next
	 * connect.
	 */
	public void setUsername(String username) {
		this.username = username;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	/**
	 * Set this before connect to get dialog checks and prompts instead of host key checks on the
	 * console.
	 */
	public void setFrame(JFrame frame) {
		this.frame = frame;
	}
}
