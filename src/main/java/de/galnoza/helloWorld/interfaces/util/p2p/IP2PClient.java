/*
 * An interface with no members, so an implementing class needs no methods.
 */
package de.galnoza.helloWorld.interfaces.util.p2p;

public interface IP2PClient {
}
