/*
 * Wraps a sentiment classifier from the text-mining library: the constructor loads NLP tables and
 * custom term lists once, then each parseContent call runs one text through the classifier and
 * copies its scores, sentences and terms into fields that the getters read. Results are
 * overwritten on every call, so they belong to the most recent text only, and one instance holds
 * one result at a time. getSentimentTag does not return the stored tag as is but corrects it
 * against the rounded scores.
 */
package com.cylatra.opview.sentiment;

import com.cylatra.tm.core.INIReader;
import com.cylatra.tm.enex.pt.PowerTermNLPSetting;
import com.cylatra.tm.license.LicenseReader;
import com.cylatra.tm.topic.SentimentClassifier;
import com.cylatra.tm.topic.SentimentModel;
import com.cylatra.tm.util.HtmlRegexpUtil;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class OpViewSentimentClassifier {

	private PowerTermNLPSetting ns;
	private INIReader ini;

	private SentimentModel           sentimentModel;
	private SentimentClassifier      sentimentClassifier;

	/**
	 * Raw tag copied from the classifier; callers see it only through the corrections in
	 * getSentimentTag.
	 */
	private int                      sentimentTag;
	/**
	 * Stored rounded to three decimals, e.g. 0.66666 becomes 0.667.
	 */
	private double                   positiveScore;
	private double                   negativeScore;
	private double                   oldPositiveScore;
	private double                   oldNegativeScore;
	private List<Map.Entry<String, Double>> positiveSentence;
	private List<Map.Entry<String, Double>> negativeSentence;
	private LinkedHashSet<String>    positiveTerm;
	private LinkedHashSet<String>    negativeTerm;
	

	public OpViewSentimentClassifier(String configPath) {
		ini = new INIReader(configPath);
		initializeNlpObject(configPath);

	}

	/**
	 * If any step here throws, the error is printed and thrown on, so no instance is made without
	 * its classifier and term lists.
	 */
	private void initializeNlpObject(String configPath) {
		try {
			ns = new PowerTermNLPSetting(configPath);
			ns.loadNLPTables();
			sentimentModel       = new SentimentModel();
			sentimentClassifier  = new SentimentClassifier(sentimentModel, ns);

			//Sentiment Model custom term lists
			sentimentClassifier.addPositiveBwList(ns.systablepath + "/sentiment/custom/positive_term.txt");
			sentimentClassifier.addNegativeBwList(ns.systablepath + "/sentiment/custom/negative_term.txt");
			sentimentClassifier.addNeutralBwList(ns.systablepath + "/sentiment/custom/neutral_term.txt");
			sentimentClassifier.addDegreeBwList(ns.systablepath + "/sentiment/custom/degree_term.txt");
			sentimentClassifier.addReverseBwList(ns.systablepath + "/sentiment/custom/reverse_term.txt");
			sentimentClassifier.addExclusiveReverseBwList(ns.systablepath + "/sentiment/custom/exclusive_reverse_term.txt");


		} catch (Exception e) {
			System.out.println("[OpViewSentimentClassifier] NLP Object Initialize Fail : " + e);
			throw new RuntimeException(e);
		}
	}

	/**
	 * Passes the license reader straight to the wrapped classifier; the sample calls it after
	 * construction and before parsing.
	 */
	public void setLicense(LicenseReader lic){
		sentimentClassifier.setLicenseReader(lic);
	}

	public void parseContent(String content){
		// Clearing first means null content leaves the tag and scores at zero, the term sets empty
		// and the sentence lists null, instead of the previous text's values.
		resetResult();
		// Locale.ROOT keeps '.' as the decimal separator so Double.parseDouble can read the
		// formatted text back; a locale using ',' would produce a string it rejects.
		DecimalFormat df = new DecimalFormat("#.###", DecimalFormatSymbols.getInstance(Locale.ROOT));
		try{
			if(content != null) {
				content = HtmlRegexpUtil.filterHtml(content);
				sentimentClassifier.parseContent(content);
				// Rounding happens before storage, so getSentimentTag compares rounded values:
				// 0.9996 formats as "1" and counts as exactly 1.0.
				positiveScore 		= Double.parseDouble(df.format(sentimentClassifier.getPositiveScore()));
				negativeScore 		= Double.parseDouble(df.format(sentimentClassifier.getNegativeScore()));
				sentimentTag 	  	= sentimentClassifier.getSentimentTag();
				oldPositiveScore  	= Double.parseDouble(df.format(sentimentClassifier.getOldPositiveScore()));
				oldNegativeScore  	= Double.parseDouble(df.format(sentimentClassifier.getOldNegativeScore()));
				positiveSentence	= sentimentClassifier.getPositiveSentence();
				negativeSentence	= sentimentClassifier.getNegativeSentence();
				positiveTerm		= sentimentClassifier.getPositiveTerm();
				negativeTerm		= sentimentClassifier.getNegativeTerm();
			}
		}catch(Exception e){
			System.out.println("[OpViewSentimentClassifier] Sentiment Calculate Error : "+ e);
			throw new RuntimeException(e);
		}
	}
	
	private void resetResult(){
		sentimentTag = 0;
		positiveScore = 0;
		negativeScore = 0;
		oldPositiveScore = 0;
		oldNegativeScore = 0;
		positiveSentence = null;
		negativeSentence = null;
		positiveTerm  = new LinkedHashSet<String>();
		negativeTerm  = new LinkedHashSet<String>();
	}

	public double getPositiveScore(){
		return positiveScore;
	}

	public double getNegativeScore(){
		return negativeScore;
	}

	/**
	 * Recomputes the tag from the rounded scores: both scores 1.0 or both 0.0 give neutral, a
	 * score of exactly 1.0 on one side decides the tag, and a stored tag with a zero score on its
	 * own side is reset to 0. Before any parse every field is zero, so the result is 0. Example:
	 * positive 0.0, negative 0.4, stored tag 1 gives 0.
	 */
	public int getSentimentTag(){

		if (positiveScore == 1.0 && negativeScore == 1.0) {
			return 0;
		}
		if (positiveScore == 0.0 && negativeScore == 0.0) {
			return 0;
		}
		//全部都是正面
		if (positiveScore == 1.0) {
			return 1;
		}
		//全部都是負面
		if (negativeScore == 1.0) {
			return -1;
		}
		//沒有正面語意卻被歸類為正面
		if (positiveScore == 0.0 && sentimentTag == 1) {
			return 0;
		}
		//沒有負面語意卻被歸類為負面
		if (negativeScore == 0.0 && sentimentTag == -1) {
			return 0;
		}
		// Reached when neither score is 0.0 or 1.0, or the zero score is on the side opposite the
		// tag; e.g. positive 0.3, negative 0.5, stored tag -1 passes every check and returns -1.
		return sentimentTag;
	}

	public List<Map.Entry<String, Double>> getPositiveSentence(){
		return positiveSentence;
	}

	public List<Map.Entry<String, Double>> getNegativeSentence(){
		return negativeSentence;
	}

	/**
	 * After a parse of null content this is an empty set, while the sentence lists are null.
	 */
	public LinkedHashSet<String> getPositiveTerm(){
		return positiveTerm;
	}

	public LinkedHashSet<String> getNegativeTerm(){
		return negativeTerm;
	}

	public double getOldPositiveScore(){
		return oldPositiveScore;
	}

	public double getOldNegativeScore(){
		return oldNegativeScore;
	}
}
