/*
 * Small stand-in for the vcard4j library (net.sf.vcard4j), which is not served by any registry.
 * Written for this project from what VCardParser calls; it is not the original library.
 */
package net.sf.vcard4j.java.type;

import java.util.List;

import org.w3c.dom.Element;

/**
 * Address (ADR): post office box; extended; street; locality; region; postal code; country.
 */
public class ADR extends AbstractType
{
	public ADR(Element property)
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

	/** The TYPE parameters, as {@link ADR.Parameters}. */
	public Parameters getParameters()
	{
		return new Parameters(getTypeValues());
	}

	/** The TYPE parameters of an ADR. */
	public static class Parameters extends TypeParameters
	{
		Parameters(List<String> types)
		{
			super(types);
		}
	}
}
