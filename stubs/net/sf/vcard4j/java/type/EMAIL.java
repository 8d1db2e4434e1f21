/*
 * Small stand-in for the vcard4j library (net.sf.vcard4j), which is not served by any registry.
 * Written for this project from what VCardParser calls; it is not the original library.
 */
package net.sf.vcard4j.java.type;

import java.util.List;

import org.w3c.dom.Element;

/**
 * E-mail address (EMAIL).
 */
public class EMAIL extends AbstractType
{
	public EMAIL(Element property)
	{
		super(property);
	}

	/** The unescaped value. */
	public String get()
	{
		return getText();
	}

	/** The TYPE parameters, as {@link EMAIL.Parameters}. */
	public Parameters getParameters()
	{
		return new Parameters(getTypeValues());
	}

	/** The TYPE parameters of a EMAIL. */
	public static class Parameters extends TypeParameters
	{
		Parameters(List<String> types)
		{
			super(types);
		}
	}
}
