/*
 * Converts a simple text message to and from W3C DOM nodes, using title and text child elements.
 * Output of the element-building method can be read back by the node-reading method.
 */
package de.galnoza.helloWorld.implementation.model.parser.message;

import de.galnoza.helloWorld.interfaces.model.messages.SimpleTextMessage;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class SimpleTextMessageParser {

	public SimpleTextMessage parseSimpleTextMessage(Node node) {
		SimpleTextMessage stm = new SimpleTextMessage();
		
		NodeList list = node.getChildNodes();
		// Only direct children are scanned. Other names are skipped, and a repeated title or text
		// means the last one wins.
		for (int i = 0; i < list.getLength(); i++) {
			Node n = list.item(i);
			if (n.getNodeName().equals("title"))
				stm.setTitle(n.getTextContent());
			else if (n.getNodeName().equals("text"))
				stm.setText(n.getTextContent());
		}

		return stm;
	}
	
	public Node parseSimpleTextMessage(SimpleTextMessage stm, Document doc) {
		Element root = doc.createElement("simpleTextMessage");
		Element title = doc.createElement("title");
		title.setTextContent(stm.getTitle());
		root.appendChild(title);
		Element text = doc.createElement("text");
		text.setTextContent(stm.getText());
		root.appendChild(text);
		return root;
	}
}
