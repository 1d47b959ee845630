/*
 * Switches the login form between service password and dynamic code modes when a radio button is
 * picked, setting serviceLoginMode to match.
 */
package com.welveren.gmcchh.ui.home;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.welveren.gmcchh.R;

class LoginModeListener implements RadioGroup.OnCheckedChangeListener {
    final LoginActivity activity;

    LoginModeListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // The id comes from the group's current check rather than the checkedId argument; the
        // button found by it then reports that same id.
        int radioButtonId = radioGroup.getCheckedRadioButtonId();
        // 根据ID获取RadioButton的实例 
        RadioButton rb = (RadioButton) activity.findViewById(radioButtonId);
        switch (rb.getId()) {
            case R.id.servicePassword:
                // Service password mode shows its state layout and password field; dynamic mode
                // shows its own state layout and hides the password field.
                activity.serviceStateLayout.setVisibility(View.VISIBLE);
                activity.dynamicStateLayout.setVisibility(View.GONE);
                activity.serviceLoginMode = true;
                activity.passwordLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.dymicPassword:
                activity.serviceStateLayout.setVisibility(View.GONE);
                activity.dynamicStateLayout.setVisibility(View.VISIBLE);
                activity.serviceLoginMode = false;
                activity.passwordLayout.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }
}
