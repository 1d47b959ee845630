/*
 * Loads the sensornative library and routes logging to its native functions. Loading the class
 * replaces System.out and System.err. Printed text then goes to native warn or error and to the
 * Android log, tagged with a file and line taken from the stack.
 */
package com.telnonix.monitorservice;

import android.util.Log;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;

public class FileLogger {

	static {
		System.loadLibrary("sensornative");
		System.setOut(new PrintStream(new OutputStream() {
			@Override
			public void write(int b) throws IOException {
			}

			@Override
			public void write(byte[] buffer, int offset, int count) {
				// A write that is only the single byte 10, a line feed, is skipped, so a separate
				// line end makes no empty entry. write(int) discards its byte.
				if (count != 1 || buffer[offset] != 10) {
					String cs = new String(buffer, offset, count);
					String frame = getStackFrame(9);
					FileLogger.warn(frame, cs);
					Log.w(frame, cs);
				}
			}
		}));
		System.setErr(new PrintStream(new OutputStream() {
			@Override
			public void write(int b) throws IOException {
			}

			@Override
			public void write(byte[] buffer, int offset, int count) {
				if (count != 1 || buffer[offset] != 10) {
					String cs = new String(buffer, offset, count);
					String frame = getStackFrame(9);
					FileLogger.error(frame, cs);
					Log.w(frame, cs);
				}
			}
		}));
	}

	private static String getStackFrame() {
		return getStackFrame(4);
	}

	/**
	 * Index 0 is this method's own frame. Returns "File:line" for the frame at depth, or an empty
	 * string when the stack is too short.
	 */
	static String getStackFrame(int depth) {

		StringBuilder result = new StringBuilder("");
		StackTraceElement[] st = new Throwable().getStackTrace();
		if (depth > (st.length - 1)) {
			return result.toString();
		}
		result.append(st[depth].getFileName()).append(":").append(
				st[depth].getLineNumber());
		return result.toString();
	}

	public static void trace(String message) {
		trace(getStackFrame(), message);
	}

	public static void debug(String message) {
		debug(getStackFrame(), message);
	}

	public static void warn(String message) {
		warn(getStackFrame(), message);
	}

	public static void error(String message) {
		error(getStackFrame(), message);
	}

	public static void fatal(String message) {
		fatal(getStackFrame(), message);
	}

	private static native void debug(String file, String message);

	static native void error(String file, String message);

	private static native void fatal(String file, String message);

	private static native void trace(String file, String message);

	static native void warn(String file, String message);

}
