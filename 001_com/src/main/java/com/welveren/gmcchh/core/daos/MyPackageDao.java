/*
 * Loads package usage for a phone number. It serves a cached reply while that reply has not
 * expired and otherwise posts the request to the service. queryMyPackage chooses between cache and
 * network, and parseMyPackage turns either source into a MyPackageBean and passes it, or an
 * ErrorBean, to the callback. Three instance flags, cacheHit, succeeded and waitingRetry, are
 * shared by every query on the same instance and by the task and listeners it creates. When any
 * flag is set, an error result is not reported and only waitingRetry is cleared.
 */
package com.welveren.gmcchh.core.daos;

import com.android.volley.Request;
import android.os.Handler;
import android.text.TextUtils;

import com.welveren.gmcchh.AppConstants;
import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.core.beans.MarkedWordsBean;
import com.welveren.gmcchh.core.beans.MyPackageBean;
import com.welveren.gmcchh.core.beans.PackageUsedUnHandleBean;
import com.welveren.gmcchh.core.beans.PackagesUseBean2New;
import com.welveren.gmcchh.core.beans.PackagesUseSubBean;
import com.welveren.gmcchh.core.beans.SmallGiftInfoBean;
import app.net.ResultCallback;
import com.welveren.mobile.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的套餐业务
 *
 */
public class MyPackageDao extends BaseDao {
    private static final String TAG = LogUtils.getTagFor(MyPackageDao.class);
    private final static String EMPTY = "";
    /**
     * Read by every error path in parseMyPackage; while true, onError is suppressed.
     */
    boolean cacheHit = false;
    /**
     * Set when a "000" reply is accepted. It stays true for later queries on this instance until a
     * forced refresh, or the empty-cache branch, resets it.
     */
    boolean succeeded = false;
    /**
     * Set when a CacheRefreshTask is scheduled. The first error result after that clears it
     * instead of calling onError.
     */
    boolean waitingRetry = false;

    /**
     * allowRetry permits one session check on a "010" reply, forceRefresh skips the cache and
     * deletes its entry, and phoneNum keys the cache entry.
     */
    public void queryMyPackage(final boolean allowRetry,
                               final boolean forceRefresh,
                               final String phoneNum, final ResultCallback<MyPackageBean> resultCallback) {

        // One ErrorBean per query. parseMyPackage fills in its code, message or specialData and
        // passes it to onError.
        final ErrorBean error = new ErrorBean();
        error.message = EMPTY;

        if (!forceRefresh) {
            final String myPackageStr = CacheManager.getInstance().getValueIfNotExpired(phoneNum, "command_my_tele_package");
            // isEmpty covers both null and "", so a missing or expired entry takes the else
            // branch.
            if (!TextUtils.isEmpty(myPackageStr)) {
                // A cached reply is parsed with isCached true, so it is not written back. Only a
                // successful parse returns early; a cached error reply or bad JSON still falls
                // through to the network request, after parseMyPackage may already have reported
                // it.
                if (parseMyPackage(allowRetry, forceRefresh, true, phoneNum, myPackageStr, error, resultCallback)) {
                    return;
                }
            } else {
                final String command = "GMCCAPP_406_002_001_001";
                // Skipped when the limiter reports the command as cancelled. Otherwise the flags
                // are reset and waitingRetry marks the pending task.
                if (!repeatCallLimiter.isCancelled(command)) {
                    // no cached data: schedule a delayed follow-up task
                    cacheHit = false;
                    succeeded = false;
                    waitingRetry = true;
                    // new Handler() binds to the calling thread's Looper, so this path must run on
                    // a thread that has one. The task runs 5000 ms later with the same arguments
                    // and this query's ErrorBean, while the network request below is still sent
                    // now.
                    Handler handler = new Handler();
                    handler.postDelayed(new CacheRefreshTask(this, phoneNum, allowRetry, forceRefresh, error, resultCallback), 5000);
                }
            }
        } else {
            // The entry is removed first, so until a new reply is saved a later non-forced query
            // finds no cache.
            CacheManager.getInstance().deleteByCommandAndKey("command_my_tele_package", phoneNum);
            // a forced refresh answers for itself: an earlier query's hit or success does not silence it
            cacheHit = false;
            // waitingRetry is left as it is, so a task scheduled by an earlier query still absorbs
            // one error.
            succeeded = false;
        }


        // Recorded before the request is queued on every path that reaches this point, including
        // the one that scheduled the delayed task.
        repeatCallLimiter.recordCall("GMCCAPP_406_002_001_001");
        // The reply goes to CacheResponseListener2 and a failure to CacheErrorListener; both get
        // the same retry settings, phone number, callback and ErrorBean.
        NoBodyRequest authenticatedRequest = new NoBodyRequest(
                this,
                EMPTY, Request.Method.POST,
                AppConstants.buildServiceUrl("GMCCAPP_406_002_001_001", "serv/"),
                new CacheResponseListener2(this, allowRetry, forceRefresh, phoneNum, resultCallback, error),
                new CacheErrorListener(this, allowRetry, forceRefresh, phoneNum, resultCallback, error)
        );
        requestQueue.add(authenticatedRequest);
    }

    @Override
    public void clear() {
        // Volley cancels every request in this queue whose tag equals EMPTY.
        requestQueue.cancelAll(EMPTY);
        if (GmcchhApplication.getInstance().getKeywordList().contains(EMPTY)) {
            GmcchhApplication.getInstance().getKeywordList().remove(EMPTY);
        }
    }

    /**
     * Returns true only when a "000" reply was parsed and given to onSuccess. Every other outcome
     * returns false after one of three things: reporting the error, suppressing it through the
     * flags, or handing off to a session check.
     */
    final boolean parseMyPackage(boolean allowRetry, boolean forceRefresh, boolean isCached, String phoneNum, String response, ErrorBean errorBean, ResultCallback<MyPackageBean> resultCallback) {
        MyPackageBean myPackageBean = new MyPackageBean();
        try {

            JSONObject rootobject = new JSONObject(response);
            String result = rootobject.getString("result");
            String desc = rootobject.getString("desc");
            // The result code is stored before branching, so every error delivered after this
            // point carries it. A JSONException from the first two reads leaves code as it was.
            errorBean.code = result;
            if ("000".equals(result)) {
                // Set before any field is read. If a later getString throws, the catch below sees
                // succeeded as true and does not report the error.
                succeeded = true;
                //套餐使用情况
                // 本月下月预测费用
                String expectedPackageFee = rootobject.getString("expectedPackageFee");
                String month = rootobject.getString("month");
                myPackageBean.setExpectedPackageFee(expectedPackageFee);
                myPackageBean.setMonth(month);

                // isNull is true for a missing key as well as for JSON null, so the package and
                // marked-word arrays are optional. Every getString inside them is required,
                // though, and a missing field aborts the whole parse through the catch.
                if (!rootobject.isNull("myPackage")) {
                    List<PackagesUseBean2New> mList = new ArrayList<PackagesUseBean2New>();
                    JSONArray mArray = rootobject.getJSONArray("myPackage");
                    for (int i = 0; i < mArray.length(); i++) {
                        PackagesUseBean2New packagesUseBean = new PackagesUseBean2New();
                        JSONObject mObj = mArray.getJSONObject(i);

                        packagesUseBean.setPackageType(mObj.getString("packageType"));
                        packagesUseBean.setResourcesCount(mObj.getString("resourcesCount"));
                        packagesUseBean.setResourcesCountUnit(mObj.getString("resourcesCountUnit"));
                        packagesUseBean.setUsedresCount(mObj.getString("usedresCount"));
                        packagesUseBean.setUsedresCountUnit(mObj.getString("usedresCountUnit"));
                        packagesUseBean.setLeavingsCount(mObj.getString("leavingsCount"));
                        packagesUseBean.setLeavingsCountUnit(mObj.getString("leavingsCountUnit"));
                        packagesUseBean.setExceedusedCount(mObj.getString("exceedusedCount"));
                        packagesUseBean.setExceedusedCountUnit(mObj.getString("exceedusedCountUnit"));
                        packagesUseBean.setIsOrder(mObj.getString("isOrder"));
                        // hasMore is checked only with has, so a JSON null value would be read as
                        // the string "null".
                        if (mObj.has("hasMore")) {
                            packagesUseBean.setHasMore(mObj.getString("hasMore"));
                        }
                        // Type codes choose the icon: "1" call, "2" sms, "3" flow, and both "4"
                        // and "5" wlan. Any other type leaves the bean's own resId, because -1 is
                        // never passed on.
                        int resId = -1;
                        if (TextUtils.equals(packagesUseBean.getPackageType(), "1")) {
                            resId = R.drawable.icon_mymeal_call;
                        } else if (TextUtils.equals(packagesUseBean.getPackageType(), "2")) {
                            resId = R.drawable.icon_mymeal_sms;
                        } else if (TextUtils.equals(packagesUseBean.getPackageType(), "3")) {
                            resId = R.drawable.icon_mymeal_flow;
                        } else if (TextUtils.equals(packagesUseBean.getPackageType(), "4")) {
                            resId = R.drawable.icon_mymeal_wlan;
                        } else if (TextUtils.equals(packagesUseBean.getPackageType(), "5")) {
                            resId = R.drawable.icon_mymeal_wlan;
                        }
                        if (resId != -1) {
                            packagesUseBean.setResId(resId);
                        }
                        // Sub-items and their gift lists are built only when present and not JSON
                        // null; an empty array gives an empty list.
                        if (mObj.has("childInfo") && !mObj.isNull("childInfo")) {
                            List<PackagesUseSubBean> subBeanList = new ArrayList<PackagesUseSubBean>();
                            JSONArray subArray = mObj.getJSONArray("childInfo");
                            for (int j = 0; j < subArray.length(); j++) {
                                PackagesUseSubBean subBean = new PackagesUseSubBean();
                                JSONObject subObj = subArray.getJSONObject(j);

                                subBean.setProdId(subObj.getString("prodId"));
                                subBean.setProdCode(subObj.getString("prodCode"));
                                subBean.setProdName(subObj.getString("prodName"));
                                subBean.setResource(subObj.getString("resource"));
                                subBean.setResourceUnit(subObj.getString("resourceUnit"));
                                subBean.setLeaving(subObj.getString("leaving"));
                                subBean.setLeavingUnit(subObj.getString("leavingUnit"));
                                subBean.setBusinessNumber(subObj.getString("businessNumber"));
                                subBean.setEndDate(subObj.getString("endDate"));
                                // An optional value. When it is set and not empty, it is copied
                                // onto every gift of this item.
                                if (!subObj.isNull("isSame")) {
                                    subBean.setIsSame(subObj.getString("isSame"));
                                }
                                // prodClass is read only for type "3" items, where it becomes
                                // required. For other types it stays unset, so the "taowai" check
                                // on gifts below is false.
                                if (TextUtils.equals(packagesUseBean.getPackageType(), "3")) {
                                    subBean.setProdClass(subObj.getString("prodClass"));
                                }
                                if (subObj.has("smallGiftInfo") && !subObj.isNull("smallGiftInfo")) {
                                    List<SmallGiftInfoBean> giftInfoList = new ArrayList<SmallGiftInfoBean>();
                                    JSONArray giftArray = subObj.getJSONArray("smallGiftInfo");
                                    for (int k = 0; k < giftArray.length(); k++) {
                                        SmallGiftInfoBean smallGiftInfoBean = new SmallGiftInfoBean();
                                        JSONObject giftInfoObj = giftArray.getJSONObject(k);
                                        smallGiftInfoBean.setGiftName(giftInfoObj.getString("giftName"));
                                        smallGiftInfoBean.setResource(giftInfoObj.getString("resource"));
                                        smallGiftInfoBean.setResourceUnit(giftInfoObj.getString("resourceUnit"));
                                        smallGiftInfoBean.setLeaving(giftInfoObj.getString("leaving"));
                                        smallGiftInfoBean.setLeavingUnit(giftInfoObj.getString("leavingUnit"));

                                        smallGiftInfoBean.setEndDate(giftInfoObj.getString("endDate"));

                                        if (!TextUtils.isEmpty(subBean.getIsSame())) {
                                            smallGiftInfoBean.setIsSame(subBean.getIsSame());
                                        }
                                        if (!giftInfoObj.isNull("used")) {
                                            smallGiftInfoBean.setUsed(giftInfoObj.getString("used"));
                                        }
                                        if (!giftInfoObj.isNull("usedUnit")) {
                                            smallGiftInfoBean.setUsedUnit(giftInfoObj.getString("usedUnit"));
                                        }
                                        // Example: a type "3" item whose prodClass is "taowai"
                                        // marks each of its gifts "taowai", while a type "1" item
                                        // never does.
                                        if (TextUtils.equals(subBean.getProdClass(), "taowai")) {
                                            smallGiftInfoBean.setProdClass("taowai");
                                        }
                                        giftInfoList.add(smallGiftInfoBean);
                                    }
                                    subBean.setSmallGiftInfoList(giftInfoList);
                                }

                                subBeanList.add(subBean);
                            }
                            packagesUseBean.setSubBeanList(subBeanList);
                        }
                        mList.add(packagesUseBean);
                    }
                    myPackageBean.setPackagesUseList(mList);
                }

                if (!rootobject.isNull("markedWords")) {
                    List<MarkedWordsBean> markedWordsBeanList = new ArrayList<MarkedWordsBean>();
                    JSONArray markedArray = rootobject.getJSONArray("markedWords");
                    for (int i = 0; i < markedArray.length(); i++) {
                        MarkedWordsBean markedWordsBean = new MarkedWordsBean();
                        JSONObject markedObj = markedArray.getJSONObject(i);
                        markedWordsBean.setContent(markedObj.getString("content"));
                        markedWordsBean.setPicture(markedObj.getString("picture"));
                        if (!markedObj.isNull("functionType")) {
                            markedWordsBean.setFunctionType(markedObj.getString("functionType"));
                        }
                        if (!markedObj.isNull("funcCode")) {
                            markedWordsBean.setProdType(markedObj.getString("funcCode"));
                        }
                        if (!markedObj.isNull("funcId")) {
                            markedWordsBean.setProdCode(markedObj.getString("funcId"));
                        }
                        if (!markedObj.isNull("remindColor")) {
                            markedWordsBean.setRemindColor(markedObj.getString("remindColor"));
                        }
                        if (!markedObj.isNull("gotoUrl")) {
                            markedWordsBean.setGotoUrl(markedObj.getString("gotoUrl"));
                        }
                        if (!markedObj.isNull("")) {
                            markedWordsBean.setUrlObj(true);
                            JSONObject urlObj = markedObj.getJSONObject("");
                            markedWordsBean.setUrl(urlObj.getString("url"));
                            markedWordsBean.setPower(urlObj.getString("power"));
                            markedWordsBean.setChannelId(urlObj.getString("channelId"));
                        } else
                            markedWordsBean.setUrlObj(false);
                        markedWordsBeanList.add(markedWordsBean);
                    }
                    myPackageBean.setMarkedWordsList(markedWordsBeanList);
                }
                // Only network replies are written, so a cache hit does not rewrite its own entry.
                if (!isCached)
                    CacheManager.getInstance().saveValue(phoneNum, "command_my_tele_package", response);
                resultCallback.onSuccess(myPackageBean);
                return true;
            } else if ("010".equals(result)) {
                // Without retry permission, "010" goes through the same gate as the other errors.
                // With it, LoginRetryListener takes over with forceRefresh, phoneNum, the callback
                // and this ErrorBean, and false is returned without calling the callback here.
                if (!allowRetry) {
                    // Reports only when no cache hit, success or pending task is recorded;
                    // otherwise it consumes waitingRetry. Example: after a task is scheduled, the
                    // first error only resets waitingRetry and the next one is reported.
                    if (!cacheHit && !succeeded && !waitingRetry) {
                        resultCallback.onError(errorBean);
                    } else
                        waitingRetry = false;
                    return false;
                }
                new LoginSessionDao().checkSession(new LoginRetryListener(
                        this, forceRefresh, phoneNum, resultCallback, errorBean
                ));
                return false;
            } else if ("011".equals(result)) {
                // The reply is parsed again from the same text. Its fee and month come back
                // through onError, wrapped in a one-element list in specialData.
                JSONObject unhandledRoot = new JSONObject(response);
                PackageUsedUnHandleBean packageUsedUnHandleBean = new PackageUsedUnHandleBean();
                String expectedPackageFee = unhandledRoot.getString("expectedPackageFee");
                String month = unhandledRoot.getString("month");
                packageUsedUnHandleBean.setExpectedPackageFee(expectedPackageFee);

                packageUsedUnHandleBean.setMonth(month);

                List<PackageUsedUnHandleBean> unHandleBeanList = new ArrayList<PackageUsedUnHandleBean>();

                unHandleBeanList.add(packageUsedUnHandleBean);
                errorBean.specialData = unHandleBeanList;
                if (!cacheHit && !succeeded && !waitingRetry) {
                    resultCallback.onError(errorBean);
                } else
                    waitingRetry = false;
            } else {
                if (TextUtils.isEmpty(response)) {
                    errorBean.message = "";
                } else {
                    errorBean.message = desc;
                }
                if (!cacheHit && !succeeded && !waitingRetry) {
                    resultCallback.onError(errorBean);
                } else
                    waitingRetry = false;
            }
        } catch (JSONException e) {
            // Any parse failure, including a missing field in a "000" reply, takes the same gate,
            // and the partly built bean is dropped.
            e.printStackTrace();

            if (!cacheHit && !succeeded && !waitingRetry)
                resultCallback.onError(errorBean);
            else
                waitingRetry = false;
        }
        // Reached after the "011" branch, the branch for other codes and the exception path.
        return false;
    }
}
