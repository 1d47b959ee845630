/*
 * Builds ArrayAdapter instances for spinners from a string array resource, and sets the platform
 * simple_spinner_dropdown_item layout for the open list.
 */
package com.welveren.mobile.util;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.welveren.gmcchh.R;

public final class SpinnerAdapterFactory {

    public static ArrayAdapter<CharSequence> createSpinnerAdapterFromResource(Context context, int resId) {
        // Uses the app's dialog_recharge_follow_list_item_1 layout for the closed spinner item;
        // createSpinnerAdapter lets the caller choose that layout instead.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(context, resId,
                R.layout.dialog_recharge_follow_list_item_1);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        return adapter;
    }

    public static ArrayAdapter<CharSequence> createSpinnerAdapter(Context context, int resId,
            int item_layout_resource) {
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(context, resId, item_layout_resource);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        return adapter;
    }
}
