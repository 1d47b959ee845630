package com.telnonix.monitorservice.devinfo;

import android.database.Cursor;

import com.telnonix.dao.DBTemplate;
import com.telnonix.dao.DBopenHelper;
import com.telnonix.dao.ICleaner;

import java.util.ArrayList;
import java.util.List;

/**
 * Data access for the new_device_info table. Every query and statement works on the whole table.
 */
public class DevInfoDao implements ICleaner {

    /**
     * Set only if DBopenHelper has an instance when this DAO is built, and never set later.
     * insert, query and clear all need it set.
     */
    private DBTemplate mTemplate;

    /**
     * Turns each cursor row into one DevInfoBean, in cursor order. An empty cursor gives an empty
     * ArrayList.
     */
    private DBTemplate.Parser<DevInfoBean> mParser = new DBTemplate.Parser<DevInfoBean>() {

        @Override
        public List<DevInfoBean> parse(Cursor cursor) {
            List<DevInfoBean> devInfoList = new ArrayList<DevInfoBean>();

            // Column indexes are looked up once, before the loop, and reused for every row.
            final int COLUMN_INDEX_MANUFACTURER = cursor
                    .getColumnIndex("manufacturer");
            final int COLUMN_INDEX_MODEL = cursor.getColumnIndex("Model");
            final int COLUMN_INDEX_SYSTEM_VERSION = cursor
                    .getColumnIndex("system_version");
            final int COLUMN_INDEX_IMEI1 = cursor.getColumnIndex("IMEI1");
            final int COLUMN_INDEX_IMEI2 = cursor.getColumnIndex("IMEI2");
            final int COLUMN_INDEX_IMSI1 = cursor.getColumnIndex("IMSI1");
            final int COLUMN_INDEX_IMSI2 = cursor.getColumnIndex("IMSI2");
            final int COLUMN_INDEX_CPU = cursor.getColumnIndex("cpu");
            final int COLUMN_INDEX_RESOLUTION = cursor.getColumnIndex("resolution");
            final int COLUMN_INDEX_RAM = cursor.getColumnIndex("RAM");
            final int COLUMN_INDEX_BASEBAND_VERSION = cursor
                    .getColumnIndex("baseband_version");
            final int COLUMN_INDEX_KERNEL_VERSION = cursor
                    .getColumnIndex("kernel_version");
            final int COLUMN_INDEX_INTERNAL_VERSION = cursor
                    .getColumnIndex("Internal_version");
            final int COLUMN_INDEX_ISROOT = cursor.getColumnIndex("isroot");
            final int COLUMN_INDEX_VERSION = cursor.getColumnIndex("Version");

            while (cursor.moveToNext()) {
                DevInfoBean devInfoBean = new DevInfoBean();

                devInfoBean.manufacturer = cursor.getString(COLUMN_INDEX_MANUFACTURER);
                devInfoBean.model = cursor.getString(COLUMN_INDEX_MODEL);
                devInfoBean.system_version = cursor.getString(COLUMN_INDEX_SYSTEM_VERSION);
                devInfoBean.imei1 = cursor.getString(COLUMN_INDEX_IMEI1);
                devInfoBean.imei2 = cursor.getString(COLUMN_INDEX_IMEI2);
                devInfoBean.imsi1 = cursor.getString(COLUMN_INDEX_IMSI1);
                devInfoBean.imsi2 = cursor.getString(COLUMN_INDEX_IMSI2);
                devInfoBean.cpu = cursor.getString(COLUMN_INDEX_CPU);
                devInfoBean.resolution = cursor.getString(COLUMN_INDEX_RESOLUTION);
                // RAM is read as a long, and isroot and version as ints. Every other column is
                // read as text.
                devInfoBean.ram = cursor.getLong(COLUMN_INDEX_RAM);
                devInfoBean.baseband_version = cursor.getString(COLUMN_INDEX_BASEBAND_VERSION);
                devInfoBean.kernel_version = cursor.getString(COLUMN_INDEX_KERNEL_VERSION);
                devInfoBean.internal_version = cursor.getString(COLUMN_INDEX_INTERNAL_VERSION);
                devInfoBean.isroot = cursor.getInt(COLUMN_INDEX_ISROOT);
                devInfoBean.version = cursor.getInt(COLUMN_INDEX_VERSION);

                devInfoList.add(devInfoBean);
            }
            return devInfoList;
        }
    };

    private void initTemplate() {
        if (DBopenHelper.getInstance() != null) {
            mTemplate = DBTemplate.getInstance(DBopenHelper.getInstance());
        }
    }

    public DevInfoDao() {
        initTemplate();
    }

    public void insert(DevInfoBean deviceInfoBean) {

        StringBuilder sb = new StringBuilder();
        // There is no column list, so the values bind by position. The 15 placeholders and the 15
        // array entries must follow the table's column order exactly.
        sb.append("INSERT INTO ").append("new_device_info").append(" VALUES")
                .append("(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
        Object[] objects = new Object[] {
                deviceInfoBean.manufacturer, deviceInfoBean.model, deviceInfoBean.system_version,
                deviceInfoBean.imei1, deviceInfoBean.imei2,
                deviceInfoBean.imsi1, deviceInfoBean.imsi2, deviceInfoBean.cpu,
                deviceInfoBean.resolution, deviceInfoBean.ram, deviceInfoBean.baseband_version,
                deviceInfoBean.kernel_version, deviceInfoBean.internal_version,
                deviceInfoBean.isroot, deviceInfoBean.version

        };
        mTemplate.execute(sb.toString(), objects);
    }

    /**
     * Returns every row in the table. startTime and endTime do not narrow the SELECT.
     */
    public List<DevInfoBean> query(long startTime, long endTime) {
        StringBuilder sb = new StringBuilder();
        sb.append("SELECT * FROM ").append("new_device_info");
        return mTemplate.query(sb.toString(), mParser);

    }

    @Override
    public void clear(long startTime, long endTime) {
        StringBuilder sb = new StringBuilder();
        sb.append("DELETE FROM ").append("new_device_info");
        mTemplate.execute(sb.toString(), null);
    }
}
