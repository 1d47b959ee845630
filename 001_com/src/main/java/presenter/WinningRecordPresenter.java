/*
 * Implements WinningPrizeListener. It loads an activity's winning records through a
 * WinningRecordRepositoryImpl made at construction, reporting to the view through a fresh
 * WinningRecordCallback. When a prize qualifies, it opens the prize's address page in a browser
 * screen.
 */
package presenter;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.newui.other.sharkitoff.data.entity.WinningPrizeBean;
import com.welveren.mobile.util.IntentRouter;
import com.welveren.mobile.util.UrlParamUtils;

import base.BaseActivity;
import app.shark.listener.WinningPrizeListener;
import model.WinningRecordRepository;
import model.impl.WinningRecordRepositoryImpl;

import java.util.HashMap;
import java.util.Map;

public class WinningRecordPresenter implements WinningPrizeListener{

    /**
     * Package-private so WinningRecordCallback can reach it.
     */
    callback.WinningRecordCallback view;
    private WinningRecordRepository winningRecordRepository;

    public WinningRecordPresenter(callback.WinningRecordCallback view) {
        this.view = view;
        winningRecordRepository = new WinningRecordRepositoryImpl();
    }

    @Override
    public void showWinningPrize(FragmentActivity activity, WinningPrizeBean prize) {
        String addressUrl = prize.getAddressUrl();
        // Only a prize with isPracticality "0" and a non-empty address URL opens a page; any other
        // prize does nothing.
        if ("0".equals(prize.getIsPracticality())
                && !TextUtils.isEmpty(addressUrl)) {
            Intent intent = new Intent(
                    "com.welveren.gmcchh.BrowserActivity");
            // The current session id is appended to the address as the "session" query parameter,
            // and the resulting URL is passed as the "wap_url" extra.
            Map<String, String> params = new HashMap<>();
            params.put(
                    "session",
                    GmcchhApplication.getInstance().getSessionId());
            String url = UrlParamUtils.appendQueryParams(addressUrl,
                    params, null);
            intent.putExtra("wap_url", url);
            // Started through IntentRouter rather than directly from the activity.
            IntentRouter.getInstance().startGuardedIntent(
                    activity, intent, true);
        }
    }

    @Override
    public void showWinningMessage(BaseActivity activity, String activityId) {
        // Each request gets its own callback, so results are not shared between calls.
        WinningRecordCallback callback = new WinningRecordCallback(this);
        winningRecordRepository.loadWinningRecord(activity,callback,activityId);
    }
}
