package de.galnoza.helloWorld.interfaces.model.attribute;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * An attribute with one value and an optional type, such as "work" for an e-mail address. In XML
 * the value is the element's text and the type its "type" attribute; read back, the value is a
 * String, or null for an empty element.
 */
public class SingleAttribute<T> extends Attribute {

	private T value;

	private String type;

	public SingleAttribute(String key) {
		super(key);
	}

	public T getValue() {
		return value;
	}

	public void setValue(T value) {
		this.value = value;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	@Override
	public Element parseToXML(Document doc) {
		Element element = createElement(doc);
		if (type != null)
			element.setAttribute("type", type);
		if (value != null)
			element.setTextContent(value.toString());
		return element;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void parseFromXML(Element element) {
		type = element.hasAttribute("type") ? element.getAttribute("type") : null;
		String text = element.getTextContent();
		value = text.length() == 0 ? null : (T) text;
	}

	/**
	 * Equal when class, key, value and type are equal, so a list can tell whether it holds the same
	 * entry already.
	 */
	@Override
	public boolean equals(Object o) {
		if (o == null || o.getClass() != getClass())
			return false;
		SingleAttribute<?> other = (SingleAttribute<?>) o;
		return String.valueOf(key).equals(String.valueOf(other.key))
				&& String.valueOf(value).equals(String.valueOf(other.value))
				&& String.valueOf(type).equals(String.valueOf(other.type));
	}

	@Override
	public int hashCode() {
		return String.valueOf(key).hashCode() ^ String.valueOf(value).hashCode();
	}

	@Override
	public String toString() {
		return key + (type != null ? " (" + type + ")" : "") + ": " + value;
	}
}
