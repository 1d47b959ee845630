/*
 * Callbacks through which the shake activity screens hand UI work to the host. They cover showing
 * activity info and toasts, reporting the end of the shake animation and changes to the draw
 * message, showing the draw result for a given position, and supplying how many draw chances to
 * display.
 */
package app.shark.listener;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.welveren.gmcchh.newui.other.sharkitoff.data.entity.ActivityInfoBean;
import com.welveren.gmcchh.newui.other.sharkitoff.data.entity.LuckdrawResponseBean;

import base.BaseActivity;

public interface ActivityDialogListener {
    /**
     * 显示活动参与的介绍列表 点击奖品的简要说明，弹出的页面
     */
    public void showActivityInfo(FragmentActivity context, ActivityInfoBean info);

    /**
     * 活动用来Toast提示
     */
    public void showToast(BaseActivity context, String text);

    /**
     * 点击摇一摇触发了摇动动画，结束后回调此接口
     */
    public void onShakeResult(BaseActivity context, int limit);

    /**
     * 抽奖消息的变化，
     */
    public void onShakeMessage(BaseActivity context, int limit, String text);

    /**
     * 显示抽奖结果
     *
     * @param realPrize 中奖的数据
     */
    public void showLuckdrawResult(BaseActivity context, ActivityInfoBean activity,
                                    View activityIcon, LuckdrawResponseBean realPrize, int position);

    /**
     * 获取显示抽奖按钮的次数
     */
    public int getChanceCount(FragmentActivity context);

}
