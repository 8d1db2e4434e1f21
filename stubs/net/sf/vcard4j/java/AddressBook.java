/*
 * Small stand-in for the vcard4j library (net.sf.vcard4j), which is not served by any registry.
 * Written for this project from what VCardParser calls; it is not the original library.
 */
package net.sf.vcard4j.java;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.sf.vcard4j.parser.DomParser;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The cards that {@link DomParser} wrote into a DOM document.
 */
public class AddressBook
{
	private final List<VCard> vcards = new ArrayList<VCard>();

	public AddressBook(Document document)
	{
		NodeList cards = document.getElementsByTagName(DomParser.VCARD);
		for (int i = 0; i < cards.getLength(); i++)
			vcards.add(new VCard((Element) cards.item(i)));
	}

	/**
	 * Returns an Iterator over the {@link VCard} objects, in file order.
	 */
	public Iterator getVCards()
	{
		return vcards.iterator();
	}
}
