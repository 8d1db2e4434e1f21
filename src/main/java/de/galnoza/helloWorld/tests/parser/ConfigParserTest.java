/*
 * Running main only throws an Error naming three connection setters missing from Configuration, so
 * no configuration is parsed or filled in.
 */
package de.galnoza.helloWorld.tests.parser;

public class ConfigParserTest {

	public static void main(String[] args) {
		throw new Error("Unresolved compilation problems: \n"
				+ "\tThe method setFetchMailConnection(FetchMailConnection) is undefined for the type Configuration\n"
				+ "\tThe method setSendMailConnection(SendMailConnection) is undefined for the type Configuration\n"
				+ "\tThe method setFileTransferConnection(FileTransferConnection) is undefined for the type Configuration\n");
	}

}
