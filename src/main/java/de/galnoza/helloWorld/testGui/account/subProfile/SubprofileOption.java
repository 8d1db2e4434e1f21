/*
 * Checkbox tree node labelled by its attribute's key, holding that attribute and its parent
 * option, which is null for top-level nodes.
 */
package de.galnoza.helloWorld.testGui.account.subProfile;

import de.galnoza.helloWorld.implementation.view.profile.widgets.tree.CheckNode;
import de.galnoza.helloWorld.interfaces.model.attribute.Attribute;

class SubprofileOption<T extends Attribute> extends CheckNode {
	T attribute;
	SubprofileOption owner;

	public SubprofileOption(T attribute, SubprofileOption owner) {
		super(attribute.getKey());
		this.attribute = attribute;
		this.owner =owner;
	}

}
