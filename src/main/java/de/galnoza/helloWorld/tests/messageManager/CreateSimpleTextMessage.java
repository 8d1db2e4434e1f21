/*
 * Running main throws an Error at once; its text lists MessageManager and SimpleTextMessageParser
 * signatures next to the argument lists it was given, so no message is created or parsed.
 */
package de.galnoza.helloWorld.tests.messageManager;

public class CreateSimpleTextMessage {

	public static void main(String[] args) {
		throw new Error("Unresolved compilation problems: \n"
				+ "\tThe constructor MessageManager() is undefined\n"
				+ "\tThe method createSimpleTextMessage(String, String) in the type MessageManager is not applicable for the arguments (Account, String, String, Contact)\n"
				+ "\tThe method openMessageWrapper(MessageWrapper) in the type MessageManager is not applicable for the arguments (MessageWrapper, PrivateKey, Contact)\n"
				+ "\tThe method parseSimpleTextMessage(Node) in the type SimpleTextMessageParser is not applicable for the arguments (MessageBody)\n");
	}

}
