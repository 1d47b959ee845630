/*
 * Connects the limit-buy screen to LimitBuyRepository and IntentRouter. It starts list loads and
 * time checks with callbacks that report back to the view, adjusts server times for network delay,
 * and opens items, banners and the share dialog. requestTime is shared by both kinds of request,
 * so only the most recently started one sets the base for the delay correction.
 */
package app.limitbuy.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.welveren.gmcchh.core.daos.ShareDao;
import com.welveren.gmcchh.newui.business.limitbuy.data.entity.BuyLimitTimeItemBean;
import com.welveren.gmcchh.newui.business.limitbuy.data.entity.LimitBuyHeadAndFootItemBean;
import com.welveren.mobile.util.CommonUtils;
import com.welveren.mobile.util.DateUtils;
import com.welveren.mobile.util.IntentRouter;
import com.welveren.mobile.util.ShareManager;

import java.text.ParseException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import app.limitbuy.contract.LimitBuyContract;
import app.limitbuy.LimitBuyView;
import app.limitbuy.repository.LimitBuyRepository;

public class LimitBuyPresenter implements LimitBuyContract {
    /**
     * Device time at which the latest request was sent.
     */
    private long requestTime = 0l;
    LimitBuyView view;
    private LimitBuyRepository repository;

    public LimitBuyPresenter(LimitBuyView view) {
        this.view = view;
        repository = new LimitBuyRepository();
    }

    @Override
    public void loadData() {
        requestTime = System.currentTimeMillis();
        repository.loadBuyLimitTime(new BuyLimitTimeCallback(this));
    }

    /**
     * Moves a "yyyyMMddHHmmss" server time forward by the device time passed since requestTime.
     * For example, a reply handled 800 ms after the request is shifted forward 800 ms. Empty
     * input, or input that fails to parse, is returned unchanged.
     */
    public String adjustServerTime(String serverTime) {
        if (!TextUtils.isEmpty(serverTime)) {
            long createTime = System.currentTimeMillis();
            long offset = createTime - requestTime;
            Date date = null;
            try {
                date = DateUtils.parseDate(serverTime, "yyyyMMddHHmmss");
                date.setTime(date.getTime() + offset);
                serverTime = DateUtils.formatDate(date, "yyyyMMddHHmmss");
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return serverTime;
    }


    @Override
    public void checkTime(BuyLimitTimeItemBean item, String code) {
        // Resets the delay base, so the adjusted time in the check reply counts from this request.
        requestTime = System.currentTimeMillis();
        repository.checkLimitBuyTime(code, new CheckLimitBuyCallback(this, item));
    }


    @Override
    public String encodeCode(String code) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("code", code);
        return CommonUtils.toJsonString(map);
    }

    @Override
    public void openHeadFoot(Activity mActivity, LimitBuyHeadAndFootItemBean head) {
        if (head != null) {
            if ("2".equals(head.type)) {
                if (!TextUtils.isEmpty(head.funcCode)) {
                    Intent intent = new Intent();
                    intent.putExtra("back_title", "返回");
                    IntentRouter.getInstance().resolveFuncCode(mActivity, null, false, head.funcCode, head.funcId, intent);
                }
            } else if ("1".equals(head.type)) {
                Intent intent = new Intent("com.welveren.gmcchh.BrowserActivity");
                intent.putExtra("channel", head.channelId);
                intent.putExtra("wap_power", head.power);
                intent.putExtra("judge_login", true);
                intent.putExtra("wap_url", head.url);
                IntentRouter.getInstance().startGuardedIntent(mActivity, intent, true);
            }
        }
    }

    @Override
    public void openItem(Activity mActivity, BuyLimitTimeItemBean itemBean) {
        Intent intent = new Intent("com.welveren.gmcchh.BrowserActivity");
        intent.putExtra("channel", itemBean.channelId);
        intent.putExtra("wap_power", itemBean.power);
        intent.putExtra("wap_url", itemBean.url);
        intent.putExtra("judge_login", true);
        IntentRouter.getInstance().startGuardedIntent(mActivity, intent, true);
    }

    @Override
    public void share(Activity mActivity, View view) {
        BuyLimitTimeItemBean item = (BuyLimitTimeItemBean) view.getTag();
        if (item != null) {
            ShareDao.ShareBean sb = new ShareDao.ShareBean();
            sb.description = item.shareDesc;
            sb.picture = item.sharePic;
            sb.url = item.shareUrl;
            sb.title = item.title;

            ShareManager.getInstance().createShareDialog(mActivity, sb, null).show();
        }
    }

    @Override
    public void release() {
        repository.cancel();

    }


}
