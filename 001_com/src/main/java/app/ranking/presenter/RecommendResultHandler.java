/*
 * Applies a prize-and-recommendation result to a ShareQrPresenter by copying the match flag, QR
 * url and share fields into it, rendering the QR code and choosing what the view shows. With an
 * activity present, an isActExist of "0" switches to recommend mode with tips, prize and title
 * picture, and any other value switches to invite mode. Every flag here counts as set only when it
 * equals the string "0". Whatever the result, refreshing stops and the content is shown at the
 * end.
 */
package app.ranking.presenter;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import com.welveren.gmcchh.newui.other.ragp.data.entity.RecommendAndGetPrizesBean;
import com.welveren.mobile.util.DensityUtils;

class RecommendResultHandler extends Handler {
    final ShareQrPresenter presenter;

    RecommendResultHandler(ShareQrPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void handleMessage(Message message) {
        // The cast expects obj to be a RecommendAndGetPrizesBean or null, which is what
        // ShareQrCallback sends on success.
        RecommendAndGetPrizesBean bean = (RecommendAndGetPrizesBean) message.obj;
        if (bean != null) {
            // matched later decides in ShareHandler which share dialog opens; TextUtils.equals
            // gives false for a null isMatch, so a missing flag means not matched.
            presenter.matched = TextUtils.equals("0", bean.isMatch);
            presenter.qrcodeUrl = bean.qrcodeUrl;
            // The QR code is rendered even when activity is null, using the url just stored.
            presenter.renderQr(bean.qrcodeUrl, presenter.view);
            // Without an activity no share field is overwritten and neither mode is chosen, so
            // values from an earlier result stay in the presenter.
            if (bean.activity != null) {
                presenter.shareContent = bean.activity.shareContent;
                presenter.sharePic = bean.activity.sharePic;
                presenter.shareUrl = bean.activity.shareUrl;
                presenter.shareCode = bean.activity.code;
                presenter.smsContent = bean.activity.smsContent;
                presenter.activityName = bean.activity.activityName;
                if (TextUtils.equals("0", bean.isActExist)) {
                    presenter.view.showRecommendMode();
                    // Any hasRanking other than "0", including null, falls through to the plain
                    // invite prompt.
                    if (TextUtils.equals("0", bean.activity.hasRanking)) {
                        // Enlarge and highlight the count, the ranking and the gift name
                        if (TextUtils.equals("0", bean.activity.isMeet)) {
                            // Each span bound is the length of the text up to that point, so the
                            // ranges follow the string exactly as concatenated. With myRecomCount
                            // 3, ranking 12 and a four-character gift name, the count sits at [6,
                            // 7), the ranking at [11, 13) and the gift at [20, 24).
                            SpannableString spannableString = new SpannableString("我已成功推荐"
                                    + bean.activity.myRecomCount + "人，排第" + bean.activity.ranking
                                    + "名，有机会获得" + bean.activity.giftName);
                            // AbsoluteSizeSpan with one int argument takes pixels, so 18 sp is
                            // converted for the presenter's activity first.
                            spannableString.setSpan(new AbsoluteSizeSpan(DensityUtils.sp2px(presenter.activity, 18)),
                                    "我已成功推荐".length(), ("我已成功推荐" + bean.activity.myRecomCount).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            spannableString.setSpan(new AbsoluteSizeSpan(DensityUtils.sp2px(presenter.activity, 18)),
                                    ("我已成功推荐" + bean.activity.myRecomCount + "人，排第").length(),
                                    ("我已成功推荐" + bean.activity.myRecomCount + "人，排第" + bean.activity.ranking).length(),
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            spannableString.setSpan(new AbsoluteSizeSpan(DensityUtils.sp2px(presenter.activity, 18)),
                                    ("我已成功推荐" + bean.activity.myRecomCount + "人，排第" + bean.activity.ranking + "名，有机会获得").length(),
                                    ("我已成功推荐" + bean.activity.myRecomCount + "人，排第" + bean.activity.ranking + "名，有机会获得" + bean.activity.giftName).length(),
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            // The red spans reuse the three ranges of the size spans;
                            // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside
                            // them.
                            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF0000")),
                                    "我已成功推荐".length(), ("我已成功推荐" + bean.activity.myRecomCount).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF0000")),
                                    ("我已成功推荐" + bean.activity.myRecomCount + "人，排第").length(),
                                    ("我已成功推荐" + bean.activity.myRecomCount + "人，排第" + bean.activity.ranking).length(),
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF0000")),
                                    ("我已成功推荐" + bean.activity.myRecomCount + "人，排第" + bean.activity.ranking + "名，有机会获得").length(),
                                    ("我已成功推荐" + bean.activity.myRecomCount + "人，排第" + bean.activity.ranking + "名，有机会获得" + bean.activity.giftName).length(),
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            presenter.view.showRecomTips(spannableString);
                        } else {
                            // When isMeet is not "0" the gift name is left out, and only the count
                            // and ranking get spans; with count 3 and ranking 12 these are again
                            // [6, 7) and [11, 13).
                            SpannableString spannableString = new SpannableString("我已成功推荐"
                                    + bean.activity.myRecomCount + "人，排第" + bean.activity.ranking + "名，暂未获奖");
                            spannableString.setSpan(new AbsoluteSizeSpan(DensityUtils.sp2px(presenter.activity, 18)),
                                    "我已成功推荐".length(), ("我已成功推荐" + bean.activity.myRecomCount).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            spannableString.setSpan(new AbsoluteSizeSpan(DensityUtils.sp2px(presenter.activity, 18)),
                                    ("我已成功推荐" + bean.activity.myRecomCount + "人，排第").length(),
                                    ("我已成功推荐" + bean.activity.myRecomCount + "人，排第" + bean.activity.ranking).length(),
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF0000")),
                                    "我已成功推荐".length(), ("我已成功推荐" + bean.activity.myRecomCount).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF0000")),
                                    ("我已成功推荐" + bean.activity.myRecomCount + "人，排第").length(),
                                    ("我已成功推荐" + bean.activity.myRecomCount + "人，排第" + bean.activity.ranking).length(),
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            presenter.view.showRecomTips(spannableString);
                        }
                    } else {
                        // No spans are set, so the prompt uses the view's default style.
                        SpannableString spannableString = new SpannableString("快邀请好友赢大奖");
                        presenter.view.showRecomTips(spannableString);
                    }
                    // Only a non-null prize name is shown. Otherwise showPrize is not called.
                    if (bean.activity.beRecomPrizeName != null) {
                        // Appending an empty string turns the value into a String for showPrize.
                        presenter.view.showPrize(bean.activity.beRecomPrizeName + "");
                    }
                    // fancyPicture is passed to showTitlePic as is, including null.
                    presenter.view.showTitlePic(bean.activity.fancyPicture);
                } else {
                    // In invite mode no tips, prize or title picture are set.
                    presenter.view.showMyInviteMode();
                }
            }
        }
        // These run even for a null bean, so a result with no data still ends the refresh.
        presenter.view.hideRefreshing();
        presenter.view.showContent();
    }
}
