package com.cmcc.aoe.http;

import android.os.SystemClock;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.HashSet;
import java.util.Iterator;

import javax.net.ssl.SSLException;

import org.apache.http.NoHttpResponseException;

final class RetryPolicy {

	/**
	 * The maximum number of attempts.
	 */
	private final int maxAttempts;

	/**
	 * A HashSet of Exception classes that, when thrown, should be retried.
	 */
	private static HashSet retryableExceptions = new HashSet();

	/**
	 * A HashSet of Exception classes that, when thrown, should *not* be retried.
	 */
	private static HashSet fatalExceptions = new HashSet();

	static {
		retryableExceptions.add(NoHttpResponseException.class);
		retryableExceptions.add(UnknownHostException.class);
		retryableExceptions.add(SocketException.class);
	}
	
	static {
		fatalExceptions.add(InterruptedIOException.class);
		fatalExceptions.add(SSLException.class);
	}

	public RetryPolicy() {
		this.maxAttempts = 3;
	}

	/**
	 * Finds out if a particular exception (and set of attemptCount) indicates that the
	 * given request should be retried.  If not retrying, prints the exception's
	 * stack trace.
	 *
	 * @param ex the exception just thrown.
	 * @param attemptCount the number of attempts so far.
	 * @return true if should be retried, false otherwise.
	 */
	public final boolean shouldRetry(final IOException ex, final int attemptCount) {
		boolean retry = false;
		if (attemptCount <= this.maxAttempts) {
			if (matchesAny(fatalExceptions, ex)) {
				retry = false;
			}
			else if (matchesAny(retryableExceptions, ex)) {
				retry = true;
			}
			else {
				retry = true;
			}
		}

		if (retry) {
			// wait 1.5 seconds before the retry.
			SystemClock.sleep(1500);
		}
		else {
			ex.printStackTrace();
		}
		return retry;
	}

	/**
	 * Checks if a particular {@code Throwable} matches any of the given classes.
	 *
	 * @param classes a HashSet of exception classes to match
	 * @param ex the exception to test
	 * @return {@code true} if {@code ex} matches any of the given {@code classes},
	 * {@code false} otherwise.
	 */
	private static boolean matchesAny(final HashSet classes, final Throwable ex) {
		boolean foundMatch = false;
		Iterator iter = classes.iterator();
		while (iter.hasNext()) {
			if (((Class) iter.next()).isInstance(ex)) {
				foundMatch = true;
				break;
			}
		}

		return foundMatch;
	}

}
