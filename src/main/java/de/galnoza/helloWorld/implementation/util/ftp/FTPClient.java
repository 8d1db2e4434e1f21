/*
 * Extends the Apache Commons Net FTP client with a stored URL and credentials, for connecting,
 * logging in and uploading streams in binary passive mode. Callers must connect first, because
 * uploads return false while not connected. uploadSingleFile disconnects after a successful
 * upload. Failures are logged or printed and reported as false rather than thrown.
 */
package de.galnoza.helloWorld.implementation.util.ftp;

import de.galnoza.helloWorld.interfaces.util.ftp.IFTPClient;

import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.net.SocketException;

import org.apache.commons.net.PrintCommandListener;
import org.apache.commons.net.ftp.FTPReply;
import org.apache.log4j.Logger;

import sun.security.krb5.Credentials;

public class FTPClient extends org.apache.commons.net.ftp.FTPClient implements
		IFTPClient {

	private static Logger logger = Logger.getLogger(FTPClient.class);
	/**
	 * These hold the last URL and credentials given to the constructor or to connect. connect()
	 * with no arguments reuses them, and the upload log messages print the URL and username.
	 */
	private String url;
	private String username;
	private String password;

	public FTPClient(String url, String username, String password) {
		this.url = url;
		this.username = username;
		this.password = password;
	}

	/**
	 * Skips the library call when not connected, and prints an IOException instead of throwing it.
	 */
	public void disconnect() {
		if (logger.isInfoEnabled())
			logger.info("Disconnecting...");
		if (isConnected()) {
			try {
				super.disconnect();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public boolean uploadSingleFile(InputStream source, String target) {
		if (!isConnected())
			return false;
		// On failure the connection stays open, so the caller can retry or disconnect.
		if (uploadFile(source, target)) {
			disconnect();
			return true;
		} else
			return false;
	}

	/**
	 * This is the generic interface entry; the casts throw ClassCastException unless the arguments
	 * are an InputStream and a String.
	 */
	public boolean uploadFile(Object source, Object target) {
		return uploadFile((InputStream) source, (String) target);
	}

	public boolean uploadFile(InputStream source, String target) {
		if (!isConnected())
			return false;
		if (logger.isInfoEnabled())
			logger.info("FTP starting upload to " + url + target
					+ " with username " + username);
		try {
			// Binary type keeps the bytes unchanged. Passive mode makes the client open the data
			// connection to a port the server announces.
			setFileType(org.apache.commons.net.ftp.FTP.BINARY_FILE_TYPE);
			enterLocalPassiveMode();
			return storeFile(target, source);
		} catch (IOException e) {
			if (logger.isInfoEnabled())
				logger.info("FTP upload failed to " + url + target
						+ " with username " + username
						+ " due to an IOException");
			e.printStackTrace();
		} catch (NullPointerException e) {
			System.out.println("USE A STATIC LOGGER FOR LOGGING!!!");
			e.printStackTrace();
		}
		return false;
	}

	@Override
	public boolean connect(Object url, Object username, Object password) {
		return connect((String) url, (String) username, (String) password);
	}

	public boolean connect() {
		return connect(url, username, password);
	}

	/**
	 * Stores the arguments first, so that later calls to connect() and the log messages use them.
	 */
	public boolean connect(String url, String username, String password) {
		this.url = url;
		this.username = username;
		this.password = password;
		if (logger.isInfoEnabled())
			logger.info("FTP connecting to " + url + " with username "
					+ username);
		// The first call adds a listener echoing commands to standard output; later connects
		// keep it.
		if (getCommandSupport().getListenerCount() == 0)
			addProtocolCommandListener(new PrintCommandListener(new PrintWriter(
					System.out)));
		try {
			// The string is used as a host name on the default FTP port.
			connect(url);

			int reply = getReplyCode();
			if (!FTPReply.isPositiveCompletion(reply)) {
				if (logger.isInfoEnabled())
					logger.info("FTP negative reply from " + url
							+ " disconnecting...");
				disconnect();
				return false;
			}

			// A failed login returns false without disconnecting, which leaves the control
			// connection open.
			if (!login(username, password)) {
				if (logger.isInfoEnabled())
					logger.info("FTP authentication failed at " + url
							+ " using username " + username
							+ ". Wrong password?");
				return false;
			}
			if (logger.isInfoEnabled())
				logger.info("FTP connected to " + url + " with username "
						+ username);
			return true;
		} catch (SocketException e) {
			if (logger.isInfoEnabled())
				logger.info("FTP connection failed to " + url
						+ " with username " + username
						+ " due to a SocketException");
			e.printStackTrace();
		} catch (IOException e) {
			if (logger.isInfoEnabled())
				logger.info("FTP connection failed to " + url
						+ " with username " + username + " due to an IOException");
			e.printStackTrace();
		}

		return false;
	}

	@Override
	public boolean connect(Credentials credentials) {
		return false;
	}

	@Override
	public boolean downloadFile(Object source) {
		return false;
	}

}
