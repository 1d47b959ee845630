/*
 * Sends a row click and its bound unit to the adapter's current callback, read at click time; with
 * no callback set the click is ignored.
 */
package app.calleren.widget;

import android.view.View;

import com.welveren.gmcchh.newui.query.calleren.data.entity.FuncUnit;

class FuncUnitClickListener implements View.OnClickListener {
    final FuncUnitAdapter adapter;
    final FuncUnit unit;

    FuncUnitClickListener(FuncUnitAdapter adapter, FuncUnit unit) {
        this.adapter = adapter;
        this.unit = unit;
    }

    @Override
    public void onClick(View view) {
        if (this.adapter.listener != null) {
            this.adapter.listener.onFuncUnitSelected(unit);
        }
    }
}
