package com.welveren.gmcchh.ui.home;

import com.welveren.gmcchh.widget.CustomAlertDialog;

/**
 * 满意度调查“提交”按钮
 */
class FlowSurveySubmitListener implements CustomAlertDialog.ButtonClickListener {

    final MyNetworkFlowNewActivity activity;
    final CustomAlertDialog dialog;

    FlowSurveySubmitListener(MyNetworkFlowNewActivity activity, CustomAlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick() {
        activity.submitSurvey(dialog);
    }
}
