/*
 * Timer step that lowers a progress bar by one per run until the value would drop below the
 * Integer stored as the bar's tag. Each allowed value is posted through the owner's animHandler
 * and recorded under the row position. Then the entry is removed and the task cancels itself.
 */
package adapter;

import android.os.Message;
import android.widget.ProgressBar;

import java.util.TimerTask;

class ProgressBarCountdownTask extends TimerTask {
    final PackagesUseAdapter owner;
    final ProgressBar bar;
    final int position;

    ProgressBarCountdownTask(PackagesUseAdapter owner, ProgressBar bar, int position) {
        this.owner = owner;
        this.bar = bar;
        this.position = position;
    }

    @Override
    public void run() {
        int progress = bar.getProgress();
        progress--;
        int tag = (Integer) bar.getTag();
        // Example: progress 12 with tag 10 posts 11, then 10. The next run computes 9, which is
        // below 10, so it stops.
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
