/*
 * Parses a vCard file into a collection of HCard objects and prints each one with a running
 * number; a missing file only prints the stack trace.
 */
package de.galnoza.helloWorld.tests.parser;

import de.galnoza.helloWorld.implementation.model.parser.VCardParser;
import de.galnoza.helloWorld.interfaces.model.account.hCard.HCard;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.Collection;

public class VCardTest {

	public static void main(String[] args) {
		VCardParser parser = new VCardParser();
		try {
			Collection<HCard> hcards = parser.parseFromFile(new FileInputStream("vcardexample/testcard.vcf"));
			// The post-increment in the print prints the current value before raising it, so the
			// cards come out numbered 1, 2, 3 in iteration order.
			int i = 1;
			for(HCard hcard: hcards) {
				System.out.println("HCard Nr. " + i++ + "\n" + hcard.toString() + "\n\n");
			}			
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
	}

}
