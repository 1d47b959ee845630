/*
 * Shows the outcome of a mobile top-up payment, choosing among success, failure and timeout from
 * the "which" intent extra. onCreate runs initViews, initData, bindResultState and bindListeners
 * in that order, because the later steps use the views that initViews looks up. Clicks go through
 * onClick to the recharge record or balance pages, which ask for login first when needed. Other
 * clicks save a file locally or confirm an electronic-invoice request, which sends the success
 * bean's business type, order number and phone through ElectronicInvoiceDao. Leaving through the
 * header back button or the Back key may first show a satisfaction survey built from surveyBean,
 * which is read from shared preferences.
 */
package com.welveren.gmcchh.ui.store;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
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
import android.widget.TextView;

import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.beans.RechargeSuccessBean;
import com.welveren.gmcchh.core.beans.SatisfactionSurveyPopupBean;
import com.welveren.gmcchh.core.daos.CommonDao;
import com.welveren.gmcchh.core.daos.ElectronicInvoiceDao;
import com.welveren.gmcchh.core.daos.QuestionnaireResultsDao;
import com.welveren.mobile.util.DensityUtils;
import com.welveren.mobile.util.IntentRouter;
import com.welveren.mobile.util.CommonUtils;
import com.welveren.mobile.util.SharedPrefsUtil;
import com.welveren.mobile.util.ToastUtils;
import com.welveren.mobile.util.ViewUtils;
import com.welveren.gmcchh.widget.RoundedDialog;
import com.welveren.gmcchh.widget.CustomAlertDialog;
import com.welveren.gmcchh.widget.ProgressDialogHelper;
import com.welveren.gmcchh.widget.MyTextView;
import com.calnenix.mobile.analytics.CalnenixDC;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import com.welveren.mobile.util.FileSaveUtil;

/**
 * Each clickable view registers this activity as its listener in bindListeners, so onClick tells
 * them apart by view id.
 */
public class MobileRechargeSuccessActivity extends base.BaseActivity4 implements View.OnClickListener {
	/**
	 * In the success case this is replaced by the serialized "mSuccessBean" extra, which may be
	 * null when the extra is missing. In every other case it stays a fresh empty bean.
	 */
	private RechargeSuccessBean successBean;

	private TextView failTips;// 充值失败提示
	private ImageView resultIcon;// 顶部结果图片
	/** 文件保存路径  */
	private String filePath = FileSaveUtil.saveDir;
	private TextView saveLocalView;// 保存到本地
	private TextView successView;// 返回成功页
	private TextView chargeBalanceView; // 余额查询
	
	private LinearLayout successLayout;// 成功时显示的布局表
	private TextView rechargeTypeView;// 充值类型
	private TextView preferentialView;// 优惠活动
	private TextView packageView;// 套餐
	private TextView rechargeNumView;// 充值号码
	private TextView realPlayView;// 实际支付
	private LinearLayout realAccountLayout;// 实收账户
	private TextView realAccountView;// 到账金额
	private TextView cardBagView;// 卡包
	private TextView rechargeRecordView;// 充值记录
	TextView electronicInvoiceView;//电子发票
	
	/**
	 * Holds the "which" extra. Only the three *_TIPS values change the result views; any other
	 * value, including null, leaves the layout as inflated.
	 */
	private String which;
	private String backTitle;

	private LinearLayout headerBackButton;
	private TextView headerBackText, headerTitle;// 左上角
	/**
	 * Loaded only for logged-in users in initData. While it is null, both back paths simply finish
	 * the activity.
	 */
	private SatisfactionSurveyPopupBean surveyBean;
	private QuestionnaireResultsDao surveyDao;
	/**
	 * Sent as the "number" field when the satisfaction survey is submitted.
	 */
	String phoneNumber;
	private Intent intent;
	/**
	 * These are the values expected in the "which" extra. TextUtils.equals treats a missing extra
	 * as null, so null matches none of them.
	 */
	public static final String TIME_TIPS = "time_tips";
	public static final String FAIL_TIPS = "fail_tips";// 充值失败
	public static final String SUCCESS_TIPS = "success_tips";// 充值成功
	
	/**
	 * Serves the electronic-invoice request; requestElectronicInvoice checks its loading state to
	 * avoid sending a second request.
	 */
	private ElectronicInvoiceDao rechargeDao;
	ProgressDialogHelper loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initViews, since findViewById looks views up in it.
		setContentView(R.layout.activity_mobile_recharge_success_new);
		initViews();
		initData();
		bindResultState();
		bindListeners();
	}

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only on first creation, so returning to the page records
        // another view event.
        CalnenixDC.dcTrack("支付结果", new String[]{"WT.rh_cgn", "支付结果", "WT.rh_cgs", "支付结果",
                "WT.ev", "view", "WT.sys", "screen"});
    }

    // 初始化UI
	private void initViews() {
		headerBackButton = (LinearLayout) findViewById(R.id.btn_header_back);
		headerTitle = (TextView) findViewById(R.id.text_header_title);
		headerBackText = (TextView) findViewById(R.id.text_header_back);
		saveLocalView = (TextView) findViewById(R.id.tv_saveLocal);
		successView = (TextView) findViewById(R.id.tv_success);
		successLayout = (LinearLayout) findViewById(R.id.recharge_successL);
		resultIcon = (ImageView) findViewById(R.id.recharge_result_icon);
		failTips = (TextView) findViewById(R.id.fail_tips);
		rechargeTypeView = (TextView) findViewById(R.id.tv_rechargeType);
		preferentialView = (TextView) findViewById(R.id.tv_preferential);
		packageView = (TextView) findViewById(R.id.tv_package);
		rechargeNumView = (TextView) findViewById(R.id.tv_rechargeNum);
		realPlayView = (TextView) findViewById(R.id.tv_real_play);
		realAccountLayout = (LinearLayout) findViewById(R.id.ll_real_account);
		realAccountView = (TextView) findViewById(R.id.tv_real_accoount);
		cardBagView = (TextView) findViewById(R.id.cardBagTv);
		rechargeRecordView = (TextView) findViewById(R.id.tv_recharge_record);
		chargeBalanceView = (TextView) findViewById(R.id.tv_charge_balance);
		electronicInvoiceView = (TextView) findViewById(R.id.tv_electronicInvoice);
	}

	private void initData() {
		// The survey data is read only when a user is logged in, which keeps surveyBean null for
		// guests.
		if (GmcchhApplication.getInstance().getUserInfo().isLogined()) {
			surveyBean = (SatisfactionSurveyPopupBean) SharedPrefsUtil.getObject(this,
					"satisfaction_survey_popup_data_key");
		}
		headerTitle.setText("手机充值");
		intent = getIntent();
		backTitle = intent.getStringExtra("back_title");
		// When the caller passes no "back_title" extra, the header falls back to "返回".
		backTitle = backTitle == null ? "返回" : backTitle;
		headerBackText.setText(backTitle);
		// 添加下划线
		rechargeRecordView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		chargeBalanceView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		surveyDao = new QuestionnaireResultsDao();
		rechargeDao=new ElectronicInvoiceDao();
		loadingDialog=new ProgressDialogHelper(this);
		pageCode = "GMCCAPP_001_015";
	}

	private void bindResultState() {
		intent = getIntent();
		// This default keeps successBean non-null on the failure and timeout paths.
		successBean = new RechargeSuccessBean();
		which = intent.getStringExtra("which");

		if (TextUtils.equals(SUCCESS_TIPS, which)) {// 充值成功
			// getSerializableExtra returns null when the extra is absent; that case hides the
			// whole success table below.
			successBean = (RechargeSuccessBean) intent.getSerializableExtra("mSuccessBean");
			failTips.setVisibility(View.GONE);
			resultIcon.setImageResource(R.drawable.recharge_success_img);
			if (successBean != null) {
				successLayout.setVisibility(View.VISIBLE);
				realPlayView.setText(successBean.getRealPay());
				rechargeNumView.setText(successBean.getPhoneNum());
				
				showCardBagTip(successBean.rechargeRemind);
				
				//所有充值是否显示电子发票的标识
				if(TextUtils.equals(successBean.canApplyEleInvoice, "0")){
					electronicInvoiceView.setVisibility(View.VISIBLE);
				}else{
					electronicInvoiceView.setVisibility(View.GONE);
				}
				// bizType "1" shows the package, preferential and promise lines, each only when
				// its text is non-empty. Every other value, including null, is shown as a
				// preferential recharge with a received-amount row.
				if (TextUtils.equals(successBean.bizType, "1")) {
					realAccountLayout.setVisibility(View.GONE);
					if (TextUtils.isEmpty(successBean.selectPackage)) {
						rechargeTypeView.setVisibility(View.GONE);
					} else {
						rechargeTypeView.setVisibility(View.VISIBLE);
						rechargeTypeView.setText(successBean.selectPackage);
					}
					if (TextUtils.isEmpty(successBean.selectPreferential)) {
						preferentialView.setVisibility(View.GONE);
					} else {
						preferentialView.setVisibility(View.VISIBLE);
						preferentialView.setText(successBean.selectPreferential);
					}
					if (TextUtils.isEmpty(successBean.promiseContent)) {
						packageView.setVisibility(View.GONE);
					} else {
						packageView.setVisibility(View.VISIBLE);
						packageView.setText(successBean.promiseContent);
					}
				} else {// 优惠充值
					// For example, getRealGet() "100" produces text that starts with "100元",
					// followed directly by the text of getReceivePreferential().
					realAccountView.setText(successBean.getRealGet() + "元" + successBean.getReceivePreferential());
					realAccountLayout.setVisibility(View.VISIBLE);
					rechargeTypeView.setText("优惠充值");
					rechargeTypeView.setVisibility(View.VISIBLE);
				}
			} else {
				successLayout.setVisibility(View.GONE);
			}

		} else if (TextUtils.equals(FAIL_TIPS, which)) {// 充值失败
			ViewUtils.setOnlyViewVisible(failTips, successLayout, successView);
			failTips.setText(R.string.fail_pay);
			resultIcon.setImageResource(R.drawable.recharge_fail_img);
		} else if (TextUtils.equals(TIME_TIPS, which)) {// 充值超时
			ViewUtils.setOnlyViewVisible(failTips, successLayout, successView);
			resultIcon.setImageResource(R.drawable.recharge_fail_img);
			String desc = intent.getStringExtra("desc");
			// A non-empty "desc" extra replaces the default timeout text; a missing or empty one
			// falls back to R.string.timeout_tips.
			failTips.setText(TextUtils.isEmpty(desc) ? getResources().getString(R.string.timeout_tips) : desc);
		}
	}

	// 显示充值卡包提示
	private void showCardBagTip(String tip) {
		// TextUtils.isEmpty is true for both null and "", so either value hides the card-bag line.
		if (!TextUtils.isEmpty(tip)) {
			cardBagView.setText(tip);
			cardBagView.setVisibility(View.VISIBLE);
		} else {
			cardBagView.setVisibility(View.GONE);
		}
	}

	private void bindListeners() {
		saveLocalView.setOnClickListener(this);
		headerBackButton.setOnClickListener(this);
		rechargeRecordView.setOnClickListener(this);
		chargeBalanceView.setOnClickListener(this);
		electronicInvoiceView.setOnClickListener(this);
	}

	/** 保存后扫描图片  */
	private void scanSavedImage() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE).setData(Uri.fromFile(new File(filePath + FileSaveUtil.getFileName()))));
		} else {
			sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + filePath +FileSaveUtil.getFileName())));
		}
	}

	// 保存图片到本地
	private void saveImageToLocal() {
		// prepare runs first so that the save directory and file name are set up before the scan
		// broadcast and the existence check use them.
		FileSaveUtil.prepare(this);
		scanSavedImage();
		Bitmap bitmap = null;
		try {
			// Success is judged by whether the saved file exists and decodes to a bitmap. Any
			// exception here is swallowed, which leaves bitmap null and shows the failure toast.
			if (new File(FileSaveUtil.saveDir + FileSaveUtil.getFileName()).exists()) {
				bitmap = BitmapFactory.decodeFile(FileSaveUtil.saveDir + FileSaveUtil.getFileName());
			}

		} catch (Exception e) {
		}
		if (bitmap != null) {
			ToastUtils.showLongToast("保存成功");
			// The bitmap serves only as a success check, so it is recycled at once to free its
			// pixel memory.
			bitmap.recycle();
		} else {
			ToastUtils.showLongToast("保存失败");
		}
	}

	@Override
	public void onClick(View v) {
		// Read once per click, but only the back-button case uses it.
		boolean isLogined = GmcchhApplication.getInstance().getUserInfo().isLogined();
		switch (v.getId()) {
			case R.id.tv_recharge_record:
				// 充值记录
				openRechargeRecord();
				break;
			case R.id.tv_charge_balance:
				// 余额查询
				openCallsInquiry();
				break;
			case R.id.tv_saveLocal:
				// 保存到本地
				saveImageToLocal();
				break;
			case R.id.tv_electronicInvoice:
				//申请电子发票
				showElectronicInvoiceDialog();
				break;
	
			case R.id.btn_header_back:
				// The survey appears only when all of these hold: surveyBean is non-null, the user
				// is logged in, isOpen() is true and isHasOpen() is false. In every other case the
				// activity finishes.
				if (surveyBean != null && isLogined) {
					// 用户已登录，服务器返回的业务类型可用
					boolean isOpen = surveyBean.isOpen();
					boolean isShowed = surveyBean.isHasOpen();
					if (isOpen && !isShowed) {
						// 如果消息处于开启状态且未显示过，显示满意度
						showSatisfactionSurvey();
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

	
	private void showElectronicInvoiceDialog() {
		RoundedDialog dialog = new RoundedDialog(this);
		dialog.setTitleText("提示");
		dialog.setContent("即将为您生成充值电子发票，是否确定？");
		dialog.setLeftText("取消");
		dialog.setLeftColor("#333333");
		dialog.setOnLeftClickListener(new DialogCloseListener(this,dialog));
		dialog.setRightText("确定");
		dialog.setRightColor("#0085d0");
		dialog.setOnRightClickListener(new DialogConfirmListener(this,dialog));
		dialog.show();
		
	}
	
	final void requestElectronicInvoice() {
		// Returns silently while the DAO is loading from cache or the network, so repeated
		// confirmations do not stack requests or loading dialogs.
		CommonDao.CommonDaoState state = rechargeDao.getState();
		if (state == CommonDao.CommonDaoState.CACHE_LOADING
				|| state == CommonDao.CommonDaoState.NETWORK_LOADING) {
			return;
		}
		loadingDialog.setMessage("申请中...");
		loadingDialog.show();
		// Tapping outside the dialog does not close it, so the loading indicator stays up until
		// the request finishes.
		loadingDialog.setCanceledOnTouchOutside(false);
		
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("type", successBean.bizType);
		params.put("orderId", successBean.getOrderNum());
		params.put("mobileNumber",successBean.getPhoneNum());
		// The request parameters are serialized to JSON and stored as the DAO's cacheKey before
		// loadData is called; the outcome goes to InvoiceApplyCallback.
		rechargeDao.cacheKey = CommonUtils.toJsonString(params);
		rechargeDao.loadData(new InvoiceApplyCallback(this));
	}

	/**
	 * 充值记录
	 */
	private void openRechargeRecord() {
		boolean isLogin = GmcchhApplication.getInstance().getUserInfo().isLogined();
		// A guest is sent to login with an auto-skip intent for the record page, so that page
		// opens after login. A logged-in user is routed by the function code instead.
		if (!isLogin) {
			// 显示登录界面
			Intent loginIntent = new Intent("com.welveren.gmcchh.LOGIN");
			// FLAG_ACTIVITY_NEW_TASK is set on the login intent.
			loginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			loginIntent.putExtra("auto_skip_flag", true);
			loginIntent.putExtra("auto_skip_intent", new Intent("com.welveren.gmcchh.RECHARGE_RECORD_ACTIVITY"));
			startActivity(loginIntent);
		} else {
			Bundle args = new Bundle();
			args.putString("js_jump_func_code_key", "GMCCAPP_001_014");
			IntentRouter.getInstance().handleJsJump(this, args, new Object());
		}
	}

	/**
	 * 余额查询
	 */
	private void openCallsInquiry() {
		boolean isLogin = GmcchhApplication.getInstance().getUserInfo().isLogined();
		// This follows the same pattern as openRechargeRecord, with the calls-inquiry page as the
		// target after login and function code GMCCAPP_001_001.
		if (!isLogin) {
			// 显示登录界面
			Intent loginIntent = new Intent("com.welveren.gmcchh.LOGIN");
			loginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			loginIntent.putExtra("auto_skip_flag", true);
			loginIntent.putExtra("auto_skip_intent", new Intent("com.welveren.gmcchh.CALLS_INQUIRY_ACTIVITY"));
			startActivity(loginIntent);
		} else {
			Bundle args = new Bundle();
			args.putString("js_jump_func_code_key", "GMCCAPP_001_001");
			IntentRouter.getInstance().handleJsJump(this, args, new Object());
		}

	}

	/** 显示满意度调查 */
	private void showSatisfactionSurvey() {
		CustomAlertDialog alertDialog = new CustomAlertDialog(this);
		// The dialog cannot be dismissed by an outside tap or Back, and the right button does not
		// close it. Only the listeners and result callback passed below can close it.
		alertDialog.setCanceledOnTouchOutside(false);
		alertDialog.addNotDismissButton(CustomAlertDialog.DialogButtonNotDismiss.RIGHT_BUTTON_NOT_DISMISS);
		alertDialog.setCancelable(false);
		alertDialog.setTitle("满意度调查");
		View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_satisfaction_survey_layout, null);
		MyTextView questionTV = (MyTextView) contentView.findViewById(R.id.tvQuestion);
		questionTV.setTextSizePx(DensityUtils.dip2px(this, 14.0F));
		RadioGroup radioGroup = (RadioGroup) contentView.findViewById(R.id.rgScore);
		radioGroup.setOnCheckedChangeListener(new SatisfactionCheckListener(this,contentView));
		alertDialog.setCustomView(contentView);
		alertDialog.setLeftButton("残忍拒绝",new AlertCloseListener(this, alertDialog));
		alertDialog.setRightButton("提交",new SatisfactionSubmitListener(this,alertDialog));
		alertDialog.show();

		// Once the dialog is shown, the stored survey entry is overwritten with null, so a later
		// initData does not load the same popup data again.
		SharedPrefsUtil.saveObject(this, "satisfaction_survey_popup_data_key", null);
	}

	void submitSatisfactionSurvey(CustomAlertDialog alertDialog) {
		registerDao(surveyDao);
		Map<String, Object> params = new HashMap<String, Object>();
		// businessValue "3" is sent along with the server time taken from surveyBean as
		// triggerTime.
		params.put("businessValue", "3");
		params.put("triggerTime", surveyBean.getSystemTime());
		params.put("number", phoneNumber);
		surveyDao.submitQuestionnaire(true, CommonUtils.toJsonString(params),new SatisfactionResultCallback(this, alertDialog));
	}
	
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Both DAOs are cleared when the activity is destroyed. The null checks guard against the
		// case where initData never ran.
		if (surveyDao != null) {
			surveyDao.clear();
		}
		if(rechargeDao!=null){
			rechargeDao.clear();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 判断是否已经显示满意度调查
			boolean isLogined = GmcchhApplication.getInstance().getUserInfo().isLogined();

			// This uses the same survey conditions as the header back button. Returning true
			// consumes the key press, so the activity stays open behind the dialog.
			if (surveyBean != null && isLogined) {
				// 用户已登录，服务器返回的业务类型可用
				boolean isOpen = surveyBean.isOpen();
				boolean isShowed = surveyBean.isHasOpen();
				if (isOpen && !isShowed) {
					// 如果消息处于开启状态且未显示过，显示满意度
					showSatisfactionSurvey();
					return true;
				}
			}
			// In every other case, pressing Back finishes the activity before the key event is
			// passed to super.
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}
