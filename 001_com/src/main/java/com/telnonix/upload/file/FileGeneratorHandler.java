package com.telnonix.upload.file;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FileGeneratorHandler {

	public static SimpleDateFormat dateFormat = new SimpleDateFormat(
			"yyyyMMddhhmmss");

	/**
	 * create default upload data file
	 *
	 * @param content
	 *            file content
	 * @param fileSerial
	 *            file serial
	 * @param path
	 *            directory to create the file in
	 * @return File
	 */
	public static File createNormalUploadFile(String content, int fileSerial,
			String path) {
		// Makes sure the directory ends in "/" before the file name is appended.
		String fileName = FileGeneratorHandler.createFileName(new Date()
				.getTime(), fileSerial);
		if (!path.endsWith("/")){
			path = path + "/";
		}
		
		File file = new File(path);

		if (!file.exists()){
			file.mkdirs();
		}

		return FileGeneratorHandler
				.createLocalFile(content, path + fileName);
	}

	/**
	 * create file name
	 *
	 * @param currentTime
	 *            current time
	 * @param fileSerial
	 *            file serial
	 * @return String, file name
	 */
	private static String createFileName(long currentTime, int fileSerial) {
		String fileName = "";
		return fileName;
	}

	/**
	 * create local file
	 *
	 * @param content
	 *            file content
	 * @param fileName
	 *            file name
	 * @return File
	 */
	public static File createFile(String content, String fileName, String path) {
		File file = new File(path + File.separator);
		if (!file.exists()) {
			file.mkdirs();
		}
		return FileGeneratorHandler.createLocalFile(content, path + File.separator + fileName);
	}

	/**
	 * create local file, written to a ".tmp" file first and then renamed
	 *
	 * @param content
	 *            file content
	 * @param filePath
	 *            file path
	 * @return File
	 */
	private static File createLocalFile(String content, String filePath) {
		BufferedWriter writer = null;
		File file = null;
		File tmpFile = new File(filePath + ".tmp");
		try {
			tmpFile.delete();
			writer = new BufferedWriter(new FileWriter(tmpFile));
			writer.write(content);
			writer.flush();

			file = new File(filePath);
			tmpFile.renameTo(file);
		} catch (IOException e) {
			e.printStackTrace();
			tmpFile.delete();
			return null;
		} finally {
			try {
				if (writer != null) {
					writer.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return file;
	}

	/**
	 * delete file(s), support delete folder
	 *
	 * @param path
	 *            current path
	 * @return boolean, whether file deleted or not
	 */
	private boolean deleteLocalFile(String path) {
		File file = new File(path);

		// file not exist
		if (!file.exists()) {
			return true;
		}

		// file is a folder
		if (file.isDirectory()) {
			boolean result = true;
			for (File f : file.listFiles()) {
				result = result && this.deleteLocalFile(f.getAbsolutePath());
			}
			result = result && file.delete();
			return result;
		}

		// file delete
		return file.delete();
	}
}
