package de.galnoza.helloWorld.interfaces.model.attribute;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * An ordered list of attributes, written as an element holding one child element per entry.
 */
public class AttributeList<T> extends Attribute implements Iterable<T> {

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
	 * Appends one entry per child element.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void parseFromXML(Element element) {
		for (Attribute attribute : parseChildren(element))
			attributes.add((T) attribute);
	}

	@Override
	public String toString() {
		return key + ": " + attributes;
	}
}
