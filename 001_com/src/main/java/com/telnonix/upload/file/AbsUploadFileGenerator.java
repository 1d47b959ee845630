/*
 * Turns database records into text upload files. createFiles calls onPreGetData, then fetches up
 * to GET_DATA_LIMIT records through getDataFromDB and joins the getContentLine output for each
 * record into one string. It writes that string with the DataUploaderNew's createUploadFile under
 * a name from buildFileName, then calls onCreateOneFileFinish and clearDataInDB for that batch.
 * The loop repeats only when mIsLargeData is true; otherwise one batch makes one file. Each
 * batch's size is added to a daily counter kept in CommonPreference, and onCreateFilesFinish runs
 * last, told whether any file was made.
 */
package com.telnonix.upload.file;

import android.content.Context;
import android.util.Log;

import com.telnonix.monitorservice.CommonPreference;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 上传文件生成基类,包括从数据库获取记录和生成上传文件两部分;   
 * 子类继承该类可实现不同传统数据上传
 *
 * @param <T>子类从数据库查询时返回一条记录对应的数据类型
 *
 */
public abstract class AbsUploadFileGenerator<T> {
	public static final String TAB_TAG = "\t";
	public static final String TAB_LINE = "\n";
	
	/**
	 * The same count is passed to getDataFromDB and clearDataInDB, so a subclass's clear step has
	 * to remove exactly the records that were just read.
	 */
	protected static final int GET_DATA_LIMIT = 1000;
	/**
	 * Static, so every generator instance and subclass in the process shares it; only dealData
	 * writes it, and createFiles itself does not test it.
	 */
	public static boolean openCollect = true;
	
	/**
	 * 上下文
	 */
	protected Context mContext;
	
	/**
	 * Used by {@link #buildFileName()} to generate the upload File name 
	 */
	protected String mFileNameTag;
	
	/**
	 * Upload data to remote by {@link DataUploaderNew} instance
	 */
	protected DataUploaderNew mDataUploader;
	
	/**
	 * 数据是否是大数据,如果true则通过循环分批生成小文件立即发送,
	 * 如果false只取一批数据生成一个文件上传
	 */
	protected boolean mIsLargeData;
	
	/**
	 * Uses the process-wide default DataUploaderNew returned by getDefaultUploader.
	 */
	public AbsUploadFileGenerator(Context context, String fileNameTag, boolean isLargeData) {
		this.initMemberValues(context, fileNameTag, DataUploaderNew.getDefaultUploader(context), isLargeData);
	}
	
	public AbsUploadFileGenerator(Context context, String fileNameTag, DataUploaderNew dataUploader, boolean isLargeData) {
		this.initMemberValues(context, fileNameTag, dataUploader, isLargeData);
	}
	
	public void initMemberValues(Context context, String fileNameTag, DataUploaderNew dataUploader, boolean isLargeData) {
		this.mContext = context;
		this.mFileNameTag = fileNameTag;
		this.mDataUploader = dataUploader;
		this.mIsLargeData = isLargeData;
	}
	
	/**
	 * 建立数据文件的文件名
	 */
	protected String buildFileName() {
		return UploadFileNameGenerator.getFileName(mContext, mFileNameTag, ".txt");
	}

	/**
	 * 
	 * @param currentTime上一次上传的时间
	 */
	private boolean isToday(long currentTime) {
		// Compares days as yyyyMMdd strings in the default time zone; a stored time of 0, meaning
		// nothing recorded yet, formats to a 1970 day and so counts as not today.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
 		Date uploadDate = new Date(currentTime);
		Date nowDate = new Date(System.currentTimeMillis());
		String uploadTime=sdf.format(uploadDate);
		String now = sdf.format(nowDate);
		if(uploadTime.contains(now)){
			return true;
		}
		return false;
	}
	
	/**
	 * 记录每天上传的数目和时间
	 * @param count
	 */
	private void dealData(int  count){
		// Both stored values default to 0 on first use.
		int currentTotal=CommonPreference.getIntSettingValue(mContext, 
				"AbsUploadFileTotal",
				0);
		long uploadcurrenttime=CommonPreference.getLongSettingValue(mContext, 
				"uploadcurrenttime",
				0L);
		// While the flag is open on the same day, the total grows by count and the timestamp is
		// refreshed, and going past 5000 also clears the flag; for example, stored 4500 plus a
		// batch of 1000 saves 5500 and sets openCollect false. On a new day the total restarts at
		// count.
		if ( openCollect ) {
			if ( isToday(uploadcurrenttime) ) {
				if ( (currentTotal + count) > 5000 ) {
					CommonPreference.setLongSettingValue(mContext, "uploadcurrenttime", System.currentTimeMillis());
					CommonPreference.setIntSettingValue(mContext, "AbsUploadFileTotal", (currentTotal+count));
					openCollect = false;
				} else {
					CommonPreference.setLongSettingValue(mContext, "uploadcurrenttime", System.currentTimeMillis());
					CommonPreference.setIntSettingValue(mContext, "AbsUploadFileTotal", (currentTotal+count));
				}
			} else {
				CommonPreference.setLongSettingValue(mContext, "uploadcurrenttime", System.currentTimeMillis());
				CommonPreference.setIntSettingValue(mContext, "AbsUploadFileTotal", count);
				openCollect = true;
			}
			
		} else {
			// Once the flag is closed it stays false for the rest of that day without touching
			// stored values; the first batch on a later day resets the total to that batch's size
			// and reopens it.
			if ( isToday(uploadcurrenttime) ) {
				openCollect = false;
			} else {
				CommonPreference.setLongSettingValue(mContext, "uploadcurrenttime", System.currentTimeMillis());
				CommonPreference.setIntSettingValue(mContext, "AbsUploadFileTotal", count);
				openCollect = true;
			}
		}
		
	}
	
	/**
	 * 数据文件生成方法
	 * 
	 * 从数据库获取上传数据,直到没有新数据返回，将所有数据生成数据文件;
	 * 
	 * 如果是大量数据{@link #mIsLargeData},则需要重复从数据库获取数据并生成文件，
	 * 所以大量数据是一个小数据块-一个文件方式由子类自行设置文件名和完成后续处理;
	 * 小数据量数据则在所有数据文件生成完毕在
	 * {@link #onCreateFilesFinish(boolean)}统一处理;
	 * 每一块文件生成后在{@link #onCreateOneFileFinish(File)}之后立即调用{@link
	 * #clearDataInDB(int)}，该方法不是异步，数据文件处理都在{@link #onCreateOneFileFinish(File)}
	 * 完成 ;
	 */
	public void createFiles() {
		// Stays false when the very first fetch returns nothing, and that is the value
		// onCreateFilesFinish receives.
		boolean hasFileBeenCreated = false;

		this.onPreGetData();
		
		// 创建文件
		do {
			ArrayList<T> records = this.getDataFromDB(GET_DATA_LIMIT); // 获取数据
			// A null or empty batch ends the loop for large and small data alike.
			if (records == null || records.isEmpty()) {
				Log.v("", mFileNameTag + ", no data found in database");
				break;
			}
			Log.v("", mFileNameTag + ", get record count: " + records.size());
			//统计上传数量
			dealData(records.size());
			hasFileBeenCreated = true;
			String line = new String();// 每一行数据

			// 对数据逐行加工，生成要写的数据文件
			for (T record : records) {
				// Nothing is inserted between records, so getContentLine must include its own line
				// ending.
				line += this.getContentLine(record);
			}

			// 生成文件
			File file = mDataUploader.createUploadFile(buildFileName(), line);
			// 文件后续处理(移动/发送/压缩/etc.)
			this.onCreateOneFileFinish(file);
			// Runs synchronously right after onCreateOneFileFinish, so the next fetch returns the
			// following batch rather than the same records; a null file from createUploadFile
			// still reaches both calls.
			this.clearDataInDB(GET_DATA_LIMIT); // 清理数据

		} while (mIsLargeData);

		// 后续处理(上传/备份/删除 etc.)
		this.onCreateFilesFinish(hasFileBeenCreated);
	}
	
	/**
	 * 子类实现,设置创建文件之前的准备工作
	 */
	protected abstract void onPreGetData();
	
	/**
	 * 子类实现,从数据库获取sizeLimit条记录
	 * 
	 * @param sizeLimit
	 */
	protected abstract ArrayList<T> getDataFromDB(int sizeLimit);

	/**
	 * 子类实现,将数据一条记录转成一行条目(底层会把所有行放进一个txt数据文件里)
	 * @param oneRecord
	 */
	protected abstract String getContentLine(T oneRecord);

	/**
	 * 子类实现,生成一个文件数据后的处理
	 * @param uploadFile
	 */
	protected abstract void onCreateOneFileFinish(File uploadFile);
	
	/**
	 * 所有上传文件生成之后的处理(删除数据/备份数据/不处理都由子类自行实现)
	 */
	protected abstract void onCreateFilesFinish(boolean hasCreateOrNot);

	/**
	 * 清除数据库中已经生成上传文件的数据,避免重复生成
	 * limit: how much data to clear
	 */
	protected abstract void clearDataInDB(int limit);
}
