package de.galnoza.helloWorld;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Gives access to the settings in helloWorld.properties beside this class on the classpath. An
 * unknown key gives the key itself between exclamation marks.
 */
public class HelloWorldProperties {

	private static final String BUNDLE_NAME = "de.galnoza.helloWorld.helloWorld";

	private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);

	public static String getString(String key) {
		try {
			return RESOURCE_BUNDLE.getString(key);
		} catch (MissingResourceException e) {
			return '!' + key + '!';
		}
	}
}
