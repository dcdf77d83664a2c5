/*
 * Builds and sends one HTML email per call through JavaMail, using settings from MailProperties.
 * sendMail first gets a session from setMailSmtpProperties, then sets the sender, recipients,
 * subject and date. For the body it uses either the Email's own message text or an HTML template
 * file after placeholder replacement. JavaMail and IO failures are logged and rethrown as
 * MailException.
 */
package com.midetor.mailSender.send;

import com.midetor.mailSender.bean.Email;
import com.midetor.mailSender.bean.MailProperties;
import com.midetor.mailSender.exception.MailException;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

import javax.mail.Authenticator;
import javax.mail.BodyPart;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import org.apache.commons.lang.StringUtils;

public class MailSender implements IMailSender {

	public MailSender() {

	}

	public void sendMail(Email mail) throws MailException {

		Session session = setMailSmtpProperties();
		session.setDebug(MailProperties.isSmtpDebug());
		try {

			MimeMessage message = new MimeMessage(session);

			// The configured sender replaces any from address already set on the Email before the
			// address is built.
			mail.setFrom(MailProperties.getSmtpFrom());
			// This InternetAddress constructor can throw UnsupportedEncodingException, which is an
			// IOException, so the IO catch below wraps it too.
			message.setFrom(new InternetAddress(mail.getFrom(), mail.getSenderName()));
			message.addRecipients(Message.RecipientType.TO, mail.getRecipientsToAddressArray());
			if (mail.getRecipientsBCC() != null) {
				message.addRecipients(Message.RecipientType.BCC, mail
						.getRecipientsBCCToAddressArray());

			}

			message.setSubject(mail.getSubject());
			message.setSentDate(mail.getSentDate());
			message.setHeader("Content-Type", MailProperties.MIME_TEXT_HTML);

			// A null or empty message selects the template path; any other text is sent as the
			// whole body.
			if (mail.getMessage() == null || mail.getMessage().equals("")) {
				Multipart multipart = new MimeMultipart("related");
				String linea = "";
				StringBuilder fichero = new StringBuilder();
				// ruta del fichero html
				// read as UTF-8, the charset that the html part declares
				BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(mail
						.getTemplate().getUrlHtmlTemplate()), StandardCharsets.UTF_8));
				// readLine drops line terminators, so the template lines are joined with no
				// newline between them.
				while ((linea = br.readLine()) != null) {
					fichero.append(linea);
				}
				br.close();
				// texto html que se inserta en el mail
				BodyPart texto = new MimeBodyPart();
				
				String mailHtml = fichero.toString();
				// Each key is replaced everywhere in the HTML by its value, in the map's iteration
				// order. For example, key {{name}} with value World turns "Hello {{name}}" into
				// "Hello World".
				for(String key: mail.getTemplate().getHtmlReplacements().keySet()) {
					mailHtml = StringUtils.replace(mailHtml, key, mail.getTemplate().getHtmlReplacements().get(key));
				}
				texto.setContent(mailHtml, MailProperties.MIME_TEXT_HTML);
				// adjuntamos el texto al multipart
				multipart.addBodyPart(texto);
				// rellenamos el mensaje con el multipart ya creado
				message.setContent(multipart);
			} else {
				message.setContent(mail.getMessage(), MailProperties.MIME_TEXT_HTML);
			}

			message.saveChanges();

			Transport.send(message);

			logger.info("Se envió el mail correctamente a " + mail.getTo() + " email : "
					+ mail.getRecipientsToString());
		} catch (MessagingException e) {
			logger.error("Java Mail ExceptionMessaging Exception " + e.getMessage(), e);
			throw new MailException(e);
		} catch (IOException ex) {
			logger.error("Excepcion de IO IOException " + ex.getMessage(), ex);
			throw new MailException(ex);
		}

	}

	private Session setMailSmtpProperties() {

		// These are the JVM-wide system properties, so the values set below stay visible to the
		// rest of the process after this call.
		Properties props = System.getProperties();
		props.setProperty(MailProperties.PROPERTY_MAIL_TRANSPORT_PROTOCOL, MailProperties
				.getTransportProtocol());
		props.put(MailProperties.PROPERTY_SMTP_HOST, MailProperties.getSmtpHost());
		props.put(MailProperties.PROPERTY_SMTP_PORT, MailProperties.getSmtpPort());
		props.put(MailProperties.PROPERTY_SMTP_USER, MailProperties.getSmtpUser());
		props.put(MailProperties.PROPERTY_SMTP_STARTTLS, MailProperties.getStartTls().toString());
		if (MailProperties.isSocketEnabled()) {
			props.put(MailProperties.PROPERTY_SMTP_SOCKET_PORT, MailProperties.getSocketPort());
			props.put(MailProperties.PROPERTY_SMTP_SOCKET_CLASS, MailProperties.getSocketClass());
			// With a socket factory set, fallback false stops JavaMail from retrying over a plain
			// socket, and quitwait false lets it close without waiting for the reply to QUIT.
			props.put("mail.smtp.socketFactory.fallback", "false");
			props.setProperty("mail.smtp.quitwait", "false");
		}
		// si se requiere autenticación usamos la clase SMTPAuthentication en
		// caso contrario con null
		SMTPAuthentication auth = null;
		// The mail.smtp.auth flag is what tells JavaMail to log in, and it then asks the
		// authenticator for the credentials.
		if (MailProperties.getAuthIsRequeried()) {
			props.put(MailProperties.PROPERTY_SMTP_AUTH, "true");
			auth = new SMTPAuthentication();
		} else {
			props.put(MailProperties.PROPERTY_SMTP_AUTH, "false");
		}

		// getDefaultInstance builds the shared default session on its first call and returns that
		// same session on later calls, so properties changed afterwards do not reach it.
		return Session.getDefaultInstance(props, auth);

	}

	/**
	 * Autentica al usuario con el host mediante user y password.
	 */
	static class SMTPAuthentication extends Authenticator {

		/**
		 * JavaMail calls this when the server needs a login; it returns the cached user and
		 * password from MailProperties.
		 */
		public PasswordAuthentication getPasswordAuthentication() {
			String username = MailProperties.getSmtpUser();
			String password = MailProperties.getSmtPdw();
			return new PasswordAuthentication(username, password);
		}
	}

}
