package com.telnonix.monitorservice.uploadtest;

import android.content.Context;

import com.telnonix.upload.file.AbsUploadFileGenerator;
import com.telnonix.upload.file.UploadFileNameGenerator;

import java.io.File;
import java.util.ArrayList;

/**
 * Upload file of the upload results.
 */
public class UploadTestFileGenerator extends AbsUploadFileGenerator<UploadTestBean> {
	private final UploadTestDao dao = new UploadTestDao();
	private long mTime;

	public UploadTestFileGenerator(Context context) {
		super(context, UploadFileNameGenerator.UPLOAD_TEST, false);
	}

	@Override
	protected void onPreGetData() {
	}

	@Override
	protected ArrayList<UploadTestBean> getDataFromDB(int sizeLimit) {
		mTime = System.currentTimeMillis();
		return dao.query(mTime);
	}

	@Override
	protected String getContentLine(UploadTestBean b) {
		return b.eventTime + TAB_TAG + b.signalId + TAB_TAG + b.wifiSignalId + TAB_TAG + b.networkType + TAB_TAG
				+ b.avgSpeed + TAB_TAG + b.firstDataDelay + TAB_TAG + b.uploadState + TAB_TAG + b.reason + TAB_TAG
				+ b.uploadTime + TAB_TAG + b.fileName + TAB_TAG + b.fileSize + TAB_LINE;
	}

	@Override
	protected void onCreateOneFileFinish(File uploadFile) {
	}

	@Override
	protected void onCreateFilesFinish(boolean hasCreateOrNot) {
		if (hasCreateOrNot) {
			dao.clear(mTime);
		}
	}

	@Override
	protected void clearDataInDB(int limit) {
	}
}
