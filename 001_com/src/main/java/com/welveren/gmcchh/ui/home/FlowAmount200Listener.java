package com.welveren.gmcchh.ui.home;

import android.view.View;

final class FlowAmount200Listener implements View.OnClickListener {

     FlowAmount200Listener(FlowGivenActivity.FlowMemberAdapter owner, View firstOption, View secondOption,View mOption,View sOption) {
        this.owner = owner;
        this.firstOption = firstOption;
        this.secondOption = secondOption;
         this.thirdOption=mOption;
         this.fourthOption=sOption;

    }
    final FlowGivenActivity.FlowMemberAdapter owner;
    final View firstOption;
    final View secondOption;
    final View thirdOption;
    final View fourthOption;
    @Override
    public void onClick(View v) {
        // Sets editMode MODE_LIMIT and customLimit 200. Only this option's view is disabled and the other
        // three are enabled, so one option at a time appears chosen.
        owner.activity.editMode=FlowGivenActivity.MODE_LIMIT;
        firstOption.setEnabled(true);
        secondOption.setEnabled(true);
        thirdOption.setEnabled(false);
        fourthOption.setEnabled(true);
        owner.activity.customLimit=200;

    }
}
