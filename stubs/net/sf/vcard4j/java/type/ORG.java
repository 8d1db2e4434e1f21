/*
 * Small stand-in for the vcard4j library (net.sf.vcard4j), which is not served by any registry.
 * Written for this project from what VCardParser calls; it is not the original library.
 */
package net.sf.vcard4j.java.type;

import java.util.Arrays;

import org.w3c.dom.Element;

/**
 * Organization (ORG): name; unit; unit; ...
 */
public class ORG extends AbstractType
{
	public ORG(Element property)
	{
		super(property);
	}

	/** The unescaped organization name (component 0). */
	public String getOrgname()
	{
		return unescape(split(getValue(), ';')[0]);
	}

	/**
	 * Index 1: an org.ietf.mimedir.MimeDir.ListValueType holding the unescaped organization
	 * units (all components after the name, possibly none); any other index: null.
	 */
	public Object getMDMultipleValue(int index)
	{
		if (index != 1)
			return null;
		String[] components = split(getValue(), ';');
		return textList(Arrays.copyOfRange(components, 1, components.length));
	}
}
