package com.welveren.gmcchh.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.welveren.mobile.util.BitmapUtils;
import com.welveren.mobile.util.CacheFileUtil;
import com.welveren.mobile.util.SdCardFiles;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 文件工具：删除文件、压缩上传图片、在 SD 卡应用目录下追加/读取文本。
 */
public class FileUtil {

    public static void deleteFile(String path) {
        File file = new File(path);
        if (file.isFile()) {
            file.delete();
        }
    }

    /**
     * 把图片缩小（宽高不超过 480/800）后以 JPEG 写入 destPath
     */
    public static File compressImage(String srcPath, String destPath) {
        File dest = new File(destPath);
        Bitmap bitmap = BitmapUtils.downsampleBitmap(BitmapFactory.decodeFile(srcPath));
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(dest);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return dest;
    }

    /**
     * 在 SdCardFiles.ROOT_DIR/fileName 末尾追加一行
     */
    public static void write(String fileName, String text) {
        new File(SdCardFiles.ROOT_DIR).mkdirs();
        CacheFileUtil.appendBytes(SdCardFiles.ROOT_DIR + fileName, (text + "\n").getBytes(), true);
    }

    /**
     * 读取 write 写入的文件，失败返回 null
     */
    public static String readFile(String fileName) {
        return CacheFileUtil.readTextFile(SdCardFiles.ROOT_DIR + fileName);
    }
}
