/*
 * Bridges Volley's callback listeners to a blocking Future: the response and error listeners store
 * the outcome under this object's lock and wake waiting threads, while get blocks on that lock
 * until an outcome arrives or a deadline passes. A request must be linked through setRequest for
 * cancel and isCancelled to act on it. When both an error and a response are present, get reports
 * the error.
 */
package com.welveren.gmcchh.volley.toolbox;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * A Future that represents a Volley request.
 */
public class RequestFuture<T> implements Response.ErrorListener, Response.Listener<T>, Future<T> {

	/**
	 * Set through setRequest; while it is null, cancel returns false and isCancelled reports
	 * false.
	 */
	private Request<?> request;

	private boolean done = false;

	private T response;

	private VolleyError error;

	private RequestFuture() {
	}

	public static <E> RequestFuture<E> create() {
		return new RequestFuture<E>();
	}

	public void setRequest(Request<?> request) {
		this.request = request;
	}

	@Override
	public synchronized boolean cancel(boolean mayInterruptIfRunning) {
		if (request == null) {
			return false;
		}

		if (!isDone()) {
			request.cancel();
			return true;
		} else {
			return false;
		}
	}

	@Override
	public T get() throws InterruptedException, ExecutionException {
		try {
			return doGet(null);
		} catch (TimeoutException e) {
			// doGet(null) waits with no deadline and leaves its loop only once an error or a
			// response exists, so a TimeoutException cannot arise here.
			throw new AssertionError(e);
		}
	}

	@Override
	public T get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
		// The wait is converted to milliseconds, e.g. 2 seconds becomes 2000; a zero or negative
		// result skips waiting and only returns an outcome already present.
		return doGet(TimeUnit.MILLISECONDS.convert(timeout, unit));
	}

	/**
	 * Synchronized so that wait releases the lock that onResponse and onErrorResponse need to
	 * deliver the outcome.
	 */
	private synchronized T doGet(Long timeoutMs) throws InterruptedException, ExecutionException, TimeoutException {
		if (error != null) {
			throw new ExecutionException(error);
		}

		if (done) {
			return response;
		}

		if (timeoutMs == null) {
			// Waits until an error or a result arrives; the checks below then choose between
			// error, result and timeout.
			while (!done && error == null) {
				wait(0);
			}
		} else if (timeoutMs > 0) {
			// Uses an absolute deadline so that each wake-up, including a spurious one, waits only
			// for the time still left.
			long end = System.currentTimeMillis() + timeoutMs;
			while (!done && error == null) {
				long remaining = end - System.currentTimeMillis();
				if (remaining <= 0) {
					break;
				}
				wait(remaining);
			}
		}

		if (error != null) {
			throw new ExecutionException(error);
		}

		if (!done) {
			throw new TimeoutException();
		}

		return response;
	}

	@Override
	public boolean isCancelled() {
		if (request == null) {
			return false;
		}
		return request.isCanceled();
	}

	@Override
	public synchronized boolean isDone() {
		// A delivered error or a cancelled request also counts as done, not only a response.
		return done || error != null || isCancelled();
	}

	@Override
	public synchronized void onResponse(T response) {
		done = true;
		this.response = response;
		notifyAll();
	}

	@Override
	public synchronized void onErrorResponse(VolleyError error) {
		this.error = error;
		notifyAll();
	}

}
