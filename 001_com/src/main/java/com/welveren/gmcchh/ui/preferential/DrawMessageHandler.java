package com.welveren.gmcchh.ui.preferential;

import android.os.Handler;
import android.os.Message;

import com.welveren.gmcchh.widget.WheelView;
import com.welveren.mobile.util.ToastUtils;

/**
 * 摇奖消息：what 0/1 为第 arg1 个轮子停在 arg2（0 中奖的定点滚动，1 随机滚动），
 * 最后一个轮子停下后延时发出 what 2，arg1 为 0 表示中奖
 */
class DrawMessageHandler extends Handler {
    final PreferentialLuckyDraw activity;

    DrawMessageHandler(PreferentialLuckyDraw activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 2) {
            activity.lotteryDialog.dismiss();
            activity.lotteryDialog.setConfirmEnabled(true);
            if (msg.arg1 == 0) {
                activity.showWinDialog("恭喜您抽中" + activity.detailBean.data + "，请提交您的资料以便领奖");
            } else {
                ToastUtils.showToast(activity, "很遗憾，您没有中奖");
            }
            activity.loadDrawInfo(activity.preferentialId, false);
            return;
        }
        WheelView wheel = msg.arg1 == 0 ? activity.lotteryDialog.getWheelOne()
                : msg.arg1 == 1 ? activity.lotteryDialog.getWheelTwo() : activity.lotteryDialog.getWheelThree();
        wheel.setCurrentItem(msg.arg2);
        if (msg.arg1 == 2) {
            new Thread(activity.new DelayedResultTask(msg.what == 0)).start();
        }
    }
}
