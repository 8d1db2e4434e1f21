/*
 * Constructing this class or running its main throws an Error at once. The message lists the
 * MessageManager calls, RelationShipRequest type and RelationShipRequestParser method it needs, so
 * no relationship request is ever created, wrapped or parsed.
 */
package de.galnoza.helloWorld.tests.messageManager;

public class CreateRelationShipRequest {
	
	public CreateRelationShipRequest() {
		// The constructor's message matches main's but adds the unresolved RelationShipRequest
		// import, so even creating an instance elsewhere ends in this Error.
		throw new Error("Unresolved compilation problems: \n"
				+ "\tThe import de.galnoza.helloWorld.interfaces.model.messages.RelationShipRequest cannot be resolved\n"
				+ "\tThe constructor MessageManager() is undefined\n"
				+ "\tThe method createRelationShipRequest(AttributeList<SubProfile>, String, String) in the type MessageManager is not applicable for the arguments (ArrayList<SubProfile>, String, Account, Contact)\n"
				+ "\tThe method openMessageWrapper(MessageWrapper) in the type MessageManager is not applicable for the arguments (MessageWrapper, PrivateKey, Contact)\n"
				+ "\tRelationShipRequest cannot be resolved to a type\n"
				+ "\tThe method parseRelationShipRequest(MessageBody) is undefined for the type RelationShipRequestParser\n");
	}

	public static void main(String[] args) {
		// Calling main fails the same way, without needing an instance, before any key, account or
		// contact exists.
		throw new Error("Unresolved compilation problems: \n"
				+ "\tThe constructor MessageManager() is undefined\n"
				+ "\tThe method createRelationShipRequest(AttributeList<SubProfile>, String, String) in the type MessageManager is not applicable for the arguments (ArrayList<SubProfile>, String, Account, Contact)\n"
				+ "\tThe method openMessageWrapper(MessageWrapper) in the type MessageManager is not applicable for the arguments (MessageWrapper, PrivateKey, Contact)\n"
				+ "\tRelationShipRequest cannot be resolved to a type\n"
				+ "\tThe method parseRelationShipRequest(MessageBody) is undefined for the type RelationShipRequestParser\n");
	}
}
