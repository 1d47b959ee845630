/*
 * Applies a recommendation result to the SmsSharePresenter's view. If the invite text holds an X,
 * every X becomes the success count and the first one is enlarged and coloured. A count of "0"
 * shows the empty state and renders the QR code from presenter.content. Any other count shows the
 * list of successful recommendations.
 */
package app.ranking.presenter;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import com.welveren.gmcchh.newui.other.ragp.data.entity.RecommendSuccessBean;
import com.welveren.mobile.util.DensityUtils;

class RecommendMessageHandler extends Handler {

    final SmsSharePresenter presenter;

    RecommendMessageHandler(SmsSharePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void handleMessage(Message msg) {
        RecommendSuccessBean recommendSuccessBean = (RecommendSuccessBean) msg.obj;
        if (recommendSuccessBean != null) {
            if (recommendSuccessBean.myinvite != null) {
                // A null count becomes the text "null".
                String temp = recommendSuccessBean.recomCount + "";
                if (recommendSuccessBean.myinvite.contains("X")) {
                    // The span start is taken before replacement. Example: "已邀请X人" with count "3"
                    // becomes "已邀请3人", with a span over [3,4).
                    int start = recommendSuccessBean.myinvite.indexOf("X");
                    recommendSuccessBean.myinvite = recommendSuccessBean.myinvite.replaceAll("X", temp);
                    SpannableString spanable = new SpannableString(recommendSuccessBean.myinvite);
                    spanable.setSpan(new AbsoluteSizeSpan(DensityUtils.sp2px(presenter.context, 23.0F)), start, start + temp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spanable.setSpan(new ForegroundColorSpan(Color.parseColor("#FF4830")), start, start + temp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    presenter.view.showSpannableText(spanable);
                }
            }

            // TextUtils.equals is null-safe; a count of "0" shows the empty state and the invite
            // QR code.
            if (TextUtils.equals("0", recommendSuccessBean.recomCount)) {
                presenter.view.showEmpty();
                presenter.renderQr(presenter.content, presenter.view);
            } else {//展示邀请成功人数
                // A nonzero or missing count shows smsContent through showError, then the list.
                presenter.view.showError(recommendSuccessBean.smsContent);
                presenter.view.showLoading();
                presenter.view.showRecommendList(recommendSuccessBean.successRecom);
            }

        }

        // Runs even for a null result, unlike RankingMessageHandler.
        presenter.view.hideLoading();
        presenter.view.showRetry();
    }
}
