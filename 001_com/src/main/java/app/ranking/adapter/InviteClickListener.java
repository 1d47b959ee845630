/*
 * Click handler for one invite button: it trims the row's mobile number and passes it, with the
 * adapter's ownNumber, to the adapter's RecommendView listener through showTitledText.
 */
package app.ranking.adapter;

import android.view.View;

import com.welveren.gmcchh.newui.other.ragp.data.entity.RecommendSuccessBean;

class InviteClickListener implements View.OnClickListener {
    final RecommendListAdapter adapter;
    final RecommendSuccessBean.RecommendSuccess success;

    InviteClickListener(RecommendListAdapter adapter, RecommendSuccessBean.RecommendSuccess success) {
        this.adapter = adapter;
        this.success = success;
    }

    @Override
    public void onClick(View v) {
        adapter.listener.showTitledText(success.mobileNumber.trim(), adapter.ownNumber);
    }
}
