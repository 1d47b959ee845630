package com.telnonix.upload.file;

import com.telnonix.upload.zip.ZipFile;
import com.telnonix.upload.zip.ZipInfo;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Zip Operation
 *
 */
public class DefaultZip {

	/**
	 * zip files
	 *
	 * @param zippedFiles
	 *            files to be zipped
	 * @param destFilePath
	 *            the destination file path after zip
	 * @return boolean, zip result
	 */
	public boolean zipFiles(List<File> zippedFiles, String destFilePath) {
		// mkdir creates only one level, so the grandparent directory must already exist.
		File file = new File(destFilePath);
		File parentFile = file.getParentFile();
		if (!parentFile.exists()) {
			parentFile.mkdir();
		}
		ZipInfo zipInfo = new ZipInfo();
		zipInfo.setDestFilePath(destFilePath);
		for (File f : zippedFiles) {
			zipInfo.addSrcFile(f.getPath());
		}
		Boolean isZipSuccess = new ZipFile(zipInfo).zip();

		// Sources are deleted only after the zip succeeds, so a failed zip leaves them for the
		// next try.
		if (isZipSuccess){
			for (File f : zippedFiles) {
				f.delete();
			}
		}

		return isZipSuccess;
	}

	/**
	 * zip files
	 *
	 * @param sourceFilePath
	 *            source file path
	 * @param destFilePath
	 *            destination file path
	 * @return boolean, zip result
	 */
	public boolean zip(String sourceFilePath, String destFilePath) {
		List<File> files = this.getFiles(sourceFilePath);
		// A missing or empty source returns false and creates no zip.
		if (files.size() > 0) {
			return this.zipFiles(files, destFilePath);
		}
		return false;
	}

	/**
	 * get files under source path
	 *
	 * @param path
	 *            source file path
	 * @return List<File>, files under source path
	 */
	protected List<File> getFiles(String path) {
		List<File> fileList = new ArrayList<File>();
		File file = new File(path);
		if (file.exists()) {
			if (file.isDirectory()) {
				fileList = Arrays.asList(file.listFiles(new FilenameFilter() {
					@Override
					public boolean accept(File dir, String filename) {
						if (filename.endsWith(".tmp")) {
							return false;
						}
						return true;
					}
				}));
			} else {
				fileList.add(file);
			}
		}
		return fileList;
	}

	/**
	 * create file name, default
	 *
	 * @param currentTime
	 *            the time when upload
	 * @return String, file name
	 */
	public String createZipFileName(long currentTime) {
		return "";
	}
}
