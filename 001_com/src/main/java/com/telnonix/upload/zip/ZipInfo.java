package com.telnonix.upload.zip;

import java.util.ArrayList;
import java.util.List;

/**
 * Files to put into one zip archive and where to write it.
 */
public class ZipInfo {
	private String destFilePath;
	private final List<String> srcFiles = new ArrayList<String>();

	public String getDestFilePath() { return destFilePath; }
	public void setDestFilePath(String destFilePath) { this.destFilePath = destFilePath; }
	public void addSrcFile(String path) { srcFiles.add(path); }
	public List<String> getSrcFiles() { return srcFiles; }
}
