package com.talletia.traffic.model;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talletia.traffic.annotation.SourceField;
import com.talletia.traffic.component.delegate.IDataAcceptor;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 流量业务请求：POST 参数到流量服务，返回 {"result":"0","list":[...]}，按 @SourceField 填充实体
 */
public class ServiceRequest {
	static final String SERVER_URL = "http://service.example/traffic/service";

	public static <T> List<T> request(short missionCode, Class<T> clazz,
			Map<String, String> params, IDataAcceptor acceptor) {
		List<T> list = null;
		try {
			StringBuilder body = new StringBuilder();
			for (Map.Entry<String, String> e : params.entrySet()) {
				if (body.length() > 0) body.append('&');
				body.append(e.getKey()).append('=').append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
			}
			HttpURLConnection conn = (HttpURLConnection) new URL(SERVER_URL).openConnection();
			conn.setConnectTimeout(30000);
			conn.setReadTimeout(30000);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			OutputStream out = conn.getOutputStream();
			out.write(body.toString().getBytes("UTF-8"));
			out.close();
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			byte[] b = new byte[1024];
			for (int n; (n = in.read(b)) != -1; ) buf.write(b, 0, n);
			in.close();
			JSONObject json = JSON.parseObject(buf.toString("UTF-8"));
			if (RequestDistribute.REQUEST_SUCESS_0.equals(json.getString("result"))) {
				list = parse(json.getJSONArray("list"), clazz);
			}
		} catch (Exception e) {
			Log.e("TrafficManagement", "request " + missionCode + " failed", e);
		}
		if (acceptor != null) {
			acceptor.acceptData(missionCode, list);
		}
		return list;
	}

	static <T> List<T> parse(JSONArray array, Class<T> clazz) throws Exception {
		List<T> list = new ArrayList<T>();
		for (int i = 0; array != null && i < array.size(); i++) {
			JSONObject item = array.getJSONObject(i);
			T bean = clazz.newInstance();
			for (Method m : clazz.getMethods()) {
				SourceField f = m.getAnnotation(SourceField.class);
				if (f != null && item.containsKey(f.sourceFieldName())) {
					m.invoke(bean, item.getString(f.sourceFieldName()));
				}
			}
			list.add(bean);
		}
		return list;
	}
}
