/*
 * Shows the call order for one text: build the classifier from a config file, attach a license
 * read from the path named in that config, parse a fixed sample sentence and print the corrected
 * tag with the new and old scores.
 */
package samplecode;

import com.cylatra.opview.sentiment.OpViewSentimentClassifier;
import com.cylatra.tm.enex.pt.PowerTermNLPSetting;
import com.cylatra.tm.license.LicenseReader;

public class SentimentSample {
	public static void main(String[] args) {
		String configPath="";
		// The first argument, if given, overrides the default config path.
		if (0 < args.length) {
			configPath = args[0];
    	}else{
    		configPath = "./conf/TextMiner.ini";
    	}
		String sampleContent = "不要沒卸妝睡覺適當保養就好";
		// Built outside the try, so a failed initialization ends main with an uncaught exception
		// rather than the message printed below.
		OpViewSentimentClassifier opViewSentimentClassifier = new OpViewSentimentClassifier(configPath);
		try {
			// A separate settings object is loaded here only to read the license file path under
			// NLP_TextMiner/RGFilePath.
			PowerTermNLPSetting ns = new PowerTermNLPSetting(configPath);
			ns.loadNLPTables();
			LicenseReader lic 			= new LicenseReader(ns.getValue("NLP_TextMiner","RGFilePath"));
			opViewSentimentClassifier.setLicense(lic);
			opViewSentimentClassifier.parseContent(sampleContent);
			int sentimentTag 			= opViewSentimentClassifier.getSentimentTag();
			double positiveScore 		= opViewSentimentClassifier.getPositiveScore();
			double negativeScore  	 	= opViewSentimentClassifier.getNegativeScore();
			double oldPositiveScore     = opViewSentimentClassifier.getOldPositiveScore();
			double oldNegativeScore 	= opViewSentimentClassifier.getOldNegativeScore();

			System.out.println("DocContent : "+ sampleContent );
			System.out.println("SentimentTag : "+ sentimentTag);
			System.out.println("PositiveScore : "+positiveScore);
			System.out.println("NegativeScore : "+negativeScore);
			System.out.println("OldPositiveScore : "+oldPositiveScore);
			System.out.println("OldNegativeScore : "+oldNegativeScore);
			
		} catch (Exception e) {
			System.out.println("[OpViewSentimentClassifier] NLP Object Initialize Fail : " + e);
		}

	}
}
