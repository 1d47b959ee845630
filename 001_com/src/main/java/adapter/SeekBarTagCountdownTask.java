package adapter;

import android.os.Message;

import java.util.TimerTask;

/**
 * Counts a row holder's pbProgress down by one per timer run, stopping at the Integer held in the
 * bar's tag. Each accepted value goes to animHandler for drawing and into progressValues for the
 * position. The first value below the tag removes that entry and cancels the task.
 */
class SeekBarTagCountdownTask extends TimerTask {
    final PackagesUseAdapter owner;
    final PackagesUseAdapter.GroupViewHolder holder;
    final int position;

    SeekBarTagCountdownTask(PackagesUseAdapter owner, PackagesUseAdapter.GroupViewHolder holder, int position) {
        this.owner = owner;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void run() {
        int progress = holder.pbProgress.getProgress();
        progress--;
        int tag = (Integer) holder.pbProgress.getTag();
        // Example: starting at 30 with tag 28, the runs post 29 and 28, then 27 ends the
        // countdown.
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
