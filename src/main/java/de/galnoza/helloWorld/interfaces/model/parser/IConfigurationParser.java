package de.galnoza.helloWorld.interfaces.model.parser;

import de.galnoza.helloWorld.interfaces.model.account.configuration.Configuration;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;

/**
 * The stream overload reads a Configuration. The Configuration overload writes one and returns the
 * output stream.
 */
public interface IConfigurationParser {

	/**
	 * creates a configuration-object from a given xml stream
	 * 
	 * @param confiInputStream
	 * @return configuration-object
	 */
	public Configuration parseConfiguration(BufferedInputStream confiInputStream);
	
	/**
	 * creates an xml output stream from a configuration-object
	 * 
	 * @param configuration
	 * @return xml output stream
	 */
	public BufferedOutputStream parseConfiguration(Configuration configuration);
}
