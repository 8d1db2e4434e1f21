/*
 * Its main method always throws an Error with a fixed message.
 */
package de.galnoza.helloWorld.tests;

public class FTPTest {

	public static void main(String[] args) {

		throw new Error("Unresolved compilation problem: \n\tThe constructor FTPClient() is undefined\n");
	
	}

}
