/*
 * Handles the flow query result for the home fragment: success copies the remaining amount and
 * unit into the user info and updates the arc progress bar and flow text, while an error is logged
 * to analytics and may blank the text.
 */
package app.home.fragment;

import android.text.TextUtils;

import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.newui.query.calleren.data.entity.Flow;
import com.welveren.gmcchh.newui.query.calleren.data.entity.CalleRenBean;
import com.calnenix.mobile.analytics.CalnenixDC;
import com.calnenix.mobile.analytics.constant.EmbedConstant;
import com.calnenix.mobile.analytics.entity.EmbedBean;
import com.calnenix.mobile.analytics.impl.CalnenixDCHandler;

import app.net.ResultCallback;

class FlowCallback implements ResultCallback<CalleRenBean> {
    final HomeFragment fragment;

    FlowCallback(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(CalleRenBean bean) {
        CalnenixDC.dcTrack("首页", new String[]{"WT.si_n", "当前常用流量", "WT.si_x", "99", "WT.ev", "event"});
        // A null bean or null flows leaves the views untouched after the analytics event.
        if (bean != null && bean.flows != null) {
            Flow flows = bean.flows;
            fragment.application.getUserInfo().setRemainFlow(flows.getLeavingsCountNumber());
            fragment.application.getUserInfo().setRemainFlowUnit(flows.getLeavingsCountUnit());
            // When isOrder is "1", the display and user info are forced to 0.00 M and the arc is
            // set to zero.
            if (TextUtils.equals("1", flows.isOrder)) {
                fragment.currentFlowText.setText("0.00");
                fragment.trafficUnitText.setText("M");
                fragment.application.getUserInfo().setRemainFlow("0.00");
                fragment.application.getUserInfo().setRemainFlowUnit("M");
                fragment.arcProgressBar.setProgess(0.0F);
            } else {
                float colorJudgePercentNumber = flows.getColorJudgePercentNumber();
                // The left percentage is scaled by 100, so 0.35 becomes 35 for animateProgress,
                // while the colour check uses the unscaled colour percentage.
                float percent = flows.getLeftPercentNumber() * 100.0F;
                GmcchhApplication.getInstance().getUserInfo().setRemainFlow(flows.getLeavingsCountNumber());
                GmcchhApplication.getInstance().getUserInfo().setRemainFlowUnit(flows.getLeavingsCountUnit());
                // A colour percentage under 0.1 paints the arc #e40077; anything else paints it
                // #88E73C.
                if (colorJudgePercentNumber < 0.1) {
                    fragment.arcProgressBar.setColors("#e40077");
                } else {
                    fragment.arcProgressBar.setColors("#88E73C");
                }
                fragment.animateProgress(percent);
                // A missing amount falls back to "0.00" and a missing unit falls back to "M".
                fragment.currentFlowText.setText(flows.getLeavingsCountNumber() == null ? "0.00" : fragment.formatDecimal(Double.parseDouble(flows.getLeavingsCountNumber())));
                fragment.trafficUnitText.setText(flows.getLeavingsCountUnit() == null ? "M" : flows.getLeavingsCountUnit());
            }
        }
    }

    @Override
    public void onError(ErrorBean bean) {
        CalnenixDC.dcTrack("首页", new String[]{"WT.si_n", "当前常用流量", "WT.si_x", "-99", "WT.ev", "event", "WT.err_type", bean == null ? "加载失败,请稍候再试!" : bean.message});
        EmbedBean embedBean = new EmbedBean();
        embedBean.setTitle("流量管家");
        embedBean.setWtErrType(bean == null ? "加载失败,请稍候再试!" : bean.message);
        CalnenixDCHandler.getInstance().embed(EmbedConstant.EMBED_TYPE_EXP, embedBean);
        // The flow text becomes "--" only when there is no error bean or its cached data is not
        // effective.
        if (bean == null || !bean.isCacheEffective) {
            fragment.currentFlowText.setText("--");
        }
    }
}
