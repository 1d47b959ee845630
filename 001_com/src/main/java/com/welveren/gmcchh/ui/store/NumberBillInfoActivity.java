/*
 * Lets the user fill in, confirm and submit an order for the NumberBean passed in the starting
 * Intent. onCreate reads the number, the prefill NumberStatesBean and the back title, then shows
 * one of two forms. Brand "1" gets the qqt form; every other brand gets a delivery form with city
 * and area pickers and optional real-name fields. The order button validates the active form,
 * builds a BillInfoBean from it and shows a confirm dialog. Confirming sends the bill through
 * OrderSubmitDao, and a non-empty reply is used as the order id for a detail screen. The chosen
 * city in cityName controls area loading, and the loaded areas are cached in areaList.
 */
package com.welveren.gmcchh.ui.store;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.beans.AreaBean;
import com.welveren.gmcchh.core.beans.BillInfoBean;
import com.welveren.gmcchh.core.beans.NumberBean;
import com.welveren.gmcchh.core.beans.NumberStatesBean;
import com.welveren.gmcchh.core.beans.PanicNumberBean;
import com.welveren.gmcchh.core.beans.UserInfoBean;
import com.welveren.gmcchh.core.daos.CityAreaDao;
import com.welveren.gmcchh.core.daos.OrderSubmitDao;
import com.welveren.mobile.util.InputValidator;
import com.welveren.mobile.util.IntentRouter;
import com.welveren.mobile.util.CentsConverter;
import com.welveren.mobile.util.CommonUtils;
import com.welveren.mobile.util.ToastUtils;
import com.welveren.mobile.util.ViewUtils;
import com.welveren.gmcchh.widget.CustomAlertDialog;
import com.welveren.gmcchh.widget.ProgressDialogHelper;
import com.calnenix.mobile.analytics.CalnenixDC;

import base.BaseActivity;

import java.util.List;

/**
 * 号码购买订单信息填写界面
 */
public class NumberBillInfoActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Number being ordered, read from the "number_bean" extra. It must be present, because
	 * initData and initViews dereference it at once.
	 */
	NumberBean number;
	/**
	 * Prefill values for the form fields, taken from the "number_states" extra, or an empty bean
	 * when none is passed. Its serialNumber goes into the bill for non-panic numbers.
	 */
	private NumberStatesBean numberStates;
	/**
	 * Application-wide user. When logged in, it supplies the SMS confirmation prefill and the
	 * bill's userNumber and numberAscription.
	 */
	private UserInfoBean userInfo;
	private OrderSubmitDao orderDao;
	CityAreaDao cityDao;
	private TextView headerTitleText, headerBackText;
	private View headerBackButton;

	/** 收货人姓名 */
	private EditText consigneeNameEdit;
	/** 收货人地址 */
	private EditText addressEdit;
	/** 联系电话 */
	EditText phoneEdit;
	/**
	 * 订购人身份证号
	 */
	private EditText certificateEdit;
	/**
	 * 短信确认手机号
	 */
	private EditText verifySmsPhoneEdit;
	/**
	 * 真实姓名
	 */
	private EditText realNameEdit;
	/**
	 * 备注信息
	 */
	private EditText remarkEdit;
	/**
	 * 真实身份证号
	 */
	private EditText realCertificateEdit;
	/**
	 * 真实地址
	 */
	private EditText realAddressEdit;
	/**
	 * 下单按钮
	 */
	private Button orderButton;

	/**
	 * 选择地市按钮
	 */
	TextView citiesText;
	/**
	 * City names from the city_name array resource. Positions in the city dialog index into this
	 * array, and a chosen name is turned into a code with CommonUtils.nameToCode.
	 */
	String[] cityNames;

	/**
	 * Area picker label. Its text also acts as state: validation treats the literal "选择区域" as no
	 * area chosen, and choosing a different city resets the label to that text.
	 */
	TextView areasText;
	/**
	 * 选择县市按钮
	 */
	private Button areaButton;

	/**
	 * 订购实名说明信息
	 */
	private TextView tipsText;

	/**
	 * 是否实名的标记
	 */
	private CheckBox realNameCheckBox;

	/**
	 * 页面标题
	 */
	private String pageTitle = "号码订单";

	/**
	 * 后退上层标题
	 */
	private String backTitle;

	private String placeholder = "";

	/**
	 * 号码图标
	 */
	private ImageView numberIcon;
	/**
	 * 全球通填写信息
	 */
	private EditText qqtUsernameEdit, qqtCertificateEdit, qqtContactEdit;
	private RadioGroup genderGroup;
	private RadioButton maleRadio, femaleRadio;

	/**
	 * Result code set just before finishing, after an order is submitted and the detail screen is
	 * opened, so the calling screen can tell an order was placed.
	 */
	public static final int RESULT_CODE_ORDER = 10;

	private TextView prestoreText, numberBuyText;

	private ViewGroup normalBrandLayout, qqtContainerLayout;
	/**
	 * Real-name block. It is hidden while realNameCheckBox is checked and shown otherwise.
	 */
	ViewGroup realLayout;

	/** 是否为全球通号码 */
	private boolean isQqt = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_number_bill_info);

		// initData must run first, because initViews reads number, numberStates and backTitle,
		// which initData sets.
		initData();
		initViews();
	}

	private void initData() {
		cityNames = this.getResources().getStringArray(R.array.city_name);
		orderDao = new OrderSubmitDao();
		cityDao = new CityAreaDao();
		userInfo = ((GmcchhApplication) getApplication()).getUserInfo();
		Intent intent = getIntent();
		number = (NumberBean) intent.getSerializableExtra("number_bean");
		// Page-view tracking event. System.currentTimeMillis() makes both the event name and the
		// WT.tx_i value differ per call, and WT.si_n is picked by whether the brand is "1".
		CalnenixDC.dcTrack(
				"号码订单-" + System.currentTimeMillis(),
				new String[] { "WT.rh_cgn", "在线选号", "WT.rh_cgs", "在线选号",
						"WT.ev", "view", "WT.sys", "conversion", "WT.pc",
						"号码", "WT.pn_sku", number.name, "WT.si_n",
						TextUtils.equals(number.brand, "1")?"全球通预约":"动感/神州行购买", "WT.si_x",
						"号码订单", "WT.tx_i",
						"" + System.currentTimeMillis(), "WT.tx_s",
						number.cardPrice });

		// 收货人默认信息为上个页面的号码信息
		numberStates = (NumberStatesBean) intent
				.getSerializableExtra("number_states");
		// 上层页面文字标题
		backTitle = intent.getStringExtra("back_title");
		// The caller may omit the back title, so a default label is used for the header back text.
		backTitle = backTitle == null ? "号码详情" : backTitle;
		// 如果收货人信息为空，创建新的信息
		if (numberStates == null)
			numberStates = new NumberStatesBean();
	}

	private void initViews() {
		headerBackButton = findViewById(R.id.btn_header_back);
		headerTitleText = (TextView) findViewById(R.id.text_header_title);
		headerBackText = (TextView) findViewById(R.id.text_header_back);
		headerTitleText.setText(pageTitle);
		headerBackText.setText(backTitle);

		numberIcon = (ImageView) findViewById(R.id.img_number_icon);
		prestoreText = (TextView) findViewById(R.id.text_prestore);
		numberBuyText = (TextView) findViewById(R.id.text_number_buy);
		normalBrandLayout = (ViewGroup) findViewById(R.id.layout_normal_brand);
		qqtContainerLayout = (ViewGroup) findViewById(R.id.layout_qqt_container);
		// 真实姓名模块
		realLayout = (ViewGroup) findViewById(R.id.layout_real);
		// Brand "1" switches to the qqt form and shows the prestore amount. Every other brand uses
		// the normal form and shows totalPrice. Both amounts are held in cents and formatted by
		// CentsConverter.
		if ("1".equals(number.brand)) {
			numberIcon.setImageResource(R.drawable.icon_qqt_b);
			normalBrandLayout.setVisibility(View.GONE);
			qqtContainerLayout.setVisibility(View.VISIBLE);
			prestoreText.setText("￥" + CentsConverter.centsToYuanFormatted(number.prestore));
			isQqt = true;
		} else {
			// Brands "3", "2" and "5" each get their own icon. Any other code keeps whatever icon
			// the layout declares.
			if ("3".equals(number.brand)) {
				numberIcon.setImageResource(R.drawable.icon_dg_b);
			} else if ("2".equals(number.brand)) {
				numberIcon.setImageResource(R.drawable.icon_szx_b);
			} else if ("5".equals(number.brand)) {
				numberIcon.setImageResource(R.drawable.icon_4g_b);
			}
			prestoreText.setText("￥"
					+ CentsConverter.centsToYuanFormatted(number.totalPrice));
			normalBrandLayout.setVisibility(View.VISIBLE);
			qqtContainerLayout.setVisibility(View.GONE);
			isQqt = false;
		}
		numberBuyText.setText(number.number);
		// A PanicNumberBean sets this flag. submitBill passes it to the DAO, and buildBillInfo
		// then leaves serialNumber empty.
		isPanic = number instanceof PanicNumberBean;
		initNormalViews();
		initRealNameViews();
		// 初始化全球通信息
		initQqtViews();

		orderButton = (Button) findViewById(R.id.btn_order);
		orderButton.setOnClickListener(this);
		// tipsText is assigned in initRealNameViews, so that call has to come before this listener
		// is set.
		tipsText.setOnClickListener(this);
		headerBackButton.setOnClickListener(this);
	}

	private void initQqtViews() {
		qqtUsernameEdit = (EditText) findViewById(R.id.text_qqt_username);
		genderGroup = (RadioGroup) findViewById(R.id.radiogroup_gender);
		maleRadio = (RadioButton) findViewById(R.id.radio_gender_male);
		femaleRadio = (RadioButton) findViewById(R.id.radio_gender_female);
		qqtCertificateEdit = (EditText) findViewById(R.id.text_qqt_certificate_number);
		qqtContactEdit = (EditText) findViewById(R.id.text_qqt_contact_number);

		// The qqt fields are prefilled from the same consignee, certificate and contact values as
		// the normal form.
		qqtUsernameEdit.setText(numberStates.consignee);
		qqtCertificateEdit.setText(numberStates.certificateNumber);
		qqtContactEdit.setText(numberStates.cantactNumber);
	}

	private void initNormalViews() {
		consigneeNameEdit = (EditText) findViewById(R.id.text_username);
		addressEdit = (EditText) findViewById(R.id.text_user_address);
		phoneEdit = (EditText) findViewById(R.id.text_user_phone);
		certificateEdit = (EditText) findViewById(R.id.text_certificate_number);
		verifySmsPhoneEdit = (EditText) findViewById(R.id.text_verify_sms_phone);
		citiesText = (TextView) findViewById(R.id.btn_cities);
		areasText = (TextView) findViewById(R.id.btn_areas);
		areaButton = (Button) findViewById(R.id.btn_area);
		remarkEdit = (EditText) findViewById(R.id.text_remark);
		areaButton.setOnClickListener(this);
		// A logged-in user's own number prefills the SMS confirmation field; otherwise the field
		// stays as the layout leaves it.
		if (userInfo.isLogined()) {
			verifySmsPhoneEdit.setText(userInfo.getNumber());
		}
		consigneeNameEdit.setText(numberStates.consignee);
		addressEdit.setText(numberStates.deliveryAddress);
		phoneEdit.setText(numberStates.cantactNumber);
		certificateEdit.setText(numberStates.certificateNumber);
		citiesText.setOnClickListener(this);
		areasText.setOnClickListener(this);
	}

	private void initRealNameViews() {
		realNameEdit = (EditText) findViewById(R.id.text_real_name);
		tipsText = (TextView) findViewById(R.id.text_tips);
		realNameCheckBox = (CheckBox) findViewById(R.id.check_real_name);
		realCertificateEdit = (EditText) findViewById(R.id.text_certificate_number_real);
		realAddressEdit = (EditText) findViewById(R.id.text_certificate_address_real);
		tipsText.setText(Html.fromHtml("<u>"
				+ getResources().getString(R.string.certification_tip) + "</u>"));

		realNameCheckBox.setOnCheckedChangeListener(new RealNameCheckListener());

	}

	@Override
	public void onClick(View view) {
		// btn_area and btn_areas both open the area picker. The order button logs a tracking
		// event, then validates. The confirm dialog appears only if every check passes.
		switch (view.getId()) {
		case R.id.btn_header_back:// 后退
			CalnenixDC.dcTrack("返回", new String[] { "WT.ev", "click",
					"WT.sys", "button", "WT.pagetitle", "号码订单" });

			finish();
			break;
		case R.id.btn_area:// 选择县级市
			chooseArea();
			break;
		case R.id.btn_cities:// 选择地市
			showCityDialog();
			break;
		case R.id.btn_areas:// 选择区域
			chooseArea();
			break;
		case R.id.text_tips:// 查看实名信息提示
			showCertificationTip();
			break;
		case R.id.btn_order:// 确认下单
			// In this event, WT.pn_sku carries the typed contact phone and WT.tx_s is empty.
			CalnenixDC.dcTrack(
					"号码订单-" + System.currentTimeMillis(),
					new String[] { "WT.rh_cgs", "在线选号", "WT.pc", "号码",
							"WT.pn_sku", phoneEdit.getText().toString(),
							"WT.ev", "view", "WT.sys", "conversion",
							"WT.si_n",
							TextUtils.equals(number.brand, "1")?"全球通预约":"动感/神州行购买", "WT.si_x", "号码订单",
							"WT.tx_i", "" + System.currentTimeMillis(),
							"WT.tx_s", "" });
			validateForm();
			break;
		default:
			break;
		}
	}


	private void showCityDialog() {
		CustomAlertDialog dialog = new CustomAlertDialog(this);
		dialog.setTitle("选择地市");
		ListView listView = new ListView(this);
		ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, cityNames);
		listView.setAdapter(arrayAdapter);

		dialog.setCustomView(listView);

		dialog.show();

		// The listener gets the dialog so it can dismiss it after a city is picked.
		listView.setOnItemClickListener(new CityItemClickListener(dialog));
	}

	String cityName = "";
	List<AreaBean> areaList;

	/**
	 * 选择区县
	 */
	private void chooseArea() {
		// Areas depend on the chosen city, so a city must be picked first. Once areaList has been
		// set, it is reused without a new load until another city is chosen.
		if (TextUtils.isEmpty(cityName)) {
			ToastUtils.showToast(this, "请选择地市");
		} else if (areaList != null) {
			showAreaDialog(areaList);
		} else {
			// Loading path: the city name becomes a code, and a loading dialog that ignores
			// outside touches is shown. Cancelling that dialog calls cityDao.cancel through
			// LoadingCancelListener. CityLoadCallback dismisses the dialog in every outcome and
			// shows the areas on success.
			String cityCode = CommonUtils.nameToCode(cityName);
			ProgressDialogHelper loadingDialog = new ProgressDialogHelper(this)
					.setMessage(R.string.progress_loading);
			loadingDialog.setCanceledOnTouchOutside(false);
			loadingDialog.show();
			loadingDialog.build().setOnCancelListener(new LoadingCancelListener());
			cityDao.loadAreas(cityCode, new CityLoadCallback(loadingDialog));
		}
	}

	private void showAreaDialog(List<AreaBean> areaList) {
		// Stores the list so later taps on the area picker reuse it without another load.
		// CityItemClickListener clears it when the city changes.
		this.areaList = areaList;
		CustomAlertDialog dialog = new CustomAlertDialog(this);
		dialog.setTitle("选择区域");
		ListView listView = new ListView(this);
		ArrayAdapter<AreaBean> arrayAdapter = new ArrayAdapter<AreaBean>(this,
				android.R.layout.simple_list_item_1, areaList);
		listView.setAdapter(arrayAdapter);
		dialog.setCustomView(listView);
		dialog.show();

		listView.setOnItemClickListener(new AreaItemClickListener(dialog,
				areaList));
	}

	/**
	 * Chosen area name. It is empty until an area is picked and is reset to empty when a different
	 * city is chosen. It feeds the confirm dialog and receiveAddress.
	 */
	protected String areaName = "";
	protected String addressDetail = "";

	/**
	 * Set in initViews when number is a PanicNumberBean. It is passed to the order DAO and blanks
	 * the bill's serialNumber.
	 */
	private boolean isPanic = false;

	/**
	 * 验证表单信息
	 */
	private void validateForm() {
		// qqt numbers need only validateQqtForm. Other numbers need validateNormalForm, plus
		// validateRealName when the real-name box is unchecked. The real-name checks run only
		// after the delivery fields have passed.
		boolean isValidateForm = true;
		if (isQqt) {
			isValidateForm = validateQqtForm();
		} else {
			boolean isValidateNormalForm = validateNormalForm();
			if (isValidateNormalForm) {
				if (!realNameCheckBox.isChecked()) {// 未勾选时校验真实身份信息
					isValidateForm = validateRealName();
				}
			} else
				isValidateForm = false;
		}
		if (isValidateForm) {
			submitOrder();

		}
	}

	/**
	 * Nothing is sent here. The bill is built from the current field values and shown for
	 * confirmation, and submission waits for the confirm button.
	 */
	private void submitOrder() {
		BillInfoBean billInfo = buildBillInfo();
		showConfirmDialog(billInfo);
	}

	private void showConfirmDialog(BillInfoBean billInfo) {
		// The soft keyboard is hidden first so it does not cover the dialog. With no focused view
		// there is no window token, and this step is skipped.
		InputMethodManager imManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

		View view = getCurrentFocus();
		if (view != null) {
			imManager.hideSoftInputFromWindow(view.getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}

		CustomAlertDialog dialog = new CustomAlertDialog(this);
		dialog.setTitle("订单信息");
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View confirmView = inflater.inflate(R.layout.dialog_number_bill, null);
		fillConfirmView(billInfo, confirmView);
		dialog.setCustomView(confirmView);
		// Back presses and outside touches cannot close this dialog. It closes only through the
		// cancel button or the confirm button, and confirm also submits.
		dialog.setCancelable(false).setCanceledOnTouchOutside(false);
		dialog.setLeftButtonRes(R.string.btn_text_cancel, new CancelClickListener(dialog));
		dialog.setRightButtonRes(R.string.btn_text_sure, new ConfirmClickListener(dialog,
				billInfo));
		dialog.show();
	}

	private void fillConfirmView(BillInfoBean billInfo, View view) {
		// 非全球通的布局
		View notQqtContainer = view
				.findViewById(R.id.layout_not_qqt_container);
		// 全球通的布局
		View qqtContainer = view.findViewById(R.id.layout_qqt_container);
		// 真实身份布局
		View realNameRegisterLayout = view
				.findViewById(R.id.layout_realname_register);
		// 公用的
		TextView orderPhoneText = (TextView) view
				.findViewById(R.id.txt_bill_affirm_phone);
		TextView brandText = (TextView) view
				.findViewById(R.id.txt_bill_affirm_brand);
		TextView prestoreText = (TextView) view
				.findViewById(R.id.txt_bill_affirm_prestore);
		TextView priceText = (TextView) view
				.findViewById(R.id.txt_bill_affirm_cardPrice);
		TextView isPayText = (TextView) view
				.findViewById(R.id.txt_bill_affirm_payType);// 付款方式
		TextView actualMoneyText = (TextView) view
				.findViewById(R.id.txt_bill_affirm_money);
		// 非全球通的填写信息
		TextView nameText = (TextView) view
				.findViewById(R.id.txt_bill_affirm_name);
		TextView cityText = (TextView) view
				.findViewById(R.id.txt_bill_affirm_city);
		TextView addressText = (TextView) view
				.findViewById(R.id.txt_bill_affirm_address);
		TextView phoneText = (TextView) view
				.findViewById(R.id.txt_bill_affirm_contactNumber);
		TextView idTypeNameText = (TextView) view
				.findViewById(R.id.txt_bill_affirm_identityCard);
		TextView idNameText = (TextView) view
				.findViewById(R.id.txt_bill_affirm_identityNumber);
		TextView smsPhoneText = (TextView) view
				.findViewById(R.id.txt_bill_affirm_smsNumber);
		TextView remarkText = (TextView) view
				.findViewById(R.id.txt_bill_affirm_remark);
		// 真实身份信息
		TextView realNameText = (TextView) view
				.findViewById(R.id.realname_register_name);
		TextView realIdTypeText = (TextView) view
				.findViewById(R.id.realname_register_identityCard);
		TextView realIdNameText = (TextView) view
				.findViewById(R.id.realname_register_identityNum);
		TextView realAddressText = (TextView) view
				.findViewById(R.id.realname_register_address);
		// 全球通的填写信息
		TextView genderText = (TextView) view
				.findViewById(R.id.txt_bill_affirm_gender);
		TextView qqtIdNameText = (TextView) view
				.findViewById(R.id.txt_bill_affirm_identityNumber_qqt);
		TextView qqtPhoneText = (TextView) view
				.findViewById(R.id.txt_bill_affirm_contactNumber_qqt);
		// 公用的
		orderPhoneText.setText(number.number);
		brandText.setText(number.getBrandName());
		// prestore, cardPrice and totalPrice are cents, shown converted with a 元 suffix. The
		// payable amount shown is totalPrice.
		prestoreText.setText(CentsConverter.centsToYuanFormatted(number.prestore) + "元");
		priceText.setText(CentsConverter.centsToYuanFormatted(number.cardPrice) + "元");
		actualMoneyText.setText(CentsConverter.centsToYuanFormatted(number.totalPrice)
				+ "元");
		nameText.setText(billInfo.consigneeName);
		// The qqt branch shows only the qqt container. Gender "0" displays as male and any other
		// value as female, matching the encoding in buildBillInfo.
		if (isQqt) {// 全球通
			ViewUtils.setOnlyViewVisible(qqtContainer, notQqtContainer);
			genderText.setText(billInfo.gender.equals("0") ? "男" : "女");
			qqtIdNameText.setText(billInfo.certificateNumber);
			qqtPhoneText.setText(billInfo.contactNumber);
			isPayText.setText("现场支付");
		} else {
			ViewUtils.setOnlyViewVisible(notQqtContainer, qqtContainer);
			isPayText.setText("货到付款");
			// City and area are joined with a dash here. For example, city A and area B show as
			// "A-B", while receiveAddress uses the "K_P" separator.
			cityText.setText(cityName.trim() + "-" + areaName.trim());
			addressText.setText(addressEdit.getText().toString());
			phoneText.setText(billInfo.contactNumber);
			idTypeNameText.setText("身份证");
			idNameText.setText(billInfo.certificateNumber);
			smsPhoneText.setText(billInfo.smsConfirmNumber);
			remarkText.setText(billInfo.remark);
			// 实名制信息
			realNameText.setText(billInfo.realName);
			realIdTypeText.setText("身份证");
			realIdNameText.setText(billInfo.realCertificateNumber);
			realAddressText.setText(billInfo.realAddress);
			// The real-name section is made visible only when separate real-name details were
			// entered, that is, when the box is unchecked. Otherwise it keeps the layout's own
			// visibility.
			if (!realNameCheckBox.isChecked()) {
				realNameRegisterLayout.setVisibility(View.VISIBLE);
			}
		}
	}

	private class CancelClickListener implements CustomAlertDialog.ButtonClickListener {

		private CustomAlertDialog dialog;

		public CancelClickListener(CustomAlertDialog dialog) {
			this.dialog = dialog;
		}

		@Override
		public void onClick() {

			dialog.dismiss();
		}
	}

	private class ConfirmClickListener implements CustomAlertDialog.ButtonClickListener {

		private CustomAlertDialog dialog;
		private BillInfoBean billInfo;

		public ConfirmClickListener(CustomAlertDialog dialog,
				BillInfoBean billInfo) {

			this.dialog = dialog;
			this.billInfo = billInfo;
		}

		@Override
		public void onClick() {
			// The confirm dialog is dismissed before submitting, so the progress dialog from
			// submitBill takes its place.
			dialog.dismiss();
			submitBill(billInfo);
		}
	}

	/**
	 * 提交订单
	 * 
	 * @param billInfo
	 */
	private void submitBill(BillInfoBean billInfo) {
		// The progress dialog cannot be cancelled, so the user waits for one of SubmitCallback's
		// three outcomes. Each outcome dismisses it.
		ProgressDialogHelper loadingDialog = new ProgressDialogHelper(this)
				.setMessage(R.string.progress_submitting).setCancelable(false);
		loadingDialog.show();
		orderDao.submit(isPanic,billInfo.toParams(), new SubmitCallback(loadingDialog));

	}

	private class SubmitCallback extends SimpleActivityCallback<String> {

		private ProgressDialogHelper loadingDialog;

		public SubmitCallback(ProgressDialogHelper loadingDialog) {
			this.loadingDialog = loadingDialog;
		}

		@Override
		public void onSuccess(String message, String response) {
			loadingDialog.dismiss();
			
			// A successful call still shows a failure toast unless the trimmed response is
			// non-empty. The trimmed text is used as the order id, so " 123 " becomes "123".
			if (response != null && !TextUtils.isEmpty(response.trim())) {
				openOrderDetail(response.trim());
			} else {
				ToastUtils.showToast(NumberBillInfoActivity.this, "提交失败");
			}
			
		}

		@Override
		public void onFailure(String message, String response) {
			loadingDialog.dismiss();
			// On failure, the message handed to the callback becomes the toast text.
			ToastUtils.showToast(NumberBillInfoActivity.this, message);
		}

		@Override
		public void onNetworkFailed() {
			loadingDialog.dismiss();
			ToastUtils.showToast(NumberBillInfoActivity.this, getString(R.string.network_failed));
		}
	}

	private class CityLoadCallback extends SimpleActivityCallback<List<AreaBean>> {

		private ProgressDialogHelper loadingDialog;

		public CityLoadCallback(ProgressDialogHelper loadingDialog) {
			this.loadingDialog = loadingDialog;
		}

		@Override
		public void onSuccess(String message, List<AreaBean> response) {
			loadingDialog.dismiss();
			// showAreaDialog also caches the received list in areaList for later picker taps.
			showAreaDialog(response);
		}

		@Override
		public void onFailure(String message, String response) {
			loadingDialog.dismiss();
			ToastUtils.showToast(NumberBillInfoActivity.this, message);
		}

		@Override
		public void onNetworkFailed() {
			loadingDialog.dismiss();
			ToastUtils.showToast(NumberBillInfoActivity.this, getString(R.string.network_failed));
		}
	}

	/**
	 * Both branches put the id under "orderId"; only the action differs, choosing the qqt or
	 * normal bill detail screen. After starting it through IntentRouter, the result code is set
	 * and this screen finishes, so going back from the details does not return to the filled form.
	 */
	private void openOrderDetail(String orderId) {
		Intent intent = new Intent();
		intent.putExtra("back_title", "在线选号");
		String action = null;
		if (isQqt) {// 是全球通
			intent.putExtra("orderId", orderId);
			action = "com.welveren.gmcchh.BILL_DETAILS_GSM";
		} else {
			intent.putExtra("orderId", orderId);
			action = "com.welveren.gmcchh.BILL_DETAILS_NORMAL";
		}

		intent.setAction(action);
		IntentRouter.getInstance().startGuardedIntent(this, intent, true);
		this.setResult(RESULT_CODE_ORDER);
		finish();
	}

	private class CityItemClickListener implements AdapterView.OnItemClickListener {

		private CustomAlertDialog dialog;

		public CityItemClickListener(CustomAlertDialog dialog) {
			this.dialog = dialog;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Picking a different city clears the cached area list, the chosen area and the area
			// label. Validation then demands a new area and chooseArea loads again. Re-picking the
			// same city keeps all three.
			if (!cityNames[position].equals(cityName)) {
				areaList = null;
				areaName = "";
				areasText.setText("选择区域");
			}
			cityName = cityNames[position];
			citiesText.setText(cityName);
			dialog.dismiss();
		}
	}

	private class LoadingCancelListener implements DialogInterface.OnCancelListener {
		@Override
		public void onCancel(DialogInterface dialog) {
			// Cancelling the loading dialog calls cancel on the DAO handling the area request
			// started by chooseArea.
			cityDao.cancel();
		}
	}

	private class RealNameCheckListener implements CompoundButton.OnCheckedChangeListener {

		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			// 勾选后沿用收货人信息，无需再填写真实身份信息
			realLayout.setVisibility(isChecked ? View.GONE : View.VISIBLE);
		}
	}

	private class AreaItemClickListener implements AdapterView.OnItemClickListener {

		private CustomAlertDialog dialog;
		private List<AreaBean> areas;

		public AreaItemClickListener(CustomAlertDialog dialog,
				List<AreaBean> areas) {
			this.dialog = dialog;
			this.areas = areas;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// position indexes the same list the adapter was built from, so it maps straight to
			// the tapped AreaBean.
			AreaBean area = areas.get(position);
			areaName = area.areaName;
			areasText.setText(areaName);
			dialog.dismiss();
		}
	}

	private BillInfoBean buildBillInfo() {

		// Field sources depend on isQqt. qqt orders take name, certificate and contact from the
		// qqt fields and leave the city code, address, remark, SMS number and address detail
		// empty. Other orders read the delivery form. receiveAddress joins city, area and typed
		// address with "K_P", so city A, area B and address C give "AK_PBK_PC". gender is "0" only
		// when the male radio is checked, and "1" otherwise, including when neither is checked.
		BillInfoBean billInfo = new BillInfoBean();
		// 地市编号
		billInfo.cityCode = number.cityCode;
		// 套包信息
		billInfo.packageName = number.name;
		// 商品编号
		billInfo.goodsCode = number.goodsCode;
		// 登录用户号码，未登录时为短信确认号码
		billInfo.userNumber = userInfo.isLogined() ? userInfo.getNumber() : verifySmsPhoneEdit
				.getText().toString().trim();
		// 用户手机号码的号码归属地
		billInfo.numberAscription = userInfo.isLogined() ? userInfo.getNumberAscription() : "";
		// 下单手机号或称购机号码
		billInfo.orderNumber = number.number;
		// 收货人姓名
		billInfo.consigneeName = isQqt ? qqtUsernameEdit.getText().toString().trim()
				: consigneeNameEdit.getText().toString().trim();
		// 证件类型
		billInfo.certificateType = "01";
		// 收货人证件号码
		billInfo.certificateNumber = isQqt ? qqtCertificateEdit.getText().toString().trim()
				: certificateEdit.getText().toString().trim();
		// 收货地址所在地市的编码
		billInfo.receiveCityCode = isQqt ? "" :CommonUtils.nameToCode(cityName.trim());
		// 收货地址：地市、区县与详细地址
		billInfo.receiveAddress = isQqt ? "" : cityName.trim() + "K_P" + areaName.trim() + "K_P"
				+ addressEdit.getText().toString();
		// 联系电话
		billInfo.contactNumber = isQqt ? qqtContactEdit.getText().toString().trim()
				: phoneEdit.getText().toString().trim();
		// 收货方式
		billInfo.deliveryMode = "1";
		// 总价格
		billInfo.totalPrice = number.totalPrice;
		// 订单备注
		billInfo.remark = isQqt ? "" : remarkEdit.getText().toString().trim();
		// 短信确认手机
		billInfo.smsConfirmNumber = isQqt ? "" : verifySmsPhoneEdit.getText().toString()
				.trim();
		// 号码序列号
		billInfo.serialNumber = isPanic ? "" : numberStates.serialNumber;
		billInfo.addressDetail = isQqt ? "" : addressDetail;
		// 性别（全球通）
		billInfo.gender = isQqt ? genderGroup.getCheckedRadioButtonId() == R.id.radio_gender_male ? "0"
				: "1"
				: "";
		// realNameFlag is "0" for qqt and "1" for other orders. When the box is checked, the
		// real-name fields below reuse the consignee name, certificate number and delivery
		// address. When it is unchecked, they take the separate real-name inputs.
		billInfo.realNameFlag = isQqt ? "0" : "1";
		// 真实姓名
		billInfo.realName = realNameCheckBox.isChecked() ? billInfo.consigneeName : realNameEdit
				.getText().toString();
		// 真实证件类型
		billInfo.realCertificateType = billInfo.certificateType;
		// 真实证件号码
		billInfo.realCertificateNumber = realNameCheckBox.isChecked() ? billInfo.certificateNumber
				: realCertificateEdit.getText().toString();
		// 真实地址
		billInfo.realAddress = realNameCheckBox.isChecked() ? addressEdit.getText()
				.toString() : realAddressEdit.getText().toString();

		return billInfo;
	}

	/**
	 * 验证非全球通号码的收货人姓名、地市、区域、地址、联系电话、身份证号和短信确认手机号
	 */
	private boolean validateNormalForm() {
		// A true result from InputValidator.handleResult counts as a failed check. If the name
		// fails, nothing else runs and the result stays false. City and area fail while their
		// labels still read the placeholder texts. The && chain then checks address, phone, ID
		// card and SMS number in that order and stops at the first failure.
		String consigneeName = consigneeNameEdit.getText().toString();
		boolean isValidated = false;
		if (!InputValidator.handleResult(this, InputValidator.validateUserName(consigneeName), new String[] { "请输入收货人姓名","请输入正确的收货人姓名" }))
			if ("选择地市".equals(citiesText.getText().toString())) {
				ToastUtils.showToast(this, "请选择地市");
			} else if ("选择区域".equals(areasText.getText().toString())) {
				ToastUtils.showToast(this, "请选择区域");
			} else {
				isValidated = !InputValidator.handleResult(this, InputValidator
						.checkAddress(addressEdit.getText().toString()), new String[] {
						"请输入收货人地址","请输入正确的收货人地址" })
						&& !InputValidator.handleResult(this, InputValidator.validatePhone(phoneEdit
								.getText().toString()), new String[] { "请输入联系电话","请输入正确的联系电话" })
						&& !InputValidator.handleResult(this, InputValidator.validateIdCard(certificateEdit
								.getText().toString()), new String[] { "请输入身份证号","请输入正确的身份证号" })
						&& !InputValidator
								.handleResult(this, InputValidator
										.validateMobile(verifySmsPhoneEdit.getText()
												.toString()), new String[] { "请输入短信确认手机号","请输入正确的短信确认手机号" });
			}

		return isValidated;
	}

	/**
	 * 验证真实姓名
	 */
	private boolean validateRealName() {
		// Checks name, then ID card, then address, and stops at the first failure. It runs only
		// when the real-name box is unchecked.
		boolean isValidated = false;
		isValidated = !InputValidator
				.handleResult(this, InputValidator.validateUserName(realNameEdit.getText()
						.toString()), new String[] { "请输入真实姓名", "请输入正确的真实姓名" });
		if (isValidated) {
			isValidated = !InputValidator.handleResult(this, InputValidator
					.validateIdCard(realCertificateEdit.getText().toString()), new String[] {
					"请输入真实身份证件号码", "请输入正确的真实身份证件号码" });
			if (isValidated) {
				isValidated = !InputValidator.handleResult(this, InputValidator
						.checkAddress(realAddressEdit.getText().toString()), new String[] {
						"请输入真实身份证件地址", "请输入正确的真实身份证件地址" });
			}
		}
		return isValidated;
	}


	/**
	 * 验证全球通号码的填写信息
	 */
	private boolean validateQqtForm() {
		// Same pattern for the qqt form: name, then certificate, then contact phone, each checked
		// only if the previous one passed.
		String input = qqtUsernameEdit.getText().toString();// 联系人
		boolean isValidated = false;
		isValidated = !InputValidator.handleResult(this, InputValidator.validateUserName(input),
				new String[] { "请输入收货人姓名", "请正确输入收货人姓名" });
		if (isValidated) {
			input = qqtCertificateEdit.getText().toString();
			isValidated = !InputValidator.handleResult(this,
					InputValidator.validateIdCard(input), new String[] { "请输入证件号码",
							"请正确输入证件号码" });

			if (isValidated) {
				input = qqtContactEdit.getText().toString();
				isValidated = !InputValidator.handleResult(this,
						InputValidator.validatePhone(input),
						new String[] { "请输入联系电话", "请正确输入联系电话" });
			}
		}

		return isValidated;
	}

	private void showCertificationTip() {
		// Shows in a dialog the same certification_tip text that tipsText displays underlined.
		new CustomAlertDialog(this).setTitle("提示").setMessage(getString(R.string.certification_tip)).show();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Both DAOs get cancel calls when the screen is destroyed, covering an order submission or
		// area load that is still in progress.
		orderDao.cancel();
		cityDao.cancel();
	}
}
