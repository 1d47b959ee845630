package app.home.fragment;

import android.os.Handler;

/**
 * Animates the arc toward the target in steps of 0.5, reposting itself with no delay.
 */
class ProgressAnimatorTask implements Runnable {
    final HomeFragment fragment;
    final Float target;
    final Handler handler;

    ProgressAnimatorTask(HomeFragment fragment, Float target, Handler handler) {
        this.fragment = fragment;
        this.target = target;
        this.handler = handler;
    }

    @Override
    public void run() {
        // animating stays true while stepping and returns to false only when the target is
        // reached.
        fragment.animating = true;
        // Raise the arc by 0.5 per step until the target is reached, then reset.
        if (fragment.progress < target) {
            fragment.progress = fragment.progress + 0.5F;
            fragment.arcProgressBar.setProgess(fragment.progress);
            // A target of 37.5 starting from 0 takes 75 steps.
            handler.postDelayed(this, 0L);
        } else {
            handler.removeCallbacks(this);
            // progress is reset to 0, so the next animation starts from zero.
            fragment.progress = 0.0F;
            fragment.animating = false;
        }
    }
}
