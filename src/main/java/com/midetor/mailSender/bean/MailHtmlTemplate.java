package com.midetor.mailSender.bean;

import java.util.HashMap;
import java.util.Map;

public class MailHtmlTemplate {

	/**
	 * Despite the name, this is opened with FileInputStream, so it must be a local file path,
	 * not a URL.
	 */
	private String urlHtmlTemplate;
	
	/**
	 * Each key is replaced as a literal substring wherever it occurs in the template text.
	 */
	private Map<String, String> htmlReplacements= new HashMap<String, String>();

	public String getUrlHtmlTemplate() {
		return urlHtmlTemplate;
	}

	public void setUrlHtmlTemplate(String urlHtmlTemplate) {
		this.urlHtmlTemplate = urlHtmlTemplate;
	}

	public Map<String, String> getHtmlReplacements() {
		return htmlReplacements;
	}

	public void setHtmlReplacements(Map<String, String> htmlReplacements) {
		this.htmlReplacements = htmlReplacements;

	}
	

}
