/*
 * Runs the login screen. The user enters a phone number and either a service password or an SMS
 * code, plus an image captcha once the server asks for one. The inputs are checked, packed into a
 * parameter map and sent through LoginUserBeanDao, and callback objects hand the result to
 * onLoginSuccess or onLoginError. On success the user data is stored in the application singleton
 * and shared preferences, success is broadcast, an optional follow-up intent is launched and the
 * screen finishes. The SMS countdown runs in an AsyncTask that broadcasts each tick to a receiver
 * registered in onResume. The number field offers earlier numbers from SearchHistoryDao through
 * HistoryAdapter, and an arrow toggles that list.
 */
package com.welveren.gmcchh.ui.home;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welveren.gmcchh.AppConstants;
import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.beans.AuthenticationInfoBean;
import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.core.beans.ValueHolderBean;
import com.welveren.gmcchh.core.beans.UserInfoBean;
import com.welveren.gmcchh.core.daos.CacheDataDao;
import com.welveren.gmcchh.core.daos.LoginUserBeanDao;
import com.welveren.gmcchh.core.daos.SearchHistoryDao;
import com.welveren.mobile.util.CommonUtils;
import com.welveren.mobile.util.IntentRouter;
import com.welveren.mobile.util.MonitorServiceStarter;
import com.welveren.mobile.util.SharedPrefsUtil;
import com.welveren.mobile.util.SpanUtil;
import com.welveren.mobile.util.ToastUtils;
import com.welveren.mobile.util.ViewUtils;
import com.welveren.gmcchh.widget.CleanableEditText;
import com.welveren.gmcchh.widget.MyCheckBox;
import com.calnenix.mobile.analytics.CalnenixDC;
import com.calnenix.mobile.analytics.entity.EmbedBean;
import com.calnenix.mobile.analytics.impl.CalnenixDCHandler;

import app.flowrate.HistoryAdapter;
import base.BaseActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 登录界面
 *
 */
public class LoginActivity extends BaseActivity
		implements View.OnClickListener, HistoryAdapter.DeleteCallback {

	/** 自动跳转Action Key */
	public static final String AUTO_SKIP_INTENT_KEY = "auto_skip_intent";

	/** 自动跳转标志Key */
	public static final String AUTO_SKIP_FLAG_KEY = "auto_skip_flag";

	public static final String COME_FROM_KEY = "come_from";

	/**
	 * Suffix appended to the logged-in number to form a per-number preference key.
	 * broadcastLoginSuccess stores 0 under it for service-password login and 1 for SMS login.
	 */
	public static final String NEW_LOGIN_MODE_KEY = "new_login_mode_key";

	public static final int REQUEST_LOGIN = 10111;

	/**
	 * onLoginSuccess sets this as the result code just before finishing, so a caller that used
	 * startActivityForResult can detect a completed login.
	 */
	public static final int RESULT_LOGIN_OK = 10000;

	/**
	 * Preference key for a running counter. saveLoginHistory passes its current value (default 1)
	 * to insertRecord and then stores the value plus one.
	 */
	public static final String PHONE_KEY = "phoneKey";

	/**
	 * 充值通道进入的控件变化
	 */
	private TextView hintText, loginHintText2, loginHintText3, rechargeLinkText;
	
	/** 充值通道进入*/
	private RelativeLayout firstLayout, loginContentLayout;

	/**
	 * 请求的验证的用户手机号
	 */
	String pendingNumber;

	/**
	 * One DAO serves both the SMS-code request and the login request. registerDao is called before
	 * each use, and onDestroy clears it.
	 */
	private LoginUserBeanDao loginDao = new LoginUserBeanDao();

	private TextView headerBackText, headerTitleText;

	ImageView identifyCodeImage;

	private CleanableEditText identifyCodeEdit;

	CleanableEditText servicePasswordEdit;

	private CleanableEditText dynamicPasswordEdit;

	private Button loginButton, authenticationLoginButton, extraButton, secondExtraButton, thirdExtraButton;

	TextView smsCodeText;

	private TextView extraText;

	private LinearLayout extraLayout, secondExtraLayout, thirdExtraLayout;

	private ImageView showHistoryButton;

	ImageView clearImage;

	private TextView forgetPasswordText;

	private TextView treatyText;

	MyCheckBox treatyCheckBox;

	private View treatyArea;

	private RadioButton servicePasswordRadio;

	private RadioButton dynamicPasswordRadio;

	private InputMethodManager inputMethodManager;

	/**
	 * Stays null until onLoginError copies a captcha URL from the server error;
	 * loadIdentifyingCode passes whatever value it holds to ImageLoader.
	 */
	private String identifyingCodeUrl;

	/**
	 * 是否显示了验证码
	 */
	boolean identifyingCodeShown = false;

	/**
	 * Chooses the starting login mode in initLoginViews: true shows the service-password layout,
	 * false the SMS layout. initInputViews assigns false right after reading the extra, so the SMS
	 * branch is taken.
	 */
	private boolean specialLogin;

	/**
	 * 是否正在加载验证码图片
	 */
	boolean loadingCodeImage = false;

	/**
	 * Shown in place of the captcha image while the image is being fetched.
	 */
	ProgressBar progressBar;

	/**
	 * 短信倒计时任务
	 */
	SmsCountdownTask countdownTask;

	/**
	 * 倒计时是否被取消
	 */
	boolean countdownCancelled = false;

	/**
	 * Read from the launching intent. When true, broadcastLoginSuccess launches autoSkipIntent
	 * after a successful login.
	 */
	private boolean autoSkipFlag = false;

	/**
	 * Besides being launched after login, this intent supplies the "phone_num" and "phone_flag"
	 * extras that can prefill the number field.
	 */
	private Intent autoSkipIntent = null;

	private HistoryAdapter historyAdapter;

	/**
	 * Replaced by a fresh list from historyDao on every refreshHistory call.
	 */
	private List<ValueHolderBean> historyList;

	AutoCompleteTextView numberEdit;

	LinearLayout arrowLayout;

	SearchHistoryDao historyDao;

	/**
	 * Forwarded in the login-success broadcast. When it equals "special_broadcast_sender_js",
	 * handleSpecialSender opens specialJsAction after login.
	 */
	private String broadcastSender;

	/**
	 * Holds the most recent zero-length rotation applied to showHistoryButton; fillAfter keeps the
	 * arrow in its rotated position.
	 */
	private RotateAnimation arrowAnimation;

	/**
	 * 登录方式：true -服务密码登录，否则短信登录
	 */
	boolean serviceLoginMode = true;

	/**
	 * 需要填充到文本中的手机号
	 */
	private String phoneNumber;

	/**
	 * The number placed in the field at startup; clearPasswordIfNumberChanged compares the edited
	 * number against it.
	 */
	private String initialNumber;

	/**
	 * 下拉框是否显示
	 */
	boolean dropDownShown;

	/**
	 * The init calls must run in this order. initInputViews reads the intent extras
	 * (rechargeLogin, phoneFlag) and creates historyDao. initViews relies on rechargeLogin and
	 * finds firstLayout, which initLoginViews then uses. initLoginViews finds
	 * authenticationLoginButton, which initAuthLoginButton needs.
	 */
	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		// Later used by onLoginSuccess, refreshHistory and saveLoginHistory.
		context = this;

		initInputViews();
		initViews();
		initLoginViews();
		initAuthLoginButton();
	}

	/**
	 * Set from the "recharge_login" extra in initInputViews, so it must be assigned before
	 * initViews reads it.
	 */
	private boolean rechargeLogin = false;

	/**
	 * True only when autoSkipIntent carries "phone_flag". It makes initLoginViews prefill
	 * phoneNumber instead of the saved number, and is reset to false once used.
	 */
	private boolean phoneFlag = false;

	private void initViews() {
		// 充值通道进入的文字修改
		hintText = (TextView) findViewById(R.id.loginTxt1);
		loginHintText2 = (TextView) findViewById(R.id.loginTxt2);
		loginHintText3 = (TextView) findViewById(R.id.loginTxt3);
		rechargeLinkText = (TextView) findViewById(R.id.loginTxt5);
		// 充值通道进入的
		firstLayout = (RelativeLayout) findViewById(R.id.firstL);
		loginContentLayout = (RelativeLayout) findViewById(R.id.loginContentL);

		// 判断充值通道进入的文字变化
		if (rechargeLogin) {
			hintText.setText("");
			hintText.append(SpanUtil.sizeAndColorSpan(getResources().getString(R.string.login_txt1), 10, 13,
					getResources().getColor(R.color.recharge_blue), 30));
			loginHintText2.setText(SpanUtil.colorSpan(getResources().getString(R.string.login_txt2), 0, 2,
					getResources().getColor(R.color.recharge_blue)));
			loginHintText3.setText(SpanUtil.colorSpan(getResources().getString(R.string.login_txt3), 0, 2,
					getResources().getColor(R.color.recharge_red)));
			firstLayout.setBackgroundColor(getResources().getColor(R.color.global_style_white));
			loginContentLayout.setVisibility(View.GONE);
		}
		else {
			firstLayout.setBackgroundColor(getResources().getColor(R.color.global_style_white));
			loginContentLayout.setVisibility(View.GONE);
		}

		rechargeLinkText.setOnClickListener(this);
	}

	/**
	 * Collects services, the history widgets and every intent extra the later init steps depend
	 * on.
	 */
	@SuppressLint("InflateParams") private void initInputViews() {
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		showHistoryButton = (ImageView) findViewById(R.id.iv_show_historical_record);
		clearImage = (ImageView) findViewById(R.id.iv_clear);
		showHistoryButton.setOnClickListener(this);
		clearImage.setOnClickListener(this);
		numberEdit = (AutoCompleteTextView) findViewById(R.id.edit_number);
		servicePasswordEdit = (CleanableEditText) findViewById(R.id.edit_service_password);
		servicePasswordEdit.addTextChangedListener(new ClearDrawableWatcher(servicePasswordEdit));
		historyDao = new SearchHistoryDao();

		arrowLayout = (LinearLayout) findViewById(R.id.ll_arrow);
		arrowLayout.setOnClickListener(this);
		// Needs historyDao, which is created just above.
		updateArrowVisibility();

		Intent intent = getIntent();

		autoSkipFlag = intent.getBooleanExtra(AUTO_SKIP_FLAG_KEY, false);
		autoSkipIntent = intent.getParcelableExtra(AUTO_SKIP_INTENT_KEY);

		broadcastSender = intent.getStringExtra("broadcast_sender");
		specialJsAction = intent.getStringExtra("special_sender_js_action");
		specialJsTitle = intent.getStringExtra("special_sender_js_title");
		specialJsBackTitle = intent.getStringExtra("special_sender_js_back_title");
		specialLogin = intent.getBooleanExtra("special_login", false);
		specialLogin = false;
		rechargeLogin = intent.getBooleanExtra("recharge_login", false);

		// The only source of a prefilled phone number is the auto-skip intent's extras; without
		// that intent phoneFlag stays false.
		if (autoSkipIntent != null) {
			phoneNumber = autoSkipIntent.getStringExtra("phone_num");
			phoneFlag = autoSkipIntent.getBooleanExtra("phone_flag", false);
		}
		else {
			phoneFlag = false;
		}
	}

	/**
	 * Hides the arrow only when getAllRecords returns null. An empty but non-null list leaves the
	 * arrow visible.
	 */
	final void updateArrowVisibility() {
		if (historyDao.getAllRecords() == null) {
			arrowLayout.setVisibility(View.GONE);
		}
		else {
			arrowLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 初始化登录的View和事件监听
	 */
	@SuppressLint("NewApi") private void initLoginViews() {
		// Wires the header, the number field, both password fields, the captcha area and the
		// agreement checkbox, then chooses the login mode and loads the number history.
		passwordLayout = (LinearLayout) findViewById(R.id.llytPassword);

		// 文字下划线
		forgetPasswordText = (TextView) findViewById(R.id.forgetPassword);
		forgetPasswordText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		// 文字下划线end
		forgetPasswordText.setOnClickListener(this);

		headerBackText = (TextView) findViewById(R.id.text_header_back);
		headerBackText.setText("返回");

		headerTitleText = (TextView) findViewById(R.id.text_header_title);
		headerTitleText.setText("登录");
		headerBackLayout = (LinearLayout) findViewById(R.id.btn_header_back);
		headerBackLayout.setOnClickListener(this);

		identifyingCodeLayout = (LinearLayout) findViewById(R.id.identifyingCode);
		identifyingCodeLayout.setVisibility(View.GONE);

		String number;
		// Picks the startup number: phoneNumber from the auto-skip intent when phoneFlag is set,
		// otherwise the last saved "login_user_number", which defaults to an empty string.
		if (phoneFlag) {
			number = phoneNumber;
			phoneFlag = false;
		}
		else {
			number = SharedPrefsUtil.getString2(this, "login_user_number", "");
		}

		// 记住密码功能始终关闭
		boolean isRememberPsw = SharedPrefsUtil.getBoolean2(this, "is_remember_psw", false);
		if (isRememberPsw) {
			isRememberPsw = false;
		}
		numberEdit.setOnTouchListener(new ClearTextTouchListener(this));
		// Captured before LoginInputWatcher is attached and before setText, so the startup number
		// is the reference value for later edits.
		initialNumber = number;
		numberEdit.addTextChangedListener(new LoginInputWatcher(this));
		numberEdit.setOnFocusChangeListener(new LoginInputFocusListener(this));
		// setOnDismissListener is only available above JELLY_BEAN, hence the version check.
		if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.JELLY_BEAN) {
			numberEdit.setOnDismissListener(new AccountDropdownDismissListener(this));
		}
		firstLayout.setOnTouchListener(new DropdownTouchListener(this));
		numberEdit.setText(number);

		if (number.length() > 0) {
			// The +2 matches the two separator spaces formatPhoneNumber inserts. An 11-digit
			// number becomes 13 characters, so 11 + 2 puts the cursor at the end.
			numberEdit.setSelection(number.length() + 2);
		}
		phoneFlag = false;
		dynamicPasswordEdit = (CleanableEditText) findViewById(R.id.edit_dymic_password);
		dynamicPasswordEdit.addTextChangedListener(new ClearDrawableWatcher(dynamicPasswordEdit));
		passwordRadioGroup = (RadioGroup) findViewById(R.id.radioGroupPassword);
		// The mode switch stays hidden; the mode comes from specialLogin further down.
		passwordRadioGroup.setVisibility(View.GONE);
		passwordRadioGroup.setOnCheckedChangeListener(new LoginModeListener(this));
		servicePasswordRadio = (RadioButton) findViewById(R.id.servicePassword);
		dynamicPasswordRadio = (RadioButton) findViewById(R.id.dymicPassword);
		smsCodeText = (TextView) findViewById(R.id.getSmsPwd);
		loginButton = (Button) findViewById(R.id.loginBtn);
		authenticationLoginButton = (Button) findViewById(R.id.btnAuthenticationLogin);
		identifyCodeImage = (ImageView) findViewById(R.id.image_identify_Code);
		progressBar = (ProgressBar) findViewById(R.id.load_progress_bar);
		identifyCodeEdit = (CleanableEditText) findViewById(R.id.edit_identify_code);
		identifyCodeEdit.addTextChangedListener(new ClearDrawableWatcher(identifyCodeEdit));

		serviceStateLayout = (LinearLayout) findViewById(R.id.serviceState);
		dynamicStateLayout = (LinearLayout) findViewById(R.id.dynamicState);
		rememberCheckBox = (CheckBox) findViewById(R.id.isRemember);
		rememberCheckBox.setOnCheckedChangeListener(new CheckBoxDrawableListener(this));

		smsCodeText.setOnClickListener(this);
		loginButton.setOnClickListener(this);
		identifyCodeImage.setOnClickListener(this);
		if (isRememberPsw) {
			String psw = SharedPrefsUtil.getString2(this, "login_user_psw", "");
			servicePasswordEdit.setText(psw);
			rememberCheckBox.setChecked(true);
		}
		treatyArea = findViewById(R.id.treaty_area);
		treatyText = (TextView) findViewById(R.id.treatyTxtview);
		treatyCheckBox = (MyCheckBox) findViewById(R.id.treatyCbox);
		SpannableString spanString = new SpannableString("同意 《登录服务协议》");
		UnderlineSpan underlineSpan = new UnderlineSpan();
		// In "同意 《登录服务协议》" indices 4 to 10 (end exclusive) cover the six characters 登录服务协议, so the
		// underline and blue colour skip the brackets.
		spanString.setSpan(underlineSpan, 4, 10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.BLUE);
		spanString.setSpan(foregroundColorSpan, 4, 10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		treatyText.setText(spanString);
		treatyText.setOnClickListener(this);
		treatyArea.setOnClickListener(this);
		// The agreement starts out accepted. Both login paths in onClick refuse to proceed while
		// it is unchecked.
		treatyCheckBox.setChecked(true);
		treatyCheckBox.setImageResource(R.drawable.check_down);
		treatyCheckBox.setOnCheckChangeListener(new RememberCheckListener(this));

		// Keeps the radio buttons, the two state layouts, passwordLayout and serviceLoginMode
		// consistent with each other. validateInputs and login read serviceLoginMode to decide
		// which password field to use.
		if (specialLogin) {
			servicePasswordRadio.setChecked(true);
			dynamicPasswordRadio.setChecked(false);
			serviceStateLayout.setVisibility(View.VISIBLE);
			dynamicStateLayout.setVisibility(View.GONE);
			serviceLoginMode = true;
			passwordLayout.setVisibility(View.VISIBLE);
		}
		else {
			servicePasswordRadio.setChecked(false);
			dynamicPasswordRadio.setChecked(true);
			serviceStateLayout.setVisibility(View.GONE);
			dynamicStateLayout.setVisibility(View.VISIBLE);
			serviceLoginMode = false;
			passwordLayout.setVisibility(View.GONE);
		}

		// Must run after numberEdit and historyDao exist.
		initAutoComplete();
	}

	/**
	 * 初始化认证登陆部分
	 */
	private void initAuthLoginButton() {
		// The one-tap button appears, and gets a click listener, only when the application holds
		// authentication info with a non-empty mobile number.
		AuthenticationInfoBean bean = GmcchhApplication.getInstance().getAuthenticationInfo();
		if (bean != null && !TextUtils.isEmpty(bean.getMobileNumber())) {
			String phoneNum = bean.getMobileNumber();
			authenticationLoginButton.setText("本机" + phoneNum + "自动登录");
			authenticationLoginButton.setVisibility(View.VISIBLE);
			authenticationLoginButton.setOnClickListener(this);
		}
		else {
			authenticationLoginButton.setVisibility(View.GONE);
		}
	}

	/**
	 * Removes spaces from the field and compares the result with initialNumber. Any difference
	 * empties the service password, so it does not stay paired with a different number.
	 */
	protected void clearPasswordIfNumberChanged() {
		String nnumber = numberEdit.getText().toString().trim().replaceAll(" ", "");
		if (nnumber != null && !nnumber.equals(initialNumber)) {
			servicePasswordEdit.setText("");
		}
	}

	/**
	 * Rebuilds the text as "xxx xxxx xxxx". Spaces are kept only at positions 3 and 8. When the
	 * builder reaches length 4 or 9 with a non-space last character, a space is inserted before
	 * that character. Example: "1381" becomes "138 1", and "13812345" becomes "138 1234 5".
	 */
	protected void formatPhoneNumber(CharSequence s, int start, int count) {
		if (s != null && s.length() != 0) {
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < s.length(); i++) {
				if (i == 3 || i == 8 || s.charAt(i) != ' ') {
					sb.append(s.charAt(i));
					if ((sb.length() == 4 || sb.length() == 9) && sb.charAt(sb.length() - 1) != ' ') {
						sb.insert(sb.length() - 1, ' ');
					}
				}
			}
			// setText re-runs the text watchers, so comparing first means a second pass over text
			// that is already formatted changes nothing. The cursor starts one past the edit start
			// and is shifted depending on whether a space now sits at start and how many
			// characters were inserted.
			if (!sb.toString().equals(s.toString())) {
				int index = start + 1;
				if (sb.charAt(start) == ' ') {
					if (count == 0) {
						index++;
					}
					else {
						index--;
					}
				}
				else {
					if (count == 1) {
						index--;
					}
				}
				numberEdit.setText(sb.toString());
				numberEdit.setSelection(index);
			}
		}
	}

	/**
	 * Single click dispatcher for every view this activity registered itself on.
	 */
	@Override public void onClick(View v) {
		switch (v.getId()) {

		case R.id.ll_arrow:
		case R.id.iv_show_historical_record:
			// dropDownShown and the arrow rotation are toggled together, so the arrow direction
			// follows the list's visibility.
			if (!dropDownShown) {
				numberEdit.showDropDown();
				rotateArrowUp();
				dropDownShown = true;
			}
			else {
				rotateArrowDown();
				numberEdit.dismissDropDown();
				dropDownShown = false;
			}
			break;

		case R.id.iv_clear:
			numberEdit.setText("");
			// Reloads the history without a keyword filter, because the field is now empty.
			refreshHistory(false);
			break;
		case R.id.getSmsPwd:
			requestSmsCode();
			break;
		case R.id.image_identify_Code:
			// A tap on the captcha image fetches a fresh image; the progress bar is shown in the
			// meantime.
			if (loadingCodeImage) {
				progressBar.setVisibility(View.VISIBLE);
			}
			else {
				ViewUtils.setOnlyViewVisible(progressBar, identifyCodeImage);
			}

			loadIdentifyingCode();
			break;
		case R.id.forgetPassword:
			openServicePasswordPage("002");
			break;
		case R.id.loginBtn:
			CalnenixDC.dcTrack("登录",
					new String[] { "WT.ev", "click", "WT.sys", "button", "WT.pagetitle", "登录" });

			// The field shows the formatted number, so spaces are stripped before validation and
			// sending.
			String inputNumber = numberEdit.getText().toString();
			inputNumber = inputNumber.replaceAll(" ", "");

			if (!validateInputs(inputNumber)) {
				return;
			}
			String password;

			if (serviceLoginMode) {
				password = servicePasswordEdit.getText().toString();
			}
			else {
				password = dynamicPasswordEdit.getText().toString();
			}

			password = password.replaceAll(" ", "");
			String identifyingCode = "";
			if (identifyingCodeShown) {
				identifyingCode = identifyCodeEdit.getText().toString();
				identifyingCode = identifyingCode.replaceAll(" ", "");
			}

			// login only starts an asynchronous request, so the remember-password preferences
			// below are written before the result is known.
			if (!treatyCheckBox.isChecked()) {
				ToastUtils.showToastCentered("同意登录协议方可登录");
			}
			else {
				login(inputNumber, password, identifyingCode);

				// The password is stored only for service-password mode with the remember box
				// checked; otherwise any stored password is cleared.
				if (serviceLoginMode && rememberCheckBox.isChecked()) {
					SharedPrefsUtil.saveString(this, "login_user_psw", password);
					SharedPrefsUtil.saveBoolean(this, "is_remember_psw", true);
				}
				else {
					SharedPrefsUtil.saveString(this, "login_user_psw", "");
					SharedPrefsUtil.saveBoolean(this, "is_remember_psw", false);
				}
			}
			break;
		case R.id.btnAuthenticationLogin:
			if (!treatyCheckBox.isChecked()) {
				ToastUtils.showToastCentered("同意登录协议方可登录");
			}
			else {
				SharedPrefsUtil.saveBoolean(this, "authentication_login_key", true);
				// The button has a listener only when initAuthLoginButton found authentication
				// info. loginType "3" marks this path, and onLoginSuccess skips saving history for
				// it.
				String phoneNum = GmcchhApplication.getInstance().getAuthenticationInfo().getMobileNumber();
				String token = GmcchhApplication.getInstance().getAccessToken().getToken();
				HashMap<String, Object> paramMap = new HashMap<String, Object>();
				paramMap.put("mobileNumber", phoneNum);
				paramMap.put("loginType", "3");
				paramMap.put("token", token);
				doLogin(paramMap);
			}
			break;
		case R.id.treaty_area:
			treatyCheckBox.setChecked(treatyCheckBox.isChecked() ? false : true);
			break;
		case R.id.treatyTxtview:
			// Opens the agreement page in the browser activity, selected by url code "065".
			Intent intent = new Intent("com.welveren.gmcchh.BrowserActivity");
			intent.putExtra("wap_url_code", "065");
			intent.putExtra("judge_login", false);
			intent.putExtra("func_code", "gmcc014");
			IntentRouter.getInstance().startGuardedIntent(this, intent, true);
			break;
		case R.id.loginTxt5:
			// Goes to the recharge screen and closes login.
			intent = new Intent();
			intent.setAction("com.welveren.gmcchh.MobileRechargeActivity");
			startActivity(intent);
			finish();
			break;
		case R.id.btn_header_back:
			CalnenixDC.dcTrack("返回",
					new String[] { "WT.ev", "click", "WT.sys", "button", "WT.pagetitle", "登录" });
			this.finish();
			break;
		default:
			break;
		}
	}

	/**
	 * The url argument becomes the browser's "wap_url_code"; the forget-password link passes
	 * "002".
	 */
	private void openServicePasswordPage(String url) {
		Intent intent = new Intent();
		intent.putExtra("back_title", getResources().getString(R.string.service_pwd));
		intent.setAction("com.welveren.gmcchh.BrowserActivity");
		intent.putExtra("wap_url_code", url);
		intent.putExtra("judge_login", false);
		intent.putExtra("func_code", "GMCCAPP_001_018");
		IntentRouter.getInstance().startGuardedIntent(this, intent, true);
	}

	/**
	 * A new task is created each time because an AsyncTask instance can be executed only once.
	 */
	final void startCountdown() {
		countdownTask = new SmsCountdownTask();
		countdownTask.execute();
	}

	/**
	 * Counts down on a background thread. Each second it broadcasts "dynamic_login_second" with
	 * the remaining seconds, from 60 down to 0 (61 ticks). It stops early once countdownCancelled
	 * is set.
	 */
	class SmsCountdownTask extends AsyncTask<Void, Short, Void> {
		private short secondsLeft = 60;

		@Override protected void onPreExecute() {
			super.onPreExecute();
			secondsLeft = 60;
		}

		@Override protected Void doInBackground(Void... voids) {
			while (secondsLeft >= 0 && !countdownCancelled) {
				try {
					Thread.sleep(1000);
				}
				catch (InterruptedException e) {
					CalnenixDC.dcTrack("登录", new String[] { "WT.err_type", e.getMessage(), "WT.sys", "error" });
					e.printStackTrace();
				}
				Intent broadcast = new Intent("dynamic_login_second");
				// secondsLeft is a short, so the "second" extra is stored as a short.
				broadcast.putExtra("second", secondsLeft);
				sendBroadcast(broadcast);
				secondsLeft--;
			}
			return null;
		}

		/**
		 * Runs on the UI thread. It restores the SMS button and clears countdownCancelled so the
		 * next countdown can run.
		 */
		@Override protected void onPostExecute(Void aVoid) {
			super.onPostExecute(aVoid);
			smsCodeText.setText("点击获取");
			smsCodeText.setEnabled(true);
			secondsLeft = 60;
			countdownCancelled = false;
		}
	}

	private void requestSmsCode() {
		// Example: "138 1234 5678" becomes "13812345678". Only empty input and inputs shorter than
		// 11 characters are rejected.
		String phoneNum = numberEdit.getText().toString().trim().replaceAll(" ", "");
		if (TextUtils.isEmpty(phoneNum)) {
			ToastUtils.showToastCentered("手机号不能为空");
		}
		else if (phoneNum.length() < 11) {
			ToastUtils.showToastCentered("请输入11位的手机号");
		}
		else {
			// The button stays disabled while the SMS-code request is in flight; the outcome goes
			// to SmsCodeCallback.
			smsCodeText.setEnabled(false);
			HashMap<String, Object> requestBean = new HashMap<String, Object>();
			requestBean.put("mobileNumber", phoneNum);
			String paramsJson = CommonUtils.toJsonString(requestBean);
			registerDao(loginDao);
			loginDao.verifyLogin(true, paramsJson, new SmsCodeCallback(this));
		}
	}

	/**
	 * Called from onLoginSuccess. It opens specialJsAction only for the special JS sender with a
	 * non-empty action, and the back title defaults to "返回".
	 */
	private void handleSpecialSender() {
		if (!TextUtils.isEmpty(broadcastSender)
				&& TextUtils.equals(broadcastSender, "special_broadcast_sender_js")
				&& !TextUtils.isEmpty(specialJsAction)) {
			Intent intent = new Intent(specialJsAction);
			if (!TextUtils.isEmpty(specialJsTitle)) {
				intent.putExtra("header_title", specialJsTitle);
			}
			if (TextUtils.isEmpty(specialJsBackTitle)) {
				specialJsBackTitle = "返回";
			}
			intent.putExtra("back_title", specialJsBackTitle);
			IntentRouter.getInstance().startGuardedIntent(this, intent, true);
		}
	}

	private String specialJsAction;

	private String specialJsTitle;

	private String specialJsBackTitle;

	/**
	 * Announces the login, optionally launches the pending target, prunes cached data for other
	 * numbers and records the login type.
	 */
	private void broadcastLoginSuccess() {
		Intent intent = new Intent("com.welveren.gmcchh.LOGIN_SUCCESS");
		intent.putExtra("login_or_logout", true);
		intent.putExtra("manual_login", true);
		intent.putExtra("broadcast_sender", broadcastSender);
		sendBroadcast(intent);

		// The copy keeps all extras of the first broadcast and changes only the action.
		intent = new Intent(intent);
		intent.setAction("skipWap_activity_login_refsh");
		sendBroadcast(intent);

		if (autoSkipFlag) {
			IntentRouter.getInstance().resetLastLaunchTime();
			IntentRouter.getInstance().startGuardedIntent(LoginActivity.this, autoSkipIntent, false);
		}
		// Reads the number that onLoginSuccess has just stored via setUserInfo, so this must run
		// after it; cache entries for all other numbers are deleted.
		String number = GmcchhApplication.getInstance().getUserInfo().getNumber();
		CacheDataDao.getInstance().deleteExcept(number);

		// Login type 0 means service password and 1 means SMS; it is kept both in the user info
		// and under the per-number preference key.
		if (serviceLoginMode) {
			GmcchhApplication.getInstance().getUserInfo().setLoginType(0);
			SharedPrefsUtil.saveInt(this, number + NEW_LOGIN_MODE_KEY, 0);
		}
		else {
			GmcchhApplication.getInstance().getUserInfo().setLoginType(1);
			SharedPrefsUtil.saveInt(this, number + NEW_LOGIN_MODE_KEY, 1);
		}
	}

	/**
	 * Returns true only when every check passes; otherwise it shows the first failing message.
	 * Service passwords need at least 6 characters after spaces are removed, and SMS codes only
	 * need to be non-empty. The captcha is checked only while it is shown and needs at least 6
	 * characters.
	 */
	private boolean validateInputs(String inputNumber) {
		boolean result = false;
		if (TextUtils.isEmpty(inputNumber)) {
			ToastUtils.showToastCentered("手机号不能为空");
		}
		else if (inputNumber.length() < 11) {
			ToastUtils.showToastCentered("请输入11位的手机号");
		}
		else {
			if (serviceLoginMode) {
				String password = servicePasswordEdit.getText().toString();
				password = password.replaceAll(" ", "");
				if (TextUtils.isEmpty(password)) {
					ToastUtils.showToastCentered("请输入登录密码");
					return result;
				}
				if (password.length() < 6) {
					ToastUtils.showToastCentered("请输入6-8位数的密码");
					return result;
				}
			}
			else {
				String dynamicPassword = dynamicPasswordEdit.getText().toString();
				dynamicPassword = dynamicPassword.replaceAll(" ", "");
				if (TextUtils.isEmpty(dynamicPassword)) {
					ToastUtils.showToastCentered("请输入短信验证码");
					return result;
				}
			}
			if (identifyingCodeShown) {
				String code = identifyCodeEdit.getText().toString();
				code = code.replaceAll(" ", "");
				if (TextUtils.isEmpty(code)) {
					ToastUtils.showToastCentered("请输入图形验证码");
					return result;
				}
				if (code.length() < 6) {
					ToastUtils.showToastCentered("请输入6位数的图形验证码");
					return result;
				}
			}
			result = true;
		}
		return result;
	}

	/**
	 * Hides the keyboard, then builds the request. loginType is "1" for service password and "2"
	 * for SMS, and the captcha is "" when none is shown.
	 */
	private void login(String number, String password, String captcha) {
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		View view = getCurrentFocus();
		if (view != null) {
			imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}

		HashMap<String, Object> loginParams = new HashMap<String, Object>();
		loginParams.put("mobileNumber", number);
		loginParams.put("password", password);
		loginParams.put("loginType", serviceLoginMode ? "1" : "2");
		loginParams.put("identifyingCode", captcha);

		doLogin(loginParams);
	}

	/**
	 * Sends tracking event 8, shows the progress dialog and sets mLoginStates to 1; onLoginSuccess
	 * later sets it to 0 and onLoginError to -1. The same map goes to LoginUserInfoCallback, so
	 * the result handlers can read mobileNumber, password and loginType from it.
	 */
	private void doLogin(@android.support.annotation.NonNull Map<String, Object> loginParams) {
		if (loginParams != null) {
			EmbedBean embedBean = new EmbedBean();
			embedBean.setTitle("登录");
			embedBean.setWtSiN("登录");
			embedBean.setLogTag("CalnenixDCTag");
			CalnenixDCHandler.getInstance().embed(8, embedBean);
			registerDao(loginDao);
			progressDialog.setMessage("登录中...").show();
			GmcchhApplication.getInstance().getUserInfo().mLoginStates = 1;
			pendingNumber = "";
			String paramsJson = CommonUtils.toJsonString(loginParams);
			loginDao.loadLoginUser(true, paramsJson, new LoginUserInfoCallback(this, loginParams));
		}
	}

	private Context context;

	/* package-access */void onLoginSuccess(Map<String, Object> loginParams, UserInfoBean info) {
		// Only a String value is used; any other type leaves the number empty.
		Object temp = loginParams.get("mobileNumber");
		String phoneNum = "";
		if (temp != null && temp instanceof String) {
			phoneNum = (String) temp;
			// Compared before setUserInfo below replaces the stored user, so the unread-mail count
			// resets only when a different number logs in.
			if (!TextUtils.equals(GmcchhApplication.getInstance().getUserInfo().getNumber(), phoneNum)) {
				AppConstants.unreadEmailCount = 0;
			}
		}

		temp = loginParams.get("password");
		String password = "";
		if (temp != null && temp instanceof String) {
			password = (String) temp;
		}
		MonitorServiceStarter.startMonitorService(context);

		SharedPrefsUtil.saveString(this, "login_user_number_city", info.getNumberAscription());
		SharedPrefsUtil.saveString(this, "login_user_card_type", info.getCardtype());

		// The number and password on the bean come from the request map rather than from the
		// server reply.
		info.setNumber(phoneNum);
		info.setPassword(password);

		GmcchhApplication.getInstance().setEncryptedAccount(info.getToken());
		GmcchhApplication.getInstance().setUserInfo(info);

		// The saved "login_user_number" comes from the input field, with spaces removed.
		String inputNumber = numberEdit.getText().toString();
		inputNumber = inputNumber.replaceAll(" ", "");

		SharedPrefsUtil.saveString(context, "login_user_number", inputNumber);
		SharedPrefsUtil.saveBoolean(this, "login_success_state", true);
		SharedPrefsUtil.saveEncryptedString(this, "login_success_user_number", info.getNumber());
		identifyingCodeShown = false;
		// Set before finish so the caller receives RESULT_LOGIN_OK.
		setResult(RESULT_LOGIN_OK);

		GmcchhApplication.getInstance().getUserInfo().mLoginStates = 0;
		broadcastLoginSuccess();
		pendingNumber = "";

		// city_name and its abbreviation array are parallel: the index of the matching city picks
		// the abbreviation at the same index. No match leaves the value empty.
		String[] cityabbreviations = getResources().getStringArray(R.array.city_name_all_abbreviation);
		String[] cityerro = getResources().getStringArray(R.array.city_name);
		String wtCityValue = "";
		for (int i = 0; i < cityerro.length; i++) {
			if (info.getNumberAscription().equals(cityerro[i])) {
				wtCityValue = cityabbreviations[i];
				break;
			}
		}
		// A card type of "全品牌" skips every entry and leaves the brand empty. Otherwise the
		// abbreviation is taken at one less than the matched brand's index.
		String[] abbreviations = getResources().getStringArray(R.array.number_brand_abbreviation);
		String[] erro = getResources().getStringArray(R.array.number_brand);
		String wtBrandValue = "";
		for (int i = 0; i < erro.length; i++) {
			if (info.getCardtype().equals("全品牌")) {
				continue;
			}
			else if (info.getCardtype().equals(erro[i])) {
				wtBrandValue = abbreviations[i - 1];
				break;
			}
		}
		EmbedBean embedBean = new EmbedBean();
		embedBean.setTitle("登录");
		embedBean.setWtSiN("登录");
		embedBean.setLogTag("CalnenixDCTag");
		embedBean.setWtGdMobile(phoneNum);
		embedBean.setWtGdBrand(wtBrandValue);
		embedBean.setWtGdCity(wtCityValue);
		// Event 9 records the successful login, with number, brand and city.
		CalnenixDCHandler.getInstance().embed(9, embedBean);
		dismissLoading();
		handleSpecialSender();
		this.finish();

		// History is written after finish, except for authentication logins (loginType "3").
		if (!TextUtils.equals("3", (String) (loginParams.get("loginType")))) {
			saveLoginHistory();
		}
	}

	/* package-access */void onLoginError(Map<String, Object> loginParams, ErrorBean error) {
		// Marks the login as failed and always toasts the server message. When the error carries a
		// captcha URL, the captcha area is shown and its image loaded, and identifyingCodeShown
		// makes later validation and login include the code.
		GmcchhApplication.getInstance().getUserInfo().mLoginStates = -1;
		dismissLoading();

		if (!TextUtils.isEmpty(error.identifyingCodeUrl)) {
			identifyingCodeUrl = error.identifyingCodeUrl;
			identifyingCodeShown = true;
			Object temp = loginParams.get("mobileNumber");
			String phoneNum;
			if (temp != null && temp instanceof String) {
				phoneNum = (String) temp;
			}
			else {
				phoneNum = "";
			}
			// Remembers which number the captcha was issued for.
			pendingNumber = phoneNum;
			identifyingCodeLayout.setVisibility(View.VISIBLE);
			if (loadingCodeImage) {
				progressBar.setVisibility(View.VISIBLE);
				progressBar.setVisibility(View.VISIBLE);
			}
			else {
				ViewUtils.setOnlyViewVisible(progressBar, identifyCodeImage);
			}
			loadIdentifyingCode();
		}
		ToastUtils.showToastCentered(error.message);

		EmbedBean embedBean = new EmbedBean();
		embedBean.setTitle("登录");
		embedBean.setWtSiN("登录");
		embedBean.setLogTag("CalnenixDCTag");
		embedBean.setWtErrType(error == null ? "加载失败,请稍候再试!" : error.message);
		CalnenixDCHandler.getInstance().embed(10, embedBean);
	}

	/**
	 * Fetches the image at the current identifyingCodeUrl; the result goes to
	 * CaptchaImageLoadListener.
	 */
	private void loadIdentifyingCode() {
		ImageLoader.getInstance().loadImage(identifyingCodeUrl, new CaptchaImageLoadListener(this));
	}

	/**
	 * Shows the field's clear icon whenever the text is non-empty, and hides it when the text is
	 * empty.
	 */
	private class ClearDrawableWatcher implements TextWatcher {

		private CleanableEditText editText;

		public ClearDrawableWatcher(CleanableEditText editText) {
			super();
			this.editText = editText;
		}

		@Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override public void afterTextChanged(Editable s) {
			String inputText = editText.getText().toString();
			boolean show = inputText.length() >= 1;
			editText.setClearDrawableVisible(show);
		}
	}

	/**
	 * Receives the countdown's "dynamic_login_second" ticks; registered in onResume and
	 * unregistered in onDestroy.
	 */
	BroadcastReceiver dynamicLoginReceiver = new SmsCountdownReceiver(this);

	LinearLayout serviceStateLayout, dynamicStateLayout, identifyingCodeLayout, passwordLayout;

	/** 是否记住密码 */
	CheckBox rememberCheckBox;

	private RadioGroup passwordRadioGroup;

	private LinearLayout headerBackLayout;

	@Override protected void onResume() {
		super.onResume();
		IntentFilter filter = new IntentFilter();
		filter.addAction("dynamic_login_second");
		registerReceiver(dynamicLoginReceiver, filter);
		refreshState(true, true);
	}

	/**
	 * Releases the DAO, stops the arrow animation, unregisters the countdown receiver and hides
	 * the keyboard.
	 */
	@Override protected void onDestroy() {
		super.onDestroy();
		loginDao.clear();
		showHistoryButton.clearAnimation();
		unregisterReceiver(dynamicLoginReceiver);
		inputMethodManager.hideSoftInputFromWindow(numberEdit.getWindowToken(), 0); // 隐藏
	}

	private void initAutoComplete() {
		// With a threshold of 1, suggestions can appear after the first typed character.
		numberEdit.setThreshold(1);
		numberEdit.setDropDownVerticalOffset(3);
		numberEdit.setDropDownBackgroundResource(R.drawable.gradient_rectangular_history);
		refreshHistory(false);
	}

	/* package-access */void refreshHistory(boolean applyKeyword) {
		// Builds a fresh adapter from the current records on every call. applyKeyword narrows the
		// list to the text in the field, as used after a single deletion.
		if (historyList != null) {
			historyList.clear();
		}
		historyList = historyDao.getAllRecords();
		historyAdapter = new HistoryAdapter(context, historyList, this);
		numberEdit.setAdapter(historyAdapter);
		if (applyKeyword) {
			// 过滤历史记录中自动匹配一条数据
			historyAdapter.setKeyword(numberEdit.getText().toString().trim());
		}
	}

	private void saveLoginHistory() {
		// Inserts only when queryPhoneStatus returns more than 0. Example: with PHONE_KEY at 3,
		// the number is inserted with 3 and the counter becomes 4.
		String loginNumber = GmcchhApplication.getInstance().getUserInfo().getNumber();
		int phoneStatus = 0;
		if (loginNumber != null) {
			phoneStatus = historyDao.queryPhoneStatus(loginNumber);
			if (phoneStatus > 0) {
				String nnumber = loginNumber;
				nnumber = nnumber.trim().replaceAll(" ", "");
				historyDao.insertRecord(nnumber, SharedPrefsUtil.getInt2(context, PHONE_KEY, 1));
				SharedPrefsUtil.saveInt(context, PHONE_KEY,
						SharedPrefsUtil.getInt2(context, PHONE_KEY, 1) + 1);
			}
		}
	}

	/** DeleteCallback implements */
	@Override public void DeleteCallbackItemclick(View v) {
		// Each item view's tag holds its adapter position.
		int index = (Integer) v.getTag();
		ValueHolderBean rb = historyAdapter.getItemAt(index);
		switch (v.getId()) {
		case R.id.ll_item:
			numberEdit.setText(rb.getName());
			refreshHistory(false);
			numberEdit.dismissDropDown();
			if (dropDownShown) {
				rotateArrowDown();
				dropDownShown = false;
			}
			break;
		case R.id.iv_delete:
			// Records are deleted by the item's count value, turned into a string. The list is
			// then reopened, filtered by the current text, and the arrow visibility is updated.
			historyDao.deleteRecord(String.valueOf(rb.getCount()));
			refreshHistory(true);
			numberEdit.showDropDown();
			updateArrowVisibility();

			break;
		case R.id.ll_clearall:
			historyDao.clearRecords();
			refreshHistory(false);
			numberEdit.dismissDropDown();
			updateArrowVisibility();
			break;
		default:
			break;
		}
	}

	/**
	 * Zero duration with fillAfter flips the arrow to 180° at once and keeps it there while the
	 * list is open.
	 */
	private void rotateArrowUp() {
		// Rotate the arrow up
		arrowAnimation = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		arrowAnimation.setDuration(0);
		arrowAnimation.setFillAfter(true);
		showHistoryButton.startAnimation(arrowAnimation);
	}

	/**
	 * Rotates from -180° back to 0° at once, returning the arrow to its closed position.
	 */
	final void rotateArrowDown() {
		arrowAnimation = new RotateAnimation(-180, 0, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		arrowAnimation.setDuration(0);
		arrowAnimation.setFillAfter(true);
		showHistoryButton.startAnimation(arrowAnimation);
	}

}
