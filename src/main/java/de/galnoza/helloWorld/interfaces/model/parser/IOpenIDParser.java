package de.galnoza.helloWorld.interfaces.model.parser;

import de.galnoza.helloWorld.interfaces.model.account.profile.OpenID;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;

/**
 * Same two-way shape as IConfigurationParser: the stream overload reads, and the OpenID overload
 * writes.
 */
public interface IOpenIDParser {

	/**
	 * creates a OpenID-object from a given xml stream
	 * 
	 * @param openIDInputStream
	 * @return openID-object
	 */
	public OpenID parseOpenID(BufferedInputStream openIDInputStream);
	
	/**
	 * creates an xml output stream from an OpenID-object
	 * 
	 * @param openID
	 * @return xml output stream
	 */
	public BufferedOutputStream parseOpenID(OpenID openID);
}
