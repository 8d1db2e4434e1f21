/*
 * Groups three connection lists under one structured attribute keyed "configuration". The
 * constructor stores each list under a fixed name, and each getter fetches its list back by that
 * same name and casts it, so the names in the constructor and in the getters must stay identical
 * or the getter no longer finds its list.
 */
package de.galnoza.helloWorld.interfaces.model.account.configuration;

import de.galnoza.helloWorld.interfaces.model.attribute.Attribute;
import de.galnoza.helloWorld.interfaces.model.attribute.AttributeList;
import de.galnoza.helloWorld.interfaces.model.attribute.StructuredAttribute;

/**
 * The account's connections: file transfer servers, incoming and outgoing mail.
 */
@SuppressWarnings("unchecked")
public class Configuration extends StructuredAttribute<String, Attribute> {

	public Configuration() {
		super("configuration");
		setAttribute(new AttributeList<FileTransferConnection>("fileTransferConnections"));
		setAttribute(new AttributeList<FetchMailConnection>("fetchMailConnections"));
		setAttribute(new AttributeList<SendMailConnection>("sendMailConnections"));
	}

	public AttributeList<FileTransferConnection> getFileTransferConncetions() {
		// The cast is unchecked: the element type is not verified at run time, which the
		// class-level SuppressWarnings silences.
		return (AttributeList<FileTransferConnection>) getAttribute("fileTransferConnections");
	}

	public AttributeList<FetchMailConnection> getFetchMailConncetions() {
		return (AttributeList<FetchMailConnection>) getAttribute("fetchMailConnections");
	}

	public AttributeList<SendMailConnection> getSendMailConncetions() {
		return (AttributeList<SendMailConnection>) getAttribute("sendMailConnections");
	}
}
