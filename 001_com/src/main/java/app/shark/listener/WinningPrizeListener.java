/*
 * Host hooks for showing a won prize, or a dialog message when nothing was won.
 */
package app.shark.listener;

import android.support.v4.app.FragmentActivity;

import com.welveren.gmcchh.newui.other.sharkitoff.data.entity.WinningPrizeBean;

import base.BaseActivity;

public interface WinningPrizeListener {
    /**
     * 显示已中奖奖品
     */
    public void showWinningPrize(FragmentActivity context, WinningPrizeBean prize);

    /**
     * 显示未中奖的dialog消息
     */
    public void showWinningMessage(BaseActivity context, String text);

}
