/*
 * Holds only an empty main method, so running it does nothing.
 */
package de.galnoza.helloWorld.tests;

public class EnumTest {
	
	public static void main(String[] args) {
	}

}
