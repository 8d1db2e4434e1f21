/*
 * Subclass of Attribute whose constructor ignores its Element and passes an empty key to super;
 * every override is a no-op or returns null.
 */
package de.galnoza.helloWorld.tests;

import de.galnoza.helloWorld.interfaces.model.attribute.Attribute;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class ContructorTest extends Attribute {

	public static void main(String[] args) {
	}

	public ContructorTest(Element node) {
		super("");
	}

	@Override
	public void parseFromXML(Element node) {
	}

	@Override
	public Element parseToXML(Document dom) {
		return null;
	}

	@Override
	public Attribute clone() {
		return null;
	}

}
