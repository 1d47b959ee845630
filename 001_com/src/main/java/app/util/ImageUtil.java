/*
 * Static helpers for preparing share images: squaring a bitmap into JPEG bytes, pulling bytes from
 * an HTTP URL or any stream, reading a byte range of a file, and decoding a file into a bitmap
 * scaled to a box under a pixel cap, optionally centre-cropped. downloadBytes hands its stream to
 * readStreamBytes, so a failure in either ends as a null array. Apart from decodeScaledBitmap's
 * argument assertion, the reading and decoding methods signal failure by returning null rather
 * than throwing.
 */
package app.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import junit.framework.Assert;

/**
 * 图片工具类
 */
public class ImageUtil {
    private static final String TAG = "ShareSDK.Util";
    /** 控制解码图片的最大像素数 */
    private static final int MAX_PIXELS = 2560 * 1080;

    /**
     * 图片裁成正方形后转换成JPEG格式字节数组
     * 
     * @param bitmap
     *            需要转换的图片
     * @param recycle
     *            是否回收，回收之后就不可以用了
     * @return JPEG 格式图片
     */
    public static byte[] toJpegBytes(Bitmap bitmap, boolean recycle) {
        int imageWidth, imageHeight;
        // The square side is the shorter edge, e.g. 400x300 gives 300x300.
        if (bitmap.getHeight() > bitmap.getWidth()) {
            imageWidth = bitmap.getWidth();
            imageHeight = bitmap.getWidth();
        } else {
            imageWidth = bitmap.getHeight();
            imageHeight = bitmap.getHeight();
        }

        Bitmap spbitmap = Bitmap.createBitmap(imageWidth, imageHeight,
                Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(spbitmap);
        // Equal source and destination rects copy the top-left square unscaled, so for 400x300
        // columns 300 to 399 are dropped; RGB_565 carries no alpha channel.
        canvas.drawBitmap(bitmap,
                new Rect(0, 0, imageWidth, imageHeight), new Rect(0, 0,
                        imageWidth, imageHeight), null);
        // Once recycled the caller's bitmap is unusable, so this only happens when asked.
        if (recycle) {
            bitmap.recycle();
        }

        ByteArrayOutputStream os = new ByteArrayOutputStream();
        // Quality 100; spbitmap can be freed once its bytes are in the stream.
        spbitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
        spbitmap.recycle();
        byte[] b = os.toByteArray();
        try {
            os.close();
        } catch (Exception e) {
             e.printStackTrace();
        }
        return b;
    }

    /**
     * 加载网络图片字节
     * 
     * @param url
     *            图片地址
     * @return 图片
     */
    public static byte[] downloadBytes(String url) {
        InputStream is = null;
        try {
            URL imageUrl = new URL(url);
            HttpURLConnection urlConn = (HttpURLConnection) imageUrl
                    .openConnection();
            // On a non-200 status or an exception the stream stays null; readStreamBytes then
            // fails on it and returns null, so any failed download yields null.
            if (urlConn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                is = urlConn.getInputStream();
            }
        } catch (MalformedURLException e) {
             e.printStackTrace();
           
        } catch (IOException e) {
             e.printStackTrace();
        }
        return readStreamBytes(is);
    }

    /**
     * 读取inputStream转换成字节数组
     * 
     * @param is
     *            流信息
     * @return 字节数组
     */
    public static byte[] readStreamBytes(InputStream is) {
        byte[] imgBytes = null;
        try {
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            int v;
            // Copies one byte per read call until end of stream; any exception, including a null
            // stream, yields null rather than a partial array.
            while ((v = is.read()) != -1) {
                os.write(v);
            }
            imgBytes = os.toByteArray();
            os.close();
        } catch (Exception e) {
             e.printStackTrace();
        }
        return imgBytes;
    }

    /**
     * 从一个文件从读出一段字节数组
     * 
     * @param path
     *            文件路径
     * @param offset
     *            偏移
     * @param maxLength
     *            最长
     * @return 字节数组
     */
    public static byte[] readFileRange(String path, int offset, int maxLength) {
        byte[] result = null;

        if (path != null) {
            File file = new File(path);
            if (file.exists()) {
                // -1 means the whole file length; with the range check below this only succeeds
                // for offset 0, e.g. a 100-byte file with offset 10 gives 10+100 > 100 and returns
                // null.
                if (maxLength == -1) {
                    maxLength = (int) file.length();
                }
                // Negative offsets, zero lengths (including empty files) and ranges past the end
                // return null without opening the file.
                if (offset >= 0 && maxLength > 0
                        && offset + maxLength <= (int) file.length()) {
                    try {
                        RandomAccessFile raf = new RandomAccessFile(path, "r");
                        result = new byte[maxLength];
                        raf.seek(offset);
                        raf.readFully(result);
                        raf.close();
                    } catch (Exception e) {
                         e.printStackTrace();
                    }
                }
            }
        }

        return result;
    }

    /**
     * 将文件中读到的图片装换成指定大小的指定内存大小的图片
     * 
     * @param path
     *            路径
     * @param maxHeight
     *            最大高
     * @param maxWidth
     *            最大宽
     * @param fitWindow
     *            是否适应
     * @return 图片
     */
    public static Bitmap decodeScaledBitmap(String path, int maxHeight,
            int maxWidth, boolean fitWindow) {
        Bitmap finalBitmap = null;
        // junit's Assert throws AssertionFailedError for a null or empty path or a non-positive
        // bound, before any decoding.
        Assert.assertTrue(path != null && !path.equals("")
                && maxHeight > 0 && maxWidth > 0);

        BitmapFactory.Options options = new BitmapFactory.Options();
        try {
            // Bounds-only pass fills outWidth and outHeight without allocating pixels; the null
            // check only frees a bitmap if one comes back.
            options.inJustDecodeBounds = true;
            Bitmap bitmap = BitmapFactory.decodeFile(path, options);
            if (bitmap != null) {
                bitmap.recycle();
            }
            // 计算图片缩放比例
            double scaleX = options.outWidth * 1.0 / maxWidth;
            double scaleY = options.outHeight * 1.0 / maxHeight;
            // fitWindow takes the smaller ratio so the result covers the box for cropping;
            // otherwise the larger so it fits inside. For 4000x3000 into 1000x1000 the ratios are
            // 4 and 3, giving 3 with fitWindow and 4 without.
            double scale = fitWindow ? scaleX > scaleY ? scaleY : scaleX
                    : scaleX < scaleY ? scaleY : scaleX;
            options.inSampleSize = (int) scale;
            if (options.inSampleSize <= 1) {
                options.inSampleSize = 1;
            }

            // 采样率适应
            while (options.outHeight * options.outWidth
                    / options.inSampleSize > MAX_PIXELS) {
                options.inSampleSize++;
            }

            // 计算目标图片大小
            int targetWidth;
            int targetHeight;
            // Targets keep the source aspect ratio: for 4000x3000 without fitWindow the width
            // limit binds, giving 1000x750; with fitWindow the height binds, giving 1333x1000.
            if (fitWindow) {
                if (scaleY > scaleX) {
                    targetHeight = (int) (maxWidth * 1.0 * options.outHeight / options.outWidth);
                    targetWidth = maxWidth;
                } else {
                    targetWidth = (int) (maxHeight * 1.0 * options.outWidth / options.outHeight);
                    targetHeight = maxHeight;
                }
            } else if (scaleY < scaleX) {
                targetHeight = (int) (maxWidth * 1.0 * options.outHeight / options.outWidth);
                targetWidth = maxWidth;
            } else {
                targetWidth = (int) (maxHeight * 1.0 * options.outWidth / options.outHeight);
                targetHeight = maxHeight;
            }

            options.inJustDecodeBounds = false;
            // The sampled decode gives a smaller intermediate; createScaledBitmap then sets the
            // exact target size.
            Bitmap bmp = BitmapFactory.decodeFile(path, options);
            if (bmp == null) {
                return null;
            }

            finalBitmap = Bitmap.createScaledBitmap(bmp, targetWidth,
                    targetHeight, true);
            // createScaledBitmap can return the same object, so bmp is only recycled when a
            // distinct bitmap came back.
            if (finalBitmap != null && finalBitmap != bmp) {
                bmp.recycle();
            } else {
                finalBitmap = bmp;
            }

            // 居中裁剪成指定大小
            if (fitWindow) {
                // Centre crop: 1333x1000 gives offsets 166 and 0, leaving 1000x1000.
                int offsetX = (finalBitmap.getWidth() - maxWidth) >> 1;
                int offsetY = (finalBitmap.getHeight() - maxHeight) >> 1;
                Bitmap cutBitmap = Bitmap.createBitmap(finalBitmap, offsetX,
                        offsetY, maxWidth, maxHeight);
                if (cutBitmap != null && cutBitmap != finalBitmap) {
                    finalBitmap.recycle();
                    finalBitmap = cutBitmap;
                }
            }
        } catch (OutOfMemoryError e) {
            // Running out of memory at any step yields null instead of an error.
            finalBitmap = null;
            // 忽略，返回null
        }
        return finalBitmap;
    }

}
