package de.galnoza.helloWorld.interfaces.util.ftp;

import sun.security.krb5.Credentials;

/**
 * Connecting and transfers report success as a boolean rather than throwing, so callers must check
 * each result.
 */
public interface IFTPClient {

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
	 * @return true if download was successful
	 */
	public boolean downloadFile(Object remoteFile);
	
	public void disconnect();

}
