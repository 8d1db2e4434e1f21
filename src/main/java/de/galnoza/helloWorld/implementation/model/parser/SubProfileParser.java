/*
 * Converts sub-profiles between XML and objects. The stream method parses XML into a DOM with
 * external entities, XInclude and entity expansion turned off, then hands the root element to
 * AttributeInstantiator. The other method builds a fresh DOM with a "subprofile" root that holds
 * the ProfileParser node followed by the ContactParser node. The two methods share no state.
 */
package de.galnoza.helloWorld.implementation.model.parser;

import com.sun.org.apache.xerces.internal.dom.DocumentImpl;

import de.galnoza.helloWorld.implementation.model.attribute.AttributeInstantiator;
import de.galnoza.helloWorld.interfaces.model.account.profile.EncryptedSubProfile;
import de.galnoza.helloWorld.interfaces.model.account.profile.SubProfile;
import de.galnoza.helloWorld.interfaces.model.attribute.InvalidClassException;

import java.io.BufferedInputStream;
import java.io.IOException;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

public class SubProfileParser
{
	/**
	 * Returns null after printing the stack trace on a configuration, SAX, I/O or
	 * InvalidClassException failure; the cast below is not guarded.
	 */
	public EncryptedSubProfile parseSubProfile(BufferedInputStream is)
	{
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance(); 
		EncryptedSubProfile subProfile = null;
		try 
		{ 
			// keep external entities out of the parsed document
			dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			dbf.setXIncludeAware(false);
			dbf.setExpandEntityReferences(false);
			DocumentBuilder db = dbf.newDocumentBuilder(); 
			Document dom = db.parse(is);
			subProfile = (EncryptedSubProfile) new AttributeInstantiator().getInstance(dom.getDocumentElement());
		} 
		catch(ParserConfigurationException pce) 
		{ 
			pce.printStackTrace();
		} 
		catch(SAXException se) 
		{ 
			se.printStackTrace();
		} 
		catch(IOException ioe) 
		{ 
			ioe.printStackTrace();
		} 
		catch (InvalidClassException e) 
		{
			e.printStackTrace();
		}
		return subProfile;
	}

	/**
	 * The same doc is passed to both helpers because DOM only lets a node be appended under the
	 * document that created it.
	 */
	public Document parseSubProfile(SubProfile subProfile)
	{
		Document doc = new DocumentImpl();
		Node root = doc.createElement("subprofile");
		
		Node profile = new ProfileParser().parseProfile(subProfile, doc);
		
		root.appendChild(profile);
			
		root.appendChild(new ContactParser().parseContact(subProfile.getContacts(), doc));
		
		// The root is attached once it is complete, as a Document accepts a single element child.
		doc.appendChild(root);
		return doc;
	}
}
