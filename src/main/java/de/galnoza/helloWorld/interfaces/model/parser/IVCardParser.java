package de.galnoza.helloWorld.interfaces.model.parser;

import de.galnoza.helloWorld.interfaces.model.account.hCard.HCard;

import java.io.FileInputStream;
import java.io.OutputStream;
import java.util.Collection;

/**
 * Converts between .vcard data and HCard objects. joinHcards merges the two cards only when join
 * is true.
 */
public interface IVCardParser {
	
	/**
	 * creates hCards from given .vcard file
	 */
	public Collection<HCard> parseFromFile(FileInputStream file);
	
		/**
	 * writes the given hCards as .vcard data
	 */
	public OutputStream parseToFile(Collection<HCard> hcards);
	
	/**
	 * joins two hCards and stores them or stores them arrayed.
	 *
	 * @param h1
	 * @param h2
	 * @param join if set they will be joined
	 */
	public void joinHcards(HCard h1, HCard h2, boolean join);
}
