/*
 * Small stand-in for the vcard4j library (net.sf.vcard4j), which is not served by any registry.
 * Written for this project from what VCardParser calls; it is not the original library.
 */
package net.sf.vcard4j.java.type;

import org.w3c.dom.Element;

/**
 * Formatted name (FN).
 */
public class FN extends AbstractType
{
	public FN(Element property)
	{
		super(property);
	}

	/** The unescaped value. */
	public String get()
	{
		return getText();
	}
}
