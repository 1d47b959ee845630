/*
 * Encodes a string as a QR code bitmap, strips its blank border, colors each module with
 * caller-chosen colors and can stamp a logo in the center. createQrBitmap drives the flow: ZXing
 * encoding, then trimMatrix, then filling the pixels, then overlayLogo, which recycles both
 * bitmaps it receives.
 */
package com.welveren.mobile.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Map;

public class QrCodeUtils {


    /**
     * 创建二维码图片
     *
     * @param content  要转化为二维码的字符串内容
     * @param width    生成二维码图片的宽
     * @param height   生成二维码图片的高
     * @param logoImg  二维码的logo图片资源
     * @param onColor  二维码有效点的颜色
     * @param offColor 二维码空白点的颜色
     * @return
     */
    public static Bitmap createQrBitmap(String content, int width, int height, Bitmap logoImg, int onColor, int offColor) {
        Bitmap qrPic = null;
        try {
            if (TextUtils.isEmpty(content)) {
                // Null or empty content returns null before any encoding work.
                return null;
            }
            Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // 设置二维码纠错级别H，最高级别
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            // 设置二维码边框距离
            hints.put(EncodeHintType.MARGIN, 0);
            // 通过编码参数对字符串进行编码
            BitMatrix bitMatrix = new MultiFormatWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            // 去掉白边
            bitMatrix = trimMatrix(bitMatrix);
            // 二维码的宽高
            width = bitMatrix.getWidth();
            // The requested size is only a target for the encoder. After trimming, the bitmap
            // takes the matrix's own size, so the result can be smaller than the requested width
            // by height.
            height = bitMatrix.getHeight();
            // 二维码像素数组
            int[] pixels = new int[width * height];
            // 开始利用二维码数据创建Bitmap图片，分别设成前景色和背景色
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Pixels are stored row by row, so module (x, y) lands at y * width + x, which
                    // matches the stride passed to setPixels.
                    if (bitMatrix.get(x, y)) {
                        //前景色
                        pixels[y * width + x] = onColor;
                    } else {
                        //背景色
                        pixels[y * width + x] = offColor;
                    }
                }

            }

            // 创建Bitmap
            qrPic = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            qrPic.setPixels(pixels, 0, width, 0, 0, width, height);
            // 在二维码的中间添加logo图案
            if (null != logoImg)
                qrPic = overlayLogo(qrPic, logoImg);
        } catch (WriterException e) {
            // An encoding failure is only logged, and qrPic is still null, so the caller gets
            // null. Other runtime exceptions propagate.
            e.printStackTrace();
        }
        return qrPic;
    }

    /**
     * 除去二维码四周的空白部分
     *
     * @param matrix
     * @return
     */
    public static BitMatrix trimMatrix(BitMatrix matrix) {

        // 获得二维码有效区域的矩形
        int[] enclosingReatangle = matrix.getEnclosingRectangle();
        // 在enclosingReatangle中，[0],[1]表示左上角坐标，[2],[3]代表宽高;
        int outputWidth = enclosingReatangle[2];
        // getEnclosingRectangle gives the left, top, width and height of the set bits. For
        // example, [4, 4, 21, 21] copies the square starting at (4, 4) into a new 21 by 21 matrix
        // at (0, 0).
        int outputHeight = enclosingReatangle[3];

        BitMatrix newMatrix = new BitMatrix(outputWidth, outputHeight);
        newMatrix.clear();
        for (int i = 0; i < outputWidth; i++) {

            for (int j = 0; j < outputHeight; j++) {

                if (matrix.get(enclosingReatangle[0] + i,
                        enclosingReatangle[1] + j)) {
                    newMatrix.set(i, j);
                }

            }
        }
        return newMatrix;
    }

    /**
     * 在二维码的中间添加Logo图案
     *
     * @param qrPic   生成的二维码图
     * @param logoImg 二维码的logo图片资源
     * @return
     */
    private static Bitmap overlayLogo(Bitmap qrPic, Bitmap logoImg) {
        if (null == qrPic) {
            return null;
        }
        if (null == logoImg) {
            return qrPic;
        }

        int qrPicWidth = qrPic.getWidth();
        int qrPicHeight = qrPic.getHeight();

        int logoImgWidth = logoImg.getWidth();
        int logoImgHeight = logoImg.getHeight();

        if (qrPicWidth == 0 || qrPicHeight == 0) {
            return null;
        }

        if (logoImgWidth == 0 || logoImgHeight == 0) {
            return qrPic;
        }

        // 设置logo所占二维码的比例
        final float fPorportion = 1.0f / 3.0f;
        // Both factors use the QR width over the logo width, so the logo is scaled uniformly to a
        // third of the QR width. A 300-wide QR with a 150-wide logo gives 100/150, about 0.67.
        float sx = (qrPicWidth * fPorportion) / logoImgWidth;
        float sy = (qrPicWidth * fPorportion) / logoImgWidth;

        Bitmap result = Bitmap.createBitmap(qrPicWidth, qrPicHeight,
                Bitmap.Config.ARGB_8888);

        try {
            Canvas canvas = new Canvas(result);
            canvas.drawBitmap(qrPic, 0, 0, null);

            // The scale pivots on the bitmap center, and the offsets below center the unscaled
            // logo, so the shrunken logo stays centered. A 150 logo drawn at (75, 75) on a 300
            // bitmap ends up spanning 100 to 200.
            canvas.scale(sx, sy, qrPicWidth / 2, qrPicHeight / 2);

            float offsetX = (qrPicWidth - logoImgWidth) / 2;
            float offsetY = (qrPicHeight - logoImgHeight) / 2;

            canvas.drawBitmap(logoImg, offsetX, offsetY, null);

            canvas.save(Canvas.ALL_SAVE_FLAG);
            canvas.restore();
        } catch (Exception e) {
            result = null;
            e.getStackTrace();
        }

        // Both inputs are recycled once drawing has been attempted, even if it failed, so callers
        // must not reuse the logo bitmap they passed in. The early returns above leave both
        // bitmaps untouched.
        qrPic.recycle();
        logoImg.recycle();

        return result;
    }

}
