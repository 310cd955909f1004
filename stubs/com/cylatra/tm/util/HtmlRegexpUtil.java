// Stand-in for the text-mining library's markup filter.
package com.cylatra.tm.util;

public class HtmlRegexpUtil {

	// Removes markup tags; the text between them stays.
	public static String filterHtml(String content) {
		return content.replaceAll("<[^>]*>", "");
	}
}
