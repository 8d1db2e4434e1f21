/*
 * Declares an empty parser class with no fields or methods.
 */
package de.galnoza.helloWorld.implementation.model.parser.message;

public class RelationShipRequestParser {
}
