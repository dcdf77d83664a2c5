/*
 * Builds one Email from the command-line arguments and sends it with MailSender: the first
 * argument is a comma-separated recipient list, the second the subject, and the third is either
 * the HTML body or -t followed by a template path and KEY=value replacements.
 */
import com.midetor.mailSender.bean.Email;
import com.midetor.mailSender.bean.MailHtmlTemplate;
import com.midetor.mailSender.exception.MailException;
import com.midetor.mailSender.send.MailSender;

import java.util.Arrays;
import java.util.Date;

import org.apache.log4j.BasicConfigurator;

/**
 * Envía un mail con la librería, a donde diga el mail.properties del classpath. Uso:
 * 
 * <pre>
 * java -cp "target/classes:target/dependency/*" example/SendMailExample.java to[,to...] subject "html body"
 * java -cp "target/classes:target/dependency/*" example/SendMailExample.java to[,to...] subject -t template.html KEY=value...
 * </pre>
 */
public class SendMailExample {

	public static void main(String[] args) throws MailException {
		BasicConfigurator.configure();

		Email email = new Email();
		email.setSenderName("mailSender example");
		email.setTo(args[0]);
		email.setRecipientsTo(Arrays.asList(args[0].split(",")));
		email.setSubject(args[1]);
		email.setSentDate(new Date());
		if ("-t".equals(args[2])) {
			MailHtmlTemplate template = new MailHtmlTemplate();
			template.setUrlHtmlTemplate(args[3]);
			for (int i = 4; i < args.length; i++) {
				// The limit of 2 keeps any further '=' inside the value, while an argument with no
				// '=' throws ArrayIndexOutOfBoundsException at keyValue[1].
				String[] keyValue = args[i].split("=", 2);
				template.getHtmlReplacements().put(keyValue[0], keyValue[1]);
			}
			email.setTemplate(template);
		} else {
			email.setMessage(args[2]);
		}

		new MailSender().sendMail(email);
	}

}
