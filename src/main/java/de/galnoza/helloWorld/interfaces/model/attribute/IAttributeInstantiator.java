/*
 * Builds an Attribute from an XML element, or fails with InvalidClassException.
 */
package de.galnoza.helloWorld.interfaces.model.attribute;

import de.galnoza.helloWorld.HelloWorldProperties;

import org.w3c.dom.Element;

public interface IAttributeInstantiator {

	/**
	 * Both constants are read from HelloWorldProperties once, when the interface is initialized.
	 */
	public final static String CLASS_IDENTIFIER = HelloWorldProperties.getString("ClassIdentifier");
	public final static String PACKAGE_CONSTRAINT = HelloWorldProperties.getString("PackageConstraint");
	
	public Attribute getInstance(Element element) throws InvalidClassException;
}
