/*
 * Tests MailSender end to end against a GreenMail SMTP server that the rule starts before each
 * test and stops after it, with a fresh temporary folder for template files. A shared builder
 * makes a baseline Email. The tests then check the received headers and body, the template path
 * with key replacement, and that address, file and connection failures surface as MailException
 * wrapping the original cause.
 */
package com.midetor.mailSender.send;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.icegreen.greenmail.junit.GreenMailRule;
import com.icegreen.greenmail.util.ServerSetupTest;
import com.midetor.mailSender.bean.Email;
import com.midetor.mailSender.bean.MailHtmlTemplate;
import com.midetor.mailSender.exception.MailException;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Date;

import javax.mail.BodyPart;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.internet.AddressException;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Sends through MailSender to an in-process GreenMail SMTP server (src/test/resources/mail.properties
 * points at it).
 */
public class MailSenderTest {

	@Rule
	public final GreenMailRule greenMail = new GreenMailRule(ServerSetupTest.SMTP);

	@Rule
	public final TemporaryFolder folder = new TemporaryFolder();

	/**
	 * The from value is one the test expects to be replaced, the fixed sent date lets the Date
	 * header be compared exactly, and the varargs become the To list.
	 */
	private static Email email(String message, String... to) {
		Email email = new Email();
		email.setFrom("ignored@elsewhere");
		email.setSenderName("Midetor");
		email.setTo("Ana");
		email.setRecipientsTo(Arrays.asList(to));
		email.setSubject("Asunto");
		email.setSentDate(new Date(1700000000000L));
		email.setMessage(message);
		return email;
	}

	@Test
	public void sendsHtmlBodyToEveryToAndBccAddress() throws Exception {
		Email email = email("<h1>Hola</h1>", "ana@localhost", "luis@localhost");
		email.setRecipientsBCC(Arrays.asList("oculto@localhost"));

		new MailSender().sendMail(email);

		// two To addresses and one Bcc: three deliveries
		assertEquals(3, greenMail.getReceivedMessages().length);
		MimeMessage received = greenMail.getReceivedMessages()[0];
		assertEquals("Asunto", received.getSubject());
		assertEquals(new Date(1700000000000L), received.getSentDate());
		// The expected sender is senderName plus the configured address, not the from set by the
		// builder.
		assertEquals("Midetor <noreply@localhost>", received.getHeader("From", null));
		assertEquals(2, received.getRecipients(Message.RecipientType.TO).length);
		// the Bcc address shows in no header
		assertEquals(2, received.getAllRecipients().length);
		assertTrue(received.getContentType().startsWith("text/html"));
		assertEquals("<h1>Hola</h1>", received.getContent());
	}

	@Test
	public void sendsTemplateWithKeysReplacedWhenMessageIsEmpty() throws Exception {
		File template = folder.newFile("plantilla.html");
		// UTF-8 file, read by a JVM whose platform charset is ISO-8859-1 (see the surefire argLine)
		Files.write(template.toPath(), "<p>Hola #NOMBRE#,</p>\n<p>tu código es #CODIGO#</p>\n"
				.getBytes(StandardCharsets.UTF_8));
		MailHtmlTemplate mailTemplate = new MailHtmlTemplate();
		mailTemplate.setUrlHtmlTemplate(template.getPath());
		mailTemplate.getHtmlReplacements().put("#NOMBRE#", "Ana");
		mailTemplate.getHtmlReplacements().put("#CODIGO#", "1234");
		Email email = email("", "ana@localhost");
		email.setTemplate(mailTemplate);

		new MailSender().sendMail(email);

		MimeMessage received = greenMail.getReceivedMessages()[0];
		assertTrue(received.getContentType().startsWith("multipart/related"));
		MimeMultipart multipart = (MimeMultipart) received.getContent();
		// Only the HTML part is expected, with no related resources added.
		assertEquals(1, multipart.getCount());
		BodyPart html = multipart.getBodyPart(0);
		assertTrue(html.getContentType().startsWith("text/html"));
		// The expected text has the template's newlines removed and the accented character intact,
		// which holds only if the file is read as UTF-8 despite the ISO-8859-1 platform charset.
		assertEquals("<p>Hola Ana,</p><p>tu código es 1234</p>", html.getContent());
	}

	@Test
	public void failuresEndInMailExceptionWithTheirCause() throws Exception {
		Email missingTemplate = email(null, "ana@localhost");
		missingTemplate.setTemplate(new MailHtmlTemplate());
		missingTemplate.getTemplate().setUrlHtmlTemplate(new File(folder.getRoot(), "no.html").getPath());
		assertFailsWith(missingTemplate, FileNotFoundException.class);

		// The address has a space and two @ signs, and the cause expected is AddressException.
		assertFailsWith(email("<p>x</p>", "no es@una@direccion"), AddressException.class);

		// The server stops only after the first two cases, so this last send fails with a
		// MessagingException; the rule gives the next test a fresh server.
		greenMail.stop();
		assertFailsWith(email("<p>x</p>", "ana@localhost"), MessagingException.class);
	}

	private static void assertFailsWith(Email email, Class<? extends Exception> cause) {
		try {
			new MailSender().sendMail(email);
			fail("MailException expected");
		} catch (MailException e) {
			// Showing the cause's toString on failure reveals what actually went wrong. A send
			// that succeeds reaches fail, whose AssertionError this catch does not intercept.
			assertTrue(e.getCause().toString(), cause.isInstance(e.getCause()));
		}
	}

}
