// Stand-in for the text-mining library's sentiment classifier: scores a text with the terms of
// its model's lists.
package com.cylatra.tm.topic;

import com.cylatra.tm.enex.pt.PowerTermNLPSetting;
import com.cylatra.tm.license.LicenseReader;
import com.cylatra.tm.topic.SentimentModel.Kind;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

public class SentimentClassifier {

	private SentimentModel model;
	private LicenseReader licenseReader;

	private int sentimentTag;
	private double positiveScore;
	private double negativeScore;
	private double oldPositiveScore;
	private double oldNegativeScore;
	private List<Map.Entry<String, Double>> positiveSentence;
	private List<Map.Entry<String, Double>> negativeSentence;
	private LinkedHashSet<String> positiveTerm;
	private LinkedHashSet<String> negativeTerm;

	public SentimentClassifier(SentimentModel model, PowerTermNLPSetting ns) {
		this.model = model;
	}

	public void addPositiveBwList(String path) throws IOException {
		addBwList(path, Kind.POSITIVE);
	}

	public void addNegativeBwList(String path) throws IOException {
		addBwList(path, Kind.NEGATIVE);
	}

	public void addNeutralBwList(String path) throws IOException {
		addBwList(path, Kind.NEUTRAL);
	}

	public void addDegreeBwList(String path) throws IOException {
		addBwList(path, Kind.DEGREE);
	}

	public void addReverseBwList(String path) throws IOException {
		addBwList(path, Kind.REVERSE);
	}

	public void addExclusiveReverseBwList(String path) throws IOException {
		addBwList(path, Kind.EXCLUSIVE_REVERSE);
	}

	// One term a line, UTF-8.
	private void addBwList(String path, Kind kind) throws IOException {
		for (String line : Files.readAllLines(Paths.get(path), StandardCharsets.UTF_8)) {
			if (!line.trim().isEmpty()) {
				model.add(line.trim(), kind);
			}
		}
	}

	public void setLicenseReader(LicenseReader lic) {
		licenseReader = lic;
	}

	/**
	 * Per sentence, terms are matched from the left, the longest first. A positive term weighs +1
	 * and a negative one -1; reverse terms right before it flip the weight and degree terms double
	 * it, while any other character or term in between cancels them. Neutral and exclusive-reverse
	 * terms score nothing. The old scores count the sentiment terms alone.
	 */
	public void parseContent(String content) {
		positiveSentence = new ArrayList<Map.Entry<String, Double>>();
		negativeSentence = new ArrayList<Map.Entry<String, Double>>();
		positiveTerm = new LinkedHashSet<String>();
		negativeTerm = new LinkedHashSet<String>();
		double positive = 0, negative = 0;
		int oldPositive = 0, oldNegative = 0;
		for (String sentence : content.split("[。！？!?；;\\r\\n]")) {
			double sentenceScore = 0, weight = 1;
			for (int i = 0; i < sentence.length(); ) {
				String term = model.match(sentence, i);
				Kind kind = term == null ? null : model.terms.get(term);
				i += term == null ? 1 : term.length();
				if (kind == Kind.REVERSE) {
					weight = -weight;
				} else if (kind == Kind.DEGREE) {
					weight *= 2;
				} else {
					if (kind == Kind.POSITIVE || kind == Kind.NEGATIVE) {
						double score = kind == Kind.POSITIVE ? weight : -weight;
						sentenceScore += score;
						if (score > 0) {
							positive += score;
							positiveTerm.add(term);
						} else {
							negative -= score;
							negativeTerm.add(term);
						}
						if (kind == Kind.POSITIVE) {
							oldPositive++;
						} else {
							oldNegative++;
						}
					}
					weight = 1;
				}
			}
			if (sentenceScore > 0) {
				positiveSentence.add(new AbstractMap.SimpleEntry<String, Double>(sentence, sentenceScore));
			} else if (sentenceScore < 0) {
				negativeSentence.add(new AbstractMap.SimpleEntry<String, Double>(sentence, sentenceScore));
			}
		}
		positiveScore = share(positive, negative);
		negativeScore = share(negative, positive);
		oldPositiveScore = share(oldPositive, oldNegative);
		oldNegativeScore = share(oldNegative, oldPositive);
		sentimentTag = positive > negative ? 1 : negative > positive ? -1 : 0;
	}

	private static double share(double part, double other) {
		return part + other == 0 ? 0 : part / (part + other);
	}

	public int getSentimentTag() {
		return sentimentTag;
	}

	public double getPositiveScore() {
		return positiveScore;
	}

	public double getNegativeScore() {
		return negativeScore;
	}

	public double getOldPositiveScore() {
		return oldPositiveScore;
	}

	public double getOldNegativeScore() {
		return oldNegativeScore;
	}

	public List<Map.Entry<String, Double>> getPositiveSentence() {
		return positiveSentence;
	}

	public List<Map.Entry<String, Double>> getNegativeSentence() {
		return negativeSentence;
	}

	public LinkedHashSet<String> getPositiveTerm() {
		return positiveTerm;
	}

	public LinkedHashSet<String> getNegativeTerm() {
		return negativeTerm;
	}
}
