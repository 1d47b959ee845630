package app.family;

import android.text.TextUtils;

import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.core.beans.RecommendBean;

import java.util.ArrayList;

class RecommendRunnable implements Runnable {
    final FamilyShortPresenter presenter;
    final String mobileNumber;

    RecommendRunnable(FamilyShortPresenter presenter, String mobileNumber) {
        this.presenter = presenter;
        this.mobileNumber = mobileNumber;
    }

    @Override
    public void run() {
        // A null list does nothing. The first entry whose name, with spaces removed, equals the
        // number has its code passed to showNickName. An entry with no code passes an empty string.
        ArrayList<RecommendBean> recommendList = GmcchhApplication.getInstance().getRecommendList();
        if (recommendList != null) {
            for (RecommendBean bean : recommendList) {
                String cleanedName = TextUtils.isEmpty(bean.name) ? "" : bean.name.replaceAll(" ", "");
                if (TextUtils.equals(mobileNumber, cleanedName)) {
                    String code = TextUtils.isEmpty(bean.code) ? "" : bean.code;
                    presenter.manageView.showNickName(code);
                    break;
                }
            }
        }
    }
}
