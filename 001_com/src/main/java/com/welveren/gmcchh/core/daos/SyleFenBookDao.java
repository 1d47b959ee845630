/*
 * Queries the hall the user has booked. fetchBook records the call with the limiter and queues a
 * POST; replies go through BookResponseListener and BookResultCallback, and transport errors
 * through BookErrorListener and BookErrorCallback. On "000", parseBook turns the reply into a
 * SyleFenBookBean; on "010" with refresh true, one session check and a refetch with refresh false
 * follow. clear cancels queued requests by the dao's tag.
 */
package com.welveren.gmcchh.core.daos;

import com.android.volley.Request;
import android.text.TextUtils;

import com.welveren.gmcchh.AppConstants;
import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.core.beans.SyleFenBookBean;
import com.welveren.gmcchh.core.beans.SyleFenNewBean;
import com.welveren.mobile.util.LogUtils;

import org.json.JSONObject;
import app.net.ResultCallback;
import app.net.XmlRequest;

/**
 * 接口 查询用户已预约的营业厅
 */
public class SyleFenBookDao extends BaseDao {
	private static final String LOG_TAG = LogUtils.getTagFor(SyleFenBookDao.class);
	private static final String daoName = "SyleFenBookDao";

	/**
	 * Each call builds a fresh error bean and listener pair. Unlike the count and cancel daos, it
	 * sets no body string.
	 */
	public void fetchBook(final boolean refresh, final ResultCallback<SyleFenBookBean> listener) {
		ErrorBean errorBean = new ErrorBean();
		errorBean.message = "加载失败,请稍候再试!";
		String requestKey = "GMCCAPP_410_003_001_008";
		String fullUrl = AppConstants.buildServiceUrl(requestKey,"serv/");
		// Recorded before queueing, under the key the listeners later pass to guardCall.
		repeatCallLimiter.recordCall(requestKey);
		// daoName is the tag. clear() cancels by the same literal string, so the tag
		// and that literal must stay equal.
		XmlRequest xmlRequest = new XmlRequest(daoName, Request.Method.POST, fullUrl, new BookResponseListener(this,refresh,listener,errorBean),
				new BookErrorListener(this,refresh,listener,errorBean));
		requestQueue.add(xmlRequest);
	}

	/**
	 * Builds a SyleFenBookBean from reply text, and any exception makes it return null.
	 */
	final SyleFenBookBean parseBook(String resultText) {
		SyleFenBookBean bookBeans = null;
		try {
			JSONObject jsonObject = new JSONObject(resultText);
			String isBeSpeak = null;
			bookBeans = new SyleFenBookBean();
			SyleFenBookBean.SyleFenBook bean = new SyleFenBookBean.SyleFenBook();
			// isBeSpeak is optional; when it is absent it stays null and the detailed branch below
			// is skipped.
			if (!jsonObject.isNull("isBeSpeak")) {
				isBeSpeak = jsonObject.getString("isBeSpeak");
				bean.setIsBeSpeak(isBeSpeak);
			}
			// When bookHall is present, all six fields must exist, or getString throws and the
			// whole parse yields null.
			if (!jsonObject.isNull("bookHall")) {
				JSONObject bookHall = jsonObject.getJSONObject("bookHall");
				String hallName = bookHall.getString("hallName");
				String bookTime = bookHall.getString("bookTime");
				String serviceId = bookHall.getString("serviceId");
				String bookNo = bookHall.getString("bookingNo");
				String serviceName = bookHall.getString("serviceName");
				String sid = bookHall.getString("sid");
				bean.setBookTime(bookTime);
				bean.setHallName(hallName);
				bean.setServiceId(serviceId);
				bean.setServiceName(serviceName);
				bean.setBookingNo(bookNo);
				bean.setSid(sid);

			}
			// hallBook is always set, even to a bean with no fields filled.
			bookBeans.hallBook = bean;
			// Example: isBeSpeak "0" with a bookHall object also fills hallSubNew, while any other
			// value leaves it unset.
			if (TextUtils.equals(isBeSpeak, "0")) {
				SyleFenNewBean.SyleFenSubNewBean subBean = new SyleFenNewBean.SyleFenSubNewBean();
				if (jsonObject.has("bookHall")) {
					JSONObject bookHall = jsonObject.getJSONObject("bookHall");
					subBean.setBusLine(bookHall.getString("busLine"));
					subBean.setDistrict(bookHall.getString("district"));
					subBean.setHallName(bookHall.getString("hallName"));
					subBean.setIsEnableBeSpeak(bookHall.getString("isEnableBespeak"));	
					subBean.setHallAddress(bookHall.getString("hallAddress"));
					subBean.setHallId(bookHall.getString("serviceId"));					
					subBean.setBranch(bookHall.getString("branch"));
					subBean.setAreaSid(bookHall.getString("areaSid"));
					subBean.setAreaName(bookHall.getString("areaName"));
					subBean.setBusLine(bookHall.getString("busLine"));
					subBean.setDistrict(bookHall.getString("district"));
					subBean.setKeyInfo(bookHall.getString("keyInfo"));
					subBean.setMapImg(bookHall.getString("mapImg"));
					subBean.setServiceTime(bookHall.getString("serviceTime"));					
					subBean.setServiceTel(bookHall.getString("serviceTel"));	
					subBean.setLon(bookHall.getString("lon"));
					subBean.setLat(bookHall.getString("lat"));
					subBean.setRese(bookHall.getString("rese"));					
					bookBeans.hallSubNew = subBean;
				}
			}
			
		} catch (Exception e) {
			// Callers get null, which BookResultCallback turns into onError.
			bookBeans = null;
		}
		return bookBeans;
	}

	@Override
	public void clear() {
		// Removes the tag from the application's keyword list only if it is present.
		requestQueue.cancelAll("SyleFenBookDao");
		if (GmcchhApplication.getInstance().getKeywordList().contains("SyleFenBookDao")) {
			GmcchhApplication.getInstance().getKeywordList().remove("SyleFenBookDao");
		}
	}

}
