/*
 * Fills a MessageWrapper with fixed values, serialises it as the root of a new DOM document and
 * prints the XML to standard output. exportXML instead writes a document to a fixed relative file.
 */
package de.galnoza.helloWorld.tests;

import com.sun.org.apache.xerces.internal.dom.DocumentImpl;
import org.apache.xml.serialize.OutputFormat;
import org.apache.xml.serialize.XMLSerializer;

import de.galnoza.helloWorld.interfaces.model.messages.MessageWrapper;
import de.galnoza.helloWorld.tests.parser.ProfileParserOut;

import java.io.FileOutputStream;

import org.w3c.dom.Document;

public class MessageWrapperTest {

	public static void main(String[] args) {
		MessageWrapper m = new MessageWrapper();
		m.setData("YO");
		m.setSessionKey("what");
		m.setSignatureData("qwhfelwf");
		m.setSignatureSessionKey("wqwefvw");
		
		Document doc = new DocumentImpl();
		doc.appendChild(m.parseToXML(doc));
		new ProfileParserOut();
		ProfileParserOut.exportXML(doc, System.out);
		
	}

	
	
	
	/**
	 * Writes the document element indented by two spaces with a 65-column line width, returning
	 * true; on any exception it prints the trace and returns false. The path is relative to the
	 * working directory, whose xml folder must already exist.
	 */
	public static boolean exportXML(Document doc)
	{
		try
		{
			FileOutputStream fos = new FileOutputStream("xml/MessageWrapper.xml");
			
			OutputFormat format = new OutputFormat(doc); // DTD / XML Schema
			format.setLineWidth(65);
			format.setIndenting(true);
			format.setIndent(2);
			XMLSerializer serializer = new XMLSerializer(fos, format);
		    serializer.serialize(doc.getDocumentElement());
		    fos.close();
		    return true;
		}
		catch (Exception e) 
		{
			e.printStackTrace();
			return false;
		}
	}
		
}
