/*
 * Holds one method that creates an Apple ApplicationAdapter and discards it.
 */
package de.galnoza.helloWorld.implementation.application.osx;

import com.apple.eawt.ApplicationAdapter;

public class OSXHanlder {

	public void handleQuit() {
		new ApplicationAdapter();

	}
}
