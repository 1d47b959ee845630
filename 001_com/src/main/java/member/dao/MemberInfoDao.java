/*
 * Configures the inherited CommonDao request for member information and turns its JSON reply into
 * a GetMerberInfoResponseBean through fastjson. clear cancels pending requests under this DAO's
 * tag and drops the tag from the application keyword list.
 */
package member.dao;

import com.alibaba.fastjson.JSON;
import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.core.daos.CommonDao;
import com.welveren.gmcchh.newui.other.member.data.entity.GetMerberInfoResponseBean;
import com.welveren.mobile.util.LogUtils;

public class MemberInfoDao extends CommonDao {

	private static final String REQUEST_TAG = LogUtils.truncateTag("getMerberDao");
	 
	@Override
	protected Object parseResponse(String responseBody) {
		return parseMemberInfo(responseBody);
	}

	public MemberInfoDao() {
		super();
		this.url = "GMCCAPP_510_004_001_001";
		// The literal tested here contains no "g3", so urlPrefix always becomes confactapp/.
		if ("http://portal.example/app".indexOf("g3") > -1) {
			urlPrefix = "local/";
		} else {
			urlPrefix = "confactapp/";
		}
		needsRefresh =true;
		cacheEnabled =false;
		forceRefresh =false;
		requiresErrorHandler=false;
	}
	
	@Override
	public void clear() {
		requestQueue.cancelAll(REQUEST_TAG);
		if (GmcchhApplication.getInstance().getKeywordList()
				.contains(REQUEST_TAG)) {
			GmcchhApplication.getInstance().getKeywordList()
					.remove(REQUEST_TAG);
		}
	}

	protected GetMerberInfoResponseBean parseMemberInfo(String result) {
		return JSON.parseObject(
				result, GetMerberInfoResponseBean.class);
	}
	
}
