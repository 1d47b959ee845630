package com.telnonix.upload;

import android.content.Context;

import com.telnonix.exception.ExceptionEventBean;
import com.telnonix.exception.ExceptionEventDao;
import com.telnonix.upload.file.AbsUploadFileGenerator;
import com.telnonix.upload.file.DataUploaderNew;
import com.telnonix.upload.file.UploadFileNameGenerator;

import java.io.File;
import java.util.ArrayList;

/**
 * 异常事件文件生成类
 */
public class ExceptionEventFileGenerator extends AbsUploadFileGenerator<ExceptionEventBean> {
    /**
     * Upper bound of the last query, set each time data is read.
     */
    private long mTime;//查询异常的截止时间
	public ExceptionEventFileGenerator(Context context,
			DataUploaderNew uploader) {
		super(context, UploadFileNameGenerator.EXCEPTION_EVENT, uploader, false);
	}
	
	public ExceptionEventFileGenerator(Context context) {
        super(context, UploadFileNameGenerator.EXCEPTION_EVENT, false);
    }

	@Override
	protected void onCreateOneFileFinish(File f) {

	}

	@Override
	protected void onCreateFilesFinish(boolean hasData) {        
        ExceptionEventDao complexdao = new ExceptionEventDao();
        // Deletes every event up to mTime, the bound of the last query, whether or not data was
        // found. Events stored after that query are kept for the next run.
        complexdao.clear(0L, mTime);//全部删除
	}

	/**
	 * Left empty because all rows are removed in onCreateFilesFinish.
	 */
	@Override
	protected void clearDataInDB(int fileNumber) {

	}

	@Override
	protected ArrayList<ExceptionEventBean> getDataFromDB(int fileNumber) {
		ExceptionEventDao complexdao = new ExceptionEventDao();
		mTime = System.currentTimeMillis();
		// fileNumber is ignored, and every event from 0 up to now is returned.
		return complexdao.query_upload(0L, mTime);
	}

	@Override
	protected String getContentLine(ExceptionEventBean rawData) {
		// Column order is the file format: timestamp, then KEY_SIGNAL_ID, KEY_NAME, KEY_START_TIME
		// to KEY_IPADDR and KEY_REASON. Each is followed by a tab, so every line ends with a tab
		// before the newline.
		StringBuffer sb = new StringBuffer();
		sb.append(rawData.mTimestamp).append("\t");
		sb.append(rawData.getEventInfoItem(ExceptionEventBean.KEY_SIGNAL_ID)).append("\t");
		sb.append(rawData.getEventInfoItem(ExceptionEventBean.KEY_NAME)).append("\t");
		sb.append(rawData.getEventInfoItem(ExceptionEventBean.KEY_START_TIME)).append("\t");
		sb.append(rawData.getEventInfoItem(ExceptionEventBean.KEY_END_TIME)).append("\t");
		sb.append(rawData.getEventInfoItem(ExceptionEventBean.KEY_DURATION)).append("\t");
		sb.append(rawData.getEventInfoItem(ExceptionEventBean.KEY_URL)).append("\t");
		sb.append(rawData.getEventInfoItem(ExceptionEventBean.KEY_IPADDR)).append("\t");
		sb.append(rawData.getEventInfoItem(ExceptionEventBean.KEY_REASON)).append("\t");
		sb.append("\n");
		return sb.toString();
	}

	@Override
	protected void onPreGetData() {

	}

}
