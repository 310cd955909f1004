// Stand-in for the text-mining library's NLP setting: the settings file and where its tables lie.
package com.cylatra.tm.enex.pt;

import com.cylatra.tm.core.INIReader;

public class PowerTermNLPSetting extends INIReader {

	public String systablepath;

	public PowerTermNLPSetting(String configPath) {
		super(configPath);
	}

	public void loadNLPTables() {
		systablepath = getValue("NLP_TextMiner", "SysTablePath");
	}
}
