// Stand-in for the text-mining library's sentiment model: the lexicon, each term with its kind.
package com.cylatra.tm.topic;

import java.util.HashMap;
import java.util.Map;

public class SentimentModel {

	enum Kind { POSITIVE, NEGATIVE, NEUTRAL, DEGREE, REVERSE, EXCLUSIVE_REVERSE }

	final Map<String, Kind> terms = new HashMap<String, Kind>();
	private int longest;

	void add(String term, Kind kind) {
		terms.put(term, kind);
		longest = Math.max(longest, term.length());
	}

	// The longest term that starts at from, or null when none does.
	String match(String text, int from) {
		for (int end = Math.min(text.length(), from + longest); end > from; end--) {
			if (terms.containsKey(text.substring(from, end))) {
				return text.substring(from, end);
			}
		}
		return null;
	}
}
