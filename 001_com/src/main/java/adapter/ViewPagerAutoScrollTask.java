/*
 * Timer step that advances a pager by one page per run, wrapping to page 0 when the current item
 * equals Integer.MAX_VALUE. It passes the target page and the pager to the owner's uiHandler
 * instead of touching the pager from the timer thread.
 */
package adapter;

import android.os.Message;
import android.support.v4.view.ViewPager;

import java.util.TimerTask;

class ViewPagerAutoScrollTask extends TimerTask {
    final PackagesUseAdapter owner;
    final ViewPager pager;

    ViewPagerAutoScrollTask(PackagesUseAdapter owner, ViewPager pager) {
        this.owner = owner;
        this.pager = pager;
    }

    @Override
    public void run() {
        Message msg = owner.uiHandler.obtainMessage();
        int page = pager.getCurrentItem();
        if (page == Integer.MAX_VALUE) {
            page = 0;
        } else {
            page++;
        }
        msg.arg1 = page;
        msg.obj = pager;
        owner.uiHandler.sendMessage(msg);
    }
}
