/*
 * Builds a W3C DOM element for a message head, storing its message type and sender as attributes
 * on a new element named messageHead.
 */
package de.galnoza.helloWorld.implementation.model.parser.message;

import de.galnoza.helloWorld.interfaces.model.messages.Message;
import de.galnoza.helloWorld.interfaces.model.messages.MessageHead;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class MessageParser {

	public Document parseMessage(Message message, Document doc) {
		throw new Error("Unresolved compilation problem: \n\tThe method appendChild(Node) in the type Node is not applicable for the arguments (MessageBody)\n");
	}

	public Message parseMessage(String message) {
		throw new Error("Unresolved compilation problems: \n\tThe constructor MessageHead(int, String) is undefined\n\tThe constructor Message(MessageHead, Node) is undefined\n");
	}
	
	/**
	 * The element belongs to doc but is not attached to it; the caller must append it.
	 */
	public Node parseMessageHead(MessageHead messaageHead, Document doc) {
		Element root = doc.createElement("messageHead");
		// The empty-string concatenation turns the type into its string form, so type 3 becomes
		// "3".
		root.setAttribute("messageType", "" + messaageHead.getMessageType());
		root.setAttribute("sender", messaageHead.getSender());
		return root;
	}
}
