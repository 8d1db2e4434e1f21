/*
 * Builds a StructuredAttribute whose children are created by reflection, one per KeyList constant
 * in declaration order, and prints it as XML. Each constant names a class; getAttributeIsntance
 * loads that class and calls its String constructor with the constant's name, falling back to the
 * no-argument constructor.
 */
package de.galnoza.helloWorld.tests;

import com.sun.org.apache.xerces.internal.dom.DocumentImpl;

import de.galnoza.helloWorld.interfaces.model.attribute.Attribute;
import de.galnoza.helloWorld.interfaces.model.attribute.StructuredAttribute;
import de.galnoza.helloWorld.tests.parser.ProfileParserOut;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import org.apache.log4j.Logger;
import org.w3c.dom.Document;

public class CracyEnumTest extends StructuredAttribute<Object, Attribute> {


	/**
	 * Each constant name serves both as the child key and as the constructor argument.
	 */
	private enum KeyList {
		fn("de.galnoza.helloWorld.interfaces.model.attribute.SingleAttribute"),
		yomama("de.galnoza.helloWorld.interfaces.model.attribute.AttributeList"),
		todo("de.galnoza.helloWorld.interfaces.model.attribute.StructuredAttribute");
		private final String keyClass;
		private KeyList(String keyClass) {
			this.keyClass = keyClass;
		}
		public String getKeyClass() {
			return keyClass;
		}

	}
	
	private static Logger logger = Logger.getLogger(CracyEnumTest.class);
	
	/**
	 * Signature searched for by getConstructor: exactly one String parameter, set by the instance
	 * initialiser below.
	 */
	private Class[] proto = new Class[1];

	{
		proto[0] = String.class;
	}

	/**
	 * Returns null if the class cannot be loaded or construction fails; checked failures are
	 * printed, not thrown.
	 */
	private Attribute getAttributeIsntance(KeyList key) {
		Attribute attribute = null;
		String className = key.getKeyClass();
		try {
			logger.info("Trying to instantiate "+className);
			Class<Attribute> attributeClass = (Class<Attribute>) Class
					.forName(className);
			Object[] params = new Object[1];
			params[0] = key.name();
			try {
				Constructor con = attributeClass.getConstructor(proto);
				// For fn this calls SingleAttribute(String) with the argument "fn".
				attribute = (Attribute) con.newInstance(params);
			} catch (NoSuchMethodException e) {
				// fall back to the default constructor
				try {
					// Reached only when no public String constructor exists, so the constant name
					// is not passed on.
					attribute = attributeClass.newInstance();
				} catch (InstantiationException e1) {
					e1.printStackTrace();
				} catch (IllegalAccessException e1) {
					e1.printStackTrace();
				}
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}

		} catch (ClassNotFoundException e1) {
			e1.printStackTrace();
		}
		return attribute;
	}

	public CracyEnumTest(String key) {
		super(key);

		// Null results are put as well, under the same constant name.
		KeyList[] keys = KeyList.values();
		for (int i = 0; i < keys.length; i++) {
			attributes.put(keys[i].name(), getAttributeIsntance(keys[i]));
			System.out.println(keys[i].name());
		}

	}
	
	
	

	public static void main(String[] args) {

		// Builds an instance keyed "yo", appends its element as the document root and prints the
		// document.
		CracyEnumTest yo = new CracyEnumTest("yo");
		Document dom = new DocumentImpl();
		dom.appendChild(yo.parseToXML(dom));
		ProfileParserOut.exportXML(dom, System.out);
	}

}
