/*
 * Contract for sending one Email, with failures reported as MailException; it also shares a log4j
 * logger with implementers.
 */
package com.midetor.mailSender.send;

import com.midetor.mailSender.bean.Email;
import com.midetor.mailSender.exception.MailException;

import org.apache.log4j.Logger;

public interface IMailSender {

	static Logger logger = Logger.getLogger(IMailSender.class.getName());

	public void sendMail(Email mail) throws MailException;

}
