package de.galnoza.helloWorld.implementation.model.parser;

import de.galnoza.helloWorld.interfaces.model.account.profile.RelationShipType;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Date;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Helpers shared by the parsers and the attributes' own XML code.
 */
public class ParserUtil {

	private static final String RELATIONSHIPTYPES = "relationShipTypes";

	/**
	 * Reads a timestamp as the writers store it: milliseconds since the epoch, e.g.
	 * "1200000000000". A non-numeric value throws NumberFormatException.
	 */
	public static Date stringToDate(String date) {
		return new Date(Long.parseLong(date.trim()));
	}

	/**
	 * Stores the names of the types in one XML attribute, joined by
	 * ProfileParser.RELATIONSHIPTYPEDELIMITER. No types, no XML attribute.
	 */
	public static void writeRelationShipTypes(Element element, List<RelationShipType> types) {
		StringBuilder names = new StringBuilder();
		for (RelationShipType type : types) {
			if (names.length() > 0)
				names.append(ProfileParser.RELATIONSHIPTYPEDELIMITER);
			names.append(type.getName());
		}
		if (names.length() > 0)
			element.setAttribute(RELATIONSHIPTYPES, names.toString());
	}

	/**
	 * Adds one type per name that writeRelationShipTypes stored in the element.
	 */
	public static void readRelationShipTypes(Element element, List<RelationShipType> types) {
		if (!element.hasAttribute(RELATIONSHIPTYPES))
			return;
		for (String name : element.getAttribute(RELATIONSHIPTYPES).split(
				ProfileParser.RELATIONSHIPTYPEDELIMITER)) {
			RelationShipType type = new RelationShipType();
			type.setName(name);
			types.add(type);
		}
	}

	/**
	 * Reads an XML document, refusing DOCTYPE declarations so that no external entity is resolved.
	 */
	public static Document parse(InputStream in) throws Exception {
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		return dbf.newDocumentBuilder().parse(in);
	}

	/**
	 * The document as UTF-8 encoded XML text.
	 */
	public static byte[] toBytes(Document doc) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		TransformerFactory.newInstance().newTransformer().transform(new DOMSource(doc),
				new StreamResult(out));
		return out.toByteArray();
	}
}
