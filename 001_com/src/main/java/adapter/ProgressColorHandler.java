/*
 * Applies a progress value from a message to the ProgressBar in its obj, on this handler's thread.
 * Values of 10 or less get the less drawable and higher ones the normal drawable, before the value
 * itself is set. For example, 10 gets the less style and 11 the normal one.
 */
package adapter;

import android.os.Handler;
import android.os.Message;
import android.widget.ProgressBar;

import com.welveren.gmcchh.R;

class ProgressColorHandler extends Handler {
    final PackagesUseAdapter owner;

    ProgressColorHandler(PackagesUseAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        ProgressBar bar = (ProgressBar) msg.obj;
        int pro = msg.arg1;
        //不超过10时，换用 less 样式的进度条
        if (pro <= 10) {
            bar.setProgressDrawable(owner.activity.getResources().getDrawable(R.drawable.progressbar_less_color));
        } else {
            bar.setProgressDrawable(owner.activity.getResources().getDrawable(R.drawable.progressbar_color));
        }
        //设置value
        bar.setProgress(pro);
    }
}
