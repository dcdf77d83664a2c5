/*
 * Wraps any failure of a send in one checked exception, keeping the underlying exception as its
 * cause.
 */
package com.midetor.mailSender.exception;

/**
 * Excepción que devuelve el servicio de envío de correos cuando un envío falla. Lleva la causa
 * original (MessagingException, IOException...).
 */
public class MailException extends Exception {

	private static final long serialVersionUID = 1L;

	public MailException(Throwable cause) {
		super(cause);
	}

}
