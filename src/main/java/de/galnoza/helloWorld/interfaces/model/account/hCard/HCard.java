/*
 * Models an hCard as a map of named parts kept in insertion order, so the constructor fixes the
 * order in which the parts are written as child elements: fn, n, bday, then the eight lists. The
 * typed getters cast whatever part is stored under a fixed hCard key. The add methods reach their
 * list through those getters, and the String overloads first wrap a URI in a new single profile
 * value. The set methods store the given part under that part's own key, replacing the one already
 * there.
 */
package de.galnoza.helloWorld.interfaces.model.account.hCard;

import de.galnoza.helloWorld.interfaces.model.attribute.Attribute;
import de.galnoza.helloWorld.interfaces.model.attribute.profile.ProfileAttributeList;
import de.galnoza.helloWorld.interfaces.model.attribute.profile.SingleProfileAttribute;
import de.galnoza.helloWorld.interfaces.model.attribute.profile.StructuredProfileAttribute;

import java.util.Iterator;

/**
 * The hCard of a profile. A new card holds every part, empty; a part that a subprofile does not
 * share is left out of its card, and its getter then returns null.
 */
@SuppressWarnings("unchecked")
public class HCard extends StructuredProfileAttribute implements Iterable<Attribute> {

	/**
	 * Keys of the parts that can hold any number of entries; the constructor gives each one an
	 * empty list, in this order.
	 */
	private static final String[] LISTS = { "email", "tel", "url", "nickname", "photo", "logo",
			"adr", "org" };

	/**
	 * Every part starts empty, so a new card written to XML still has one element per part.
	 */
	public HCard() {
		super("hcard");
		setAttribute(new SingleProfileAttribute<String>("fn"));
		setAttribute(new Name());
		setAttribute(new SingleProfileAttribute<String>("bday"));
		for (String list : LISTS)
			setAttribute(new ProfileAttributeList<Attribute>(list));
	}

	/**
	 * Iterates over the parts of the card; removing through the iterator drops the part.
	 */
	public Iterator<Attribute> iterator() {
		return attributes.values().iterator();
	}

	public SingleProfileAttribute<String> getFn() {
		return (SingleProfileAttribute<String>) getAttribute("fn");
	}

	/**
	 * The argument's own key chooses the slot, not this method: an attribute keyed "bday" passed
	 * here replaces the birthday. A replaced part keeps its place in the order.
	 */
	public void setFn(SingleProfileAttribute<String> fn) {
		setAttribute(fn);
	}

	public SingleProfileAttribute<String> getBday() {
		return (SingleProfileAttribute<String>) getAttribute("bday");
	}

	public void setBday(SingleProfileAttribute<String> bday) {
		setAttribute(bday);
	}

	public Name getN() {
		return (Name) getAttribute("n");
	}

	public void setN(Name n) {
		setAttribute(n);
	}

	public ProfileAttributeList<SingleProfileAttribute<String>> getEmail() {
		return (ProfileAttributeList<SingleProfileAttribute<String>>) getAttribute("email");
	}

	/**
	 * Needs the email list to be present; once it has been removed, getEmail returns null and this
	 * call throws a NullPointerException. The same holds for every add method below.
	 */
	public void addEmail(SingleProfileAttribute<String> email) {
		getEmail().add(email);
	}

	public ProfileAttributeList<SingleProfileAttribute<String>> getTel() {
		return (ProfileAttributeList<SingleProfileAttribute<String>>) getAttribute("tel");
	}

	public void addTel(SingleProfileAttribute<String> tel) {
		getTel().add(tel);
	}

	public ProfileAttributeList<SingleProfileAttribute<String>> getUrl() {
		return (ProfileAttributeList<SingleProfileAttribute<String>>) getAttribute("url");
	}

	public void addUrl(SingleProfileAttribute<String> url) {
		getUrl().add(url);
	}

	public ProfileAttributeList<SingleProfileAttribute<String>> getNickname() {
		return (ProfileAttributeList<SingleProfileAttribute<String>>) getAttribute("nickname");
	}

	public void addNickname(SingleProfileAttribute<String> nickname) {
		getNickname().add(nickname);
	}

	public ProfileAttributeList<SingleProfileAttribute<String>> getPhoto() {
		return (ProfileAttributeList<SingleProfileAttribute<String>>) getAttribute("photo");
	}

	public void addPhoto(SingleProfileAttribute<String> photo) {
		getPhoto().add(photo);
	}

	/**
	 * Adds a photo given by its URI.
	 */
	public void addPhoto(String photo) {
		addPhoto(value("photo", photo));
	}

	public ProfileAttributeList<SingleProfileAttribute<String>> getLogo() {
		return (ProfileAttributeList<SingleProfileAttribute<String>>) getAttribute("logo");
	}

	public void addLogo(SingleProfileAttribute<String> logo) {
		getLogo().add(logo);
	}

	/**
	 * Adds a logo given by its URI.
	 */
	public void addLogo(String logo) {
		addLogo(value("logo", logo));
	}

	public ProfileAttributeList<Address> getAdr() {
		return (ProfileAttributeList<Address>) getAttribute("adr");
	}

	public void addAdr(Address adr) {
		getAdr().add(adr);
	}

	public ProfileAttributeList<Organization> getOrg() {
		return (ProfileAttributeList<Organization>) getAttribute("org");
	}

	public void addOrg(Organization org) {
		getOrg().add(org);
	}

	/**
	 * Builds a value with no type and an empty relationship type list.
	 */
	private static SingleProfileAttribute<String> value(String key, String value) {
		SingleProfileAttribute<String> attribute = new SingleProfileAttribute<String>(key);
		attribute.setValue(value);
		return attribute;
	}
}
