package com.telnonix.monitorservice.devinfo;

import android.content.Context;

import com.telnonix.upload.file.AbsUploadFileGenerator;
import com.telnonix.upload.file.UploadFileNameGenerator;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Writes the stored device info rows into upload files, one tab-separated line per row.
 */
public class DevInfoFileGenerator extends AbsUploadFileGenerator<DevInfoBean> {


    private DevInfoDao mDevInfoDao;
    private long mTime;


    public DevInfoFileGenerator(Context context) {
        super(context, UploadFileNameGenerator.NEW_DEVICE_INFO, false);
        mDevInfoDao = new DevInfoDao();
    }

    @Override
    protected String getContentLine(DevInfoBean data) {
        StringBuffer sb = new StringBuffer();
        sb.append(data.manufacturer).append("\t");
        sb.append(data.model).append("\t");
        sb.append(data.system_version).append("\t");
        sb.append(data.imei1).append("\t");
        sb.append(data.cpu).append("\t");
        sb.append(data.resolution).append("\t");
        sb.append(data.ram).append("\t");
        sb.append(data.baseband_version).append("\t");
        sb.append(data.kernel_version).append("\t");
        sb.append(data.internal_version).append("\t");
        sb.append(data.isroot).append("\t");
        sb.append(data.version).append("\t");
        sb.append(data.imei2).append("\t");
        sb.append(data.imsi1).append("\t");
        sb.append(data.imsi2).append("\n");
        return sb.toString();
    }

    @Override
    protected ArrayList<DevInfoBean> getDataFromDB(int type) {
        if (mDevInfoDao == null) {
            mDevInfoDao = new DevInfoDao();
        }
        // mTime records when the rows were read. It is passed as the upper bound to both clear
        // calls below.
        mTime = System.currentTimeMillis();
        List<DevInfoBean> list = mDevInfoDao.query(0, mTime);
        // This cast holds because the DAO parser always builds an ArrayList.
        return (ArrayList<DevInfoBean>) list;
    }

    @Override
    protected void clearDataInDB(int type) {
        if (mDevInfoDao == null) {
            mDevInfoDao = new DevInfoDao();
        }
        // This runs whether or not onCreateFilesFinish also clears, so the table may be emptied
        // twice.
        mDevInfoDao.clear(0, mTime);

    }

    @Override
    protected void onCreateFilesFinish(boolean deleteDbData) {
        if (deleteDbData) {
            if (mDevInfoDao == null) {
                mDevInfoDao = new DevInfoDao();
            }
            mDevInfoDao.clear(0, mTime);
        }
    }

    @Override
    protected void onPreGetData() {

    }

    @Override
    protected void onCreateOneFileFinish(File mFile) {

    }
}
