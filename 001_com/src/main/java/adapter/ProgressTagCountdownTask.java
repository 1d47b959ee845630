/*
 * Timer step for one row holder: it lowers the holder's pbProgress by one per run while the result
 * stays at or above the Integer tag on that bar. Each value is handed to the owner's animHandler
 * and recorded under the row position. Below the tag, the record is removed and the task cancels
 * itself.
 */
package adapter;

import android.os.Message;

import java.util.TimerTask;

class ProgressTagCountdownTask extends TimerTask {
    final PackagesUseAdapter owner;
    final PackagesUseAdapter.GroupViewHolder holder;
    final int position;

    ProgressTagCountdownTask(PackagesUseAdapter owner, PackagesUseAdapter.GroupViewHolder holder, int position) {
        this.owner = owner;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void run() {
        int progress = holder.pbProgress.getProgress();
        progress--;
        int tag = (Integer) holder.pbProgress.getTag();
        if (progress >= tag) {
            Message message = owner.animHandler.obtainMessage();
            message.obj = holder.pbProgress;
            message.arg1 = progress;
            owner.animHandler.sendMessage(message);
            owner.progressValues.put(position, progress);
        } else {
            owner.progressValues.remove(position);
            this.cancel();
        }
    }
}
