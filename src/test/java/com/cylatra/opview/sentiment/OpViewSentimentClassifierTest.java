/*
 * Checks the classifier's five scores, its scored sentences and its matched terms for short
 * Chinese texts, using the term lists that ./conf/TextMiner.ini points to. Each check calls
 * parseContent first and then reads the getters, so every expectation describes only the most
 * recent call.
 */
package com.cylatra.opview.sentiment;

import org.junit.Test;

import java.util.AbstractMap.SimpleEntry;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Locale;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class OpViewSentimentClassifierTest {

	/**
	 * JUnit 4 builds a new test object for each test method, so each test starts with a fresh
	 * classifier. The relative path makes the tests depend on running from the project root.
	 */
	private final OpViewSentimentClassifier classifier = new OpViewSentimentClassifier("./conf/TextMiner.ini");

	// Expected: tag, positive, negative, old positive, old negative.
	private void assertScores(String content, double... expected) {
		classifier.parseContent(content);
		// A delta of 0 demands exact doubles, so any rounded score must come out exactly as
		// written.
		assertArrayEquals(content, expected, new double[] {classifier.getSentimentTag(),
				classifier.getPositiveScore(), classifier.getNegativeScore(),
				classifier.getOldPositiveScore(), classifier.getOldNegativeScore()}, 0);
	}

	@Test
	public void termListsShapeTheScores() {
		// A reverse word before a positive term counts it as negative in the new scores, while the
		// old scores still count it as positive.
		assertScores("不好", -1, 0, 1, 1, 0);
		assertScores("沒有不好", 1, 1, 0, 1, 0);
		// Degree doubles the new scores only; the old ones are rounded to three decimals.
		assertScores("很好，差，錯", 0, 0.5, 0.5, 0.333, 0.667);
		// The 的 between degree and term cancels the doubling, so both sides weigh 1 and split 0.5
		// to 0.5.
		assertScores("很的好，差", 0, 0.5, 0.5, 0.5, 0.5);
		// All zeros means 好 is not scored inside 好像; the longer match is taken first.
		assertScores("好像", 0, 0, 0, 0, 0);
		assertScores("不過好", 1, 1, 0, 1, 0);
	}

	@Test
	public void roundingDoesNotDependOnTheLocale() {
		Locale locale = Locale.getDefault();
		// The German default locale writes decimal commas. Running under it checks that 1/3 and
		// 2/3 still come out as 0.333 and 0.667.
		Locale.setDefault(Locale.GERMANY);
		try {
			assertScores("差，錯，好", -1, 0.333, 0.667, 0.333, 0.667);
		} finally {
			// Restoring the default in finally keeps the German locale out of later tests, even
			// when the assertion fails.
			Locale.setDefault(locale);
		}
	}

	@Test
	public void markupIsNotScored() {
		// The 差 inside the tag's attribute is not counted; only the text 好 scores.
		assertScores("<p title=差>好</p>", 1, 1, 0, 1, 0);
	}

	@Test
	public void sentencesAndTermsExplainTheScoresUntilANullContent() {
		classifier.parseContent("服務很好，我喜歡。可是不好吃");
		// Text is split at 。 into sentences. Here 很好 gives 2 and 喜歡 gives 1, for a sentence score
		// of 3.0.
		assertEquals(Arrays.asList(new SimpleEntry<String, Double>("服務很好，我喜歡", 3.0)), classifier.getPositiveSentence());
		assertEquals(Arrays.asList(new SimpleEntry<String, Double>("可是不好吃", -1.0)), classifier.getNegativeSentence());
		assertEquals(Arrays.asList("好", "喜歡"), new ArrayList<String>(classifier.getPositiveTerm()));
		// 好 counted under reversal is listed as a negative term, even though it is a positive
		// word.
		assertEquals(Collections.singletonList("好"), new ArrayList<String>(classifier.getNegativeTerm()));

		// Null content resets all scores to zero. The sentence lists become null, but the term
		// sets stay empty rather than null.
		assertScores(null, 0, 0, 0, 0, 0);
		assertNull(classifier.getPositiveSentence());
		assertNull(classifier.getNegativeSentence());
		assertTrue(classifier.getPositiveTerm().isEmpty() && classifier.getNegativeTerm().isEmpty());
	}
}
