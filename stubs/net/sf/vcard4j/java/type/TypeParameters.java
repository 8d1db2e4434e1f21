/*
 * Small stand-in for the vcard4j library (net.sf.vcard4j), which is not served by any registry.
 * Written for this project from what VCardParser calls; it is not the original library.
 */
package net.sf.vcard4j.java.type;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Common base of ADR.Parameters, TEL.Parameters and EMAIL.Parameters: the TYPE values of one
 * property as Integer codes, which {@link #convert(String, int)} turns back into names.
 */
class TypeParameters
{
	/** Well-known TYPE values of ADR, TEL and EMAIL (RFC 2426); a value's code is its index. */
	private static final String[] KNOWN = { "dom", "intl", "postal", "parcel", "home", "work",
			"pref", "voice", "fax", "msg", "cell", "pager", "bbs", "modem", "car", "isdn", "video",
			"pcs", "internet", "x400" };

	/** Other TYPE values of this property; their codes follow the well-known ones. */
	private final List<String> others = new ArrayList<String>();
	private final List<Integer> codes = new ArrayList<Integer>();

	TypeParameters(List<String> types)
	{
		for (String type : types)
			codes.add(Integer.valueOf(code(type)));
	}

	private int code(String type)
	{
		for (int i = 0; i < KNOWN.length; i++)
			if (KNOWN[i].equals(type))
				return i;
		if (!others.contains(type))
			others.add(type);
		return KNOWN.length + others.indexOf(type);
	}

	/**
	 * Returns an Iterator over the Integer codes of the TYPE values, in the order given.
	 */
	public Iterator<Integer> iteratorTYPE()
	{
		return codes.iterator();
	}

	/**
	 * Turns a code from {@link #iteratorTYPE()} back into the lower-case type name. Only the
	 * parameter "TYPE" is known.
	 */
	public String convert(String parameter, int code)
	{
		if (!"TYPE".equalsIgnoreCase(parameter))
			throw new IllegalArgumentException("Unknown parameter: " + parameter);
		if (code >= 0 && code < KNOWN.length)
			return KNOWN[code];
		if (code >= KNOWN.length && code < KNOWN.length + others.size())
			return others.get(code - KNOWN.length);
		throw new IllegalArgumentException("Unknown TYPE code: " + code);
	}
}
