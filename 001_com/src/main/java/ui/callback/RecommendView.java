/*
 * View contract for a recommendation screen. It covers plain, styled and titled text, a bitmap,
 * the list of successful recommendations, and the loading, empty, error, network-error and retry
 * states; onRetry comes from BaseCallback.
 */
package ui.callback;

import android.graphics.Bitmap;
import android.text.SpannableString;

import com.welveren.gmcchh.newui.other.ragp.data.entity.RecommendSuccessBean;

import java.util.List;

public interface RecommendView extends BaseCallback {
    void showText(String text);

    void showSpannableText(SpannableString spannableString);

    void showTitledText(String section, String text);

    void showBitmap(Bitmap bitmap);

    void showRecommendList(List<RecommendSuccessBean.RecommendSuccess> list);

    void showEmpty();

    void showLoading();

    void hideLoading();

    void showError(String errorMsg);

    void showNetworkError();

    void showRetry();
}
