/*
 * Returning true marks every long press on the hint TextView as handled, so no default long-press
 * handling runs.
 */
package app.invoice.listener;

import android.view.View;

/**
 * 消费长按事件
 */
class ConsumeLongClickListener implements View.OnLongClickListener {
    final ApplyInvoicePresenter presenter;

    ConsumeLongClickListener(ApplyInvoicePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean onLongClick(View v) {
        return true;
    }
}
