package member.dao;

import com.alibaba.fastjson.JSON;
import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.core.daos.CommonDao;
import com.welveren.gmcchh.newui.other.member.data.entity.GetMerberInfoResponseBean;
import com.welveren.mobile.util.LogUtils;

public class MemberInfoDao extends CommonDao {

	private static final String cacheKey2 = LogUtils.truncateTag("getMerberDao");
	 
	@Override
	protected Object parseResponse(String strValue) {
		return parseMemberInfo(strValue);
	}

	public MemberInfoDao() {
		super();
		this.url = "GMCCAPP_510_004_001_001";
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
		requestQueue.cancelAll(cacheKey2);
		if (GmcchhApplication.getInstance().getKeywordList()
				.contains(cacheKey2)) {
			GmcchhApplication.getInstance().getKeywordList()
					.remove(cacheKey2);
		}
	}

	protected GetMerberInfoResponseBean parseMemberInfo(String result) {
		GetMerberInfoResponseBean bean = JSON.parseObject(
				result, GetMerberInfoResponseBean.class);
		return bean;
	}
	
}
