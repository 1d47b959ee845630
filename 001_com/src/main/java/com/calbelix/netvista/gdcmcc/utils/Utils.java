/*
 * Gathers general helpers behind a lazily created singleton: resource bitmap decoding and
 * grayscale drawables, piecewise-linear quality scores (a MOS estimate and a weighted user-quality
 * score), a throughput-to-angle map with a matching rotate animation, byte/int/IPv4 conversions,
 * unit formatting for sizes, speeds and durations, and small string, time and resource helpers.
 * The only mutable state is the singleton reference and the instance's id counter. formatTime and
 * formatTimeLength take the microsecond ticks that getTimeTicks returns. The int address helpers
 * put the first address byte in the low byte, matching convertInt2Bytes, so convertIpaddr2String
 * reverses getIntAddress.
 */
package com.calbelix.netvista.gdcmcc.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.URL;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public class Utils {
	public static final String TAG = "MobileIQ:Utils";
	
	public static final String SHARE_PREFERENCE = "share_preference";
	
	/**
	 * 60,000; defined here but not read by any method in this class.
	 */
	public static final int CONNECTION_TIME = 60 * 1000;
	
	public static final long SCHEDULE_TIME = 10;
	
	/**
	 * Size steps are binary (powers of 1024) and drive formatFileSize and the byte branch of
	 * formatSpeed.
	 */
	public static final long BYTE_UINTS_PER_KILO = 1024;
	public static final long BYTE_UINTS_PER_MEGA = 1024 * 1024;
	public static final long BYTE_UINTS_PER_GIGA = 1024 * 1024 * 1024;
	public static final long BYTE_UINTS_PER_TERA = 1024L * 1024L * 1024L * 1024L * 1024L;
	
	public static final long KILO_UINTS_PER_MEGA = 1024;
	public static final long MEGA_UINTS_PER_GIGA = 1024;
	
	/**
	 * These decimal steps double as 1000-based divisors for the bit-rate branch of formatSpeed and
	 * as microsecond conversions in formatTime and formatTimeLength.
	 */
	public static final long NANO_UNITS_PER_SEC = 1000 * 1000 * 1000;
	public static final long MICRO_UNITS_PER_SEC = 1000 * 1000;
	public static final long MILLI_UNITS_PER_SEC = 1000;
	
	public static final long NANO_UNITS_PER_MICRO = 1000;
	public static final long MICRO_UNITS_PER_MILLI = 1000;
	
	public static final long SECOND_UNITS_PER_MINUTE = 60;
	public static final long SECOND_UNITS_PER_HOUR = 60 * 60;
	public static final long SECOND_UNITS_PER_DAY = 60 * 60 * 24;
	
	public static final long MINUTE_UNITS_PER_HOUR = 60;
	public static final long HOUR_UNITS_PER_DAY = 24;

	/**
	 * Per-instance counter; getNextId pre-increments it, so the first id handed out is 2. Through
	 * the singleton it acts as one process-wide sequence.
	 */
	private AtomicLong id = new AtomicLong(1);
	
	private static Utils mUtilsInstance = null; 
	/**
	 * Creates the instance on first call and returns the same one afterwards; the null check and
	 * assignment are not synchronized.
	 */
	public static Utils getInstance() {
		if (mUtilsInstance == null)
			mUtilsInstance = new Utils();
		
		return mUtilsInstance;
	}
	
	/**
	 * Decodes a drawable resource, downsampled towards the given size.
	 * @param appContext
	 * @param pictureId
	 * @param width
	 * @param height
	 * @return the decoded bitmap, or null on invalid arguments
	 */
	public Bitmap CompressFile(Context appContext, int pictureId, int width, int height) {
		// Zero or negative ids or target sizes return null before any decoding.
		if (pictureId <= 0 || width <= 0 || height <= 0)
			return null;
		
		Bitmap bitmap = null;
		try {
			BitmapFactory.Options opts = new BitmapFactory.Options();
			// With bounds-only decoding the first call fills outWidth/outHeight without allocating
			// pixels, so bitmap is null until the second decode.
			opts.inJustDecodeBounds = true;
			
			bitmap = BitmapFactory.decodeResource(appContext.getResources(), pictureId, opts);
			int picWidth = opts.outWidth;
			int picHeight = opts.outHeight;
			
			opts.inSampleSize = 1;
			// Example: a 2000x1500 picture with a 480x800 target gives scale 4, so the final
			// decode is about 500x375.
			int scale = getScale(picWidth, picHeight, width, height);
			Log.d(TAG, String.format("the scree Width:%d height:%d", width, height));
			Log.d(TAG, String.format("the pic width:%d height:%d", picWidth, picHeight));
			Log.d(TAG, String.format("the option insamplesite:%d", scale));
			opts.outWidth = width; 
			opts.outHeight = height; 
		
			opts.inJustDecodeBounds = false;
			opts.inPurgeable = true;
			opts.inInputShareable = true;
			opts.inSampleSize = scale; 
			// RGB_565 uses two bytes per pixel, half of ARGB_8888, at the cost of alpha.
			opts.inPreferredConfig = Bitmap.Config.RGB_565;
			bitmap = BitmapFactory.decodeResource(appContext.getResources(), pictureId, opts);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return bitmap;
	}
	
    /**
     * Loads className, finds a public method whose single parameter type is exactly obj's runtime
     * class, and calls it on a fresh instance made by the no-argument constructor; any failure is
     * only logged.
     */
    private void invokeMethod(Object obj, String className, String methodName) {
    	try {
			Class []argsClass = new Class[1];
			Class loaderClass = Class.forName(className);
			argsClass[0] = obj.getClass();
			Method method = loaderClass.getMethod(methodName, argsClass);
			method.invoke(loaderClass.newInstance(), obj);
    	} catch (Exception e) {
    		Log.e(TAG, "init " + className + " failed, exception : " + e.getMessage());
    	}
    }
    
	/**
	 * Clamps value to [min, max]; if min exceeds max, values below min still come back as min.
	 */
	public double LimitRange(double value, double min, double max) {
		if (value < min)
			value = min;
		else if (value > max)
			value = max;
		
		return value;
	}
	
	/**
	 * Piecewise-linear map through the points (0,0), (175,5), (350,27) and (500,38), continuing
	 * past 500 at the last slope and capped at 94. Negative delay stays 0. Example: delay 250
	 * gives 5 + 22*75/175 = 14.43.
	 */
	public double calcDelayEffect(double delay) {
		double delayEffect = 0;
		
		if (0 <= delay && delay < 175) {
			delayEffect = 5 * (delay - 0) / (175 - 0);
		} else if (175 <= delay && delay < 350) {
			delayEffect = 5 + 22 * (delay - 175) / (350 - 175);
		} else if (350 <= delay) {
			delayEffect = 27 + 11 * (delay - 350) / (500 - 350);
		}
		
		delayEffect = Math.min(94, delayEffect);
		
		return delayEffect;
	}
	
	public double calcEModelMos(double codecRatingFactor,
			double lossRate, double delay, double delayVar, double variableFactor) {
		double lossEffect = 0;
		
		// The loss segments join end to end (6 at 0.3, 12 at 0.5, 18 at 0.8, 22 at 0.9, 25 at 1,
		// 45 at 3), so the effect rises continuously with lossRate before the cap of 94.
		if (0 <= lossRate && lossRate < 0.3) {
			lossEffect = 20 * (lossRate - 0) / 1; 
		} else if (0.3 <= lossRate && lossRate < 0.5) {
			lossEffect = 30 * lossRate - 3;
		} else if (0.5 <= lossRate && lossRate < 0.8) {
			lossEffect = 20 * lossRate + 2;
		} else if (0.8 <= lossRate && lossRate < 0.9) {
			lossEffect = 40 * lossRate - 14;
		} else if (0.9 <= lossRate && lossRate < 1) {
			lossEffect = 30 * lossRate - 5;
		} else if (1 <= lossRate && lossRate < 3) {
			lossEffect = 10 * lossRate + 15;
		} else {
			lossEffect = 5 * lossRate + 30;
		}
		
		lossEffect = Math.min(94, lossEffect);
		
		double delayEffect = calcDelayEffect(delay);
		// The jitter penalty is the extra delay effect caused by adding delayVar and three times
		// variableFactor to the base delay, not the absolute effect of that sum.
		double delayVarEffec = calcDelayEffect(delay + delayVar + variableFactor * 3);
		if (delayVarEffec >= 94 && delayEffect >= 94) {
			delayVarEffec = 94;
		} else {
			delayVarEffec = Math.min(94, delayVarEffec - delayEffect);
		}
		
		// r is floored at 0 and can be at most 94, so the r < 100 branch covers every positive r.
		double r = 94 - (codecRatingFactor + delayEffect + lossEffect + delayVarEffec);
		r = Math.max(0, r);
		
		double mos = 1;
		if (r <= 0) {
			mos = 1;
		} else if (r < 100) {
			double temp = (100 - r) * ((r - 60) * r) * 7;
			// Example: codecRatingFactor 0, delay 100 and zero loss and jitter give r = 91.14 and
			// MOS = 1 + 3.297 + 0.176 ≈ 4.47; the result is then capped at 4.5.
			mos = 1 + 0.03617 * r + temp * 1E-6;
		}
		
		mos = Math.min(mos, 4.5);
		return mos;
	}

	public double calcMeanUserQuality(double availability, long tcpConnectNanoSec, long nsLookupNanoSec, long ftpLoginNanoSec, long perfermCmdNanoSec, long dataLen) {
		 // Every input is checked before any division, so the -1 sentinel is distinct from the
		 // normal 0–100 result.
		 if (availability < 0 || tcpConnectNanoSec < 0 || nsLookupNanoSec < 0
				 || ftpLoginNanoSec < 0 || perfermCmdNanoSec < 0 || dataLen < 0) {
			 //any negative input yields -1
			return -1;
		 }
		
		// Integer division by 1000 truncates; the login score uses lookup plus login time, while
		// the next score uses connect, lookup and command time.
		long ftpLoginTime = (nsLookupNanoSec + ftpLoginNanoSec) / 1000;
		
		double firstPacketLatencyScore = 0;
		if (ftpLoginTime < 0) {
			firstPacketLatencyScore = 0;
		} else if (ftpLoginTime < 140) {
			// Each latency band spans 20 points, sliding from 100 at zero down to 0 at 60,000
			// after division.
			firstPacketLatencyScore = 80 + (140 - ftpLoginTime) * 20.0 / 140;
		} else if (ftpLoginTime < 195) {
			firstPacketLatencyScore = 60 + (195 - ftpLoginTime) * 20.0 / 55;
		} else if (ftpLoginTime < 270) {
			firstPacketLatencyScore = 40 + (270 - ftpLoginTime) * 20.0 / 75;
		} else if (ftpLoginTime < 500) {
			firstPacketLatencyScore = 20 + (500 - ftpLoginTime) * 20.0 / 230;
		} else if (ftpLoginTime < 60 * 1000) {
			firstPacketLatencyScore = 0 + (60 * 1000 - ftpLoginTime) * 20.0 / (60 * 1000);
		} else {
			firstPacketLatencyScore = 0;	
		}
		
		firstPacketLatencyScore = LimitRange(firstPacketLatencyScore, 0, 100);
		double pwScore = 0;
		long logAndCdTime = (tcpConnectNanoSec + nsLookupNanoSec
				+ perfermCmdNanoSec) / 1000;
		if (logAndCdTime < 0) {
			pwScore = 0;
		} else if (logAndCdTime < 2000) {
			pwScore = 80 + (2000 - logAndCdTime) * 20.0 / 2000;
		} else if (logAndCdTime < 6500) {
			pwScore = 60 + (6500 - logAndCdTime) * 20.0 / 4500;
		} else if (logAndCdTime < 11500) {
			pwScore = 40 + (11500 - logAndCdTime) * 20.0 / 5000;
		} else if (logAndCdTime < 21000) {
			pwScore = 20 + (21000 - logAndCdTime) * 20.0 / 9500;
		} else if (logAndCdTime < 60 * 1000) {
			pwScore = 0 + (60 * 1000 - logAndCdTime) * 20.0 / (60 * 1000);
		} else {
			pwScore = 0;
		}
		pwScore = LimitRange(pwScore, 0, 100);
		// Integer division, so anything under 1024 counts as 0 and scores 0. Example: 100 * 1024
		// becomes 100, scoring 40 + 20*20/40 = 50.
		dataLen = dataLen / 1024;
		double TCPthScore = 0;
		if (dataLen < 0) {
			TCPthScore = 0;
		} else if (dataLen < 40) {
			TCPthScore = 0 + (dataLen) * 20.0 / 40;
		} else if (dataLen < 80) {
			TCPthScore = 20 + (dataLen - 40) * 20.0 / 40;
		} else if (dataLen < 120) {
			TCPthScore = 40 + (dataLen - 80) * 20.0 / 40;
		} else if (dataLen < 160) {
			TCPthScore = 60 + (dataLen - 120) * 20.0 / 40;
		} else if (dataLen < 300) {
			TCPthScore = 80 + (dataLen - 160) * 20.0 / 140;
		} else {
			TCPthScore = 100;
		}
		TCPthScore = LimitRange(TCPthScore, 0, 100);
		double buScore = 0;
		// Example: availability 99.5 scores 60 + 0.5*20/0.9 ≈ 71.1; exactly 100 reaches 100, and
		// anything above is clamped.
		if (availability < 97) {
			buScore = 0 + (availability * 20 / 97);
		} else if (availability < 98) {
			buScore = 20 + (availability - 97) * 20 / 1;
		} else if (availability < 99) {
			buScore = 40 + (availability - 98) * 20 / 1;
		} else if (availability < 99.9) {
			buScore = 60 + (availability - 99) * 20 / 0.9;
		} else {
			buScore = 80 + (availability - 99.9) * 20 / 0.1;
		}
		buScore = LimitRange(buScore, 0, 100);
		// Weights sum to 1 and each part is clamped to [0, 100], so the mean stays in [0, 100].
		return buScore * 0.2 + (firstPacketLatencyScore * 0.2 + pwScore * 0.3 + TCPthScore * 0.3);
	 }
	
	public float calcThroughputRotate(double throughput) {
		float rotate = 0;
		
		// Each band covers a doubling of throughput and adds 30 degrees, so 128, 256, 512, 1024,
		// 2048 and 4096 map to 30 through 180. Zero or negative gives 0. Example: 384 gives 60 +
		// 128*30/256 = 75.
		if (throughput > 0 && throughput <= 128) {
			rotate = (float) (throughput * 30 / 128);
		} else if (throughput > 128 && throughput <= 256) {
			rotate = 30 + (float) ((throughput - 128) * 30 / 128); 
		} else if (throughput > 256 && throughput <= 512) {
			rotate = 60 + (float) ((throughput - 256) * 30 / 256); 
		} else if (throughput > 512 && throughput <= 1024) {
			rotate = 90 + (float) ((throughput - 512) * 30 / 512); 
		} else if (throughput > 1024 && throughput <= 2048) {
			rotate = 120 + (float) ((throughput - 1024) * 30 / 1024); 
		} else if (throughput > 2048 && throughput <= 4096) {
			rotate = 150 + (float) ((throughput - 2048) * 30 / 2048);
		} else if (throughput > 4096) {
			rotate = 180;
		} 
		
		return rotate;
	}
	
	public String checkFixUrl(String origUrl, String fixUrl) {

		// A prefix already present is kept, so repeated calls do not stack it; a null origUrl
		// throws.
		if (origUrl.startsWith(fixUrl)) {
			return origUrl;
		} else {
			return fixUrl + origUrl;
		}

	}

	public int convertBytes2Int(byte[] data) {
		int value = 0;

		if (data!=null && data.length == 4) {
			// Big-endian: data[0] becomes the high byte. Masking after each shift drops the sign
			// extension of negative bytes. Null or any length other than 4 yields 0.
			value = ((data[3] << 0) & 0x000000FF) | ((data[2] << 8) & 0x0000FF00)
					| ((data[1] << 16) & 0x00FF0000)
					| ((data[0] << 24) & 0xFF000000);
		}

		return value;
	}

	public byte[] convertInt2Bytes(int value) {
		byte[] data = new byte[4];

		// Little-endian: data[0] gets the low byte, so for example 0x0100007F becomes {0x7F, 0, 0,
		// 1}.
		data[3] = (byte) ((value >>> 24) & 0xFF);
		data[2] = (byte) ((value >>> 16) & 0xFF);
		data[1] = (byte) ((value >>> 8) & 0xFF);
		data[0] = (byte) ((value >>> 0) & 0xFF);

		return data;
	}

	public String convertIpaddr2String(int ipaddr) {
		byte []data = convertInt2Bytes(ipaddr);
		String ip = null;
		InetAddress addr = null;

		try {
			addr = InetAddress.getByAddress(data);
			ip = addr.getHostAddress();
		} catch (UnknownHostException e) {
			e.printStackTrace();
		}
		
		return ip;
	}

	public String dateToString(Date date) {
		// A new formatter per call, using the default locale and time zone.
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return df.format(date);
	}
	
	public void doToast(Context context, int messageId) {
		// 3000 is passed straight through as the Toast duration argument.
		doToast(context, messageId, 3000);
	}
	
	public void doToast(Context context, int messageId, int length) {
        Toast.makeText(context, messageId, length).show();
	}
	
	public String encodeTestSerialId(boolean wifi, int destAddress, long localId) {
		String prefix = wifi ? "8" : "6";
		
		int ratio = wifi ? 8 : 6;
		// ratio * destAddress is computed in int before widening by localId. For a non-negative
		// product the digit is 1–9. Example: Wi-Fi, destination 12, local id 345 gives 33120 % 9 +
		// 1 = 1 and "800121000345".
		long checkBit = (ratio * destAddress * localId) % 9 + 1;
		
		String result = prefix;
		
		// %04d and %06d only pad; wider values lengthen the id rather than being cut.
		result += String.format("%04d", destAddress);
		result += String.format("%d", checkBit);
		result += String.format("%06d", localId);
		
		return result;
	}

	public String formatFileSize(long size) {
		String sizeString;
		
		if(size < BYTE_UINTS_PER_KILO) {
			// Example: 1536 is not below 1024 bytes, so it prints "1.5 KB".
			sizeString = String.format("%d Bytes", size);
		} else if (size < BYTE_UINTS_PER_MEGA) {
			sizeString = String.format("%.1f KB", (double) size / BYTE_UINTS_PER_KILO);
		} else if (size < BYTE_UINTS_PER_GIGA) {
			sizeString = String.format("%.1f MB", (double) size / BYTE_UINTS_PER_MEGA);
		} else if (size < BYTE_UINTS_PER_TERA){
			sizeString = String.format("%.1f GB", (double) size / BYTE_UINTS_PER_GIGA);
		} else {
			sizeString = String.format("%.1f TB", (double) size / BYTE_UINTS_PER_TERA);
		}
		
		return sizeString;
	}
	
	public String formatSpeed(long speed, boolean isBitRate, boolean shortStr) {
		String speedString;
		
		if (isBitRate) {
			// Bit rates step in thousands, for example 1,500,000 gives "1.5 Mbps", or "1.5 M" with
			// shortStr.
			if (speed < MILLI_UNITS_PER_SEC) {
				speedString = String.format("%d%s", speed, (shortStr ? " b" : " bps"));
			} else if (speed < MICRO_UNITS_PER_SEC) {
				speedString = String.format("%.1f%s", (double) speed / MILLI_UNITS_PER_SEC, (shortStr ? " K" : " Kbps"));
			} else if (speed < NANO_UNITS_PER_SEC) {
				speedString = String.format("%.1f%s", (double) speed / MICRO_UNITS_PER_SEC, (shortStr ? " M" : " Mbps"));
			} else {
				speedString = String.format("%.1f%s", (double) speed / NANO_UNITS_PER_SEC, (shortStr ? " G" : " Gbps"));
			}
		} else {
			// Byte rates step in 1024s, unlike bit rates.
			if(speed < BYTE_UINTS_PER_KILO) {
				speedString = String.format("%d%s", speed, (shortStr ? " B" : " B/s"));
			} else if (speed < BYTE_UINTS_PER_MEGA) {
				speedString = String.format("%.1f%s", (double) speed / BYTE_UINTS_PER_KILO, (shortStr ? " K" : " KB/s"));
			} else if (speed < BYTE_UINTS_PER_GIGA) {
				speedString = String.format("%.1f%s", (double) speed / BYTE_UINTS_PER_MEGA, (shortStr ? " M" : " MB/s"));
			} else {
				speedString = String.format("%.1f%s", (double) speed / BYTE_UINTS_PER_GIGA, (shortStr ? " G" : " GB/s"));
			}
		}
		
		return speedString;
	}
	
	public String formatTime(long timeTicks, boolean localized) {
		String timeString = null;
		
		if (localized) {
			// Input is in microseconds: below one million it is shown in milliseconds (2500 gives
			// 2.5), otherwise in seconds (1,500,000 gives 1.5). The localized branch only swaps
			// the unit labels.
			if (timeTicks < MICRO_UNITS_PER_SEC) {
				timeString = String.format("%.1f %s", (double)timeTicks /MILLI_UNITS_PER_SEC, "毫秒");
			} else{
				timeString = String.format("%.1f %s", (double)timeTicks / MICRO_UNITS_PER_SEC, "秒");
			}
		}else{
			if (timeTicks < MICRO_UNITS_PER_SEC) {
				timeString = String.format("%.1f %s", (double)timeTicks /MILLI_UNITS_PER_SEC, "ms");
			} else{
				timeString = String.format("%.1f %s", (double)timeTicks / MICRO_UNITS_PER_SEC, "s");
			}
			
		}
		
		return timeString;
	}

	public String formatTimeLength(long timeLength) {
		// Truncates microseconds to whole seconds. Under an hour only whole minutes are shown;
		// under a day, hours plus any minutes; otherwise days plus any hours. Example: 5430 s
		// shows as 1 hour and 30 minutes.
		long secTime = timeLength / MICRO_UNITS_PER_SEC;
		String timeString = null;
		
		if (secTime < SECOND_UNITS_PER_MINUTE) {
			timeString = String.format("%d %s", secTime, "秒");
		} else if (secTime < SECOND_UNITS_PER_HOUR) {
			timeString = String.format("%d %s", secTime / SECOND_UNITS_PER_MINUTE, "分");
		} else if (secTime < SECOND_UNITS_PER_DAY){
			timeString = String.format("%d%s", secTime / SECOND_UNITS_PER_HOUR, "时");
			
			long remain = (long)(secTime % SECOND_UNITS_PER_HOUR);
			if (remain / SECOND_UNITS_PER_MINUTE > 0) {
				timeString += String.format("%d%s", remain / SECOND_UNITS_PER_MINUTE, "分");
			}
		} else {
			timeString = String.format("%d%s", secTime / SECOND_UNITS_PER_DAY, "天");
			
			long remain = (long)(secTime % SECOND_UNITS_PER_DAY);
			if (remain / SECOND_UNITS_PER_HOUR > 0) {
				timeString += String.format("%d%s", remain / SECOND_UNITS_PER_HOUR, "时");
			}
		}
		
		return timeString;
	}
	
	public int getIntAddress(String host) {
		int result = 0;
		try {
			InetAddress address;
			// Host names may need a blocking lookup; an unresolvable host yields 0.
			address = InetAddress.getByName(host);
			result = getIntAddress(address.getAddress());
		} catch (UnknownHostException e) {
		}
		
		return result;
	}
	
	public int getIntAddress(byte[] address) {
		int result = 0;
		  
		for (int i = 0; i < 4 ; i++) {
			// Little-endian packing: address[0] lands in the low byte. Shifted bytes never
			// overlap, so += works like |=. Fewer than four bytes throws; for longer arrays only
			// the first four are used.
			result += (address[i] & 0xff) << (i * 8);
		}
		
		return result;
	}
	
	public long getMilliTime() {
		return System.currentTimeMillis();
	}
	
	public long getNanoTime() {
		return System.nanoTime();		
	}
	
	public long getNextId() {
		// Atomic, so concurrent callers get distinct values.
		return id.incrementAndGet();
	}

	public int getPort(String url) {
		int port = 0;

		if (url!=null && url.length()>0) {
			try {
				URL temp = new URL(url);
				port = temp.getPort();
				// The explicit port is returned here; the finally block still runs, but assigning
				// the local does not change the value already being returned.
				if (port > 0) {
					return port;
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// Reached when the URL has no port (getPort gives -1) or fails to parse. Any
				// occurrence of "https" in the string selects 443, otherwise 80; a null or empty
				// url returns 0.
				if (url.indexOf("https") >= 0) {
					port = 443;
				} else {
					port = 80;
				}
			}
		}

		return port;
	}

	public RotateAnimation getRotateAnimation(float toDegrees) {
		// Pivots relative to the view itself, so 0.5/0.5 rotates around its centre.
		// Fill-after keeps the final angle.
		RotateAnimation rotateAnimation = new RotateAnimation(0.0f, toDegrees, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		
		LinearInterpolator lin = new LinearInterpolator();
		rotateAnimation.setInterpolator(lin);
		// Each animation starts from 0 degrees and runs 500 ms at constant speed, so an angle such
		// as one from calcThroughputRotate is reached in one sweep.
		rotateAnimation.setDuration(500);
		rotateAnimation.setFillAfter(true);
		
		return rotateAnimation;
	}
	
	public int getScale(int srcWidth, int srcHeight, int scaleWidth, int scaleHeight) {
		int scale = 1;

		// Keeps doubling while halving again would still leave either dimension at or above its
		// target, so the result is a power of two that the decoder can use as a sample size.
		while((srcWidth / scale) / 2 >= scaleWidth || (srcHeight / scale) / 2 >= scaleHeight) {
			scale *= 2;
		} 
		
		return scale;
	}
	
	public String getStringResourcesVlaue(Context c, int id) {
		Resources res = c.getResources();
		return res.getString(id);
	}
	
	public void getStringResultsMap(Context c, int fieldId, int valueId, Map<String,String> map, List list, Map<String,String> valueMap, int paramId){
		Resources res = c.getResources();
		// All three entries are keyed by fieldId as a decimal string. A repeated fieldId
		// overwrites both map entries but is appended to the list again.
		map.put(String.valueOf(fieldId), res.getString(valueId));
		list.add(String.valueOf(fieldId));
		valueMap.put(String.valueOf(fieldId), res.getString(paramId));
	}
	
	public long getTimeTicks() {
		// Monotonic microseconds, suitable for intervals but not for wall-clock dates.
		return System.nanoTime() / 1000;
	}

	public String getToday() {
		Date date = new Date();
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");

		return df.format(date);
	}
	
	public long getUnsignedIntAddress(byte[] address) {
		int ip = getIntAddress(address);
		// Masking into a long removes the sign: bytes {1, 1, 168, 192} pack to a negative int but
		// return 3232235777.
		return ip & 0x00000000ffffffffL;
	}
	
	public String inputStream2String(InputStream is) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		
		int byteData = -1;
		// Reads one byte per call until end of stream and leaves the stream open; bytes are
		// decoded with the platform default charset.
		while((byteData = is.read()) != -1) {
			bos.write(byteData);
		}
		
		return bos.toString();
	}
	
	public boolean isNull(String value) {
		// Only null and "" count; whitespace is not treated as empty.
		return (value == null || "".equals(value));
	}
	
	
	public String microSecondToDateString(long microsecond){
		String timeString = "";
		long msTime = microsecond/1000;
		// Values under 1000 microseconds, including 0, give "0"; otherwise the kk pattern prints
		// hours 1–24.
		if(microsecond == 0)
			timeString="0";
		else if(msTime == 0)
			timeString="0";
		else
			timeString = DateFormat.format("yyyy-MM-dd kk:mm",msTime).toString();
		return timeString;
	}
	
	/**
	 * Returns the drawable with a grayscale filter applied.
	 * @param id drawable id
	 */
	public Drawable setImageChangToGray(Context context, int id) {
		Resources r = context.getResources();
		Drawable img = r.getDrawable(id);
		
		ColorMatrix matrix = new ColorMatrix();
		// Zero saturation turns every colour into its gray level; the filter is set on the
		// drawable returned by the resources.
		matrix.setSaturation(0);

		ColorFilter filter = new ColorMatrixColorFilter(matrix);
		img.setColorFilter(filter);
		
		return img;
	}
}
