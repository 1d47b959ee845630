package com.telnonix.upload;

import android.content.Context;

import com.telnonix.common.ado.CellSignalStrengthsBean;
import com.telnonix.common.ado.CellSignalStrengthsDao;
import com.telnonix.upload.file.AbsUploadFileGenerator;
import com.telnonix.upload.file.UploadFileNameGenerator;

import java.io.File;
import java.util.ArrayList;

/**
 * Upload files of the signal samples, GET_DATA_LIMIT rows per file until the table is empty.
 */
final class CellSignalStrengthsGenerator extends AbsUploadFileGenerator<CellSignalStrengthsBean> {

	CellSignalStrengthsGenerator(Context context) {
		super(context, UploadFileNameGenerator.SIGNAL_INFO, true);
	}

	@Override
	protected void onPreGetData() {
	}

	@Override
	protected ArrayList<CellSignalStrengthsBean> getDataFromDB(int sizeLimit) {
		return CellSignalStrengthsDao.query(sizeLimit);
	}

	@Override
	protected String getContentLine(CellSignalStrengthsBean b) {
		return b.mTimestamp + TAB_TAG + b.mLongitude + TAB_TAG + b.mLatitude + TAB_TAG + b.location_type + TAB_TAG
				+ b.mNetworkType + TAB_TAG + b.mNetworkSubType + TAB_TAG + b.mMcc + TAB_TAG + b.mMnc + TAB_TAG
				+ b.mLAC + TAB_TAG + b.mGSMCellID + TAB_TAG + b.mRxLevel + TAB_TAG + b.mENodeB + TAB_TAG
				+ b.mLTECI + TAB_TAG + b.mPCI + TAB_TAG + b.mTac + TAB_TAG + b.mRsrp + TAB_TAG + b.mRsrq + TAB_TAG
				+ b.mRssnr + TAB_TAG + b.mCqi + TAB_TAG + b.mDataConnectStatus + TAB_TAG + b.mPhoneServiceStatus
				+ TAB_LINE;
	}

	@Override
	protected void onCreateOneFileFinish(File uploadFile) {
	}

	@Override
	protected void onCreateFilesFinish(boolean hasCreateOrNot) {
	}

	@Override
	protected void clearDataInDB(int limit) {
		CellSignalStrengthsDao.deleteOldest(limit);
	}
}
