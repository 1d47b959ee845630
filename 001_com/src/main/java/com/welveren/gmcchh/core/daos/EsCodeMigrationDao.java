/*
 * Issues three POST calls for one phone number through the shared request queue: an EsCode
 * migration value, an EFun bean and a local EsCode lookup. Each load builds an ErrorBean with a
 * fixed message, records its service code with the repeat-call limiter, then enqueues a request
 * tagged with DAO_NAME. Each request is wired to listener objects that hold the same arguments.
 * The parse helpers are package-visible so those response handlers can use them. clear cancels
 * every request under the tag and removes the tag from the application's keyword list.
 */
package com.welveren.gmcchh.core.daos;

import com.android.volley.Request;
import com.welveren.gmcchh.AppConstants;
import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.core.beans.EFunBean;
import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.mobile.util.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;
import app.net.ResultCallback;

public class EsCodeMigrationDao extends BaseDao {
    static final String TAG = LogUtils.getTagFor(EsCodeMigrationDao.class);

    /**
     * Tag on every request this DAO enqueues, and the key clear cancels by.
     */
    private final static String DAO_NAME = "MyEsCodeMigrationDao";

    public EsCodeMigrationDao() {

        super();
    }

    public void loadEsCodeMigration(final boolean allowRetry,
            final String phone, final ResultCallback<String> callback) {
        // 请求错误bean
        final ErrorBean errorBean = new ErrorBean();
        // Both listeners share this one ErrorBean, and EsCodeResultCallback may overwrite its
        // message with a server desc before delivering it.
        errorBean.message = "\u52a0\u8f7d\u5931\u8d25,\u8bf7\u7a0d\u5019\u518d\u8bd5!";

        String url = AppConstants.buildServiceUrl(
                "GMCCAPP_403_003_001_001", "serv/");

        // The code recorded here is the one both listeners later pass to guardCall.
        repeatCallLimiter.recordCall("GMCCAPP_403_003_001_001");

        // Both listeners get the same allowRetry, phone, callback and errorBean, so a reissued
        // load repeats the original call with the same arguments.
        final SignedBodyRequest request = new SignedBodyRequest(
                EsCodeMigrationDao.this, DAO_NAME, Request.Method.POST, url,
                new EsCodeSuccessListener(EsCodeMigrationDao.this, allowRetry,
                        phone, callback, errorBean), new EsCodeErrorListener(
                        EsCodeMigrationDao.this, allowRetry, phone, callback,
                        errorBean), phone);

        requestQueue.add(request);

    }

    /**
     * Returns the evalue field, or an empty string when the reply is not JSON or lacks it.
     * EsCodeResultCallback treats empty as failure.
     */
    final String parseEvalue(final String response) {
        String evalue = "";
        try {
            JSONObject jsonRoot = new JSONObject(response);
            evalue = jsonRoot.getString("evalue");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return evalue;
    }

    public void loadEFun(final boolean allowRetry, final String phone,
            final ResultCallback<EFunBean> callback) {
        // 请求错误bean
        final ErrorBean errorBean = new ErrorBean();
        errorBean.message = "\u52a0\u8f7d\u5931\u8d25,\u8bf7\u7a0d\u5019\u518d\u8bd5!";

        String url = AppConstants.buildServiceUrl(
                "GMCCAPP_403_003_001_002", "serv/");

        // A separate service code from the migration call, so each call is recorded on its own.
        repeatCallLimiter.recordCall("GMCCAPP_403_003_001_002");

        final EncodedBodyRequest2 request = new EncodedBodyRequest2(
                EsCodeMigrationDao.this, DAO_NAME, Request.Method.POST, url,
                new AuthResponseListener(EsCodeMigrationDao.this, allowRetry,
                        phone, callback, errorBean), new AuthErrorListener(
                        EsCodeMigrationDao.this, allowRetry, phone, callback,
                        errorBean), phone);

        requestQueue.add(request);

    }

    final EFunBean parseEFun(final String response) {
        EFunBean bean = new EFunBean();
        try {
            JSONObject jsonRoot = new JSONObject(response);
            // efen is required. If it is missing, the exception skips every optional field and a
            // bean with nothing set is returned.
            String efun = jsonRoot.getString("efen");
            bean.seteFun(efun);
            // isNull is true both for an absent key and for a JSON null, so the setter is skipped
            // in either case.
            if (!jsonRoot.isNull("activityId")) {
                bean.setActivityId(jsonRoot.getString("activityId"));
            }
            if (!jsonRoot.isNull("prizeId")) {
                bean.setPrizeId(jsonRoot.getString("prizeId"));
            }
            if (!jsonRoot.isNull("prizeName")) {
                bean.setPrizeName(jsonRoot.getString("prizeName"));
            }

            if (!jsonRoot.isNull("tips")) {
                bean.setPrompt(jsonRoot.getString("tips"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return bean;
    }

    public void loadLocalEsCode(final boolean allowRetry, final String phone,
            final ResultCallback<String> callback) {
        // 请求错误bean
        final ErrorBean errorBean = new ErrorBean();
        errorBean.message = "\u52a0\u8f7d\u5931\u8d25,\u8bf7\u7a0d\u5019\u518d\u8bd5!";

        // Only this call uses the local/ prefix instead of serv/.
        String url = AppConstants.buildServiceUrl(
                "GMCCAPP_403_003_001_004", "local/");

        repeatCallLimiter.recordCall("GMCCAPP_403_003_001_004");

        final RawBodyRequest request = new RawBodyRequest(
                EsCodeMigrationDao.this, DAO_NAME, Request.Method.POST, url,
                new PlainResponseListener(EsCodeMigrationDao.this, allowRetry,
                        phone, callback, errorBean), new PlainErrorListener(
                        EsCodeMigrationDao.this, allowRetry, phone, callback,
                        errorBean), phone);

        requestQueue.add(request);

    }

    @Override
    public void clear() {
        // Cancels pending requests from all three loads, since they share DAO_NAME.
        requestQueue.cancelAll(DAO_NAME);
        if (GmcchhApplication.getInstance().getKeywordList()
                .contains(DAO_NAME)) {
            GmcchhApplication.getInstance().getKeywordList().remove(DAO_NAME);
        }
    }
}
