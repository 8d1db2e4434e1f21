/*
 * Small stand-in for the vcard4j library (net.sf.vcard4j), which is not served by any registry.
 * Written for this project from what VCardParser calls; it is not the original library.
 */
package net.sf.vcard4j.java.type;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.sf.vcard4j.parser.DomParser;

import org.ietf.mimedir.MimeDir;
import org.ietf.mimedir.impl.MimeDirImpl;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Common base of the type classes: reads one <code>property</code> element written by
 * {@link DomParser} and offers the value as raw text, unescaped text or split components.
 */
abstract class AbstractType
{
	/** The raw, still escaped value. */
	private final String value;
	/** The TYPE parameter values, lower case, in the order given. */
	private final List<String> types = new ArrayList<String>();

	protected AbstractType(Element property)
	{
		String v = "";
		for (Node n = property.getFirstChild(); n != null; n = n.getNextSibling())
		{
			if (n.getNodeType() != Node.ELEMENT_NODE)
				continue;
			Element child = (Element) n;
			if (DomParser.VALUE.equals(child.getNodeName()))
				v = child.getTextContent();
			else if (DomParser.PARAM.equals(child.getNodeName())
					&& "TYPE".equals(child.getAttribute(DomParser.NAME)))
				types.add(child.getTextContent().toLowerCase(Locale.ENGLISH));
		}
		value = v;
	}

	/** The raw value, as written in the file (after unfolding). */
	protected String getValue()
	{
		return value;
	}

	/** The whole value with its backslash escapes resolved. */
	protected String getText()
	{
		return unescape(value);
	}

	/** The TYPE parameter values, lower case, in the order given. */
	protected List<String> getTypeValues()
	{
		return types;
	}

	/**
	 * The structured component at index (split at unescaped ';') as a text list of its
	 * ','-separated entries; or null if the value has no such component.
	 */
	protected Object getComponent(int index)
	{
		String[] components = split(value, ';');
		return index < 0 || index >= components.length ? null : textList(components[index]);
	}

	/** A text list of the unescaped ','-separated entries of s; no entries if s is empty. */
	protected static MimeDir.ListValueType textList(String s)
	{
		return textList(s.length() == 0 ? new String[0] : split(s, ','));
	}

	/** A text list of the given escaped entries, unescaped. */
	protected static MimeDir.ListValueType textList(String[] entries)
	{
		String[] texts = new String[entries.length];
		for (int i = 0; i < entries.length; i++)
			texts[i] = unescape(entries[i]);
		return new TextList(texts);
	}

	/** Splits s at every separator that is not escaped by a backslash; the parts stay escaped. */
	protected static String[] split(String s, char separator)
	{
		List<String> parts = new ArrayList<String>();
		int start = 0;
		for (int i = 0; i < s.length(); i++)
		{
			char c = s.charAt(i);
			if (c == '\\')
				i++;
			else if (c == separator)
			{
				parts.add(s.substring(start, i));
				start = i + 1;
			}
		}
		parts.add(s.substring(start));
		return parts.toArray(new String[parts.size()]);
	}

	/** Resolves backslash escapes: \n and \N give a line feed, any other \x gives x. */
	protected static String unescape(String s)
	{
		StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++)
		{
			char c = s.charAt(i);
			if (c == '\\' && i + 1 < s.length())
			{
				c = s.charAt(++i);
				if (c == 'n' || c == 'N')
					c = '\n';
			}
			sb.append(c);
		}
		return sb.toString();
	}

	/** Makes the protected constructor of the project's text list reachable. */
	private static class TextList extends MimeDirImpl.TextListValueType
	{
		TextList(String[] entries)
		{
			super(entries);
		}
	}
}
