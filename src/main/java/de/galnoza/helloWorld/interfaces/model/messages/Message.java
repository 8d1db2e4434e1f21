package de.galnoza.helloWorld.interfaces.model.messages;

import de.galnoza.helloWorld.implementation.model.parser.message.MessageParser;
import de.galnoza.helloWorld.interfaces.model.attribute.Attribute;
import de.galnoza.helloWorld.interfaces.model.attribute.InvalidClassException;

import org.apache.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * A message between two users: its head says who sent it and of which type it is, its body holds
 * the content. Written as a "message" element holding the "messageHead" element of the
 * MessageParser and the body's element.
 */
public class Message<B extends MessageBody> extends Attribute {

	private static Logger logger = Logger.getLogger(Message.class);

	private MessageHead head;

	private B body;

	public Message() {
		super("message");
	}

	public Message(MessageHead head, B body) {
		this();
		this.head = head;
		this.body = body;
	}

	public MessageHead getHead() {
		return head;
	}

	public B getBody() {
		return body;
	}

	@Override
	public Element parseToXML(Document doc) {
		Element element = createElement(doc);
		element.appendChild(new MessageParser().parseMessageHead(head, doc));
		element.appendChild(body.parseToXML(doc));
		return element;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void parseFromXML(Element element) {
		NodeList children = element.getChildNodes();
		for (int i = 0; i < children.getLength(); i++) {
			Node child = children.item(i);
			if (!(child instanceof Element))
				continue;
			Element part = (Element) child;
			if (part.getNodeName().equals("messageHead")) {
				head = new MessageHead(MessageType.valueOf(part.getAttribute("messageType")), part
						.getAttribute("sender"));
			} else {
				try {
					body = (B) attributeInstantiator.getInstance(part);
				} catch (InvalidClassException e) {
					logger.error("refused the body of a message from " + head);
				}
			}
		}
	}
}
