/*
 * Appends one log line to a dated text file in external storage and runs on Log's background
 * executor. Each run takes Log.lock and, if Log.writer is null, opens the file in append mode,
 * creating it and pruning older files when it is new. It then writes and flushes, and the finally
 * block closes the writer and sets it to null, so every message reopens the file. When storage is
 * absent or read-only, the message is dropped.
 */
package com.cmcc.aoe.util;

import android.os.Environment;

import java.io.File;
import java.io.FileWriter;
import java.util.Arrays;
import java.util.Date;

final class LogTask implements Runnable {

	final String sdcardPath;
	final String message;
	final Throwable throwable;

	LogTask(String sdcardPath, String message, Throwable throwable) {
		this.sdcardPath = sdcardPath;
		this.message = message;
		this.throwable = throwable;
	}

	public final void run() {
		Log.lock.lock();
		try {
			// The date string forms the file name, so each distinct value gets its own file.
			String datetime = AoeServiceUtil.formatDate(new Date(),"");
			if (Log.writer == null) {
				boolean dcard = false;
				String sdcardState = Environment.getExternalStorageState();
				
				// These four states count as unwritable; any other state goes on to write.
				if (sdcardState.equals(Environment.MEDIA_REMOVED)
						||sdcardState.equals(Environment.MEDIA_UNMOUNTABLE)
						||sdcardState.equals(Environment.MEDIA_UNMOUNTED)
						||sdcardState.equals(Environment.MEDIA_MOUNTED_READ_ONLY)) {
					dcard = false;
				} else {
					dcard = true;
				}
				File sdcard = dcard?Environment.getExternalStorageDirectory():null;
				if (sdcard != null) {
					File logPath = new File(sdcard,"");
					// no path,make it
					if (!logPath.exists()) {
						logPath.mkdirs();
					}
					File logFile = new File(logPath, ""+datetime+".txt");
					// no file, make it
					if (!logFile.exists()) { 
						// get dir files
						File[] files = logPath.listFiles();
						// check log files count
						if (files != null && files.length > 7) {
							// sort by name
							Arrays.sort(files);
							// Runs only when a new file is about to be created and more than seven
							// entries exist; the entries sorting lowest by name are deleted until
							// seven remain, e.g. 10 entries lose the first 3.
							for (int i = 0; i < files.length - 7; i++) {
								File fileTmp = files[i];
								// check the file name prefix
								if (fileTmp.getName().startsWith(""))
									fileTmp.delete();
							}
						}
						android.util.Log.d("", "create file");
						logFile.createNewFile();
					}
					Log.writer = new FileWriter(logFile, true);
				}
			}
			// The writer is still null here when storage was unavailable, so the message is
			// skipped.
			if (Log.writer == null) {
				return;
			}
			Log.time.setToNow();
			// Each line is the formatted time, then the sdcardPath value in brackets, then the
			// message.
			Log.writer.write(Log.time.format("") +" ["+ this.sdcardPath + "]" + this.message + "\n");
			Log.writer.flush();
		} catch (Exception e) {
			e.printStackTrace();
			try {
				if (Log.writer != null)
					Log.writer.close();
			} catch (Exception e2) {
			}
			// Clearing the writer after a failure makes the next task open the file again.
			Log.writer = null;
		}finally {
			try {
				if (Log.writer != null)
					Log.writer.close();
			} catch (Exception e2) {
			}
			Log.writer = null;
			// Unlocks last, after the writer is cleared, so the next task always finds the writer
			// null.
			Log.lock.unlock();
		}
	}
}
