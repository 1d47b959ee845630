/*
 * Moves finished data files from a source directory into an upload directory, renaming each one on
 * the way. moveFiles lists the source directory through mTmpFileFilter, so files still being
 * written under a .tmp suffix are left in place. Each remaining file is moved to the destination
 * under the name returned by builedUploadFileName, which subclasses may override to derive it from
 * the original name.
 */
package com.telnonix.upload.file;

import android.content.Context;
import android.util.Log;

import com.telnonix.airrunner.sensor.utils.FileUtils;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.ArrayList;

/**
 * 负责将数据采集文件移入上传文件存放的文件夹以便上传服务上传文件;
 * 各子类采集模块继承该类实现不同数据文件移入上传文件、发送文件的方法;
 *
 */
public abstract class AbsUploadFileMoveManager {

	/**
	 * save current context
	 */
	protected Context mContext;
	
	/**
	 * 用于建立上传数据文件的文件名
	 */
	protected String mFileNameTag;
	
	/**
	 * 数据文件移动至此
	 */
	protected String mDestDirectorPath;
	
	/**
	 * 数据采集模块的文件所在目录
	 */
	protected String mSourceDirectorPath;
	

	public AbsUploadFileMoveManager(Context context, String fileNameTag, String sourceDirectorPath, String destDirectorPath) {
		this.mContext = context;
		this.mFileNameTag = fileNameTag;
		this.mSourceDirectorPath = sourceDirectorPath;
		this.mDestDirectorPath = destDirectorPath;
	}

	/**
	 * 移动文件入口
	 */
	public void moveFiles() {
		ArrayList<File> fileList = FileUtils.getFileList(mSourceDirectorPath, this.mTmpFileFilter); // 过滤以 .tmp 结尾的文件
		if (fileList.size() == 0) {
			Log.v("", mFileNameTag + " no file to move");
			return;
		}
		Log.v("", mFileNameTag + " files size: " + fileList.size());

		for (File file : fileList) {
			try {
				// A false result is logged as an existing target; an IOException on one file is
				// logged and the loop goes on to the next file.
				if (!FileUtils.move(mSourceDirectorPath + '/' + file.getName(), mDestDirectorPath
						+ '/' + builedUploadFileName(file.getName()), false)) {
					Log.v("", mFileNameTag + " file is exist");
				}
			} catch (IOException e) {
				Log.v("", mFileNameTag + " move file failed");
				Log.v("", "", e);
			}
		}
	}
	
	/**
	 * 由数据采集文件的名字生成上传数据文件的文件名(默认使用通用文件名方法)
	 * @param name
	 */
	protected String builedUploadFileName(String name) {
		// The default ignores name, so every moved file gets a fresh generic .txt name built from
		// mFileNameTag.
		return UploadFileNameGenerator.getFileName(mContext, mFileNameTag, ".txt");
	};
	
	/**
	 * 过滤以 *.tmp 结尾的文件，这些文件尚未生成完成
	 */
	protected FilenameFilter mTmpFileFilter = new FilenameFilter() {
		@Override
		public boolean accept(File dir, String filename) {
			if (filename.endsWith(".tmp")) {
				return false;
			}
			return true;
		}
	};
}
