package com.welveren.mobile.util;

import android.os.Environment;

/**
 * SD卡上的应用目录
 */
public class SdCardFiles {

    /** 以"/"结尾，调用方直接拼接文件名 */
    public static final String ROOT_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + "/gmcchh/";

    public static boolean isSdCardMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
