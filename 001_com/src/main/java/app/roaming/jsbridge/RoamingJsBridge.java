/*
 * Receives calls from page scripts through commonServer, which parses the JSON request and acts on
 * its servicename. One service wraps the stored page data in a reply and posts it through the
 * handler, so the callback runs on the handler's thread. Another service forwards a code and an id
 * to the intent router to open another screen. setup must run before scripts call in, and release
 * drops pending replies.
 */
package app.roaming.jsbridge;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import app.roaming.view.ErrorLoadingView;

import com.welveren.gmcchh.newui.business.roaming.view.InternationalRoamingDetailsActivity;
import com.welveren.mobile.util.IntentRouter;

import org.json.JSONObject;

/**
 * JsBridge类
 *<p>
 *(JavascriptInterface作为页面与js交互的入口,返回的值由bridge构建)
 *<p>
 */
public class RoamingJsBridge {
	
	/**
	 * Created during construction, so it uses the looper of the thread that creates the bridge.
	 */
	private Handler handler = new BridgeHandler(this);
	
	private String pageData;
	private String serviceName;
	private InternationalRoamingDetailsActivity activity;
	
	ErrorLoadingView callback;
	
	public RoamingJsBridge(ErrorLoadingView callback){
		this.callback = callback;
	}
	
	public void setup(String pageData, InternationalRoamingDetailsActivity activity){
		this.pageData = pageData;
		this.activity = activity;
	}
	/**
	 * 通用接口（与js进行交互）
	 * @param data
	 * @throws Exception
	 */
	@JavascriptInterface
	public void commonServer(String data) throws Exception {
		boolean flag = false;
		// Compared against the whole data string; a JSON request never equals one of these names,
		// so it goes on to parsing.
		String[] excArr = {"getClass", "hashCode", "notify", "notifyAll", "equals", "toString", "wait"};
		//忽略Object的方法名
		for (String d : excArr) {
			if(data.equalsIgnoreCase(d)){
				flag = true;
				break;
			}
		}
		
		if(!flag){
			JSONObject request = new JSONObject(data);
			
			serviceName = request.optString("servicename");
			
			if(TextUtils.equals("GMCCJS_510_002_001_001", serviceName)){
				sendResponse();
			}else if(TextUtils.equals("GMCCJS_000_000_000_001", serviceName)){//跳转到手机客户端其他业务
				jumpToPage(request);
			}
		}
	}
	
	private void sendResponse(){
		Message msg = new Message();
		msg.what = 0;
		// Example: servicename X with page data {"a":1} yields
		// {"servicename":"X","respData":{"data":{"a":1}}}; the page data is inserted as raw JSON,
		// not quoted.
		msg.obj = buildResponse(pageData).toString();
		
		handler.sendMessage(msg);
	}
	
	private void jumpToPage(JSONObject request){
		// The request must carry a reqData object, because optJSONObject returns null otherwise.
		JSONObject reqData = request.optJSONObject("reqData");
		String code = reqData.optString("code");
		String id = reqData.optString("id");
		Bundle map = new Bundle();
		map.putString("js_jump_func_code_key", code);
		map.putString("js_jump_func_id_key", id);

		
		IntentRouter.getInstance().handleJsJump(activity, map, null);
	}
	
	/**
	 * 按服务名包装返回给js的数据
	 * @param respData
	 * @return 返回给js的json字符串
	 */
	private String buildResponse(String respData){
		StringBuilder bldr = new StringBuilder();
		bldr.append("{\"servicename\":\"")
			.append(serviceName)
			.append("\",")
			.append("\"respData\":{")
			.append("\"data\":")
			.append(respData)
			.append("}}");
		return bldr.toString();
	}
	
	public void release(){
		// Clears every queued reply, so the callback receives none after release.
		handler.removeCallbacksAndMessages(null);
	}
}
