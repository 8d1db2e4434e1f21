/*
 * Reads vCard data with vcard4j's DomParser into a DOM, wraps it in an AddressBook and turns each
 * VCard into an HCard. The first copyProperties maps FN, NICKNAME, URL, LOGO, PHOTO, N, ADR, TEL,
 * EMAIL and ORG onto the model's attribute objects. joinHcards merges one HCard into another:
 * single values are replaced only on request, and most list values are added when not already
 * present. Besides the static logger, the class keeps no state.
 */
package de.galnoza.helloWorld.implementation.model.parser;

import de.galnoza.helloWorld.interfaces.model.account.hCard.Address;
import de.galnoza.helloWorld.interfaces.model.account.hCard.HCard;
import de.galnoza.helloWorld.interfaces.model.account.hCard.Name;
import de.galnoza.helloWorld.interfaces.model.account.hCard.Organization;
import de.galnoza.helloWorld.interfaces.model.attribute.profile.SingleProfileAttribute;
import de.galnoza.helloWorld.interfaces.model.parser.IVCardParser;

import java.io.FileInputStream;
import java.io.OutputStream;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;

import net.sf.vcard4j.java.AddressBook;
import net.sf.vcard4j.java.VCard;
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

import org.apache.log4j.Logger;
import org.apache.xerces.dom.DocumentImpl;
import org.ietf.mimedir.MimeDir.ListValueType;
import org.w3c.dom.Document;

public class VCardParser implements IVCardParser
{
	/**
	 * Static and shared by all instances; used for the parse-failure error and the info-level
	 * notes about ignored TYPE values.
	 */
	private static Logger logger = Logger.getLogger(VCardParser.class);
	
	/**
	 * Cards come back in AddressBook order. If any exception occurs, it is logged and the cards
	 * converted so far are returned, so a failure partway gives a partial list, never null.
	 */
	public Collection<HCard> parseFromFile(FileInputStream is)
	{
		Collection<HCard> hcards = new LinkedList<HCard>();
		try
		{
			DomParser parser = new DomParser();
			// DomParser fills this empty document, and AddressBook then reads the vCards from it.
			Document document = new DocumentImpl();
			
			parser.parse(is, document);
			
			AddressBook addressBook = new AddressBook(document);

			Iterator vcards = addressBook.getVCards();
			
			while( vcards.hasNext() )
			{
				VCard vcard = (VCard) vcards.next();
				HCard hcard = new HCard();
				copyProperties(vcard, hcard);
				hcards.add(hcard);
			}
			
			return hcards;
		}
		catch(Exception e)
		{
			logger.error("Failed to parse VCards!");
			e.printStackTrace();
		}
		return hcards;	
	}
	
	private void copyProperties(VCard vcard, HCard hcard)
	{
		
		// Full Name (mandatory)
		FN fn = (FN) vcard.getTypes("FN").next();
		// Only the first FN is read. A card with no FN makes next() throw, which parseFromFile
		// catches, so conversion stops at that card. An empty FN leaves fn unset.
		if (!fn.get().equals(""))
		{
			SingleProfileAttribute<String> fn2 = new SingleProfileAttribute<String>("fn");
			fn2.setValue(fn.get());
			hcard.setFn(fn2);
		}
		
		// Nickname
		for (Iterator<NICKNAME> nicknames = vcard.getTypes("NICKNAME"); nicknames.hasNext();)
		{
			NICKNAME nicknameList = nicknames.next();
			// Each NICKNAME property may carry several values, and each becomes its own attribute,
			// so one property with two values yields two nicknames.
			for (int i = 0; i < nicknameList.size(); i++)
			{
				SingleProfileAttribute<String> nickname = new SingleProfileAttribute<String>("nickname");
				nickname.setValue(nicknameList.get(i));
				hcard.addNickname(nickname);
			}
		}
		
		// URL
		for (Iterator<URL> urls = vcard.getTypes("URL"); urls.hasNext();)
		{
			URL url = urls.next();
			// Empty URLs are skipped. LOGO and PHOTO values below are added with no such check.
			if (url.get().equals(""))
				continue;
			
			SingleProfileAttribute<String> url2 = new SingleProfileAttribute<String>("url");
			url2.setValue(url.get());
			hcard.addUrl(url2);
		}
		
		// LOGO
		for (Iterator<LOGO> logos = vcard.getTypes("LOGO"); logos.hasNext();)
		{
			LOGO logo = logos.next();
			
			hcard.addLogo(logo.get());
		}
		
		// PHOTO
		for (Iterator<PHOTO> photos = vcard.getTypes("PHOTO"); photos.hasNext();)
		{
			PHOTO photo = photos.next();
			
			hcard.addPhoto(photo.get());
		}
		
		// N (mandatory)
		for (Iterator<N> names = vcard.getTypes("N"); names.hasNext();)
		{
			// Each N property builds a new Name and calls setN. Components 0 to 4 are family,
			// given, additional, prefix and suffix names; a null component is skipped, and every
			// entry of a present one is added.
			N name = names.next();
			
			Name name2 = new Name();
			
			if( name.getMDMultipleValue(0) != null )			
			{
				ListValueType familyNames = (ListValueType) name.getMDMultipleValue(0);
				for( int i = 0 ; i < familyNames.getMDMultipleValueCount() ; i++ )
				{
					// Concatenating with "" turns the entry into a String via String.valueOf, so a
					// null entry becomes "null".
					name2.addFamilyName( familyNames.getMDMultipleValue(i) + "" );
				}
			}
			
			if( name.getMDMultipleValue(1) != null )
			{
				ListValueType givenNames = (ListValueType) name.getMDMultipleValue(1);
				for( int i = 0 ; i < givenNames.getMDMultipleValueCount() ; i++ )
				{
					name2.addGivenName( givenNames.getMDMultipleValue(i) + "" );
				}
			}
			
			if( name.getMDMultipleValue(2) != null )
			{
				ListValueType additionalNames = (ListValueType) name.getMDMultipleValue(2);
				for( int i = 0 ; i < additionalNames.getMDMultipleValueCount() ; i++ )
				{
					name2.addAdditionalName( additionalNames.getMDMultipleValue(i) + "" );
				}
			}
			
			if( name.getMDMultipleValue(3) != null )
			{
				ListValueType honorificPrefixes = (ListValueType) name.getMDMultipleValue(3);
				for( int i = 0 ; i < honorificPrefixes.getMDMultipleValueCount() ; i++ )
				{
					name2.addHonorificPrefix( honorificPrefixes.getMDMultipleValue(i) + "" );
				}
			}
			
			if( name.getMDMultipleValue(4) != null )
			{
				ListValueType honorificSuffixes = (ListValueType) name.getMDMultipleValue(4);
				for( int i = 0 ; i < honorificSuffixes.getMDMultipleValueCount() ; i++ )
				{
					name2.addHonorificSuffix( honorificSuffixes.getMDMultipleValue(i) + "" );
				}
			}
			
			hcard.setN(name2);
		}
		
		// ADR
		for (Iterator<ADR> addresses = vcard.getTypes("ADR"); addresses.hasNext();)
		{
			ADR address = addresses.next();
			
			Address address2 = new Address();
			
			// Only the first TYPE parameter is kept, turned from its integer code into a name by
			// convert. Any further types are merely logged at info level, and errors while logging
			// them are swallowed.
			ADR.Parameters params = (ADR.Parameters) address.getParameters();
			Iterator t = params.iteratorTYPE();
			if (t.hasNext())
			{
				address2.setType(params.convert("TYPE", ((Integer) t.next()).intValue()));
			}
			try {
				if (logger.isInfoEnabled())
				{
					while (t.hasNext())
						logger.info("Ignoring type in ADR: "
                            +  params.convert("TYPE", ((Integer) t.next()).intValue()));
				}
			}
			catch (Exception e)
			{}
			
			// A missing component comes back null, so reading its count throws
			// NullPointerException; the catch leaves that field unset. Single-valued fields take
			// only the first entry.
			try
			{
				ListValueType postOfficeBox = (ListValueType) address.getMDMultipleValue(0);
				if( postOfficeBox.getMDMultipleValueCount() > 0 )
				{
					address2.setPostOfficeBox( postOfficeBox.getMDMultipleValue(0) + "" );
				}
			} catch (NullPointerException e)
			{}
			
			try
			{
				ListValueType extendedAddress = (ListValueType) address.getMDMultipleValue(1);
				if( extendedAddress.getMDMultipleValueCount() > 0 )
				{
					address2.setExtendedAddress( extendedAddress.getMDMultipleValue(0) + "" );
				}
			} catch (NullPointerException e) {}
			
			try
			{
				// Street address is the only ADR component where every entry is copied.
				ListValueType streetAddresses = (ListValueType) address.getMDMultipleValue(2);
				for( int i = 0 ; i < streetAddresses.getMDMultipleValueCount() ; i++ )
				{
					address2.addStreetAddress( streetAddresses.getMDMultipleValue(i) + "" );
				}
			} catch (NullPointerException e) {}
				
			try
			{	
				ListValueType locality = (ListValueType) address.getMDMultipleValue(3);
				if( locality.getMDMultipleValueCount() > 0 )
				{
					address2.setLocality( locality.getMDMultipleValue(0) + "" );
				}
			} catch (NullPointerException e) {}
			
			try {
				ListValueType region = (ListValueType) address.getMDMultipleValue(4);
				if( region.getMDMultipleValueCount() > 0 )
				{
					address2.setRegion( region.getMDMultipleValue(0) + "" );
				}
			} catch (NullPointerException e) {}
			
			try {
				ListValueType postalCode = (ListValueType) address.getMDMultipleValue(5);
				if( postalCode.getMDMultipleValueCount() > 0 )
				{
					
					address2.setPostalCode( postalCode.getMDMultipleValue(0) + "" );
				}
			} catch (NullPointerException e) {}
			
			try {
				ListValueType country = (ListValueType) address.getMDMultipleValue(6);
				if( country.getMDMultipleValueCount() > 0 )
				{
					address2.setCountryName( country.getMDMultipleValue(0) + "" );
				}
			} catch (NullPointerException e) {}
			
			// The address is added even when every component was missing.
			hcard.addAdr(address2);
		}
		
		// TEL
		for (Iterator<TEL> tels = vcard.getTypes("TEL"); tels.hasNext();)
		{
			TEL tel = tels.next();
			// Empty numbers are dropped. As with ADR, only the first TYPE is stored.
			if (!tel.get().equals(""))
			{
				SingleProfileAttribute<String> tel2 = new SingleProfileAttribute<String>("tel");
				tel2.setValue(tel.get());
				
				TEL.Parameters params = (TEL.Parameters) tel.getParameters();
				Iterator t = params.iteratorTYPE();
				if (t.hasNext())
				{
					tel2.setType(params.convert("TYPE", ((Integer) t.next()).intValue()));
				}
				try {
					if (logger.isInfoEnabled())
					{
						while (t.hasNext())
							logger.info("Ignoring type in TEL: "
                                + params.convert("TYPE", ((Integer) t.next()).intValue()));
					}
				}
				catch (Exception e)
				{}
				
				hcard.addTel(tel2);
			}
		}
		
		// EMAIL
		for (Iterator<EMAIL> emails = vcard.getTypes("EMAIL"); emails.hasNext();)
		{
			EMAIL email = emails.next();
			if (!email.get().equals(""))
			{
				SingleProfileAttribute<String> email2 = new SingleProfileAttribute<String>("email");
				email2.setValue(email.get());
				
				EMAIL.Parameters params = (EMAIL.Parameters) email.getParameters();
				// Unlike TEL and ADR, further types are logged only when a first type exists.
				Iterator t = params.iteratorTYPE();
				if (t.hasNext())
				{
					String type = params.convert("TYPE", ((Integer) t.next()).intValue());	
					email2.setType(type);
					
					if (logger.isInfoEnabled())
					{
						try
						{
							while( t.hasNext() )
								logger.info("Ignoring type in EMAIL: "
								+ params.convert("TYPE", ((Integer) t.next()).intValue()) );
						}
						catch( Exception e )
						{}
					}
				}
				hcard.addEmail(email2);
			}
		}

		// ORG
		for (Iterator<ORG> orgs = vcard.getTypes("ORG"); orgs.hasNext();)
		{
			ORG org1 = orgs.next();
			
			Organization org2 = new Organization();
			// The organization name comes from getOrgname. Units are read separately from
			// component 1.
			org2.setOrganizationName(org1.getOrgname());
			
			// Component 1 holds the organization units, if any, and each entry becomes a unit.
			ListValueType orgUnits = (ListValueType) org1.getMDMultipleValue(1);
			for( int i = 0 ; orgUnits != null && i < orgUnits.getMDMultipleValueCount() ; i++ )
			{
				org2.addOrganizationUnit( orgUnits.getMDMultipleValue(i) + "" );
			}
			
			hcard.addOrg(org2);
		}
		
		if (logger.isInfoEnabled()) logger.info("Parsen der VCard erfolgreich!");
	}

	/**
	 * FN and birthday are replaced by clones of the source values only when override is true.
	 * Addresses are always appended as clones, with no duplicate check. Emails, phones, logos,
	 * photos, nicknames and URLs are cloned and added only when dest does not already contain an
	 * equal attribute. For example, a source email equal to one already in dest is skipped.
	 */
	public void joinHcards(HCard dest, HCard source, boolean override)
	{
		if (override) dest.setFn(source.getFn().clone());
		
		if (override) dest.setBday(source.getBday().clone());
		
		for( Address a : source.getAdr() )
			dest.addAdr((Address) a.clone());
		
		for( SingleProfileAttribute<String> a : source.getEmail() )
			if (!dest.getEmail().contains(a)) dest.addEmail(a.clone());
		
		for( SingleProfileAttribute<String> a : source.getTel() )
			if (!dest.getTel().contains(a)) dest.addTel(a.clone());
		
		for( SingleProfileAttribute<String> a : source.getLogo() )
			if (!dest.getLogo().contains(a)) dest.addLogo(a.clone());
		
		for( SingleProfileAttribute<String> a : source.getPhoto() )
			if (!dest.getPhoto().contains(a)) dest.addPhoto(a.clone());
		
		for( SingleProfileAttribute<String> a : source.getNickname() )
			if (!dest.getNickname().contains(a)) dest.addNickname(a.clone());
		
		for( SingleProfileAttribute<String> a : source.getUrl() )
			if (!dest.getUrl().contains(a)) dest.addUrl(a.clone());
		
		// Organizations are appended with no duplicate check, and no clone is made here.
		for( Organization o : source.getOrg() )
			dest.addOrg(o);
	}
	
	
	public OutputStream parseToFile(Collection<HCard> hcard)
	{
		return null;
	}
	
	private void copyProperties(HCard hcard, VCard vcard)
	{
		
		
	}
}
