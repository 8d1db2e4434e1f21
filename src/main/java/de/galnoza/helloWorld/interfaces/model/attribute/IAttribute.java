package de.galnoza.helloWorld.interfaces.model.attribute;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Attributes round-trip through XML, so parseFromXML must read what parseToXML writes.
 */
public interface IAttribute extends Copyable<IAttribute>{

	/**
	 * Every concrete attribute needs to tell how it could parse itself to an xml element
	 */
	 Element parseToXML(Document doc);
	 
	 /**
	  * Parsing values from a XML file back to the current attribute object
	  * @param element Element which holds relevant elements
	  */
	 void parseFromXML(Element element);
}
