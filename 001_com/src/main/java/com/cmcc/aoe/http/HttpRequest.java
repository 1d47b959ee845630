package com.cmcc.aoe.http;

import java.util.HashMap;
import java.util.Map;

/**
 * An HTTP request for HttpExecutor: url, form params, headers and body; responseBody is filled
 * in on success.
 */
public abstract class HttpRequest {
	public String url;
	public Map<String, String> params = new HashMap<String, String>();
	public Map<String, String> headers = new HashMap<String, String>();
	public String responseBody;

	public abstract String getBody();
}
