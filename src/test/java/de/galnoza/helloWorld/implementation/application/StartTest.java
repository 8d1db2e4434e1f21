/*
 * Starts the app and checks that a showing login dialog contains each expected label and button
 * text.
 */
package de.galnoza.helloWorld.implementation.application;

import static org.junit.jupiter.api.Assertions.assertTrue;

import de.galnoza.helloWorld.TestApp;
import de.galnoza.helloWorld.testGui.login.LoginDialog;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JLabel;

import org.junit.jupiter.api.Test;

class StartTest {

	@Test
	void startOpensTheLoginDialogWithItsTexts() throws Exception {
		TestApp.start();
		List<String> texts = TestApp.onEdt(() -> {
			List<String> found = new ArrayList<String>();
			for (Window w : Window.getWindows())
				if (w instanceof LoginDialog && w.isShowing())
					collectTexts(((LoginDialog) w).getContentPane(), found);
			return found;
		});
		for (String text : new String[] { "login name:", "password:", "login", "cancel",
				"create new" })
			assertTrue(texts.contains(text), text + " missing in " + texts);
	}

	/**
	 * Looks only at the direct children of the container, so texts in nested panels are not
	 * collected.
	 */
	private static void collectTexts(Container container, List<String> texts) {
		for (Component c : container.getComponents()) {
			if (c instanceof JLabel)
				texts.add(((JLabel) c).getText());
			else if (c instanceof AbstractButton)
				texts.add(((AbstractButton) c).getText());
		}
	}
}
