package de.galnoza.helloWorld.interfaces.model.parser;

import de.galnoza.helloWorld.interfaces.model.messages.MessageWrapper;

import java.io.BufferedInputStream;

import org.w3c.dom.Document;

/**
 * Converts a MessageWrapper between an XML stream and a DOM Document. Both directions use the
 * overloaded name parse.
 */
public interface IMessageWrapperParser {

	/**
	 * generates a messageWrapper object from an input stream containing the xml representation
	 * 
	 * @param messageInputStream
	 * @return ref to created messageWrapper object
	 */
	public MessageWrapper parse(BufferedInputStream messageInputStream);
	
	/**
	 * generates an xml dom-object from a given messageWrapper object
	 * 
	 * @param messageWrapper
	 * @return ref of xml dom-object
	 */
	public Document parse(MessageWrapper messageWrapper);
}
