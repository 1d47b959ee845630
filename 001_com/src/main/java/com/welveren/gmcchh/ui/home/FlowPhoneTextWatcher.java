package com.welveren.gmcchh.ui.home;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.welveren.gmcchh.core.beans.FlowDetail;

class FlowPhoneTextWatcher implements TextWatcher {
    final FlowGivenActivity activity;

    FlowPhoneTextWatcher(FlowGivenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The first non-empty input while editMode is not MODE_ADD clears every member's shared and
        // canRenew flags. It then sets editMode to MODE_ADD, so this reset runs only once per mode
        // change.
        if (s.length() > 0 && activity.editMode != FlowGivenActivity.MODE_ADD) {
            // Reset the flow given status
            for (FlowDetail.DetailLimit limit : activity.members) {
                limit.shared = false;
                limit.canRenew = false;
            }

            activity.editMode = FlowGivenActivity.MODE_ADD;
            activity.memberAdapter.notifyDataSetChanged();
        }

        // Only exactly 11 characters count as a full number. The confirm tip appears only when
        // selectedLimit is above 0.
        if (s.length() == 11) {
            activity.skipPhoneCheck = true;
            activity.errorTips.setVisibility(View.GONE);
            if (activity.selectedLimit > 0) {
                activity.confirmTips.setVisibility(View.VISIBLE);
            }
            String name = activity.findNameByNumber(s.toString());
            activity.nameText.setText(name);
        } else {
            activity.skipPhoneCheck = false;
            activity.nameText.setText("");
            activity.errorTips.setVisibility(View.GONE);
            activity.confirmTips.setVisibility(View.GONE);
        }
        // Selecting a position past the adapter's rows scrolls the list to its end.
        activity.listView.setSelection(activity.memberAdapter.getCount() + 1);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
