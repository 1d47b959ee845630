package com.welveren.gmcchh.ui.service;

import android.widget.SeekBar;

/**
 * 余额提醒阈值拖动监听：档位变化时更新阈值
 */
class ThresholdSeekListener implements SeekBar.OnSeekBarChangeListener {
    final BalanceRemindActivity activity;

    ThresholdSeekListener(BalanceRemindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        activity.updateThreshold(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
