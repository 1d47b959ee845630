/*
 * Form for adding a secondary number to the recharge service, taking an 11-character number plus a
 * threshold and an amount from two spinners. Tapping add checks the length and asks for
 * confirmation in a dialog. On confirm, it turns the spinner positions into fixed values and sends
 * number, threshold and amount through RechargeDao.modifyNumber with the session id. A successful
 * reply closes the screen. An error reply shows its message and, when its code asks for login,
 * also opens the login screen; the failure callback opens the submit-failure screen instead.
 */
package com.welveren.gmcchh.ui.store;

import com.welveren.gmcchh.ui.home.LoginActivity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.beans.CharNumberInfo;
import com.welveren.gmcchh.core.daos.RechargeDao;
import com.welveren.mobile.util.SpinnerAdapterFactory;
import com.welveren.mobile.util.ToastUtils;
import com.welveren.gmcchh.widget.CustomAlertDialog;
import com.calnenix.mobile.analytics.CalnenixDC;

public class RechargeAddNumberActivity extends base.BaseActivity implements View.OnClickListener {
    private Button addButton;
    private EditText numberInput;
    private Spinner thresholdSpinner;
    private Spinner amountSpinner;
    private TextView numberLabel;
    private CharNumberInfo[] charNumbers;
    /**
     * Requests go through this screen's own DAO instance, using the session id from the
     * application object.
     */
    private RechargeDao service = new RechargeDao();
    GmcchhApplication app = GmcchhApplication.getInstance();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_operation_number);
        initViews();
        // Clears the number and selects the first entry of each spinner, which selectedThreshold
        // and selectedAmount map to "10" and "30".
        resetForm();
        numberLabel.setText("副号");
    }

    // 初始化表单
    private void resetForm() {
        numberInput.setText("");
        thresholdSpinner.setSelection(0, true);
        amountSpinner.setSelection(0, true);
    }

    private void initViews() {
        findViewById(R.id.btn_header_back).setOnClickListener(this);
        findViewById(R.id.chargbtn).setVisibility(View.GONE);
        ((TextView)findViewById(R.id.text_header_title)).setText("添加") ;
        addButton = (Button) findViewById(R.id.addBtn);
        addButton.setOnClickListener(this);
        numberLabel = (TextView) findViewById(R.id.number);
        numberInput = (EditText) findViewById(R.id.newnumber);
        thresholdSpinner = (Spinner) findViewById(R.id.sp1);
        amountSpinner = (Spinner) findViewById(R.id.sp2);
        thresholdSpinner.setPrompt("充值阀植");
        amountSpinner.setPrompt("充值额度");
        // Spinner positions, not the shown labels, decide the values sent, so these arrays must
        // keep the order that selectedThreshold and selectedAmount expect.
        thresholdSpinner.setAdapter(SpinnerAdapterFactory.createSpinnerAdapter(this, R.array.thresholdval_strarr, R.layout.dialog_recharge_follow_list_item_2));
        amountSpinner.setAdapter(SpinnerAdapterFactory.createSpinnerAdapter(this, R.array.limit_strarr, R.layout.dialog_recharge_follow_list_item_2));

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.addBtn:
                // A failed check has already shown a toast, so the click simply ends here.
                if (!validatePhone())
                    return;

                // 添加副号确认提示框
                final String number = numberInput.getText().toString();
                // The number is the field text captured now, so the value confirmed in the dialog
                // is the one sent; the length check trims it, but this value is not trimmed.
                final CustomAlertDialog alert = new CustomAlertDialog(RechargeAddNumberActivity.this);
                alert.setTitle("提示信息");
                alert.setMessage("您确认添加副号(" + number + ")?");
                alert.setRightButton("确认", new CustomAlertDialog.ButtonClickListener() {

                    @Override
                    public void onClick() {
                        alert.dismiss();
                        String threshold = selectedThreshold();
                        String amount = selectedAmount();
                        // modifyNumber receives its params in the order number, threshold, amount.
                        addNumbers(new String[] { number, threshold, amount });
                    }
                });
                alert.setLeftButton("取消", new CustomAlertDialog.ButtonClickListener() {
                    @Override
                    public void onClick() {
                        alert.dismiss();
                    }
                });
                alert.show();
                break;
            case R.id.btn_header_back:
                // Reports the back tap to analytics with this page's title, then closes the
                // screen.
                CalnenixDC.dcTrack("返回", new String[] { "WT.ev",
                        "click", "WT.sys", "button", "WT.pagetitle", "随心充添加副号", });
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Maps the threshold spinner position to the value sent: 0 gives "10", 1 gives "50" and 2
     * gives "100". Any other position, including -1 when nothing is selected, falls back to "10".
     */
    final String selectedThreshold() {
        String selectedThreshold = null;
        int selectedItemPosition = thresholdSpinner.getSelectedItemPosition();
        switch (selectedItemPosition) {
            case 0:
                selectedThreshold = "10";
                break;
            case 1:
                selectedThreshold = "50";
                break;
            case 2:
                selectedThreshold = "100";
                break;
            default:
                selectedThreshold = "10";
                break;
        }
        return selectedThreshold;
    }

    /**
     * Same scheme for the amount: positions 0 to 4 give "30", "50", "100", "300" and "500", and
     * anything else gives "30". For example, position 3 sends "300".
     */
    final String selectedAmount() {
        String selectedAmount = null;
        int position = amountSpinner.getSelectedItemPosition();
        switch (position) {
            case 0:
                selectedAmount = "30";
                break;
            case 1:
                selectedAmount = "50";
                break;
            case 2:
                selectedAmount = "100";
                break;
            case 3:
                selectedAmount = "300";
                break;
            case 4:
                selectedAmount = "500";
                break;
            default:
                selectedAmount = "30";
                break;
        }

        return selectedAmount;
    }

    /**
     * Only the trimmed length is checked, so any 11 characters pass, while 10 or 12 fail with a
     * toast.
     */
    private boolean validatePhone() {
        boolean valid = true;
        if (numberInput.getText().toString().trim().length() != 11) {
            ToastUtils.showToast(this, "请输入11位手机号码");
            valid = false;
        }
        return valid;

    }

    private void addNumbers(String[] params) {
        service.modifyNumber(app.getSessionId(), new BaseHttpAsyncResponseHandler() {

            @Override
            protected void onSuccess(String response) {
                BaseResponse<Object> model = RechargeParser.parseResult(response);
                // A reply that is not OK and carries the need-login code shows its message and
                // opens login; any other error code only shows the message and leaves the form
                // open for another try.
                if(!model.isOK()) {
                    String errCode = model.getCode();
                    if(Constants.NeedLogin.equals(errCode)) {
                        ToastUtils.showToast(model.getMsg());
                                RechargeAddNumberActivity.this.startActivity(new Intent(RechargeAddNumberActivity.this,
                                        LoginActivity.class));
                    } else {
                        ToastUtils.showToast(RechargeAddNumberActivity.this,model.getMsg());
                    }
                } else {
                    // Success closes the form and returns to the screen that opened it.
                    finish();
                }
            }

            @Override
            protected void onFailure(Throwable error, String content) {
                // Opens the failure screen with a title for returning to this form; this activity
                // is not finished, so it stays beneath.
                Intent addNumberFailIntent = new Intent(RechargeAddNumberActivity.this,SubmitFailActivity.class);
                addNumberFailIntent.putExtra("activityTitle","返回添加") ;
                startActivity(addNumberFailIntent) ;
            }
        }, params);
    }
}
