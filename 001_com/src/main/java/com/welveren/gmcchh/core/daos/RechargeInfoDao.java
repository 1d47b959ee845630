/*
 * Turns the recharge screen's service response into a RechargeInfoBean and keeps the raw response
 * text in a local cache. The constructor fills the request and cache settings inherited from
 * CommonDao and registers this object as its own CacheStore. parseResponse passes the response
 * text to parseRechargeInfo. That method walks the rechargeInfo object into left and right
 * promotion slots, two product lists, a reminder, adverts and custom-amount settings. writeCache
 * and readCache store and fetch the text under cacheKeyAlt in the recharge_information table. A
 * JSONException during parsing yields null rather than a partly filled bean.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.gmcchh.core.beans.ProductInfoBean;
import com.welveren.gmcchh.core.beans.RechargeInfoBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Dao层，对应充值界面
 *
 */
public class RechargeInfoDao extends CommonDao implements CommonDao.CacheStore {

    /**
     * Delegates to parseRechargeInfo, so the caller receives a RechargeInfoBean or null, typed as
     * Object.
     */
    @Override
    protected Object parseResponse(String response) {
        return parseRechargeInfo(response);
    }

    public RechargeInfoDao() {
        urlPrefix = "rch/";
        url = "GMCCAPP_410_007_001_001";
        needsRefresh = true;
        cacheEnabled = true;
        cacheTable = "recharge_information";
        // Registering this object makes writeCache and readCache below the cache store for the
        // table named just above. The key they use, cacheKeyAlt, is inherited and is not set here.
        setCacheStore(this);
    }

    /**
     * Returns null when the response lacks rechargeInfo or when any required member is missing.
     * Members read with getJSONObject, getJSONArray or getString are required; optString reads
     * fall back to an empty string. For example, a rechargeInfo without rightFunc throws at the
     * rightFunc read, the catch discards the half-built bean, and the caller sees null.
     */
    protected RechargeInfoBean parseRechargeInfo(String response) {
        RechargeInfoBean rechargeInfoBean = null;

        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.has("rechargeInfo")) {
                JSONObject rechargeInfoJson = jsonObject.getJSONObject("rechargeInfo");
                rechargeInfoBean = new RechargeInfoBean();

                //左侧推广位
                JSONObject leftFuncJson = rechargeInfoJson.getJSONObject("leftFunc");
                // Left promotion slot: the leftFunc object itself is required, but its funcName,
                // type and image fall back to empty strings.
                RechargeInfoBean.FuncInfo leftFunc = new RechargeInfoBean.FuncInfo();

                leftFunc.name = leftFuncJson.optString("funcName");
                leftFunc.type = leftFuncJson.optString("type");
                leftFunc.icon = leftFuncJson.optString("image");

                // An optional urlobj gives the slot a TextInfo. Once urlobj is present, url and
                // power are required and only channelId may be absent, so a urlobj without power
                // fails the whole parse.
                if (leftFuncJson.has("urlobj")) {
                    JSONObject urlObjJson = leftFuncJson.getJSONObject("urlobj");
                    RechargeInfoBean.TextInfo textInfo = new RechargeInfoBean.TextInfo();
                    textInfo.url = urlObjJson.getString("url");
                    textInfo.power = urlObjJson.getString("power");
                    if (urlObjJson.has("channelId")) {
                        textInfo.channelId = urlObjJson.getString("channelId");
                    }
                    leftFunc.textInfo = textInfo;
                }

                // An optional func block gives the slot an ActionInfo; both funcCode and funcId
                // are required once func exists.
                if (leftFuncJson.has("func")) {
                    JSONObject func = leftFuncJson.getJSONObject("func");
                    RechargeInfoBean.ActionInfo actionInfo = new RechargeInfoBean.ActionInfo();
                    actionInfo.funcCode = func.getString("funcCode");
                    actionInfo.funcId = func.getString("funcId");
                    leftFunc.actionInfo = actionInfo;
                }
                rechargeInfoBean.leftFunc = leftFunc;

                //右侧推广位
                JSONObject rightFuncJson = rechargeInfoJson.getJSONObject("rightFunc");
                // Right promotion slot, parsed by the same rules as the left one: rightFunc is
                // required, and urlobj and func are optional but strict inside.
                RechargeInfoBean.FuncInfo rightFuncInfo = new RechargeInfoBean.FuncInfo();

                rightFuncInfo.name = rightFuncJson.optString("funcName");
                rightFuncInfo.type = rightFuncJson.optString("type");
                rightFuncInfo.icon = rightFuncJson.optString("image");

                if (rightFuncJson.has("urlobj")) {
                    JSONObject urlObjJson = rightFuncJson.getJSONObject("urlobj");
                    RechargeInfoBean.TextInfo textInfo = new RechargeInfoBean.TextInfo();
                    textInfo.url = urlObjJson.getString("url");
                    textInfo.power = urlObjJson.getString("power");
                    if (urlObjJson.has("channelId")) {
                        textInfo.channelId = urlObjJson.getString("channelId");
                    }
                    rightFuncInfo.textInfo = textInfo;
                }

                if (rightFuncJson.has("func")) {
                    JSONObject func = rightFuncJson.getJSONObject("func");
                    RechargeInfoBean.ActionInfo actionInfo = new RechargeInfoBean.ActionInfo();
                    actionInfo.funcCode = func.getString("funcCode");
                    actionInfo.funcId = func.getString("funcId");
                    rightFuncInfo.actionInfo = actionInfo;
                }
                rechargeInfoBean.rightFunc = rightFuncInfo;

                //95册
                if (rechargeInfoJson.has("productFor95")) {
                    // The list is assigned whenever productFor95 exists. An empty array gives an
                    // empty list, while an absent key leaves the field unset. Every product needs
                    // all four amount fields.
                    List<ProductInfoBean> productList = new ArrayList<ProductInfoBean>();
                    JSONArray jsonArray = rechargeInfoJson.getJSONArray("productFor95");
                    if (jsonArray != null && jsonArray.length() > 0) {
                        int length = jsonArray.length();
                        for (int i = 0; i < length; i++) {
                            JSONObject productJson = jsonArray.getJSONObject(i);
                            ProductInfoBean product = new ProductInfoBean();
                            product.rechargeAmount = productJson.getString("rechargeAmount");
                            product.payAmount = productJson.getString("payAmount");
                            product.receiveAmount = productJson.getString("receiveAmount");
                            product.receivePreferential = productJson.getString("receivePreferential");
                            productList.add(product);
                        }
                    }
                    rechargeInfoBean.productFor95 = productList;
                }

                //99册
                if (rechargeInfoJson.has("productFor99")) {
                    // Same rules as productFor95: present key means an assigned list, possibly
                    // empty, and all four amount fields are required per item.
                    List<ProductInfoBean> productList = new ArrayList<ProductInfoBean>();
                    JSONArray jsonArray = rechargeInfoJson.getJSONArray("productFor99");
                    if (jsonArray != null && jsonArray.length() > 0) {
                        int length = jsonArray.length();
                        for (int i = 0; i < length; i++) {
                            JSONObject productJson = jsonArray.getJSONObject(i);
                            ProductInfoBean product = new ProductInfoBean();
                            product.rechargeAmount = productJson.getString("rechargeAmount");
                            product.payAmount = productJson.getString("payAmount");
                            product.receiveAmount = productJson.getString("receiveAmount");
                            product.receivePreferential = productJson.getString("receivePreferential");
                            productList.add(product);
                        }
                    }
                    rechargeInfoBean.productFor99 = productList;
                }

                // remind is required: a response without it returns null even when every earlier
                // part parsed.
                rechargeInfoBean.remind = rechargeInfoJson.getString("remind");

                // Adverts are parsed leniently, unlike the promotion slots: missing members inside
                // urlobj or func become empty strings instead of failing the parse. Each entry is
                // added even when it has neither block.
                if (rechargeInfoJson.has("advertising")) {
                    JSONArray advertisingArray = rechargeInfoJson.getJSONArray("advertising");
                    ArrayList<RechargeInfoBean.Advertising> advertisingList = new ArrayList<>();
                    if (advertisingArray != null && advertisingArray.length() > 0) {
                        int length = advertisingArray.length();
                        for (int i = 0; i < length; i++) {
                            RechargeInfoBean.Advertising advertising = new RechargeInfoBean.Advertising();
                            JSONObject advertisingJson = advertisingArray.getJSONObject(i);
                            advertising.markedWords = advertisingJson.optString("markedWords");
                            advertising.type = advertisingJson.optString("type");
                            if (advertisingJson.has("urlobj")) {
                                JSONObject urlObjJson = advertisingJson.getJSONObject("urlobj");
                                RechargeInfoBean.TextInfo textInfo = new RechargeInfoBean.TextInfo();
                                textInfo.url = urlObjJson.optString("url");
                                textInfo.power = urlObjJson.optString("power");
                                if (urlObjJson.has("channelId")) {
                                    textInfo.channelId = urlObjJson.optString("channelId");
                                }
                                advertising.textInfo = textInfo;
                            }
                            if (advertisingJson.has("func")) {
                                JSONObject func = advertisingJson.getJSONObject("func");
                                RechargeInfoBean.ActionInfo actionInfo = new RechargeInfoBean.ActionInfo();
                                actionInfo.funcCode = func.optString("funcCode");
                                actionInfo.funcId = func.optString("funcId");
                                advertising.actionInfo = actionInfo;
                            }
                            advertisingList.add(advertising);
                        }
                    }
                    rechargeInfoBean.advertising = advertisingList;
                }
                // These two are read from the top-level response object, beside rechargeInfo, and
                // become empty strings when absent.
                rechargeInfoBean.ownExclusive = jsonObject.optString("ownExclusive");
                rechargeInfoBean.lastCheckTime = jsonObject.optString("lastCheckTime");

                //自定义充值面额
                if (rechargeInfoJson.has("isCustomAcoumt"))
                    rechargeInfoBean.isCustomAcoumt = rechargeInfoJson.optString("isCustomAcoumt");
                // isCustomAcoumt, just above, keeps its default when the key is absent. The
                // customAmount object maps min, max, text, alertText and the three discount keys
                // onto differently named bean fields, all optional.
                if (rechargeInfoJson.has("customAmount")) {
                    JSONObject customAmountJson = rechargeInfoJson.getJSONObject("customAmount");
                    RechargeInfoBean.CustomAmount customAmount = new RechargeInfoBean.CustomAmount();
                    customAmount.minAmount = customAmountJson.optString("min");
                    customAmount.maxAmount = customAmountJson.optString("max");
                    customAmount.hint = customAmountJson.optString("text");
                    customAmount.errorTip = customAmountJson.optString("alertText");
                    customAmount.rateThreshold = customAmountJson.optString("discountCritical");
                    customAmount.lowRate = customAmountJson.optString("discountLessCritical");
                    customAmount.highRate = customAmountJson.optString("discountMoreCritical");
                    if (customAmountJson.has("customObj")) {
                        JSONArray jsonArray = customAmountJson.getJSONArray("customObj");
                        // amountOptions is assigned only when customObj has at least one entry, so
                        // an empty array leaves it unset, unlike the product lists above.
                        if (jsonArray != null && jsonArray.length() > 0) {
                            ArrayList<RechargeInfoBean.AmountOption> amountOptions = new ArrayList<RechargeInfoBean.AmountOption>();
                            int length = jsonArray.length();
                            for (int i = 0; i < length; i++) {
                                RechargeInfoBean.AmountOption amountOption = new RechargeInfoBean.AmountOption();
                                JSONObject amountOptionJson = jsonArray.getJSONObject(i);
                                amountOption.receiveAmount = amountOptionJson
                                        .optString("receiveAmount");
                                amountOption.rechargeAmount = amountOptionJson
                                        .optString("rechargeAmount");
                                amountOptions.add(amountOption);
                            }
                            customAmount.amountOptions = amountOptions;
                        }
                    }
                    rechargeInfoBean.customAmount = customAmount;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Resetting to null discards whatever was built before the failing read, so callers
            // never get a partly parsed bean.
            rechargeInfoBean = null;
        }
        // Null also comes back when the response has no rechargeInfo key, since the bean is
        // created only inside that branch.
        return rechargeInfoBean;
    }

    /*
     * CacheStore implementation
     */
    @Override
    public void writeCache(String response) {
        // Stores the raw response text rather than the parsed bean, so text read back from the
        // cache must be parsed again.
        CacheManager.getInstance().saveValue(cacheKeyAlt, cacheTable, response);
    }

    @Override
    public String readCache() {
        // Reads with the same key and table that writeCache uses.
        return CacheManager.getInstance().getValueOrEmpty(cacheKeyAlt, cacheTable);
    }

}
