/*
 * Performs an HttpRequest with HttpURLConnection and repackages the result as an Apache
 * HttpResponse, so AsyncHttpRequest can read a StatusLine and an entity. execute appends params as
 * a UTF-8 form-encoded query and configures the connection with 30 s timeouts and no caching. It
 * then copies headers, always POSTs the body as XML, and copies back the status, the body stream
 * and the first value of each header. The request is fully sent inside execute, but the body stays
 * an open stream the caller must read.
 */
package com.cmcc.aoe.http;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.NoSuchAlgorithmException;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.ProtocolVersion;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.entity.BasicHttpEntity;
import org.apache.http.message.BasicHeader;
import org.apache.http.message.BasicHttpResponse;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.message.BasicStatusLine;

/**
 * 使用{@link HttpURLConnection}实现的http请求类
 * 
 * @see HttpURLConnection
 */
public final class HttpExecutor {

	/**
	 * HttpExecutor构造函数
	 */
	public HttpExecutor() {
		// The factory is null here, so configureConnection leaves HTTPS connections on the
		// platform's default socket factory.
		this(null);
	}

	/**
	 * HttpExecutor构造函数
	 * 
	 * @param sslSocketFactory SSL安全套接字工厂
	 */
	private HttpExecutor(final SSLSocketFactory sslSocketFactory) {
		this.sslSocketFactory = sslSocketFactory;
	}

	private final SSLSocketFactory sslSocketFactory;

	/**
	 * 将http请求中的response转换为{@link HttpEntity}对象
	 * 
	 * @param connection Socket连接对象
	 * @return 包含请求响应信息的{@link HttpEntity}
	 */
	private static HttpEntity toHttpEntity(
			final HttpURLConnection connection) {
		// The entity wraps the live stream rather than a copy. When getInputStream throws, which
		// HttpURLConnection does for error statuses, the error stream is used instead, and that
		// can be null.
		BasicHttpEntity responseEntity = new BasicHttpEntity();
		InputStream responseStream = null;
		try {
			responseStream = connection.getInputStream();
		} catch (IOException e) {
			responseStream = connection.getErrorStream();
		}
		responseEntity.setContent(responseStream);
		// getContentLength returns -1 when the server sends no length.
		responseEntity.setContentLength(connection.getContentLength());
		responseEntity.setContentEncoding(connection.getContentEncoding());
		responseEntity.setContentType(connection.getContentType());
		return responseEntity;
	}

	/**
	 * 配置http请求的连接参数
	 * 
	 * @param url 地址
	 * @return Socket连接对象
	 * @throws IOException 请求失败
	 */
	private HttpURLConnection configureConnection(final URL url)
			throws IOException {
		HttpURLConnection connection = (HttpURLConnection) url.openConnection();
		// 30000 ms applies separately to connecting and to each read.
		connection.setConnectTimeout(30000);
		connection.setReadTimeout(30000);
		connection.setUseCaches(false);
		connection.setDoInput(true);

		// use caller-provided custom SslSocketFactory, if any, for HTTPS
		if ("https".equals(url.getProtocol()) && sslSocketFactory != null) {
			if (sslSocketFactory != null) {
				((HttpsURLConnection) connection).setSSLSocketFactory(
							sslSocketFactory);
			} else {
				SSLContext sslContext;
				try {
					sslContext = SSLContext.getInstance("TLS");
					((HttpsURLConnection) connection).setSSLSocketFactory(
							sslContext.getSocketFactory());
				} catch (NoSuchAlgorithmException e) {
					e.printStackTrace();
				}
			}
		}

		return connection;
	}

	/**
	 * 执行http请求
	 * 
	 * @param httpRequest Http请求类对象
	 * @return Http请求response
	 * @throws IOException 请求失败
	 */
	public final HttpResponse execute(final HttpRequest httpRequest) throws IOException {
		String url = httpRequest.url;
		List<BasicNameValuePair> pairs;
		Map<String, String> params = httpRequest.params;

		if (params != null && params.size() > 0) {
			pairs = new LinkedList<BasicNameValuePair>();

			for (Map.Entry<String, String> entry : params.entrySet()) {
				BasicNameValuePair valuePair = new BasicNameValuePair(
						entry.getKey(), entry.getValue());
				pairs.add(valuePair);
			}

			String queryString = URLEncodedUtils.format(pairs, "UTF-8");

			if (url.indexOf("?") == -1) {
				url += "?" + queryString;
			} else {
				url += "&" + queryString;
			}
		} 
		HttpURLConnection connection ;
		connection = this.configureConnection(new URL(url));
		Map<String, String> headers = httpRequest.headers;

		if (headers != null) {
			// addRequestProperty adds to any existing value rather than replacing it.
			for (String headerName : headers.keySet()) {
				connection.addRequestProperty(headerName, headers.get(headerName));
			}
		}
		// Every request is sent as POST, even with an empty body.
		connection.setRequestMethod("POST");

		// String.getBytes() uses the platform default charset. An empty body gives a zero-length
		// array, which still enables output and opens the output stream.
		byte[] postBody = httpRequest.getBody().getBytes();
		if (postBody != null) {
			connection.setDoOutput(true);
			connection.addRequestProperty("Content-Type", "application/xml; charset=utf-8");
			DataOutputStream out =
					new DataOutputStream(connection.getOutputStream());
			out.write(postBody);
			out.close();
		}

		ProtocolVersion protocolVersion = new ProtocolVersion("HTTP", 1, 1);
		// getResponseCode sends the request if needed and reads the status line; it returns -1
		// when that line is not valid HTTP.
		int responseCode = connection.getResponseCode();
		if (responseCode == -1) {
			// -1 is returned by getResponseCode() if the response
			// code could not be retrieved.
			// Signal to the caller that something was wrong with
			// the connection.
			throw new IOException(
					"Could not retrieve response code from HttpUrlConnection.");
		}
		// The status line always claims HTTP/1.1, whatever the server used; the second
		// getResponseCode call returns the cached code.
		org.apache.http.StatusLine responseStatus = 
				new BasicStatusLine(protocolVersion,
					connection.getResponseCode(),
					connection.getResponseMessage());
		BasicHttpResponse response = new BasicHttpResponse(responseStatus);

		response.setEntity(toHttpEntity(connection));
		// The entry with a null key holds the raw status line and is skipped. For repeated headers
		// only the first value is kept.
		for (Map.Entry<String, List<String>> header : connection
				.getHeaderFields().entrySet()) {
			if (header.getKey() != null) {
				org.apache.http.Header h = new BasicHeader(header.getKey(),
						header.getValue().get(0));
				response.addHeader(h);
			}
		}
		return response;

	}

}
