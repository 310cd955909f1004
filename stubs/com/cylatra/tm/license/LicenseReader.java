// Stand-in for the text-mining library's licence reader: the licensing service is not rebuilt, so
// it only keeps the registration file's path. No registration file or key ships.
package com.cylatra.tm.license;

public class LicenseReader {

	private String rgFilePath;

	public LicenseReader(String rgFilePath) {
		this.rgFilePath = rgFilePath;
	}
}
