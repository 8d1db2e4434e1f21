/*
 * Small stand-in for the vcard4j library (net.sf.vcard4j), which is not served by any registry.
 * Written for this project from what VCardParser calls; it is not the original library.
 */
package net.sf.vcard4j.java;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import net.sf.vcard4j.java.type.ADR;
import net.sf.vcard4j.java.type.EMAIL;
import net.sf.vcard4j.java.type.FN;
import net.sf.vcard4j.java.type.LOGO;
import net.sf.vcard4j.java.type.N;
import net.sf.vcard4j.java.type.NICKNAME;
import net.sf.vcard4j.java.type.ORG;
import net.sf.vcard4j.java.type.PHOTO;
import net.sf.vcard4j.java.type.TEL;
import net.sf.vcard4j.java.type.URL;
import net.sf.vcard4j.parser.DomParser;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * One card, read from the <code>vcard</code> element written by {@link DomParser}.
 */
public class VCard
{
	private final Element card;

	public VCard(Element card)
	{
		this.card = card;
	}

	/**
	 * Returns an Iterator over the properties called name (case-insensitive), in file order, each
	 * as the type class of the same name (FN, N, NICKNAME, URL, LOGO, PHOTO, ADR, TEL, EMAIL or
	 * ORG). Any other name throws IllegalArgumentException.
	 */
	public Iterator getTypes(String name)
	{
		name = name.toUpperCase(Locale.ENGLISH);
		List<Object> types = new ArrayList<Object>();
		for (Node n = card.getFirstChild(); n != null; n = n.getNextSibling())
		{
			if (n.getNodeType() != Node.ELEMENT_NODE || !DomParser.PROPERTY.equals(n.getNodeName()))
				continue;
			Element property = (Element) n;
			if (name.equals(property.getAttribute(DomParser.NAME)))
				types.add(newType(name, property));
		}
		return types.iterator();
	}

	private static Object newType(String name, Element property)
	{
		if (name.equals("FN")) return new FN(property);
		if (name.equals("N")) return new N(property);
		if (name.equals("NICKNAME")) return new NICKNAME(property);
		if (name.equals("URL")) return new URL(property);
		if (name.equals("LOGO")) return new LOGO(property);
		if (name.equals("PHOTO")) return new PHOTO(property);
		if (name.equals("ADR")) return new ADR(property);
		if (name.equals("TEL")) return new TEL(property);
		if (name.equals("EMAIL")) return new EMAIL(property);
		if (name.equals("ORG")) return new ORG(property);
		throw new IllegalArgumentException("Unsupported vCard type: " + name);
	}
}
