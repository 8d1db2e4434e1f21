/*
 * Small stand-in for the vcard4j library (net.sf.vcard4j), which is not served by any registry.
 * Written for this project from what VCardParser calls; it is not the original library.
 */
package net.sf.vcard4j.java.type;

import org.w3c.dom.Element;

/**
 * Nicknames (NICKNAME): a ','-separated list.
 */
public class NICKNAME extends AbstractType
{
	private final String[] nicknames;

	public NICKNAME(Element property)
	{
		super(property);
		nicknames = split(getValue(), ',');
		for (int i = 0; i < nicknames.length; i++)
			nicknames[i] = unescape(nicknames[i]);
	}

	/** The number of nicknames in the list. */
	public int size()
	{
		return nicknames.length;
	}

	/** The unescaped nickname at index. */
	public String get(int index)
	{
		return nicknames[index];
	}
}
