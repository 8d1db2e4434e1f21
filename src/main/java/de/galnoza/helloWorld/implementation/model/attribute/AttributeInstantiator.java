package de.galnoza.helloWorld.implementation.model.attribute;

import de.galnoza.helloWorld.interfaces.model.attribute.Attribute;
import de.galnoza.helloWorld.interfaces.model.attribute.IAttributeInstantiator;
import de.galnoza.helloWorld.interfaces.model.attribute.InvalidClassException;

import java.lang.reflect.Constructor;

import org.apache.log4j.Logger;
import org.w3c.dom.Element;

/**
 * Creates the attribute that an element stands for: the class named in the element's
 * CLASS_IDENTIFIER attribute, built with the element's name as its key (or with no argument when
 * the class has no such constructor), then filled from the element.
 */
public class AttributeInstantiator implements IAttributeInstantiator {

	private static Logger logger = Logger.getLogger(AttributeInstantiator.class);

	/**
	 * @throws InvalidClassException if the class lies outside PACKAGE_CONSTRAINT, is no attribute
	 *             or cannot be built
	 */
	public Attribute getInstance(Element element) throws InvalidClassException {
		String className = element.getAttribute(CLASS_IDENTIFIER);
		if (!className.startsWith(PACKAGE_CONSTRAINT)) {
			logger.error("refusing class " + className + " of element " + element.getNodeName());
			throw new InvalidClassException();
		}
		Attribute attribute;
		try {
			Class<?> type = Class.forName(className, false, getClass().getClassLoader());
			if (!Attribute.class.isAssignableFrom(type))
				throw new InvalidClassException();
			Constructor<?> constructor;
			try {
				constructor = type.getConstructor(String.class);
				attribute = (Attribute) constructor.newInstance(element.getNodeName());
			} catch (NoSuchMethodException e) {
				attribute = (Attribute) type.getConstructor().newInstance();
			}
		} catch (InvalidClassException e) {
			throw e;
		} catch (Exception e) {
			logger.error("cannot create " + className + " for element " + element.getNodeName(), e);
			throw new InvalidClassException();
		}
		attribute.parseFromXML(element);
		return attribute;
	}
}
