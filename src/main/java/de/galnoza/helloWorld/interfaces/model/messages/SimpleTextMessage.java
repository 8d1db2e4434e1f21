/*
 * Plain holder of a message's title and text, read and written through bean accessors without
 * checks; both stay null until set.
 */
package de.galnoza.helloWorld.interfaces.model.messages;

/**
 * A plain text message with a title.
 */
public class SimpleTextMessage {

	private String title;

	private String text;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}
}
