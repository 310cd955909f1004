// Stand-in for the text-mining library's INI reader: reads the file through ini4j.
package com.cylatra.tm.core;

import org.ini4j.Ini;

import java.io.File;

public class INIReader {

	private Ini ini;

	public INIReader(String path) {
		try {
			ini = new Ini(new File(path));
		} catch (Exception e) {
			System.out.println("[INIReader] Read Fail : " + e);
		}
	}

	public String getValue(String section, String key) {
		return ini == null ? null : ini.get(section, key);
	}
}
