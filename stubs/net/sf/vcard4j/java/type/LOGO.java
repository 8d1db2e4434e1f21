/*
 * Small stand-in for the vcard4j library (net.sf.vcard4j), which is not served by any registry.
 * Written for this project from what VCardParser calls; it is not the original library.
 */
package net.sf.vcard4j.java.type;

import org.w3c.dom.Element;

/**
 * Logo (LOGO).
 */
public class LOGO extends AbstractType
{
	public LOGO(Element property)
	{
		super(property);
	}

	/** The raw value: a URI, or for inline data (ENCODING=b) the base64 text. */
	public String get()
	{
		return getValue();
	}
}
