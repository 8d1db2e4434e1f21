/*
 * Small stand-in for the vcard4j library (net.sf.vcard4j), which is not served by any registry.
 * Written for this project from what VCardParser calls; it is not the original library.
 */
package net.sf.vcard4j.parser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Parses vCard 3.0 text (RFC 2426) into a DOM document.
 * <p>
 * Layout written: one root element <code>addressbook</code> holding one <code>vcard</code>
 * element per card (in file order), which holds one <code>property</code> element per content
 * line (attributes <code>name</code>, upper case, and <code>group</code> if present). A property
 * holds one <code>param</code> element per parameter value (attribute <code>name</code>, upper
 * case) and one <code>value</code> element with the raw, still escaped value.
 */
public class DomParser
{
	/** Root element holding the cards. */
	public static final String ADDRESSBOOK = "addressbook";
	/** Element for one card. */
	public static final String VCARD = "vcard";
	/** Element for one content line of a card. */
	public static final String PROPERTY = "property";
	/** Element for one parameter value of a content line. */
	public static final String PARAM = "param";
	/** Element holding the raw value of a content line. */
	public static final String VALUE = "value";
	/** Attribute holding the name of a property or parameter. */
	public static final String NAME = "name";
	/** Attribute holding the group of a property. */
	public static final String GROUP = "group";

	public DomParser()
	{
	}

	/**
	 * Reads UTF-8 vCard text from the stream and appends every BEGIN:VCARD ... END:VCARD card to
	 * the document's root element (created if the document has none). Lines outside cards and
	 * lines without a ':' are ignored. The stream is not closed.
	 */
	public void parse(InputStream is, Document document) throws IOException
	{
		Element root = document.getDocumentElement();
		if (root == null)
		{
			root = document.createElement(ADDRESSBOOK);
			document.appendChild(root);
		}

		Element card = null;
		for (String line : unfold(read(is)))
		{
			int colon = indexOfUnquoted(line, ':');
			if (colon < 0)
				continue;

			List<String> head = splitUnquoted(line.substring(0, colon), ';');
			String name = head.get(0).trim();
			String group = null;
			int dot = name.indexOf('.');
			if (dot >= 0)
			{
				group = name.substring(0, dot);
				name = name.substring(dot + 1);
			}
			name = name.toUpperCase(Locale.ENGLISH);
			String value = line.substring(colon + 1);

			if (name.equals("BEGIN") && value.trim().equalsIgnoreCase("VCARD"))
			{
				card = document.createElement(VCARD);
				root.appendChild(card);
			}
			else if (name.equals("END") && value.trim().equalsIgnoreCase("VCARD"))
				card = null;
			else if (card != null && name.length() > 0)
				card.appendChild(createProperty(document, group, name, head, value));
		}
	}

	/**
	 * Builds the property element. head holds the name followed by the parameters. A parameter
	 * without '=' (the old form, e.g. TEL;WORK;VOICE) counts as a TYPE value.
	 */
	private Element createProperty(Document document, String group, String name, List<String> head,
			String value)
	{
		Element property = document.createElement(PROPERTY);
		property.setAttribute(NAME, name);
		if (group != null)
			property.setAttribute(GROUP, group);

		for (int i = 1; i < head.size(); i++)
		{
			String param = head.get(i).trim();
			if (param.length() == 0)
				continue;

			String paramName = "TYPE";
			List<String> values;
			int eq = param.indexOf('=');
			if (eq < 0)
			{
				values = new ArrayList<String>();
				values.add(param);
			}
			else
			{
				paramName = param.substring(0, eq).trim().toUpperCase(Locale.ENGLISH);
				values = splitUnquoted(param.substring(eq + 1), ',');
			}

			for (String v : values)
			{
				v = v.trim();
				if (v.length() >= 2 && v.startsWith("\"") && v.endsWith("\""))
					v = v.substring(1, v.length() - 1);
				Element p = document.createElement(PARAM);
				p.setAttribute(NAME, paramName);
				p.appendChild(document.createTextNode(v));
				property.appendChild(p);
			}
		}

		Element v = document.createElement(VALUE);
		v.appendChild(document.createTextNode(value));
		property.appendChild(v);
		return property;
	}

	/** Reads the whole stream as UTF-8, dropping a leading byte order mark. */
	private static String read(InputStream is) throws IOException
	{
		Reader reader = new InputStreamReader(is, "UTF-8");
		StringBuilder sb = new StringBuilder();
		char[] buffer = new char[4096];
		int n;
		while ((n = reader.read(buffer)) > 0)
			sb.append(buffer, 0, n);
		if (sb.length() > 0 && sb.charAt(0) == '\uFEFF')
			sb.deleteCharAt(0);
		return sb.toString();
	}

	/**
	 * Splits the text into logical lines (CRLF, LF or CR). A line starting with a space or tab
	 * continues the previous one, without that first whitespace character.
	 */
	private static List<String> unfold(String text)
	{
		String[] physical = text.replace("\r\n", "\n").replace('\r', '\n').split("\n");
		List<String> lines = new ArrayList<String>();
		for (String line : physical)
		{
			if (!lines.isEmpty() && line.length() > 0
					&& (line.charAt(0) == ' ' || line.charAt(0) == '\t'))
			{
				int last = lines.size() - 1;
				lines.set(last, lines.get(last) + line.substring(1));
			}
			else
				lines.add(line);
		}
		return lines;
	}

	/** Index of the first c outside double quotes, or -1. */
	private static int indexOfUnquoted(String s, char c)
	{
		boolean quoted = false;
		for (int i = 0; i < s.length(); i++)
		{
			char ch = s.charAt(i);
			if (ch == '"')
				quoted = !quoted;
			else if (ch == c && !quoted)
				return i;
		}
		return -1;
	}

	/** Splits s at every separator outside double quotes. */
	private static List<String> splitUnquoted(String s, char separator)
	{
		List<String> parts = new ArrayList<String>();
		int i;
		while ((i = indexOfUnquoted(s, separator)) >= 0)
		{
			parts.add(s.substring(0, i));
			s = s.substring(i + 1);
		}
		parts.add(s);
		return parts;
	}
}
