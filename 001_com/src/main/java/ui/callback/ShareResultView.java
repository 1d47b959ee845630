package ui.callback;

import android.graphics.Bitmap;
import android.text.SpannableString;

/**
 * 推荐有礼页面：推荐结果、二维码与分享
 */
public interface ShareResultView {

    void showRecommendMode();

    void showMyInviteMode();

    void showQrCode(Bitmap bitmap);

    void showPrize(String prize);

    void showRecomTips(SpannableString tips);

    void showTitlePic(String url);

    void showShareDialog();

    void showLoading();

    void showContent();

    void showEmpty(String hint);

    void hideRefreshing();

    void onRetry();
}
