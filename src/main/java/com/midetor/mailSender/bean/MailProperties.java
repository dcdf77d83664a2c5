/*
 * Reads the mail-sending settings from the "mail" resource bundle and exposes each one through a
 * static getter. Each getter loads its value on the first call, keeps it in a static field and
 * returns that cached value afterwards, so edits to the bundle are not seen while the class stays
 * loaded. Every getter reads through getResourceMail, which loads the bundle once. The public key
 * constants are also the JavaMail property names that MailSender copies these values into.
 */
package com.midetor.mailSender.bean;

import java.util.ResourceBundle;

/**
 * 
 * Clase que obtiene las propiedades de configuración del servicio de envio de
 * correos desde el resource bundle "mail".
 * 
 * 
 */

public class MailProperties {

	/**
	 * Base name passed to ResourceBundle.getBundle, so the settings are looked up on the classpath
	 * as mail.properties or a locale variant of it.
	 */
	private static final String PROPERTY_FILE_PATH = "mail";

	/**
	 * Used as the message Content-Type header and for every HTML body, and UTF-8 matches how
	 * MailSender reads template files.
	 */
	public static final String MIME_TEXT_HTML = "text/html;charset=utf-8";
	/**
	 * Used by getSmtpPort only when the configured port is empty.
	 */
	public static final String SMTP_DEFAULT_PORT = "25";
	public static final String PROPERTY_SMTP_HOST = "mail.smtp.host";
	public static final String PROPERTY_SMTP_PORT = "mail.smtp.port";
	public static final String PROPERTY_SMTP_USER = "mail.smtp.user";
	public static final String PROPERTY_SMTP_FROM = "mail.smtp.from";
	public static final String PROPERTY_SMTP_PWD = "mail.smtp.pwd";

	public static final String PROPERTY_SMTP_AUTH = "mail.smtp.auth";
	public static final String PROPERTY_SMTP_STARTTLS = "mail.smtp.starttls.enable";

	public static final String PROPERTY_SMTP_SOCKET_ENABLE = "mail.smtp.socketFactory.enable";
	public static final String PROPERTY_SMTP_SOCKET_PORT = "mail.smtp.socketFactory.port";
	public static final String PROPERTY_SMTP_SOCKET_CLASS = "mail.smtp.socketFactory.class";

	public static final String PROPERTY_MAIL_TRANSPORT_PROTOCOL = "mail.transport.protocol";

	public static final String PROPERTY_SMTP_DEBUG = "mail.smtp.debug";

	// lazy initialization
	private static ResourceBundle resourceMail;
	/**
	 * Boxed types let null mean "not loaded yet", so a loaded false stays cached and is not read
	 * again.
	 */
	private static Boolean authIsRequeried;
	private static Boolean startTls;
	private static String smtpHost;
	private static String smtpPort;
	private static String smtpUser;
	private static String smtpPwd;
	private static String smtpFrom;
	private static Boolean smtpSocketEnable;
	private static String smtpSocketPort;
	private static String smtpSocketClass;
	private static String transportProtocol;

	private static Boolean smtpDebug;
	

	/**
	 * Return Values conocer si requiere Autencicación
	 * 
	 * @return boolean
	 */
	public static Boolean getAuthIsRequeried() {
		// Boolean.valueOf gives true only for "true" in any letter case, so "TRUE" gives true
		// while "yes" or "1" gives false. A missing key makes getString throw
		// MissingResourceException, and the field stays null.
		if (MailProperties.authIsRequeried == null) {
			MailProperties.authIsRequeried = Boolean.valueOf(getResourceMail().getString(
					PROPERTY_SMTP_AUTH));
		}

		return authIsRequeried;
	}

	/**
	 * Return Values conocer si se habilita STARTTLS
	 * 
	 * @return boolean
	 */
	public static Boolean getStartTls() {
		if (MailProperties.startTls == null) {
			MailProperties.startTls = Boolean.valueOf(getResourceMail().getString(
					PROPERTY_SMTP_STARTTLS));
		}

		return startTls;
	}

	/**
	 * Values get resourceMail
	 * 
	 * @return resourceMail
	 */
	public static ResourceBundle getResourceMail() {
		// If no "mail" bundle is found, getBundle throws MissingResourceException and the field
		// stays null, so the next call tries again.
		if (MailProperties.resourceMail == null) {
			MailProperties.resourceMail = ResourceBundle.getBundle(PROPERTY_FILE_PATH);
		}
		return resourceMail;
	}

	/**
	 * Values get smtpPwd
	 * 
	 * @return smtpPwd
	 */
	public static String getSmtPdw() {
		if (MailProperties.smtpPwd == null) {
			// The password is read only through MailSender's authenticator, when the auth setting
			// is true.
			MailProperties.smtpPwd = getResourceMail().getString(PROPERTY_SMTP_PWD);
		}
		return smtpPwd;
	}

	/**
	 * Values get smtpFrom
	 * 
	 * @return smtpFrom
	 */
	public static String getSmtpFrom() {
		if (MailProperties.smtpFrom == null) {
			MailProperties.smtpFrom = getResourceMail().getString(PROPERTY_SMTP_FROM);
		}
		return smtpFrom;
	}

	/**
	 * Values get smtpHost
	 * 
	 * @return smtpHost
	 */
	public static String getSmtpHost() {
		if (MailProperties.smtpHost == null) {
			MailProperties.smtpHost = getResourceMail().getString(PROPERTY_SMTP_HOST);
		}

		return smtpHost;
	}

	/**
	 * Values get smtpPort
	 * 
	 * @return smtpPort
	 */
	public static String getSmtpPort() {
		if (MailProperties.smtpPort == null) {
			MailProperties.smtpPort = getResourceMail().getString(PROPERTY_SMTP_PORT);
		}
		// getString never returns null, so only an empty value reaches this default. A key set to
		// nothing gives port "25", which is then cached like any value read from the bundle.
		if (MailProperties.smtpPort == null || MailProperties.smtpPort.equals("")) {
			MailProperties.smtpPort = SMTP_DEFAULT_PORT;
		}

		return smtpPort;
	}

	/**
	 * Values get smtpUser
	 * 
	 * @return smtpUser
	 */
	public static String getSmtpUser() {
		if (MailProperties.smtpUser == null) {
			MailProperties.smtpUser = getResourceMail().getString(PROPERTY_SMTP_USER);
		}

		return smtpUser;
	}

	/**
	 * Values get socketEnable
	 * 
	 * @return socketEnable
	 */
	public static Boolean isSocketEnabled() {
		// MailSender reads the socket factory port and class only when this flag is true.
		if (MailProperties.smtpSocketEnable == null) {
			MailProperties.smtpSocketEnable = Boolean.valueOf(getResourceMail().getString(
					PROPERTY_SMTP_SOCKET_ENABLE));
		}

		return smtpSocketEnable;
	}

	/**
	 * Values get socketPort
	 * 
	 * @return socketPort
	 */
	public static String getSocketPort() {
		if (MailProperties.smtpSocketPort == null) {
			MailProperties.smtpSocketPort = getResourceMail().getString(
					PROPERTY_SMTP_SOCKET_PORT);
		}

		return smtpSocketPort;
	}

	/**
	 * Values get socketClass
	 * 
	 * @return socketClass
	 */
	public static String getSocketClass() {
		if (MailProperties.smtpSocketClass == null) {
			MailProperties.smtpSocketClass = getResourceMail().getString(
					PROPERTY_SMTP_SOCKET_CLASS);
		}

		return smtpSocketClass;
	}

	/**
	 * Values get transportProtocol
	 * 
	 * @return transportProtocol
	 */
	public static String getTransportProtocol() {
		if (MailProperties.transportProtocol == null) {
			MailProperties.transportProtocol = getResourceMail().getString(
					PROPERTY_MAIL_TRANSPORT_PROTOCOL);
		}

		return transportProtocol;
	}

	/**
	 * Values get debug
	 * 
	 * @return debug
	 */
	public static Boolean isSmtpDebug() {
		// Passed to Session.setDebug on every send. It is parsed like the other flags, so any
		// value other than "true" turns debugging off.
		if (MailProperties.smtpDebug == null) {
			MailProperties.smtpDebug = Boolean.valueOf(getResourceMail().getString(
					PROPERTY_SMTP_DEBUG));
		}

		return smtpDebug;
	}
}
