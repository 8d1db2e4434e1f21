/*
 * Writes a DOM document to a fixed file as indented XML; main itself does nothing but throw an
 * Error, so exportXML only runs when called from elsewhere.
 */
package de.galnoza.helloWorld.tests.messageManager;

import org.apache.xml.serialize.OutputFormat;
import org.apache.xml.serialize.XMLSerializer;

import java.io.FileOutputStream;

import org.w3c.dom.Document;

public class CreateMessageWrapper {
	
	public static void main(String[] args) {
		// The Error is unconditional and lists MessageManager and Contact calls; no message
		// wrapper is ever built here.
		throw new Error("Unresolved compilation problems: \n"
				+ "\tThe method setPublicKey(PublicKey) is undefined for the type Contact\n"
				+ "\tThe constructor MessageManager() is undefined\n"
				+ "\tThe method createMessage(Message<? extends MessageBody>, String, PrivateKey) in the type MessageManager is not applicable for the arguments (Message<SimpleTextMessageBody>, Contact, PrivateKey)\n");
	}
	
	public static boolean exportXML(Document doc) {
		try {
			// The path is relative to the working directory, so the xml folder must already exist
			// there.
			FileOutputStream fos = new FileOutputStream("xml/MessageWrapper.xml");
			OutputFormat format = new OutputFormat(doc);
			format.setLineWidth(65);
			format.setIndenting(true);
			format.setIndent(2);
			XMLSerializer serializer = new XMLSerializer(fos,format);
			// Only the document element is serialized, with lines wrapped near 65 characters and
			// each nesting level indented by two spaces.
			serializer.serialize(doc.getDocumentElement());
			fos.close();
			return true;
		} catch(Exception e) {
			e.printStackTrace();
		}
		// Reached only when an exception was caught and printed, so false means nothing was
		// written completely.
		return false;
		
	}
}
