package de.galnoza.helloWorld.interfaces.model.attribute;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * An ordered list of attributes, written as an element holding one child element per entry.
 */
public class AttributeList<T> extends Attribute implements Iterable<T> {

	private static Logger logger = Logger.getLogger(AttributeList.class);

	private List<T> attributes = new ArrayList<T>();

	public AttributeList(String key) {
		super(key);
	}

	/**
	 * Reads the list from an element: its name is the key and each child element an entry.
	 */
	public AttributeList(Element element) {
		super(element.getNodeName());
		parseFromXML(element);
	}

	public void add(T attribute) {
		attributes.add(attribute);
	}

	public T get(int index) {
		return attributes.get(index);
	}

	public int size() {
		return attributes.size();
	}

	public Iterator<T> iterator() {
		return attributes.iterator();
	}

	public List<T> getAttributes() {
		return attributes;
	}

	@Override
	public Element parseToXML(Document doc) {
		Element element = createElement(doc);
		for (T attribute : attributes)
			element.appendChild(((Attribute) attribute).parseToXML(doc));
		return element;
	}

	/**
	 * Appends one entry per child element. An element whose class is refused is logged and
	 * skipped.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void parseFromXML(Element element) {
		NodeList children = element.getChildNodes();
		for (int i = 0; i < children.getLength(); i++) {
			Node child = children.item(i);
			if (child instanceof Element) {
				try {
					attributes.add((T) attributeInstantiator.getInstance((Element) child));
				} catch (InvalidClassException e) {
					logger.error("skipping list entry " + child.getNodeName() + " in " + key);
				}
			}
		}
	}

	@Override
	public String toString() {
		return key + ": " + attributes;
	}
}
