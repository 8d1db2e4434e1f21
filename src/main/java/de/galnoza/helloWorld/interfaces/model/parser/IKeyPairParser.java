package de.galnoza.helloWorld.interfaces.model.parser;

import de.galnoza.helloWorld.interfaces.model.account.key.KeyPair;
import de.galnoza.helloWorld.interfaces.model.account.key.PublicKey;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * Reads a whole key pair but writes only the public key. No method here emits the private part.
 */
public interface IKeyPairParser {
		/**
		 * creates a keyPair-object from an xml node
		 *  @return keyPair-object
		 */
		public KeyPair parseKeyPair(Node keyPairNode);

		/**
		 * creates a publickey-node
		 * @param publicKey 
		 * @param reference reference to the "master" xml document
		 * @return xml publicKey-node 
		 */
		public Node parsePublicKey(PublicKey publicKey, Document reference);
}
