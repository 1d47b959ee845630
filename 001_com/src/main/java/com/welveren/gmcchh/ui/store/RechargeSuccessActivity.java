/*
 * Shows the outcome of a recharge, chosen by the "which" intent extra: success details from a
 * serialized bean, a failure message, or a timeout message with optional "desc" text. onCreate
 * binds views, loads the back title and, for a logged-in user, saved survey popup data. It then
 * lays out the chosen result, registers a broadcast receiver and wires the click listeners.
 * Starting a screenshot disables the screenshot area until a "Key" broadcast re-enables it.
 * Confirm, header back and hardware back each show a satisfaction survey dialog when the popup
 * data is open and not yet opened; otherwise they finish or broadcast "Send".
 */
package com.welveren.gmcchh.ui.store;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.BaseActivity;

import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.beans.RechargeSuccessBean;
import com.welveren.gmcchh.core.beans.SatisfactionSurveyPopupBean;
import com.welveren.gmcchh.core.daos.QuestionnaireResultsDao;
import com.welveren.mobile.util.DensityUtils;
import com.welveren.mobile.util.SharedPrefsUtil;
import com.welveren.mobile.util.CommonUtils;
import com.welveren.gmcchh.widget.CustomAlertDialog;
import com.welveren.gmcchh.widget.MyTextView;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import screenshot.ScreenShotHelper;
import com.welveren.mobile.util.FileSaveUtil;

public class RechargeSuccessActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout screenShotLayout;
    private RelativeLayout successLayout;
    private ImageView resultIcon;

    private TextView successTipsText;
    private TextView failTipsText;
    private TextView orderNum;
    private TextView successTime;
    private TextView realPay;
    private TextView realAccount;

    private TextView confirmButton;

    private RelativeLayout timeoutLayout;
    private MyTextView timeoutTips;

    /**
     * Created in setupResultView and used by takeScreenshot to capture the whole window.
     */
    private ScreenShotHelper screenShotHelper;
    /**
     * The screenshot path is always this directory plus FileSaveUtil.getFileName(), joined with no
     * separator.
     */
    private String screenShotDir = FileSaveUtil.saveDir;
    /**
     * Registered at the end of setupResultView whatever the result type, so the unregister in
     * onDestroy always has a matching registration.
     */
    private ResultReceiver resultReceiver;
    private IntentFilter intentFilter;

    /**
     * Possible values of the "which" extra; any other or missing value leaves the result views as
     * inflated.
     */
    public static final String timeTips = "time_tips";
    public static final String failTips = "fail_tips";
    public static final String successTips = "success_tips";

    private String description;
    private Intent intent;
    /**
     * Checked again in onClick so that confirming a failure finishes the screen instead of
     * broadcasting "Send".
     */
    String resultType;
    private RechargeSuccessBean successBean;

    private String backTitle;
    private LinearLayout headerBack;
    private TextView headerTitle;
    private TextView headerBackText;

    /**
     * Null when the user was not logged in at creation or nothing was saved, and null means no
     * survey is offered.
     */
    private SatisfactionSurveyPopupBean surveyPopup;
    private QuestionnaireResultsDao surveyService;
    String phoneNum;
    // 是否点击完成按钮,true为点击完成按钮,false为点击返回按钮
    boolean confirmClicked = false;

    /**
     * Order matters: views must be bound before initData writes the header and timeout text, and
     * setupResultView may then replace the timeout text set by initData.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_success);
        bindViews();
        initData();
        setupResultView();
        setClickListeners();
    }

    private void bindViews() {
        headerBack = (LinearLayout) findViewById(R.id.btn_header_back);
        headerTitle = (TextView) findViewById(R.id.text_header_title);
        headerBackText = (TextView) findViewById(R.id.text_header_back);
        screenShotLayout = (LinearLayout) findViewById(R.id.screen_shot_Ly);
        successLayout = (RelativeLayout) findViewById(R.id.recharge_successL);
        resultIcon = (ImageView) findViewById(R.id.recharge_result_icon);
        timeoutTips = (MyTextView) findViewById(R.id.timeout_tips);
        successTipsText = (TextView) findViewById(R.id.success_tips);
        failTipsText = (TextView) findViewById(R.id.fail_tips);
        orderNum = (TextView) findViewById(R.id.order_num);

        successTime = (TextView) findViewById(R.id.success_time);
        realPay = (TextView) findViewById(R.id.real_play);
        realAccount = (TextView) findViewById(R.id.real_accoount);
        confirmButton = (TextView) findViewById(R.id.recharge_confirm_btn);
        timeoutLayout = (RelativeLayout) findViewById(R.id.timeout_tipsL);

    }

    private void initData() {
        if (GmcchhApplication.getInstance().getUserInfo().isLogined()) {
            surveyPopup = (SatisfactionSurveyPopupBean) SharedPrefsUtil.getObject(this, "satisfaction_survey_popup_data_key");
        }
        headerTitle.setText("优惠充值");
        // Converts 20 dp to pixels because setTextSizePx takes a pixel size.
        timeoutTips.setTextSizePx(DensityUtils.dip2px(this, 20.0f));
        timeoutTips.setShadow(getResources().getColor(R.color.recharge_red), 0, 0,
                getResources().getColor(R.color.recharge_red));
        timeoutTips.setText(getResources().getString(R.string.fail_tips));
        timeoutTips.setLineSpacing(1.3f);

        intent = getIntent();
        backTitle = intent.getStringExtra("back_title");
        // A missing "back_title" extra falls back to the default back label.
        backTitle = backTitle == null ? "返回" : backTitle;
        headerBackText.setText(backTitle);
        surveyService = new QuestionnaireResultsDao();

    }

    private void setupResultView() {
        intent = getIntent();
        // The default bean is replaced only in the success branch; if the "successBean" extra is
        // absent it becomes null and the detail fields keep their layout text.
        successBean = new RechargeSuccessBean();
        resultType = intent.getStringExtra("which");
        if (TextUtils.equals(successTips, resultType)) {
            successBean = (RechargeSuccessBean) intent.getSerializableExtra("successBean");
            timeoutLayout.setVisibility(View.GONE);
            timeoutTips.setVisibility(View.GONE);
            failTipsText.setVisibility(View.GONE);
            screenShotLayout.setVisibility(View.VISIBLE);
            screenShotLayout.setEnabled(true);
            successLayout.setVisibility(View.VISIBLE);
            resultIcon.setImageResource(R.drawable.recharge_success_img);

            if (successBean != null) {
                realPay.setText(successBean.getRealPay() + "元");
                // Joins the received amount, the currency unit and the preferential text with no
                // separator.
                realAccount.setText(successBean.getRealGet() + "元" + successBean.getReceivePreferential());
                orderNum.setText(successBean.getOrderNum());
                successTipsText.setText("尊敬的用户，您已成功为\n" + successBean.getPhoneNum() + "充值！");
            }
        } else if (TextUtils.equals(failTips, resultType)) {
            // INVISIBLE rather than GONE keeps the screenshot area's space in the layout while
            // hiding and disabling it.
            screenShotLayout.setVisibility(View.INVISIBLE);
            screenShotLayout.setEnabled(false);
            timeoutTips.setVisibility(View.GONE);
            timeoutLayout.setVisibility(View.GONE);
            failTipsText.setVisibility(View.VISIBLE);
            successLayout.setVisibility(View.GONE);
            resultIcon.setImageResource(R.drawable.recharge_fail_img);

        } else if (TextUtils.equals(timeTips, resultType)) {
            screenShotLayout.setVisibility(View.INVISIBLE);
            screenShotLayout.setEnabled(false);
            timeoutLayout.setVisibility(View.VISIBLE);
            timeoutTips.setVisibility(View.VISIBLE);
            failTipsText.setVisibility(View.GONE);
            successLayout.setVisibility(View.GONE);
            resultIcon.setImageResource(R.drawable.recharge_fail_img);
            // An empty or missing "desc" extra falls back to the default timeout string resource.
            description = intent.getStringExtra("desc");
            if (TextUtils.isEmpty(description)) {
                description = getResources().getString(R.string.timeout_tips);
            }
            timeoutTips.setText(description);
        }
        screenShotHelper = new ScreenShotHelper(this);
        resultReceiver = new ResultReceiver();
        intentFilter = new IntentFilter();
        // Only "Key" is acted on by the receiver; "Get" is registered but ignored in onReceive.
        intentFilter.addAction("Key");
        intentFilter.addAction("Get");
        registerReceiver(resultReceiver, intentFilter);
    }

    private void setClickListeners() {
        screenShotLayout.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        headerBack.setOnClickListener(this);
    }

    /**
     * Re-enables the screenshot area that takeScreenshot disabled, so another capture can be
     * started.
     */
    public class ResultReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (TextUtils.equals("Key", intent.getAction())) {
                screenShotLayout.setEnabled(true);
            }
        }
    }

    private void scanMediaFile() {
        // 给系统发送一个媒体文件刷新的广播，获取数据库图片,数据库一有记录，就可以在图库和文件管理器中查看了
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE").setData(Uri.fromFile(new File(
                    screenShotDir + FileSaveUtil.getFileName()))));
        } else {
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + screenShotDir
                    + FileSaveUtil.getFileName())));
        }
    }

    private void takeScreenshot() {
        // Disabled first so repeated taps cannot start overlapping captures while one is in
        // progress.
        screenShotLayout.setEnabled(false);
        FileSaveUtil.prepare(this);
        scanMediaFile();

        // Captures the window's decor view, so the header and all visible result views are
        // included.
        screenShotHelper.capture(getWindow().getDecorView(), new ScreenShotCallback(this), true, true);

    }


    @Override public void onClick(View v) {
        // Login state is read on every click, so a logout after creation suppresses the survey
        // even though surveyPopup is loaded.
        boolean logined = GmcchhApplication.getInstance().getUserInfo().isLogined();
        switch (v.getId()) {
            case R.id.screen_shot_Ly:
                takeScreenshot();
                break;
            case R.id.recharge_confirm_btn:
                confirmClicked = true;
                // The dialog appears only when isOpen is true and isHasOpen is false, e.g.
                // open=true, hasOpen=true skips it and goes straight to finishing or broadcasting.
                if (surveyPopup != null && logined) {
                    boolean open = surveyPopup.isOpen();
                    boolean hasOpen = surveyPopup.isHasOpen();
                    if (open && !hasOpen) {
                        showSurveyDialog();
                    } else {
                        if (TextUtils.equals(failTips, resultType)) {
                            finish();
                        } else {
                            sendBroadcast(new Intent("Send"));
                        }
                    }
                } else {
                    if (TextUtils.equals(failTips, resultType)) {
                        finish();
                    } else {
                        sendBroadcast(new Intent("Send"));
                    }
                }

                break;
            case R.id.btn_header_back:
                // Marks that the survey, if shown, was triggered by back rather than confirm.
                confirmClicked = false;
                if (surveyPopup != null && logined) {
                    boolean open = surveyPopup.isOpen();
                    boolean hasOpen = surveyPopup.isHasOpen();
                    if (open && !hasOpen) {
                        showSurveyDialog();
                    } else {
                        finish();
                    }
                } else {
                    finish();
                }
                break;
            default:
                break;
        }
    }

    /**
     * The dialog cannot be cancelled or dismissed by an outside touch. The right button does not
     * auto-dismiss, so the submit listener decides when to close it.
     */
    private void showSurveyDialog() {
        final CustomAlertDialog dialog = new CustomAlertDialog(this);
        dialog.setCancelable(false);
        dialog.addNotDismissButton(CustomAlertDialog.DialogButtonNotDismiss.RIGHT_BUTTON_NOT_DISMISS);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setTitle("满意度调查");
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_satisfaction_survey_layout, null);
        MyTextView question = (MyTextView) view.findViewById(R.id.tvQuestion);
        question.setTextSizePx(DensityUtils.dip2px(this, 14.0f));
        RadioGroup rgScore = (RadioGroup) view.findViewById(R.id.rgScore);
        rgScore.setOnCheckedChangeListener(new RatingChangeListener(this, view));
        dialog.setCustomView(view);
        dialog.setLeftButton("残忍拒绝", new CancelClickListener(this, dialog));
        dialog.setRightButton("提交", new SubmitClickListener(this, dialog));
        dialog.show();
        // Overwrites the saved popup data with null as soon as the dialog shows, while the
        // in-memory surveyPopup stays unchanged for this activity instance.
        SharedPrefsUtil.saveObject(this, "satisfaction_survey_popup_data_key", null);

    }

    /**
     * 提交评分
     */
    void submitSurvey(final CustomAlertDialog dialog) {
        // Relies on surveyPopup being non-null, which holds because the dialog that leads here is
        // only shown when it is set.
        registerDao(surveyService);
        Map<String, Object> params = new HashMap<>();
        // The parameters are sent as one JSON string, with businessValue fixed at "3" and
        // triggerTime taken from the popup's system time.
        params.put("businessValue", "3");
        params.put("triggerTime", surveyPopup.getSystemTime());
        params.put("number", phoneNum);
        surveyService.submitQuestionnaire(true, CommonUtils.toJsonString(params), new SatisfactionResultCallback(this, dialog));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the registration made in setupResultView.
        unregisterReceiver(resultReceiver);
        if (surveyService != null) {
            // surveyService is created in initData, so the null check only matters if creation did
            // not get that far.
            surveyService.clear();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            boolean logined = GmcchhApplication.getInstance().getUserInfo().isLogined();
            if (surveyPopup != null && logined) {
                boolean open = surveyPopup.isOpen();
                boolean hasOpen = surveyPopup.isHasOpen();
                if (open && !hasOpen) {
                    showSurveyDialog();
                    return true;
                } else {
                    finish();
                }
            } else {
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
