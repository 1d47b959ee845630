/*
 * Drives the share-QR screen. loadPrizes sends the request through a lazily created service, and
 * the callback hands the reply to handlers that fill the package-visible share fields, draw the QR
 * code and update the view. share, getShareCode and getQrcodeUrl read those fields, so they
 * reflect the last result handled. release cancels the request, drops queued handler work and
 * clears the stored strings.
 */
package app.ranking.presenter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Handler;

import app.ranking.contract.RecommendPresenter;

import com.welveren.gmcchh.R;
import com.welveren.mobile.util.DensityUtils;
import com.welveren.mobile.util.QrCodeUtils;

import service.RecommendAndGetPrizesService;

import ui.callback.ShareResultView;

public class ShareQrPresenter extends BaseMessenger implements RecommendPresenter {
    /**
     * These texts repeat the literals RecommendResultHandler uses for the tips, so editing them
     * here does not change the tips.
     */
    private static final String RECOMMEND_PREFIX = "我已成功推荐";
    private static final String RANK_PREFIX = "人，排第";
    private static final String GIFT_SUFFIX = "名，有机会获得";
    private static final String UNAWARDED_SUFFIX = "名，暂未获奖";
    private static final String INVITE_PROMPT = "快邀请好友赢大奖";
    private static final int QR_SIZE = 200;
    private static final String QR_COLOR = "#0077BD";
    private static final String TRANSPARENT_COLOR = "#00000000";
    private static final String ERROR_COLOR = "#FF0000";

    private RecommendAndGetPrizesService recommendService;

    /**
     * Package-visible so the handlers in this package can read and write them directly.
     */
    boolean matched;
    String shareCode;
    String activityName;
    String shareUrl;
    String shareContent;
    String sharePic;
    String smsContent;
    String qrcodeUrl;

    /**
     * Each Handler() binds to the looper of the constructing thread, so the presenter must be
     * built on a thread that has a Looper, such as the main thread.
     */
    private Handler shareHandler = new ShareHandler(this);
    private Handler toastHandler = new ToastHandler(this);
    private Handler bitmapHandler = new QrBitmapHandler(this);
    Handler doneHandler = new ShareDoneHandler(this);
    Handler resultHandler = new RecommendResultHandler(this);

    ShareResultView view;
    Activity activity;

    public ShareQrPresenter(Activity activity, ShareResultView view) {
        this.view = view;
        this.activity = activity;
    }

    @Override
    public void showToast(String message) {
        sendMessage(message, toastHandler);
    }

    void renderQr(String url, ShareResultView view) {
        Bitmap logo = BitmapFactory.decodeResource(activity.getResources(), R.drawable.logo_inside_qrcode);
        // Width and height both use this pixel size, so the QR bitmap is square; for example, 200
        // dp at density 2.0 gives 400 px.
        int size = DensityUtils.dip2px(activity, QR_SIZE);
        // The bitmap goes to the view directly, not through bitmapHandler.
        view.showQrCode(QrCodeUtils.createQrBitmap(url, size, size, logo, Color.parseColor(QR_COLOR),
                Color.parseColor(TRANSPARENT_COLOR)));
    }

    @Override
    public void share() {
        sendEmptyMessage(shareHandler);
    }

    /**
     * Returns the activity code. It is null before a result arrives or after release.
     */
    @Override
    public String getShareCode() {
        return shareCode;
    }

    @Override
    public String getQrcodeUrl() {
        return qrcodeUrl;
    }

    @Override
    public void loadPrizes(boolean refresh) {
        // The service is created once and reused; after release it is null again, so the next call
        // creates a fresh one.
        if (recommendService == null) {
            recommendService = new RecommendAndGetPrizesService();
        }
        recommendService.request(new ShareQrCallback(this));
    }

    @Override
    public void release() {
        if (recommendService != null) {
            recommendService.cancel();
            // Dropping the reference matters because cancel leaves the old service without a dao,
            // and its request would then do nothing.
            recommendService = null;
        }
        bitmapHandler.removeCallbacksAndMessages(null);
        resultHandler.removeCallbacksAndMessages(null);
        doneHandler.removeCallbacksAndMessages(null);
        shareHandler.removeCallbacksAndMessages(null);
        toastHandler.removeCallbacksAndMessages(null);
        shareCode = null;
        activityName = null;
        shareUrl = null;
        shareContent = null;
        sharePic = null;
        smsContent = null;
        qrcodeUrl = null;
    }
}
