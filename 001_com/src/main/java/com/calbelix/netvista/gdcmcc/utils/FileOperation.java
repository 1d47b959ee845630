/*
 * Keeps a fixed set of named record files in one data folder, using external storage when it is
 * mounted and the app's files directory otherwise, and offers static helpers to create, read,
 * overwrite, delete and gzip them. Most helpers rebuild the path from getDirectory on each call
 * and first call fileExist, which creates the folder and an empty file if either is missing. So
 * reading a missing file returns an empty string rather than failing. mContext only matters for
 * the fallback folder when external storage is not mounted.
 */
package com.calbelix.netvista.gdcmcc.utils;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Scanner;
import java.util.zip.GZIPOutputStream;

public class FileOperation {

	private static final String TAG = FileOperation.class.getSimpleName();

	/**
	 * Folder name joined to the storage root by getDirectory; changing it moves every file these
	 * helpers use.
	 */
	public static String mFilePath = "netraffic";							// data folder
	public static String mFileName = "record";								// record file name
	public static String mBakFileName = "record.bak";						// file name for bakup
	public static String mZipFileName = "record.zip";						// file name after zip
	public static String mLastAppInfoFileName = "lastappinfo";				// text file name for application information
	public static String mAllAppListFileName = "allapplist";				// text file name for all application information list
	/**
	 * Read only by getSDPath as the fallback root; it stays null until a caller assigns it.
	 */
	public static Context mContext = null;									// context of activity

	/**
	 * fileExist creates a missing backup, which is then deleted here. Returns true when fileExist
	 * reports failure, and otherwise the result of File.delete.
	 */
	public static boolean delBakFile()
	{
		if(!fileExist(mBakFileName)) return true;

		String cFilename = getDirectory() + "/" + mBakFileName;
		File file = new File(cFilename);

		return file.delete();
	}

	public static boolean delFile()
	{
		if(!fileExist(mFileName)) return true;

		String cFilename = getDirectory() + "/" + mFileName;
		File file = new File(cFilename);

		return file.delete();
	}

	/**
	 * Same as delFile() but for any name inside the data folder.
	 */
	public static boolean delFile(String filename)
	{
		if(!fileExist(filename)) return true;

		String cFilename = getDirectory() + "/" + filename;
		File file = new File(cFilename);

		return file.delete();
	}

	/**
	 * Unlike the other helpers, takes a full path and creates neither the folder nor the file.
	 */
	public static boolean exist(String path)
	{
		return new File(path).exists();
	}

	/**
	 * Returns true also when the file was only just created empty; it returns false only when
	 * createNewFile throws. A failure to create the folder is logged but not returned.
	 */
	private static boolean fileExist(String filename) {

		File dir = new File(getDirectory());
		if ( !dir.exists() ) {
			if(!dir.mkdirs()) {
				Log.e(TAG, "create dir wrong : " + getDirectory());
			}
		}

		String cFilename = getDirectory() + "/" + filename;
		File file = new File(cFilename);
		boolean exist = true;

		try {

			// The boolean from createNewFile is ignored, so only an IOException makes the result
			// false.
			if(!file.exists()){
				//create the file if it is missing
				file.createNewFile();
			}

		} catch (IOException e) {
			e.printStackTrace();
			exist = false;
			Log.e(TAG, "exception in createNewFile() method " + getDirectory() + "/" + filename);
		}

		return exist;
	}

	public static String getAllAppListFileName() {
		return mAllAppListFileName;
	}

	/**
	 * Recomputed on every call, so a change in storage state between calls can point them at
	 * different folders; with a root of /sdcard this gives "/sdcard/netraffic".
	 */
	public static String getDirectory()
	{
		return (getSDPath() + "/" + mFilePath);
	}

	public static String getFileName() {
		return mFileName;
	}

	public static String getLastAppInfoFileName() {
		return mLastAppInfoFileName;
	}

	/**
	 * Falls back to mContext's files directory, then to an empty string, which makes getDirectory
	 * return "/netraffic".
	 */
	private static String getSDPath() {
		File sdDir = null;
		boolean sdCardExist = Environment.getExternalStorageState()
				.equals(Environment.MEDIA_MOUNTED); // 判断sd卡式否存在

		if (sdCardExist) {
			sdDir = Environment.getExternalStorageDirectory();// 获取跟目录
		} else if (mContext != null) {
			sdDir = mContext.getFilesDir();
		}

		return (sdDir != null)?sdDir.toString():"";
	}

	public static String readBakFileString() {

		if(!fileExist(mBakFileName)) return "";

		String cFilename = getDirectory() + "/" + mBakFileName;
		File file = new File(cFilename);
		String content = "";

		try {
			// The "\\A" delimiter matches only at the start of input, so next() normally returns
			// the whole file as one token. An empty file yields no token and the result stays "".
			Scanner scanner = new Scanner(file).useDelimiter("\\A");

			while (scanner.hasNext()) {
				content += scanner.next();
			}

			scanner.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			// null marks a file that could not be opened, as distinct from "" for an empty file.
			return null;
		}

		return content;
	}

	/**
	 * Takes a full path rather than a name in the data folder, and returns null without creating
	 * anything when the file is missing.
	 */
	public static byte[] readBytes(String filename) {

		byte[] content = null;

		String cFilename = filename;
		File file = new File(cFilename);

		if(!file.exists()) {
			return null;
		}

		try {
			FileInputStream pFileInputStream = new FileInputStream(cFilename);
			// available() serves as the file size, and the single read call is not checked for how
			// many bytes it filled.
			content = new byte[pFileInputStream.available()];
			pFileInputStream.read(content);
			pFileInputStream.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return content;
	}

	public static String readString() {

		if(!fileExist(mFileName)) return "";

		String cFilename = getDirectory() + "/" + mFileName;
		File file = new File(cFilename);
		String content = "";

		try {
			Scanner scanner = new Scanner(file).useDelimiter("\\A");

			while (scanner.hasNext()) {
				content += scanner.next();
			}

			scanner.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return null;
		}

		return content;
	}

	public static String readString(String filename) {

		if(!fileExist(filename)) return "";

		String cFilename = getDirectory() + "/" + filename;
		File file = new File(cFilename);
		String content = "";

		try {
			Scanner scanner = new Scanner(file).useDelimiter("\\A");

			while (scanner.hasNext()) {
				content += scanner.next();
			}

			scanner.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return null;
		}

		return content;
	}

	/**
	 * Overwrites the backup (append is false). Returns 0 on success, -1 when the file could not be
	 * created or opened, and -2 on a write or close error.
	 */
	public static int writeBakFileBytes(byte[] content) {

		if(!fileExist(mBakFileName)) return -1;

		String cFilename = getDirectory() + "/" + mBakFileName;

		try {
			FileOutputStream pFileOutputStream = new FileOutputStream(cFilename, false);
			pFileOutputStream.write(content);

			pFileOutputStream.close();

			return 0;

		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return -1;
		} catch (IOException e) {
			e.printStackTrace();
		}

		return -2;

	}

	/**
	 * Same return codes as writeBakFileBytes, for a named file in the data folder.
	 */
	public static int writeBytes(String filename, byte[] content) {

		if(!fileExist(filename)) return -1;

		String cFilename = getDirectory() + "/" + filename;

		try {
			FileOutputStream pFileOutputStream = new FileOutputStream(cFilename, false);
			pFileOutputStream.write(content);

			pFileOutputStream.close();

			return 0;

		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return -1;
		} catch (IOException e) {
			e.printStackTrace();
		}

		return -2;

	}

	/**
	 * Same return codes as writeBakFileBytes, for the main record file.
	 */
	public static int writeBytes(byte[] content){

		if(!fileExist(mFileName)) return -1;

		String cFilename = getDirectory() + "/" + mFileName;

		try {
			FileOutputStream pFileOutputStream = new FileOutputStream(cFilename, false);
			pFileOutputStream.write(content);

			pFileOutputStream.close();

			return 0;

		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return -1;
		} catch (IOException e) {
			e.printStackTrace();
		}

		return -2;

	}

	/**
	 * 从文件名得到文件类型
	 * @param file_name: 文件名
	 * @return      字符串格式的文件类型
	 */
	public static String getTensionByFileName(String file_name) {

		// The extension is everything after the first dot, so "a.b.txt" gives "b.txt". A name with
		// no dot, or whose only dot is at index 0, gives "".
		String ret = "";

		int l = file_name.length();
		if(l <= 0) {
			return ret;
		}
		int i = file_name.indexOf('.');
		if(i > 0){
			ret = file_name.substring(i+1, file_name.length());
		}

		return ret;
	}

	/**
	 * 从文件名得到主文件名
	 * @param file_name :文件名
	 * @return  String,   主文件名
	 */
	public static String getFileNameNoTensionByName(String file_name){
		// Keeps the text before the first dot, so "record.bak" gives "record". ".bak" comes back
		// unchanged because the dot must be past index 0.
		int l = file_name.length();
		if(l > 0){
			int i = file_name.indexOf('.');
			if(i > 0) file_name = file_name.substring(0, i);
		}
		return file_name;
	}

	/**
	 * Puts today's string from Utils between the base name and the extension: "record.bak" becomes
	 * "record" + day + ".bak".
	 */
	private static String getFileNameDay(String file_name) {
		String first_name = getFileNameNoTensionByName(file_name);
		if(first_name == null) first_name="";
		String ext_name = getTensionByFileName(file_name);
		String day_name = Utils.getInstance().getToday();

		String newfilename = first_name +day_name;
		if(ext_name != null && ext_name.length()>0) newfilename +="."+ ext_name;
		return newfilename;
	} 

	/**
	 * Gzips the record file into record.zip. Returns false if the zip file cannot be created or
	 * any read or write fails, including when the record file is missing.
	 */
	public static boolean zipFile()
	{
		String cFilename = getDirectory() + "/" + mZipFileName;

		File dir = new File(getDirectory());
		if (!dir.exists()) {
			if(!dir.mkdirs()) {
				Log.e(TAG, "create dir wrong : " + getDirectory());
			}
		}

		File file = new File(cFilename);

		try {

			if(!file.exists()){
				//create the zip file if it is missing
				file.createNewFile();
			}

		} catch (IOException e) {
			e.printStackTrace();
			Log.e(TAG, "exception in createNewFile() method " + getDirectory() + "/" + mZipFileName);
			return false;
		}

		try{  
			BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(getDirectory() + "/" + mFileName),"utf-8"));
			// FileOutputStream truncates the zip, so earlier archive content is replaced rather
			// than appended to.
			BufferedOutputStream out = new BufferedOutputStream(new GZIPOutputStream(new FileOutputStream(file)));  
			int c;  
			// Decodes one char at a time as UTF-8 and writes it back as UTF-8 bytes.
			while((c=reader.read())!=-1){  
				out.write(String.valueOf((char)c).getBytes("utf-8"));  
			}  
			reader.close();  
			// Closing out writes the gzip trailer; without it the archive would be incomplete.
			out.close();  

		}catch(IOException e){  
			e.printStackTrace();  
			return false;
		}

		return true;
	}
}
