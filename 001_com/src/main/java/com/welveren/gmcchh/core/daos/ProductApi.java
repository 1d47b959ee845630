package com.welveren.gmcchh.core.daos;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.core.beans.IdNameCount;
import com.welveren.gmcchh.core.beans.MobileBean;
import com.welveren.gmcchh.core.beans.NumberBean;
import com.welveren.gmcchh.core.beans.Preferential;
import com.welveren.gmcchh.core.beans.ProductBean;
import com.welveren.mobile.util.CommonUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import app.net.ResultCallback;

/**
 * 全局搜索：热门搜索词与按类别搜索。应答的 data 为文本：记录以 #KP2# 分隔，字段以 #KP# 分隔。
 * 搜索记录：编号#KP#名称#KP#简介#KP#图片/价格#KP#类型（1 优惠，2 产品，3 手机）；
 * 号码记录：号码#KP#地市#KP#品牌#KP#总价；热门词：编号#KP#名称#KP#次数。
 */
public class ProductApi extends CommonDao<String> {

    public ProductApi() {
        this.urlPrefix = "serv/";
        this.needsRefresh = true;
    }

    @Override
    protected String parseResponse(String response) {
        try {
            return new JSONObject(response).optString("data");
        } catch (JSONException e) {
            return null;
        }
    }

    /** 热门搜索词 */
    public void requestHotSearches(final ResultCallback<Vector<IdNameCount>> callback) {
        url = "GMCCAPP_SEARCH_HOT";
        cacheKey = "";
        loadData(new ResultCallback<String>() {
            @Override
            public void onSuccess(String data) {
                Vector<IdNameCount> keywords = new Vector<IdNameCount>();
                for (String[] fields : records(data)) {
                    if (fields.length >= 3) {
                        IdNameCount keyword = new IdNameCount();
                        keyword.setId(Integer.parseInt(fields[0]));
                        keyword.setName(fields[1]);
                        keyword.setCount(Integer.parseInt(fields[2]));
                        keywords.add(keyword);
                    }
                }
                callback.onSuccess(keywords);
            }

            @Override
            public void onError(ErrorBean error) {
                callback.onError(error);
            }
        });
    }

    /** 按类别（0 综合，1 优惠，2 产品，3 手机）搜索关键字 */
    public void search(ResultCallback<String> callback, String category, String keyword, String start, String end,
            String descLength, String version) {
        Map<String, Object> body = new HashMap<String, Object>();
        body.put("category", category);
        body.put("keyword", keyword);
        body.put("start", start);
        body.put("end", end);
        body.put("descLength", descLength);
        body.put("version", version);
        url = "GMCCAPP_SEARCH_PRODUCT";
        cacheKey = CommonUtils.toJsonString(body);
        loadData(callback);
    }

    public void cancel() {
        clear();
    }

    private static List<String[]> records(String body) {
        List<String[]> list = new ArrayList<String[]>();
        for (String record : body.split("#KP2#")) {
            if (record.length() > 0) {
                list.add(record.split("#KP#"));
            }
        }
        return list;
    }

    public Preferential parsePreferential(String[] fields) {
        Preferential preferential = new Preferential();
        preferential.setId(fields[0]);
        preferential.setName(fields[1]);
        preferential.setPredescription(fields[2]);
        preferential.setImgurl(fields[3]);
        return preferential;
    }

    public ProductBean parseProduct(String[] fields) {
        ProductBean product = new ProductBean();
        product.id = fields[0];
        product.name = fields[1];
        product.introduction = fields[2];
        product.picture = fields[3];
        return product;
    }

    public MobileBean parseMobile(String[] fields) {
        MobileBean mobile = new MobileBean();
        mobile.setMobileid(fields[0]);
        mobile.setMobilesName(fields[1]);
        mobile.setMobile_price(fields[3]);
        return mobile;
    }

    public List<Preferential> parsePreferentials(String body) {
        List<Preferential> list = new ArrayList<Preferential>();
        for (String[] fields : records(body)) {
            list.add(parsePreferential(fields));
        }
        return list;
    }

    public List<ProductBean> parseProducts(String body) {
        List<ProductBean> list = new ArrayList<ProductBean>();
        for (String[] fields : records(body)) {
            list.add(parseProduct(fields));
        }
        return list;
    }

    public List<MobileBean> parseMobiles(String body) {
        List<MobileBean> list = new ArrayList<MobileBean>();
        for (String[] fields : records(body)) {
            list.add(parseMobile(fields));
        }
        return list;
    }

    public List<NumberBean> parseNumbers(String body) {
        List<NumberBean> list = new ArrayList<NumberBean>();
        for (String[] fields : records(body)) {
            NumberBean number = new NumberBean();
            number.number = fields[0];
            number.city = fields[1];
            number.brand = fields[2];
            number.totalPrice = fields[3];
            list.add(number);
        }
        return list;
    }
}
