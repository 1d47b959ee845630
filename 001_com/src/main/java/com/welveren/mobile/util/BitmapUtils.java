/*
 * Static helpers that re-encode, resample, scale, tint and save Android bitmaps. Several methods
 * follow one pattern. They compress the bitmap into an in-memory PNG and read only its bounds with
 * inJustDecodeBounds. They then pick an integer inSampleSize and decode the same bytes again from
 * a fresh stream, so the returned bitmap has fewer pixels. compressBitmapToSize feeds
 * saveShareImageCompressed, and both save methods write into a shareImgCache folder under
 * SdCardFiles.ROOT_DIR, returning null when SdCardFiles reports no mounted card. blendWithWhite
 * relies on the private per-pixel and per-channel helpers below it.
 */
package com.welveren.mobile.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.util.DisplayMetrics;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public class BitmapUtils {

	/**
	 * Returns a new bitmap decoded from a PNG copy of the input. A landscape image is sampled
	 * against a 480-pixel width and a portrait one against an 800-pixel height; a square image
	 * matches neither branch and keeps sampleSize 1. A null bitmap throws at the first compress
	 * call.
	 */
	public static Bitmap downsampleBitmap(Bitmap bitmap) {
		ByteArrayOutputStream outputstream = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputstream);

		/**
		 * 当前bitmap的大小的size
		 */
		long size = (outputstream.toByteArray().length / 1024);
		// Integer division turns bytes into whole kilobytes, so the second pass runs only when the
		// PNG is 1025 KB or more, that is 1,049,600 bytes and up.
		if (size > 1024) {
			// 清空outputstream
			outputstream.reset();
			// The reset above must come first, or the new encoding would be appended after the old
			// bytes in the same buffer.
			bitmap.compress(Bitmap.CompressFormat.PNG, 50, outputstream);
		}

		ByteArrayInputStream inputstream = new ByteArrayInputStream(
				outputstream.toByteArray());

		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// With inJustDecodeBounds set, this call returns no pixels and only fills outWidth and
		// outHeight. It also consumes inputstream, which is why the final decode wraps the byte
		// array in a new stream.
		BitmapFactory.decodeStream(inputstream, null, options);

		// 按照这里判断出来的不同比例压缩图片
		options.inJustDecodeBounds = false;
		int beWidth = options.outWidth;
		int beHeight = options.outHeight;
		int sampleSize = 1;

		// 最终压缩出来的bitmap的，宽度或高度不超过480或800
		if (beWidth > beHeight) {
			if (beWidth > 480) {
				// Example: a 1000-pixel-wide landscape image gives 1000/480 = 2.08, so sampleSize = 2 and
				// the width becomes 500. Truncation lets the result stay a little above the limit.
				// BitmapFactory rounds inSampleSize down to a power of two.
				sampleSize = (int) (options.outWidth / (float) 480);
			}
		} else if (beWidth < beHeight) {
			if (beHeight > 800) {
				// For a portrait image 2000 pixels high, 2000/800 = 2.5 truncates to 2, giving a
				// height of 1000.
				sampleSize = (int) (options.outHeight / (float) 800);
			}
		}
		// Keeps inSampleSize at least 1, the value that decodes at full size.
		if (sampleSize <= 0) {
			sampleSize = 1;
		}
		options.inSampleSize = sampleSize;

		// Decodes the same bytes a second time, now with pixels and the chosen sample size. Only
		// the local parameter is reassigned, so the caller's bitmap object is not replaced.
		bitmap = BitmapFactory.decodeStream(
				new ByteArrayInputStream(outputstream.toByteArray()), null,
				options);
		return bitmap;
	}

	/**
	 * 压缩图片到30KB
	 * @param bmp
	 * @param needsRecycling
	 * @return
	 */
	public static Bitmap compressBitmapToSize(Bitmap bmp, boolean needsRecycling) {
		// Starts with a PNG encoding. Only if that exceeds 30 KB does the loop switch to JPEG,
		// trying quality 100, 90 and so on down to 0, at most eleven tries. After the quality-0
		// try, options becomes -10 and the loop stops even if the data is still over 30 KB. Sizes
		// are whole kilobytes, so anything up to 31,743 bytes counts as within the limit.
		ByteArrayOutputStream mByteArrayOutputStream = new ByteArrayOutputStream();
		bmp.compress(Bitmap.CompressFormat.PNG, 100, mByteArrayOutputStream);
		int options = 100;
		while (mByteArrayOutputStream.toByteArray().length / 1024 > 30
				&& options >= 0) {
			mByteArrayOutputStream.reset(); // 清空mByteArrayOutputStream
			if (!needsRecycling) {
				bmp.compress(Bitmap.CompressFormat.JPEG, options,
						mByteArrayOutputStream);
			} else {
				bmp.compress(Bitmap.CompressFormat.JPEG, options,
						mByteArrayOutputStream);
			}// 这里压缩options%，把压缩质量保存在mByteArrayOutputStream中
			options -= 10;// 每次都减少10
		}
		ByteArrayInputStream inputstream = new ByteArrayInputStream(
				mByteArrayOutputStream.toByteArray());// 把压缩后的数据放入inputstream中

		// The result is decoded from the last encoding made, JPEG if any loop pass ran, so it
		// carries that encoding's quality loss.
		return BitmapFactory.decodeStream(inputstream, null, null);
	}

	/**
	 * Writes the bitmap to shareImgCache/<bitmapName>.jpg under SdCardFiles.ROOT_DIR, replacing an
	 * existing file, and returns a path built by string concatenation rather than an absolute
	 * path. With no mounted card it returns null.
	 */
	@android.support.annotation.Nullable
	public static String saveShareImage(Bitmap bitmap,String bitmapName) {
        String filePath = null;
        if (SdCardFiles.isSdCardMounted()) {
            String path1 = SdCardFiles.ROOT_DIR + "shareImgCache/";
            File path = new File(path1);
            // mkdirs also creates any missing parent folders.
            if(!path.exists()){
            	path.mkdirs();
            }
            
            File file = new File(path,bitmapName+".jpg");
            if(!file.exists()){
            	try {
					file.createNewFile();
					
					// Any exception while creating, writing or closing the file lands in the catch
					// block, which prints it and deletes the file so no partial image is left.
					BufferedOutputStream  bos = new  BufferedOutputStream (new  FileOutputStream (file  ));
	            	bitmap.compress(Bitmap.CompressFormat.PNG, 50, bos);  
	            	bos.flush();  
	            	bos.close();
				} catch (Exception e) {
					e.printStackTrace();
					try {
						file.delete();
					} catch (Exception e1) {
						e.printStackTrace();
					}
				}

            } else {
            	// An existing file is deleted and the method calls itself; the inner call finds no
            	// file, writes a fresh one and returns, and this call then builds the same path
            	// string.
            	file.delete();
            	saveShareImage(bitmap,bitmapName);
            }
            // Reached after either branch, so the path is returned whenever the card is mounted.
            filePath = path1 + bitmapName+".jpg";
        }
		return filePath;
	}
	
	/**
	 * 按照一定的路径保存分享图片
	 * @param bitmap
	 * @param bitmapName
	 * @param needsRecycling
	 * @return
	 */
	@android.support.annotation.Nullable
	public static String saveShareImageCompressed(Bitmap bitmap,
			String bitmapName, boolean needsRecycling) {
		// Shrinks the bitmap with compressBitmapToSize before checking the card, so that work is
		// done even when null is returned.
		String imagePath = null;
		Bitmap compressedShareBitmap = compressBitmapToSize(bitmap,
				needsRecycling);
		if (SdCardFiles.isSdCardMounted()) {
			String imageDirName = SdCardFiles.ROOT_DIR + "shareImgCache/";
			File imageDir = new File(imageDirName);
			if (!imageDir.exists()) {
				imageDir.mkdirs();
			}

			File imageFile = new File(imageDir, bitmapName + ".jpg");
			if (!imageFile.exists()) {
				try {
					imageFile.createNewFile();

					BufferedOutputStream bos = new BufferedOutputStream(
							new FileOutputStream(imageFile));
					compressedShareBitmap
							.compress(Bitmap.CompressFormat.PNG, 50, bos);
					bos.flush();
					bos.close();
				} catch (Exception e) {
					e.printStackTrace();
					try {
						imageFile.delete();
					} catch (Exception e1) {
						e.printStackTrace();
					}
				}

				// Reached after both success and the catch block, so callers get the absolute path
				// either way.
				imagePath = imageFile.getAbsolutePath();
			} else {
				// Unlike saveShareImage, a file left by an earlier call with the same bitmapName
				// is kept unchanged and its path returned, even if the new bitmap differs.
				imagePath = imageFile.getAbsolutePath();
			}
		}

		return imagePath;
	}


	/**
	 * 按照指定的格式压缩图片，回到byte类型数组
	 * @param bitmap
	 * @return
	 */
    public static byte[] toPngBytes(Bitmap bitmap){
    	// Encodes at quality 100 into memory; the returned array holds the complete PNG-encoded
    	// data.
    	ByteArrayOutputStream pngPictureBytes = new ByteArrayOutputStream();  
    	bitmap.compress(Bitmap.CompressFormat.PNG, 100, pngPictureBytes);
		return pngPictureBytes.toByteArray();
    }
    
    /**
	 * 降低图透明度，让图片背景颜色变浅
	 * @param bmp
	 * @return Bitmap
	 */
	public static Bitmap blendWithWhite(Bitmap bmp) {
		// A null bitmap gives a width and height of 0, so the loops never run and the method
		// returns null instead of failing.
		final int width = bmp == null ? 0 : bmp.getWidth();
		final int height = bmp == null ? 0 : bmp.getHeight();

		final int stepCount = width * height;
		final int[] pixels = new int[stepCount];
		int step = 0;
		// The outer variable walks rows and the inner one walks columns, filling pixels in
		// row-major order. That is the layout Bitmap.createBitmap(int[], width, height, config)
		// expects, with a stride equal to width.
		for (int x = 0; x < height; x++) {
			for (int y = 0; y < width; y++) {
				pixels[step++] = blendPixelWithWhite(bmp.getPixel(y, x));
			}
		}

		// The result is a new ARGB_8888 bitmap whose pixels are all opaque; the source bitmap is
		// only read.
		return bmp == null ? null : Bitmap.createBitmap(pixels, width, height,
				Bitmap.Config.ARGB_8888);
	}

	/**
	 * Blends a pixel【r,g,b】with white and returns the blended pixel color.
	 * 
	 * @param pixel
	 * @return
	 */
	private static int blendPixelWithWhite(int pixel) {
		// Composites the pixel over white: each channel is weighted by alpha and the uncovered
		// share is filled with white. Color.rgb then sets alpha to 255.
		int alpha = Color.alpha(pixel);
		int r = Color.red(pixel);
		int g = Color.green(pixel);
		int b = Color.blue(pixel);

		r = blendChannel(r, alpha);
		g = blendChannel(g, alpha);
		b = blendChannel(b, alpha);
		return Color.rgb(r, g, b);
	}

	/**
	 * Computes color*alpha/255 + (255 - alpha) in integer math. Example: color 100 with alpha 128
	 * gives 12800/255 = 50, plus 127, so 177. Alpha 0 yields 255 (white), and alpha 255 returns
	 * the channel unchanged.
	 */
	private static int blendChannel(int color, int alpha) {
		int amount = MAX_COLOR_VALUE;

		amount -= alpha;
		int i = (color * alpha / MAX_COLOR_VALUE) + amount;
		return i <= MAX_COLOR_VALUE ? i : MAX_COLOR_VALUE;
	}

	/**
	 * Upper bound of an 8-bit color channel, used in blendChannel both as the divisor and as the
	 * white level.
	 */
	private static final int MAX_COLOR_VALUE = 255;

    /**
     * 
     * @param bitmap 目标bitmap
     * @return 缩放后的99*99的bitmap
     */
    public static Bitmap scaleToThumbnail(Bitmap bitmap){
    	// Scales each axis separately to 99 pixels, so the aspect ratio is not kept. A 200x100
    	// bitmap gets factors 0.495 and 0.99 and comes out 99x99. The final true argument asks for
    	// filtering while scaling.
    	int bitmapWidth = bitmap.getWidth(); 
        int bitmapHeight = bitmap.getHeight();
        
    	// 设置想要的大小
        int newWidth = 99;  
        int newHeight = 99; 
        // 计算缩放比例
        float scaleWidth = ((float) newWidth) / bitmapWidth;  
        float scaleHeight = ((float) newHeight) / bitmapHeight;  
        // 取得想要缩放的matrix参数  
        Matrix matrix = new Matrix();  
        matrix.postScale(scaleWidth, scaleHeight);  
        // 得到新的图片  
        return Bitmap.createBitmap(bitmap, 0, 0, bitmapWidth, bitmapHeight, matrix, true);
    }
    
    /**
     * 
     * @param bitmap 目标bitmap
     * @param newWidth 按相同比例缩放
     * @return
     */
    public static Bitmap scaleToWidth(Bitmap bitmap,int newWidth){
    	// Applies one factor, newWidth/bitmapWidth, to both axes so the aspect ratio is kept. A
    	// 400x300 bitmap scaled to width 200 gets factor 0.5 and becomes 200x150.
    	int bitmapWidth = bitmap.getWidth(); 
        int bitmapHeight = bitmap.getHeight();
        
    	// 设置想要的大小
    	float scale = 1;
    	if(newWidth > bitmapWidth){
    		scale = (float) newWidth / bitmapWidth;
    	}else if(newWidth < bitmapWidth){
    		scale = (float) newWidth / bitmapWidth;
    	}else{
    		scale = (float) newWidth / bitmapWidth;
    	}
        
        // 计算缩放比例
        // 取得想要缩放的matrix参数  
        Matrix matrix = new Matrix();  
        matrix.postScale(scale, scale);  
        // 得到新的图片  
        return Bitmap.createBitmap(bitmap, 0, 0, bitmapWidth, bitmapHeight, matrix, true);
    }
    
    
    /**
     * 按照屏幕大小，压缩图片，不变换大小
     * @param activity
     * @param spic
     * @return
     */
    public static Bitmap decodeForScreen(Activity activity,Bitmap spic){
    	// Same pipeline as downsampleBitmap, but the limits come from the current screen: its
    	// width for landscape images and its height for portrait ones. The second pass re-encodes
    	// at quality 20, and decoding prefers RGB_565, which has no alpha and uses 2 bytes per
    	// pixel instead of 4.
    	int screenWidth;
		int screenHeight;
		
		ByteArrayOutputStream outputstream = new ByteArrayOutputStream();
		spic.compress(Bitmap.CompressFormat.PNG, 100, outputstream);
		/*
		 * 当前bitmap的大小的size
		 */
		long size = (outputstream.toByteArray().length / 1024);
		if (size > 1024) {
			// 清空outputstream
			outputstream.reset();
			spic.compress(Bitmap.CompressFormat.PNG, 20, outputstream);
		}

		ByteArrayInputStream inputstream = new ByteArrayInputStream(
				outputstream.toByteArray());
		
		// 根据图片的实际大小和显示要求的大小， 计算出合适的inSampleSize的值，然后通过Option的该属性，进行显示图片的适当缩小。
		BitmapFactory.Options options = new BitmapFactory.Options();
		
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		
		// 此处记录图片的尺寸
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeStream(inputstream, null,
				options);

		options.inJustDecodeBounds = false;
		float beWidth = options.outWidth;
		float beHeight = options.outHeight;
		
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay()
				.getMetrics(metrics);
		// widthPixels and heightPixels follow the display's current orientation, so the same image
		// can get a different sample size after rotation.
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;
		
		int sampleSize = 1;

		// 最终压缩出来的bitmap的，宽度或高度不超过屏幕尺寸
		if (beWidth > beHeight) {
			if (beWidth > screenWidth) {
				// Example: a 3000x2000 image on a screen 1080 pixels wide gives 3000/1080 = 2.78,
				// truncated to 2, so the decoded width is 1500, still wider than the screen.
				sampleSize = (int) (options.outWidth / (float) screenWidth);
			}
		} else if (beWidth < beHeight) {
			if (beHeight > screenHeight) {
				sampleSize = (int) (options.outHeight / (float) screenHeight);
			}
		}
		if (sampleSize <= 0) {
			sampleSize = 1;
		}
		options.inSampleSize = sampleSize;

		return BitmapFactory.decodeStream(
				new ByteArrayInputStream(outputstream.toByteArray()), null,
				options);
    }
    
    /**
     * 按照屏幕大小，压缩图片，不变换大小
     * @param activity
     * @param spic
     * @return
     */
    public static Bitmap decodeForScreenWithConfig(Activity activity,Bitmap spic,Bitmap.Config config){
    	// Identical to decodeForScreen except that the caller's config replaces RGB_565 as the
    	// preferred decode config; passing ARGB_8888, for example, keeps alpha.
    	int screenWidth;
		int screenHeight;
		
		ByteArrayOutputStream outputstream = new ByteArrayOutputStream();
		spic.compress(Bitmap.CompressFormat.PNG, 100, outputstream);
		/*
		 * 当前bitmap的大小的size
		 */
		long size = (outputstream.toByteArray().length / 1024);
		if (size > 1024) {
			// 清空outputstream
			outputstream.reset();
			spic.compress(Bitmap.CompressFormat.PNG, 20, outputstream);
		}

		ByteArrayInputStream inputstream = new ByteArrayInputStream(
				outputstream.toByteArray());
		
		// 根据图片的实际大小和显示要求的大小， 计算出合适的inSampleSize的值，然后通过Option的该属性，进行显示图片的适当缩小。
		BitmapFactory.Options options = new BitmapFactory.Options();
		
		options.inPreferredConfig = config;
		
		// 此处记录图片的尺寸
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeStream(inputstream, null,
				options);

		options.inJustDecodeBounds = false;
		float beWidth = options.outWidth;
		float beHeight = options.outHeight;
		
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay()
				.getMetrics(metrics);
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;
		
		int sampleSize = 1;

		// 最终压缩出来的bitmap的，宽度或高度不超过屏幕尺寸
		if (beWidth > beHeight) {
			if (beWidth > screenWidth) {
				sampleSize = (int) (options.outWidth / (float) screenWidth);
			}
		} else if (beWidth < beHeight) {
			if (beHeight > screenHeight) {
				sampleSize = (int) (options.outHeight / (float) screenHeight);
			}
		}
		if (sampleSize <= 0) {
			sampleSize = 1;
		}
		options.inSampleSize = sampleSize;

		return BitmapFactory.decodeStream(
				new ByteArrayInputStream(outputstream.toByteArray()), null,
				options);
    }
}
