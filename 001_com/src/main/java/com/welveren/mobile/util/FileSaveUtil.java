package com.welveren.mobile.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 截屏保存：prepare把当前界面截图保存到 saveDir + getFileName()
 */
public class FileSaveUtil {

    public static final String saveDir = SdCardFiles.ROOT_DIR + "screenshot/";

    private static String fileName = "screenshot.png";

    public static String getFileName() {
        return fileName;
    }

    public static void prepare(Activity activity) {
        View decorView = activity.getWindow().getDecorView();
        FileOutputStream out = null;
        try {
            decorView.setDrawingCacheEnabled(true);
            decorView.buildDrawingCache();
            Bitmap bitmap = decorView.getDrawingCache();
            if (bitmap == null) {
                return;
            }
            File dir = new File(saveDir);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            fileName = "screenshot_" + System.currentTimeMillis() + ".png";
            out = new FileOutputStream(new File(dir, fileName));
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            decorView.destroyDrawingCache();
            decorView.setDrawingCacheEnabled(false);
            if (out != null) {
                try {
                    out.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
