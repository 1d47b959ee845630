/*
 * Describes the winning-record request to BaseRequester: a fixed service name, type code 5 for
 * this literal, itself as cache policy, and fastjson parsing of the reply into a
 * GetWinningRecordResponseBean.
 */
package network.request;

import com.alibaba.fastjson.JSONObject;
import com.welveren.gmcchh.newui.other.sharkitoff.data.entity.GetWinningRecordResponseBean;

import app.base2.BaseRequester;
import app.cache.CachePolicy;

public class WinningRecordTask extends BaseRequester implements CachePolicy {

	@Override
	public Object parse(String content) {
		return parseWinningRecord(content);
	}

	@Override
	public CachePolicy getCachePolicy() {
		return this;
	}

	@Override
	public String getSender() {
		// Uses the runtime class, so this reports "WinningRecordTask" and a subclass would report
		// its own name.
		return getClass().getSimpleName();
	}

	@Override
	public String getServiceName() {
		return "GMCCAPP_520_002_001_003";
	}

	@Override
	public int getType() {
		if("http://service.example/app".indexOf("g3")> -1) {
			return 1;
		}else {
			return 5;
		}
	}
	
	public GetWinningRecordResponseBean parseWinningRecord(String content) {
		return JSONObject.parseObject(content, GetWinningRecordResponseBean.class);
	}

}
