package com.telnonix.upload.file;

import android.util.Log;

import com.telnonix.airrunner.sensor.utils.FileUtils;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;

/**
 * File upload tool (uploads over HTTP)
 *
 */
public class DefaultFtp {

	/**
	 * HOST_NAME
	 */
	public static final String HOST_NAME = "203.0.113.10";
	private HTTPTool http;

	public DefaultFtp() {
		http = new HTTPTool();
	}

	/**
	 * upload files
	 *
	 * @param remotePath
	 *            storage path(storage on remote)
	 * @param files
	 *            file(s) to be uploaded
	 * @return boolean, upload result
	 */
	public synchronized boolean upload(String remotePath, ArrayList<File> files) {
		boolean isAllUploaded = true;
		try {
			for (File file : files) {
				try {
					boolean uploaded = http.upload(file.getPath(), file.getName());
					String fileState=String.valueOf(uploaded);
					String usdstate = "usd的状态是";
					Log.v("" ,usdstate+fileState);
					if (uploaded) {
						String success = "文件上传成功(): ";
						Log.v("", success + file.getName());
						// A file is deleted only after a successful upload, so failed files remain
						// for the next run.
						file.delete();
					} else {
						String upfile="文件上传失败: (): ";
						Log.v("", upfile + file.getName());
						isAllUploaded = false;
					}
				} catch (Exception e) {
					// an exception while uploading one file is only logged
					String unusual="文件上传异常";
					Log.v("", unusual, e);
				}
			}
		} catch (Exception e) {
			String unusual="文件上传异常";
			Log.v("", unusual, e);
			isAllUploaded = false;
		}
		return isAllUploaded;
	}

	/**
	 * upload files, default
	 *
	 * @param remotePath
	 *            storage path(storage on remote)
	 * @param uploadPath
	 *            file path to be uploaded
	 * @return boolean, upload result
	 */
	public boolean upload(String remotePath, String uploadPath) {
		ArrayList<File> fileList = FileUtils.getFileList(uploadPath,
				new FilenameFilter() {
					@Override
					public boolean accept(File dir, String filename) {
						if (filename.endsWith(".tmp")) {
							return false;
						}
						return true;
					}
				});

		// An empty folder counts as success.
		if (fileList.size() == 0) {
			String nofile="没有可上传的文件";
			Log.v("", nofile);
			return true;
		} else if (fileList.size() > 50) {
			for (File file : fileList) {
				file.delete();
			}
			Log.i("", "too much file, delete it all.");
			return true;
		}

		return upload(remotePath, fileList);
	}


}
