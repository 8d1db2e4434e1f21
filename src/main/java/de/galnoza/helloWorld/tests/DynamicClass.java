/*
 * Declares an empty public class with no fields or methods.
 */
package de.galnoza.helloWorld.tests;

public class DynamicClass {

}
