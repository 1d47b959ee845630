/*
 * Counts a progress bar down by one per timer run while the new value stays at or above the bar's
 * Integer tag. Each value is sent to animHandler and stored in progressValues by position.
 * Otherwise the entry is dropped and the task is cancelled.
 */
package adapter;

import android.os.Message;
import android.widget.ProgressBar;

import java.util.TimerTask;

class ProgressBarCountdownTimer extends TimerTask {
    final PackagesUseAdapter owner;
    final ProgressBar bar;
    final int position;

    ProgressBarCountdownTimer(PackagesUseAdapter owner, ProgressBar bar, int position) {
        this.owner = owner;
        this.bar = bar;
        this.position = position;
    }

    @Override
    public void run() {
        int progress = bar.getProgress();
        progress--;
        // The tag must be an Integer set before the timer starts. A null or other tag makes this
        // cast or its unboxing throw inside run.
        int tag = (Integer) bar.getTag();
        if (progress >= tag) {
            Message message = owner.animHandler.obtainMessage();
            message.obj = bar;
            message.arg1 = progress;
            owner.animHandler.sendMessage(message);
            owner.progressValues.put(position, progress);
        } else {
            owner.progressValues.remove(position);
            this.cancel();
        }
    }
}
