/*
 * Converts relationship type names to and from a relationShipTypes element that holds one type
 * element per name, with the name in its key attribute.
 */
package de.galnoza.helloWorld.implementation.model.parser;

import de.galnoza.helloWorld.interfaces.model.account.profile.RelationShipType;

import java.util.ArrayList;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class RelationShipTypeParser {

	public ArrayList<RelationShipType> parseRelationShipTypes(Node types) {
		ArrayList<RelationShipType> relationShipTypes = new ArrayList<RelationShipType>();
		NodeList childs = types.getChildNodes();
		Node child;
		for (int j = 0; j < childs.getLength(); j++) {
			child = childs.item(j);
			// Only type children count. Each must have a key attribute, and duplicate names are
			// kept.
			if (child.getNodeName().equals("type")) {
				String value = child.getAttributes().getNamedItem("key")
						.getTextContent();
				RelationShipType r = new RelationShipType();
				r.setName(value);
				relationShipTypes.add(r);
			}
		}
		return relationShipTypes;
	}
	
	public Node parseRelationShipTypes(ArrayList<RelationShipType> types, Document doc){
		Node root = doc.createElement("relationShipTypes");
		
		// List order is kept, so reading the element back gives the names in the same order.
		for(RelationShipType r : types){
			Element type = doc.createElement("type");
			type.setAttribute("key", r.getName());
			root.appendChild(type);
		}	
		return root;
	}
}
