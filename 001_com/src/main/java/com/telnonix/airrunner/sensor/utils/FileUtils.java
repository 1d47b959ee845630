/*
 * File helpers: copy and move files through byte streams, read a stream as text, zip a path
 * through ZipFile, check asset or private files, launch APK installation, list or clear a
 * directory, and prepare parent directories.
 */
package com.telnonix.airrunner.sensor.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.telnonix.upload.zip.ZipFile;
import com.telnonix.upload.zip.ZipInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;

public class FileUtils {
	
	private static final String TAG = "FileUtils";
	
	public static boolean copy(String from,String to,boolean overwrite) throws IOException{
		return copy(new File(from),new File(to),overwrite);
	}

	@SuppressLint("ParserError")
	public static boolean copy(File from,File to,boolean overwrite) throws IOException{
		// An existing destination is kept and false returned unless overwrite is true; parent
		// directories are made only when the destination is absent.
		if(to.exists()){
			Log.v("", "文件已经存在！");
			if(!overwrite){
				return false;
			}
		}else{
			to.getParentFile().mkdirs();	
		}		
		copy(new FileInputStream(from),new FileOutputStream(to));
		
		return true;
	}
	
	public static void copy(InputStream is,OutputStream os) throws IOException{
		// Copies in 1 KB chunks until read returns -1, then closes both streams, so callers must
		// not reuse them afterwards.
		byte[] buffer=new byte[1024];
		int length;
		while((length=is.read(buffer))>-1){
			os.write(buffer,0,length);
		}
		is.close();
		os.flush();
		os.close();
	}

	public static String streamToString(InputStream stream) throws IOException{
		InputStreamReader reader=new InputStreamReader(stream);
		BufferedReader br=new BufferedReader(reader,8192);
		StringBuffer sb=new StringBuffer();
		String line=null;
		while((line=br.readLine())!=null){
			// Every line, the last included, gets a trailing \n, so "a\r\nb" becomes "a\nb\n";
			// bytes are decoded with the default charset.
			sb.append(line).append("\n");
		}
		br.close();
		return sb.toString();
	}
	public static Boolean zipFile(String zipSource, String zipDest) {
		ZipInfo zipInfo=new ZipInfo();
		zipInfo.setDestFilePath(zipDest);
		zipInfo.addSrcFile(zipSource);
		return new ZipFile(zipInfo).zip();		
	}
	
	public static String getFileFromAppWorkSpace(String name){
		return "file:///android_asset/" + name;
	}
	
	public static boolean isAssetFileExists(Context context,String filename){
		boolean result=true;
		try {
			// open throws IOException for a missing asset, which yields false.
			InputStream inputStream = context.getAssets().open(filename);
			if(inputStream==null){
				result=false;
			}
		} catch (IOException e) {
			result=false;
		}
		return result;
	}
	
	public static boolean isPrivateFileExists(Context context,String filename)
			{
		boolean result=true;
		FileInputStream inputStream=null;
		try {
			 // A missing private file throws FileNotFoundException, a kind of IOException, giving
			 // false; an opened stream is closed in finally.
			 inputStream=context.openFileInput(filename);
		} catch (IOException e) {
			result=false;
		} finally{
			if(inputStream!=null){
				try {
					inputStream.close();
				} catch (IOException e) {
					Log.e("", "",e);
				}
			}
		}
		return result;
	}
	public static boolean installApk(Context context,String filePath){
		File file=new File(filePath);
		boolean result=true;
		// A true result only means the install screen was requested, not that the package got
		// installed.
		if(!file.exists()){
			result=false;
		}else {
			// 通过Intent安装APK文件
	        Intent intent = new Intent(Intent.ACTION_VIEW);
	        intent.setDataAndType(Uri.fromFile(file),
	                    "application/vnd.android.package-archive");
	        context.startActivity(intent);
		}
		return result;
	}
	public static ArrayList<File> getFileList(String path, FilenameFilter fileNameFilter) {
		File[] fileList = null;
		File fileDir = new File(path);

		// listFiles returns null when path is not a directory or cannot be read, which becomes an
		// empty list.
		if (fileNameFilter == null) {
			fileList = fileDir.listFiles();
		} else {
			fileList = fileDir.listFiles(fileNameFilter);
		}
		ArrayList<File> fileArrayList = new ArrayList<File>();
		if (fileList != null) {
			for (int i = 0; i < fileList.length; i++) {
				fileArrayList.add(fileList[i]);
			}
		}
		return fileArrayList;
	}
	public static boolean move(String srcFileName, String destFileName, boolean genDir)
			throws IOException {
		File srcFile = new File(srcFileName);
		// genDir is passed as copy's overwrite flag; the source is deleted only after copy returns
		// true, and a failed delete still returns true.
		boolean result = copy(srcFile, new File(destFileName), genDir);
		if (result) {
			srcFile.delete();
		}
		return result;
	}

	public static void deleteSubFiles(String path){
		ArrayList<File> fileArrayList = getFileList(path, null);
		for (int index = 0; index < fileArrayList.size(); index++) {
			// Deletes only direct children; File.delete fails on a non-empty subdirectory, which
			// then stays.
			fileArrayList.get(index).delete();
		}
	}

	public static File createFile(String path) {
		File file = new File(path);
		
		File parent = file.getParentFile();
		// Only parent directories are created; the file itself is not.
		if (parent != null && !parent.exists()) {
			parent.mkdirs();
		}
			return file;
	}
}
