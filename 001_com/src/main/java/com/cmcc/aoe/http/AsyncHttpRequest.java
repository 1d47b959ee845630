/*
 * Runs one HttpRequest through HttpExecutor on the calling thread and reports through
 * ResponseCallback. Status 200 stores the body in request.responseBody and calls onSuccess. 401
 * calls onError(401, ...), and any other status calls onError(500, ...). I/O failures either end
 * the loop or go to RetryPolicy; once the loop ends without a response, onError(-1, ...) is
 * called. An interrupted thread returns without calling the callback.
 */
package com.cmcc.aoe.http;

import com.cmcc.aoe.util.Log;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.util.EntityUtils;

final class AsyncHttpRequest implements Runnable {

	private ResponseCallback callback;
	private HttpRequest request;
	/**
	 * Counts failed attempts; as a field it is not reset if run is called again.
	 */
	private int retryCount;

	public AsyncHttpRequest(final HttpExecutor executor, final HttpRequest request,
			final ResponseCallback callback) {
		this.callback = callback;
		this.request = request;
		this.executor = executor;
	}

	@Override
	public final void run() {

		final String successCode = "SUCCESS";
		final String serverErrorCode = "ERROR_SERVER";
		final String authErrorCode = "ERROR_AUTHORIZATION";
		final int maxRetries = 3;

		IOException exception;

		try {
			boolean retry = true;
			RetryPolicy retryPolicy = new RetryPolicy();

			HttpResponse httpResponse = null;
			IOException retryException = null;
			while (retry) {
				try {
					// give up once the retry limit is reached
					if (retryCount >= maxRetries) break;
					if (Thread.currentThread().isInterrupted()) return;

					try {
						httpResponse = this.executor.execute(request);

						if (Thread.currentThread().isInterrupted()) return;
						if (request == null) return;
						final StatusLine statusLine = httpResponse.getStatusLine();

						HttpEntity entity = httpResponse.getEntity();
						String result = null;
						if (entity != null) {
							// The body is buffered and decoded as UTF-8 before the status is
							// checked, so error bodies are read too. result is null when there is
							// no entity.
							result = EntityUtils.toString(new BufferedHttpEntity(entity), "UTF-8");
						}
						if (statusLine.getStatusCode() == HttpStatus.SC_OK) {
							Log.showTestInfo("AsyncHttpRequest", result);
							request.responseBody = result;
							callback.onSuccess(result);
							return;
						} else if (statusLine.getStatusCode() == HttpStatus.SC_UNAUTHORIZED) {
							callback.onError(HttpStatus.SC_UNAUTHORIZED, authErrorCode);
							return;
						} else {
							// Every status other than 200 or 401 is reported as 500, and the real
							// code is dropped.
							callback.onError(HttpStatus.SC_INTERNAL_SERVER_ERROR, serverErrorCode);
							return;
						}
					} catch (IOException requestException) {
						requestException.printStackTrace();
						if (Thread.currentThread().isInterrupted()) return;
						// Rethrown so the outer catches below classify the failure.
						throw requestException;
					}

				} catch (UnknownHostException e) {
					// Unknown host, socket and socket-timeout errors end the loop at once without
					// asking RetryPolicy.
					retryException = e;
					retry = false;
				} catch (SocketException e) {
					retryException = e;
					retry = false;
				} catch (SocketTimeoutException e) {
					retryException = e;
					retry = false;
				} catch (IOException e) {
					// Other IOExceptions count an attempt; RetryPolicy sleeps 1.5 s whenever it
					// answers true.
					retryException = e;
					// Let this keep looping
					retry = retryPolicy.shouldRetry(e, ++retryCount);
				} catch (NullPointerException e) {
					// An NPE raised inside the executor is wrapped as an IOException and counted
					// like any other retryable failure.
					retryException = new IOException("NPE in HttpClient" + e.getMessage());
					retry = retryPolicy.shouldRetry(retryException, ++retryCount);
				}
			}
			// The last failure is attached as the cause and not as the message.
			ConnectException connException = new ConnectException();
			connException.initCause(retryException);
			throw connException;
		} catch (IOException e) {
			exception = e;
			// A ConnectException built with no message has a null message, so the summary reads
			// "IOException-->null".
			this.callback.onError(-1, "IOException-->" + exception.getMessage());
		}

	}//run

	private final HttpExecutor executor;
}
