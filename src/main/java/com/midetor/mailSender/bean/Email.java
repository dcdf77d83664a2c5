/*
 * Holds one outgoing mail as plain fields and turns its address lists into InternetAddress arrays
 * for sending. The To list feeds both the parsed array and the log string, and the Bcc list feeds
 * its own parsed array. The body comes from message or template.
 */
package com.midetor.mailSender.bean;

import java.util.Date;
import java.util.List;

import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;

import org.apache.commons.lang.StringUtils;

public class Email {

	/**
	 * Sender address. MailSender overwrites it with the configured mail.smtp.from.
	 */
	private String from;

	/**
	 * Display name shown beside the sender address.
	 */
	private String senderName;

	/**
	 * Name of the recipient, as the success log line shows it.
	 */
	private String to;

	/**
	 * Addresses the mail goes to.
	 */
	private List<String> recipientsTo;

	/**
	 * Blind copy addresses; null means none.
	 */
	private List<String> recipientsBCC;

	private String subject;

	private Date sentDate;

	/**
	 * HTML body. When null or empty, the template is sent instead.
	 */
	private String message;

	private MailHtmlTemplate template;

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public String getSenderName() {
		return senderName;
	}

	public void setSenderName(String senderName) {
		this.senderName = senderName;
	}

	public String getTo() {
		return to;
	}

	public void setTo(String to) {
		this.to = to;
	}

	public List<String> getRecipientsTo() {
		return recipientsTo;
	}

	public void setRecipientsTo(List<String> recipientsTo) {
		this.recipientsTo = recipientsTo;
	}

	public List<String> getRecipientsBCC() {
		return recipientsBCC;
	}

	public void setRecipientsBCC(List<String> recipientsBCC) {
		this.recipientsBCC = recipientsBCC;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public Date getSentDate() {
		return sentDate;
	}

	public void setSentDate(Date sentDate) {
		this.sentDate = sentDate;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public MailHtmlTemplate getTemplate() {
		return template;
	}

	public void setTemplate(MailHtmlTemplate template) {
		this.template = template;
	}

	/**
	 * The To addresses, parsed.
	 * 
	 * @return InternetAddress[]
	 * @throws AddressException when an address doesn't parse
	 */
	public InternetAddress[] getRecipientsToAddressArray() throws AddressException {
		// Parses in list order, so the first bad address throws AddressException and no array is
		// returned; an empty list gives an empty array and a null list throws
		// NullPointerException.
		InternetAddress[] addresses = new InternetAddress[recipientsTo.size()];
		for (int i = 0; i < addresses.length; i++) {
			addresses[i] = new InternetAddress(recipientsTo.get(i));
		}
		return addresses;
	}

	/**
	 * The Bcc addresses, parsed.
	 * 
	 * @return InternetAddress[]
	 * @throws AddressException when an address doesn't parse
	 */
	public InternetAddress[] getRecipientsBCCToAddressArray() throws AddressException {
		// Precondition: recipientsBCC must be non-null, because here a null list throws
		// NullPointerException at size() rather than meaning none.
		InternetAddress[] addresses = new InternetAddress[recipientsBCC.size()];
		for (int i = 0; i < addresses.length; i++) {
			addresses[i] = new InternetAddress(recipientsBCC.get(i));
		}
		return addresses;
	}

	/**
	 * The To addresses, comma-separated, for the log.
	 * 
	 * @return String
	 */
	public String getRecipientsToString() {
		// For ["a@x", "b@y"] this gives "a@x, b@y"; StringUtils.join returns null when
		// recipientsTo is null.
		return StringUtils.join(recipientsTo, ", ");
	}

}
