/*
 * Small stand-in for the vcard4j library (net.sf.vcard4j), which is not served by any registry.
 * Written for this project from what VCardParser calls; it is not the original library.
 */
package net.sf.vcard4j.java.type;

import org.w3c.dom.Element;

/**
 * Structured name (N): family; given; additional; honorific prefixes; honorific suffixes.
 */
public class N extends AbstractType
{
	public N(Element property)
	{
		super(property);
	}

	/**
	 * The component at index as an org.ietf.mimedir.MimeDir.ListValueType of its text entries,
	 * or null if the component is absent.
	 */
	public Object getMDMultipleValue(int index)
	{
		return getComponent(index);
	}
}
