package de.galnoza.helloWorld.interfaces.model.attribute.profile;

import de.galnoza.helloWorld.interfaces.model.account.profile.RelationShipType;

import java.util.List;

/**
 * A part of the profile that can be shared: it lists the relationship types whose subprofiles
 * show it.
 */
public interface IProfileAttribute {

	public List<RelationShipType> getRelationShipTypes();
}
