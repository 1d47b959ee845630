/*
 * Moves the ViewPager in a message's obj to the page number in its arg1, on the thread whose
 * looper this handler uses.
 */
package adapter;

import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;

class ViewPagerHandler extends Handler {
    final PackagesUseAdapter owner;

    ViewPagerHandler(PackagesUseAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        //设置pager滚动到的item位置
        ViewPager vPager = (ViewPager) msg.obj;
        vPager.setCurrentItem(msg.arg1);
    }
}
