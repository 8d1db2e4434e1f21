package de.galnoza.helloWorld.interfaces.util.sftp;

import sun.security.krb5.Credentials;

/**
 * Mirrors IFTPClient, except that downloadFile returns the file itself instead of a success flag.
 */
public interface ISFTPClient {

	public boolean connect(Object address, Object user, Object password);
	
	public boolean connect(Credentials credentials);
	
	/**
	 * uploads the local file to the remote file
	 * 
	 * @param localFile
	 * @param remoteFile
	 * @return true if upload was successful
	 */
	public boolean uploadFile(Object localFile, Object remoteFile);
	
	/**
	 * downloads the remote file
	 * 
	 * @param remoteFile
	 * @return the file
	 */
	public Object downloadFile(Object remoteFile);
	
	public void disconnect();
}
