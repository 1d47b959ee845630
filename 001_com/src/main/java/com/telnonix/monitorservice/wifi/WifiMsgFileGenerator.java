package com.telnonix.monitorservice.wifi;

import android.content.Context;

import com.telnonix.upload.file.AbsUploadFileGenerator;
import com.telnonix.upload.file.UploadFileNameGenerator;

import java.io.File;
import java.util.ArrayList;

/**
 * Upload file of the wifi samples.
 */
public class WifiMsgFileGenerator extends AbsUploadFileGenerator<WifiMsgBean> {
	private final WifiMsgDao dao = new WifiMsgDao();
	private long mTime;

	public WifiMsgFileGenerator(Context context) {
		super(context, UploadFileNameGenerator.WIFI_TEST, false);
	}

	@Override
	protected void onPreGetData() {
	}

	@Override
	protected ArrayList<WifiMsgBean> getDataFromDB(int sizeLimit) {
		mTime = System.currentTimeMillis();
		return dao.query(mTime);
	}

	@Override
	protected String getContentLine(WifiMsgBean b) {
		return b.eventTime + TAB_TAG + b.signalId + TAB_TAG + b.ipAddress + TAB_TAG + b.apMacAddress + TAB_TAG
				+ b.macAddress + TAB_TAG + b.rssi + TAB_TAG + b.ssid + TAB_TAG + b.channel + TAB_LINE;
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
