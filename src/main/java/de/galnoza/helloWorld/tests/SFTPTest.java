/*
 * Opens a local file, connects an SFTPClient with empty host and credentials, uploads the stream
 * on success, then disconnects.
 */
package de.galnoza.helloWorld.tests;

import de.galnoza.helloWorld.implementation.util.sftp.SFTPClient;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

public class SFTPTest {
    
    public static void main(String[] args) {
    	SFTPClient ftm = new SFTPClient("", "", "");
    	File local = new File("");
    	InputStream in = null;
    	// A file that cannot be opened ends main before any connection is attempted.
    	try {
    		in = new FileInputStream(local);
    	} catch (FileNotFoundException e) {
			System.out.println("USE A STATIC LOGGER FOR LOGGING!!!");
			e.printStackTrace();
			return;
    	}
    	// Upload runs only after a successful connect.
    	if(ftm.connect()){
    		ftm.uploadFile(in, "");
    	}
    	else
    		System.out.println("USE A STATIC LOGGER FOR LOGGING!!!");
    	// Runs whether or not connect succeeded.
    	ftm.disconnect();
    }

}
