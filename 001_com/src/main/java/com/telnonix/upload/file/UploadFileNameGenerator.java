package com.telnonix.upload.file;

import android.content.Context;

import com.telnonix.common.CommonData;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Upload file names: "[tag_]userId-yyyyMMddHHmmssSSS.suffix"; the tag names the data table.
 */
public class UploadFileNameGenerator {
	public static final String SIGNAL_INFO = "new_signal_info";
	public static final String EXCEPTION_EVENT = "new_exception_event";
	public static final String NEW_DEVICE_INFO = "new_device_info";
	public static final String WIFI_TEST = "new_wifi_test";
	public static final String UPLOAD_TEST = "new_upload_test";

	public static String getFileName(Context context, String tag, String suffix) {
		String stamp = new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date());
		return (tag == null ? "" : tag + "_") + CommonData.getUserId(context) + "-" + stamp + suffix;
	}
}
