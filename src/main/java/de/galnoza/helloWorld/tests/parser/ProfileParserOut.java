package de.galnoza.helloWorld.tests.parser;

import java.io.OutputStream;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;

/**
 * Prints DOM documents as indented XML, for the test programs.
 */
public class ProfileParserOut {

	/**
	 * Writes doc to out as indented UTF-8 XML. The stream is flushed but not closed, so
	 * System.out can be passed. Any exception is printed, not thrown.
	 */
	public static void exportXML(Document doc, OutputStream out) {
		try {
			Transformer transformer = TransformerFactory.newInstance()
					.newTransformer();
			transformer.setOutputProperty(OutputKeys.INDENT, "yes");
			transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
			try {
				// indent width of the JDK's built-in transformer
				transformer.setOutputProperty(
						"{http://xml.apache.org/xslt}indent-amount", "2");
			} catch (IllegalArgumentException e) {
				// another transformer without this property keeps its own indent
			}
			transformer.transform(new DOMSource(doc), new StreamResult(out));
			out.flush();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
