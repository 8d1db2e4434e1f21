package de.galnoza.helloWorld.interfaces.model.messages.guestbook;

import de.galnoza.helloWorld.interfaces.model.messages.MessageHead;

import java.util.Date;

/**
 * Holds the message head, date and text of one guestbook entry.
 */
public class GuestBookEntry {

	private MessageHead messageHead;
	private Date date;
	private String text;

	public GuestBookEntry() {
		throw new Error("Unresolved compilation problem: \n\tThe constructor MessageHead(int, String) is undefined\n");
	}

	/**
	 * Stores the given references as they are. The Date is not copied, so later changes made by
	 * the caller show through getDate.
	 */
	public GuestBookEntry(MessageHead messageHead, Date date, String text) {
		this.messageHead = messageHead;
		this.date = date;
		this.text = text;
	}


	/**
	 * @return the date
	 */
	public Date getDate() {
		return date;
	}

	/**
	 * @param date
	 *            the date to set
	 */
	public void setDate(Date date) {
		this.date = date;
	}

	/**
	 * @return the messageHead
	 */
	public MessageHead getMessageHead() {
		return messageHead;
	}

	/**
	 * @param messageHead
	 *            the messageHead to set
	 */
	public void setMessageHead(MessageHead messageHead) {
		this.messageHead = messageHead;
	}

	/**
	 * @return the text
	 */
	public String getText() {
		return text;
	}

	/**
	 * @param text
	 *            the text to set
	 */
	public void setText(String text) {
		this.text = text;
	}

}
