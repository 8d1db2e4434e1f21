package de.galnoza.helloWorld.implementation.util.http;

import java.io.InputStream;

/**
 * Neither method uses its arguments, so callers must cope with the false and null results.
 */
public class FileTransfer {

	/**
	 * Stub; always returns false.
	 */
	public static boolean uploadFile(InputStream fileIn, String url, String fileName) {
		return false;
	}

	/**
	 * Stub; always returns null.
	 * 
	 * @param url
	 *            The url where the resource is located
	 * @param fileName
	 *            The name of the file.
	 */
	public static InputStream downloadFile(String url, String fileName) {
		return null;
	}

}
