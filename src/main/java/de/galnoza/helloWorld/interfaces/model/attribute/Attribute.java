package de.galnoza.helloWorld.interfaces.model.attribute;

import de.galnoza.helloWorld.implementation.model.attribute.AttributeInstantiator;

import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Base of every part of the model that is stored as XML. An attribute is written as an element
 * named by its key and tagged with its class, so that the attribute instantiator can read it back.
 */
public abstract class Attribute implements IAttribute {

	private static Logger logger = Logger.getLogger(Attribute.class);

	/**
	 * Creates attributes from the elements that parseToXML writes.
	 */
	public static IAttributeInstantiator attributeInstantiator = new AttributeInstantiator();

	protected String key;

	public Attribute(String key) {
		this.key = key;
	}

	public String getKey() {
		return key;
	}

	/**
	 * Creates the element for this attribute: named by the key, tagged with the class.
	 */
	protected Element createElement(Document doc) {
		Element element = doc.createElement(key);
		element.setAttribute(IAttributeInstantiator.CLASS_IDENTIFIER, getClass().getName());
		return element;
	}

	/**
	 * The attributes that the child elements stand for. An element whose class is refused is
	 * logged and skipped.
	 */
	protected List<Attribute> parseChildren(Element element) {
		List<Attribute> children = new ArrayList<Attribute>();
		NodeList nodes = element.getChildNodes();
		for (int i = 0; i < nodes.getLength(); i++) {
			Node child = nodes.item(i);
			if (child instanceof Element) {
				try {
					children.add(attributeInstantiator.getInstance((Element) child));
				} catch (InvalidClassException e) {
					logger.error("skipping " + child.getNodeName() + " in " + key);
				}
			}
		}
		return children;
	}

	public abstract Element parseToXML(Document doc);

	public abstract void parseFromXML(Element element);

	/**
	 * A deep copy, made by writing this attribute to XML and reading it back.
	 */
	@Override
	public Attribute clone() {
		try {
			Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
			return attributeInstantiator.getInstance(parseToXML(doc));
		} catch (Exception e) {
			throw new IllegalStateException("could not copy attribute " + key, e);
		}
	}
}
