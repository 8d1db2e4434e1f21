package de.galnoza.helloWorld.interfaces.model.attribute;

import java.util.LinkedHashMap;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * An attribute made of named parts, kept in insertion order. Each part is an attribute of its
 * own and is written as a child element.
 */
public class StructuredAttribute<A, B> extends Attribute {

	protected Map<A, B> attributes = new LinkedHashMap<A, B>();

	public StructuredAttribute(String key) {
		super(key);
	}

	public B getAttribute(A key) {
		return attributes.get(key);
	}

	/**
	 * Stores the part under its own key, replacing a part with that key.
	 */
	@SuppressWarnings("unchecked")
	public void setAttribute(B attribute) {
		attributes.put((A) ((Attribute) attribute).getKey(), attribute);
	}

	/**
	 * Sets the value of the single part under the key, creating the part when it is missing.
	 */
	@SuppressWarnings("unchecked")
	protected void setValue(String key, String value) {
		if (getAttribute((A) key) == null)
			setAttribute((B) new SingleAttribute<String>(key));
		((SingleAttribute<String>) getAttribute((A) key)).setValue(value);
	}

	/**
	 * Appends the value to the list part under the key, creating the list when it is missing.
	 */
	@SuppressWarnings("unchecked")
	protected void addValue(String key, String value) {
		if (getAttribute((A) key) == null)
			setAttribute((B) new AttributeList<SingleAttribute<String>>(key));
		SingleAttribute<String> entry = new SingleAttribute<String>(key);
		entry.setValue(value);
		((AttributeList<SingleAttribute<String>>) getAttribute((A) key)).add(entry);
	}

	@Override
	public Element parseToXML(Document doc) {
		Element element = createElement(doc);
		for (B attribute : attributes.values())
			if (attribute != null)
				element.appendChild(((Attribute) attribute).parseToXML(doc));
		return element;
	}

	/**
	 * Reads each child element as a part, replacing the part with the same key.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void parseFromXML(Element element) {
		for (Attribute attribute : parseChildren(element))
			setAttribute((B) attribute);
	}

	@Override
	public String toString() {
		return key + ": " + attributes.values();
	}
}
