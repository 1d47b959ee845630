/*
 * Builds the mobile key request at construction time. Its one product is an Authorization header
 * in OMPAUTH format, carrying device identifiers, a millisecond time stamp, a random UUID message
 * id and the network type. The header ends with a code field: the upper-cased CryptoUtil.hash of
 * the signed fields plus a fixed suffix. The body is empty and the URL fixed. Time and message id
 * are frozen per instance, so AoeHttpApi builds a new one for each fetch.
 */
package com.cmcc.aoe.http;

import android.content.Context;

import com.cmcc.aoe.util.AoeServiceUtil;
import com.cmcc.aoe.util.CryptoUtil;
import com.cmcc.aoe.util.NetworkUtil;
import com.cmcc.aoe.util.SimUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

/**
 * 通过网络 REST方式，获取AOE服务网络服务器端返回的mobilekey的请求
 *
 */
public final class OmpAuthRequest extends HttpRequest {


	/**
	 * OMP网关鉴权请求类
	 *
	 * @param context 上下文
	 */
	public OmpAuthRequest(final Context context) {
		this.context = context;
		// Ends up holding only the hashed signature.
		StringBuilder code = new StringBuilder();
		final String authType = "1";
		final String codeVer = "1.0";//参与验签
		final String appVer = "1.2.1";
		final String sourceId = "33";
		// A null identifier is appended as the text "null" both in the header and in the signed
		// string.
		String imsi = SimUtil.getSubscriberId(this.context);
		String imei = AoeServiceUtil.getDeviceId(this.context);
		String mobileBrand = AoeServiceUtil.getDeviceBrand();
		String mobileModel = AoeServiceUtil.getDeviceModel();
		String mobileSystem = AoeServiceUtil.getSdkVersion();
		final String clientType = "0"; //参与验签
		// 17 digits from year down to millisecond, in the device's local time zone; empty if
		// formatting fails.
		String systemtime = currentTimestamp();//参与验签
		String msgId = UUID.randomUUID().toString();
		String networkType = NetworkUtil.getNetworkType(this.context);
		final String appName = "";
		final String appSign = "";
		final String expandParams = "";
		// "utf-8" is a charset every JVM must support. If the exception were raised anyway, no
		// Authorization header would be added, because the put is the last step.
		try {
			StringBuilder authorization = new StringBuilder();
			authorization = authorization.append("OMPAUTH realm=\"OMP\"");
			authorization = authorization.append(",authtype=" + authType);
			authorization = authorization.append(",smskey="+URLEncoder.encode("","utf-8"));
			authorization = authorization.append(",codever=" + codeVer);
			authorization = authorization.append(",appver=" + appVer);
			authorization = authorization.append(",sourceid=" + sourceId);
			authorization = authorization.append(",hsmobile="+URLEncoder.encode("","utf-8"));
			authorization = authorization.append(",imsi=" + imsi);
			authorization = authorization.append(",imei=" + imei);
			// Brand and model are URL-encoded in the header, but the signature input below uses
			// their raw values.
			authorization = authorization.append(",mobilebrand="+URLEncoder.encode(mobileBrand,"utf-8"));
			authorization = authorization.append(",mobilemodel="+URLEncoder.encode(mobileModel,"utf-8"));
			authorization = authorization.append(",mobilesystem=" + mobileSystem);
			authorization = authorization.append(",clienttype=" + clientType);
			authorization = authorization.append(",systemtime=" + systemtime);
			authorization = authorization.append(",msgid=" + msgId);
			authorization = authorization.append(",networktype=" + networkType);
			authorization = authorization.append(",appname=" + appName);
			authorization = authorization.append(",appsign=" + appSign);
			authorization = authorization.append(",expandparams=" + expandParams);

			StringBuilder codeTmp = new StringBuilder();
			// Signed fields are joined with no separators, in header order, leaving out the empty
			// smskey, hsmobile, appname, appsign and expandparams. Changing the order or any value
			// changes the code.
			codeTmp.append(authType).append(codeVer).append(appVer).append(sourceId)
			       .append(imsi).append(imei).append(mobileBrand).append(mobileModel)
			       .append(mobileSystem).append(clientType).append(systemtime).append(msgId)
			       .append(networkType).append("123456");

			String codeString = CryptoUtil.hash(codeTmp.toString());
			// Upper-cased before being added as the header's last field.
			codeString = codeString.toUpperCase();
			code.append(codeString);
			authorization = authorization.append(",code=" + code.toString());
			// Stored in the inherited headers map, which HttpExecutor copies onto the connection.
			headers.put("Authorization", authorization.toString());
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// No params are set, so HttpExecutor uses this URL unchanged.
		this.url = "http://login.example/openapi/authlogin";

	}
	
	@Override
	public final String getBody() {
		// An empty body makes HttpExecutor send a zero-length POST.
		return "";
	}

	private Context context;

	/**
	 * Creates a fresh formatter on every call, so no SimpleDateFormat instance is shared between
	 * threads.
	 */
	private static String currentTimestamp() {
		SimpleDateFormat df = null;
		String dateString = "";

		try {
			df = new SimpleDateFormat("yyyyMMddHHmmssSSS");
			dateString = df.format(new Date(System.currentTimeMillis()));
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return dateString;
	}
}
