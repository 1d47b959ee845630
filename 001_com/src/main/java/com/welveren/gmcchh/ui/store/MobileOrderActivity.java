/*
 * Runs the order form for one phone purchase, driven by a serialized MobileOrderBean taken from
 * the launching intent. onCreate reads the bean, binds the views, then shows either the contract
 * layout or the bare-phone layout; logged-in type "0" orders also start a gift lookup and an
 * order-status check. On submit, buildOrderString validates the form into one "#KP#"-delimited
 * string, showConfirmDialog displays it, and the dialog's confirm path reaches placeOrder.
 * placeOrder reuses a stored bill key or asks OrderDao for a new one before submitting. The fields
 * mobileOrder, payOnSite, selectedCity and selectedArea are shared state read by the validation,
 * confirm and submit steps.
 */
package com.welveren.gmcchh.ui.store;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import base.BaseActivity2;

import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.beans.AreaInfoBean;
import com.welveren.gmcchh.core.beans.MobileOrderBean;
import com.welveren.gmcchh.core.beans.PresentBean;
import com.welveren.gmcchh.core.daos.ProductDao;
import com.welveren.gmcchh.core.daos.OrderDao;
import com.welveren.mobile.util.CommonUtils;
import com.welveren.mobile.util.ToastUtils;
import com.welveren.gmcchh.widget.CustomAlertDialog;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.calnenix.mobile.analytics.CalnenixDC;

import java.util.List;

/**
 * Handles its own clicks for the back button, the two payment radios, the verification-code button
 * and submit. Spinner, agreement, dialog-button and network listeners are separate classes, each
 * constructed with this activity.
 */
public class MobileOrderActivity extends BaseActivity2 implements
		android.view.View.OnClickListener {

	/**
	 * Intent extra key; loadOrderData casts the value stored under it to MobileOrderBean.
	 */
	public static final String EXTRA_BEAN = "bean";
	private TextView mobileChoose;
	private TextView mobileGain;
	TextView mobilePresent;
	private TextView mobileTotal;

	private TextView mobileChoose2;
	private TextView mobileTotal2;

	private RadioButton codRadio;
	private RadioButton onlineRadio;
	private TextView codText;
	private TextView onlineText;

	LinearLayout presentLayout;
	LinearLayout presentLayout2;
	TextView mobilePresent2;
	private LinearLayout idLayout;

	private LinearLayout personNameLayout;
	private LinearLayout cityAreaLayout;
	private LinearLayout addressLayout;
	private LinearLayout phoneLayout;
	private LinearLayout contractCheckLayout;
	private TextView hintInfo;

	EditText personNameEdit;
	private EditText idNumberEdit;
	EditText addressEdit;
	EditText phoneEdit;

	CheckBox contractCheckBox;

	private TextView contractText;

	Spinner citySpinner;

	Spinner areaSpinner;

	private TextView submitButton;

	/** 带有获取短信验证码的组件 */
	private LinearLayout randPasswdLayout;
	private TextView getRandButton;
	private EditText randPwdEdit;

	private ProductDao productDao;

	/**
	 * Raw city names from resources; the city spinner shows them one position later, behind a
	 * prompt entry at index 0.
	 */
	String[] cityNames;

	/**
	 * None of the methods here assign these; buildOrderString treats null or empty as no choice
	 * and rejects a delivery order until both are set.
	 */
	String selectedCity;
	String selectedArea;

	List<AreaInfoBean> areas;

	private DisplayImageOptions imageOptions;

	MobileOrderBean mobileOrder;

	PresentBean present;
	private OrderDao orderDao;

	/**
	 * placeOrder reuses lastBillKey only when the new order string equals lastBillCode and the key
	 * is non-empty; none of the methods here assign either field.
	 */
	String lastBillKey;
	String lastBillCode;

	/**
	 * Both are copied from the bean and appended after the bill key in the string that placeOrder
	 * submits.
	 */
	String checkType;
	String mobileId;

	// 头部控件||||||||||||||||||||||||||||||||||||||||//
	private TextView headerBackText;
	private LinearLayout headerBackButton;
	private TextView headerTitle;

	private ImageView mobileImage;

	private LinearLayout contractSection;
	private LinearLayout noContractSection;

	/**
	 * True when the bean's sendMethod is "2". It hides the delivery fields, skips the agreement
	 * and address checks, and switches the payment code from "01" to "05".
	 */
	private boolean payOnSite = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initViews, because findViewById returns views only from
		// the content view.
		setContentView(R.layout.activity_store_mobile_order);

		// Must run before initViews and updateViewsForType, because both read mobileOrder and
		// payOnSite, which this step sets.
		loadOrderData();
		initViews();
		// Type "1" is bare, "0" is a contract order and "2" uses the contract layout without the
		// login requests. Any other value leaves the views as initViews left them.
		if (mobileOrder.type.equals("1")) {
			// 裸机
			updateViewsForType(1);
		} else if (mobileOrder.type.equals("0")) {

			GmcchhApplication myApp = GmcchhApplication.getInstance();
			// The gift request and the status check are both asynchronous and are sent only for a
			// logged-in user.
			if (myApp.getUserInfo().isLogined()) {
				// The gift is fetched only when the bean arrived with no gift text.
				if (TextUtils.isEmpty(mobileOrder.prezent))
					loadPresent(myApp);
				checkOrderStatus();
			}

			// 正常订单
			updateViewsForType(0);
		} else if (mobileOrder.type.equals("2")) {
			updateViewsForType(2);
		}

	}

	private void loadOrderData() {
		// If the extra is missing, the cast yields null.
		mobileOrder = (MobileOrderBean) getIntent().getSerializableExtra(
				EXTRA_BEAN);
		checkType = mobileOrder.checkType;
		mobileId = mobileOrder.mobileId;

		// Page-view event; the array alternates parameter keys and values, so it must keep an even
		// length.
		CalnenixDC.dcTrack(mobileOrder.productName, new String[] { "WT.rh_cgn", "商城", // 一级栏目
				"WT.rh_cgs", "优惠购机",// 二级栏目
				"WT.pc", !mobileOrder.isbare ? "裸机" : "合约",// 页面分类
				"WT.pn_sku", mobileOrder.mobileId,
				"WT.ev", "view" , // 事件ID
				"WT.sys", "product", // 系统类型
				"WT.si_n", "手机购买",
				"WT.si_x", "订单信息填写",
				"WT.tx_i", mobileOrder.waterNum,
				"WT.tx_s",  mobileOrder.totalPrice,
				"WT.tx_u", "1",
				"WT.pn_sc", "",
		});
		productDao = new ProductDao();
		orderDao = new OrderDao();
		// Options for the product image shown in updateViewsForType: reset before loading, disk
		// cache, exact scaling, EXIF orientation, and a 300 ms fade-in.
		imageOptions = new DisplayImageOptions.Builder()
				.resetViewBeforeLoading(true).cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY).considerExifParams(true)
				.displayer(new FadeInBitmapDisplayer(300)).build();

		if (mobileOrder == null) {
			finish();
		} else {
			// Calling equals here requires a non-null sendMethod. payType is set to the on-site
			// label or the cash-on-delivery label to match payOnSite.
			payOnSite = mobileOrder.sendMethod.equals("2");
			mobileOrder.payType = payOnSite ? "现场支付" : "货到付款";
		}
	}

	private void loadPresent(GmcchhApplication myApp) {
		productDao.requestPresent(myApp, mobileOrder.mobileId,
				new PresentLoadCallback(this));
	}

	public void initViews() {
		// 初始化头部控件||||||||||||||||||||||||||||||||||||||||//
		headerBackText = (TextView) findViewById(R.id.text_header_back);
		headerBackButton = (LinearLayout) findViewById(R.id.btn_header_back);
		headerTitle = (TextView) findViewById(R.id.text_header_title);
		headerBackButton.setOnClickListener(this);

		headerTitle.setText("订单信息");
		// The back label comes from the "back_title" extra and falls back to a default when the
		// extra is absent or empty.
		String title = getIntent().getStringExtra("back_title");
		if(TextUtils.isEmpty(title)){
			headerBackText.setText("手机详情");
		}else{
			headerBackText.setText(title);
		}

		// 手机信息 |||||||||||||||||||||||||||||||||||||||||//
		noContractSection = (LinearLayout) findViewById(R.id.noContract);
		mobileImage = (ImageView) findViewById(R.id.mobile_img);
		contractSection = (LinearLayout) findViewById(R.id.contract);
		mobileChoose = (TextView) findViewById(R.id.mobile_choose);
		mobileGain = (TextView) findViewById(R.id.mobile_gain);
		mobilePresent = (TextView) findViewById(R.id.mobile_present);
		mobileTotal = (TextView) findViewById(R.id.mobile_total);

		mobileChoose2 = (TextView) findViewById(R.id.mobile_choose2);

		mobileTotal2 = (TextView) findViewById(R.id.mobile_total2);

		codRadio = (RadioButton) findViewById(R.id.cod);
		onlineRadio = (RadioButton) findViewById(R.id.online);
		codText = (TextView) findViewById(R.id.cod_text);
		idLayout = (LinearLayout) findViewById(R.id.id_layout);

		presentLayout = (LinearLayout) findViewById(R.id.present_layout);
		presentLayout2 = (LinearLayout) findViewById(R.id.present_layout2);
		mobilePresent2 = (TextView) findViewById(R.id.mobile_present2);

		personNameLayout = (LinearLayout) findViewById(R.id.person_name_lyt);
		cityAreaLayout = (LinearLayout) findViewById(R.id.city_area_lyt);
		addressLayout = (LinearLayout) findViewById(R.id.address_lyt);
		phoneLayout = (LinearLayout) findViewById(R.id.phone_lyt);
		contractCheckLayout = (LinearLayout) findViewById(R.id.contract_lyt);
		hintInfo = (TextView) findViewById(R.id.hint_info);

		onlineText = (TextView) findViewById(R.id.online_txt);

		personNameEdit = (EditText) findViewById(R.id.person_name);
		idNumberEdit = (EditText) findViewById(R.id.id_number);
		addressEdit = (EditText) findViewById(R.id.address);
		phoneEdit = (EditText) findViewById(R.id.phone_number);

		contractCheckBox = (CheckBox) findViewById(R.id.contract_cbox);

		contractText = (TextView) findViewById(R.id.contract_txt);

		citySpinner = (Spinner) findViewById(R.id.city);

		areaSpinner = (Spinner) findViewById(R.id.area);

		submitButton = (TextView) findViewById(R.id.submit);

		codRadio.setOnClickListener(this);
		onlineRadio.setOnClickListener(this);
		// Cash on delivery starts checked; onClick clears the other radio, which keeps the pair
		// exclusive.
		codRadio.setChecked(true);
		submitButton.setOnClickListener(this);
		// 省市区获取

		cityNames = getResources().getStringArray(R.array.city_name);
		// The array is one longer so that index 0 can hold the prompt: names {A, B, C} become
		// {prompt, A, B, C}, and spinner position p shows cityNames[p-1].
		String[] cityEntries = new String[cityNames.length + 1];
		int i = 0;
		for (; i < cityNames.length; i++)
			cityEntries[i + 1] = cityNames[i];
		cityEntries[0] = "请选择地市";
		ArrayAdapter<String> cityAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, cityEntries);
		cityAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		citySpinner.setAdapter(cityAdapter);
		citySpinner.setOnItemSelectedListener(new CitySelectedListener(this));

		// The area spinner starts with a single prompt entry.
		String[] areaEntries = new String[] { "请选择区域" };

		ArrayAdapter<String> areaAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, areaEntries);
		areaAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		areaSpinner.setAdapter(areaAdapter);
		areaSpinner.setOnItemSelectedListener(new AreaSelectedListener(this));

		// 验证码||||||||||||||||||||||||||||||||||||||||
		randPasswdLayout = (LinearLayout) findViewById(R.id.rand_passwd_llyout);
		getRandButton = (TextView) findViewById(R.id.get_rand_btn);
		randPwdEdit = (EditText) findViewById(R.id.rand_pwd);

		getRandButton.setOnClickListener(this);

	}

	/**
	 * Loads the image, then fills one of two sections: 0 and 2 fill the contract block, 1 fills
	 * the bare block. The payOnSite and randCheck hiding below applies whatever the type.
	 */
	public void updateViewsForType(int type) {
		ImageLoader.getInstance().displayImage(mobileOrder.imgUrl, mobileImage, imageOptions);
		switch (type) {
		case 2:
		case 0:// 合约手机
			contractSection.setVisibility(View.VISIBLE);
			noContractSection.setVisibility(View.GONE);
			idLayout.setVisibility(View.VISIBLE);
			// Example: productName "X" and gainFare "100" give "X+100元话费".
			mobileGain.setText(mobileOrder.productName + "+"
					+ mobileOrder.gainFare + "元话费");
			// Shows the colour and sale plan joined by "、" when a sale plan exists, otherwise the
			// colour alone.
			if (!TextUtils.isEmpty(mobileOrder.saleName))
				mobileChoose.setText(mobileOrder.phoneColor + "、"
						+ mobileOrder.saleName);
			else
				mobileChoose.setText(mobileOrder.phoneColor);

			mobilePresent.setText(mobileOrder.prezent);

			// The gift row is shown only when there is gift text, so an empty gift leaves no blank
			// row.
			if (!TextUtils.isEmpty(mobileOrder.prezent))
				presentLayout.setVisibility(View.VISIBLE);
			else
				presentLayout.setVisibility(View.GONE);

			mobileTotal.setText(mobileOrder.totalPrice + "元");
			break;
		case 1:// 裸机
			contractSection.setVisibility(View.GONE);
			noContractSection.setVisibility(View.VISIBLE);
			idLayout.setVisibility(View.GONE);
			mobileChoose2.setText(mobileOrder.productName);
			mobileTotal2.setText(mobileOrder.totalPrice + "元");
			mobilePresent2.setText(mobileOrder.prezent);
			if (!TextUtils.isEmpty(mobileOrder.prezent))
				presentLayout2.setVisibility(View.VISIBLE);
			else
				presentLayout2.setVisibility(View.GONE);
			break;
		default:
			break;
		}

		// Hides exactly the fields whose checks buildOrderString skips when payOnSite is true. The
		// hint text is shown in their place.
		if (payOnSite) {
			codText.setText("现场支付");
			personNameLayout.setVisibility(View.GONE);
			cityAreaLayout.setVisibility(View.GONE);
			addressLayout.setVisibility(View.GONE);
			phoneLayout.setVisibility(View.GONE);
			contractCheckLayout.setVisibility(View.GONE);
			hintInfo.setVisibility(View.VISIBLE);
		}

		// 如果不需要验证码 则隐藏获取验证码模块
		if (!mobileOrder.randCheck) {
			randPasswdLayout.setVisibility(View.GONE);
		}

		// Html.fromHtml renders the agreement title underlined and coloured; a tap on it goes to
		// AgreementClickListener.
		contractText
				.setText(Html
						.fromHtml("我已阅读、并同意《<font size=\"16\" color=\"#4A7EBE\"><u>示例网络服务商电子渠道商品销售及服务电子协议</u></font>》所有条款"));
		contractText.setOnClickListener(new AgreementClickListener(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_header_back:
			// 返回
			CalnenixDC.dcTrack("返回",
					new String[] { "WT.ev", "click", "WT.sys", "button",
							"WT.pagetitle", "订单信息" });
			finish();
			break;
		// Unchecking the other radio by hand keeps cash on delivery and online payment mutually
		// exclusive.
		case R.id.online:
			codRadio.setChecked(false);
			break;
		case R.id.cod:
			onlineRadio.setChecked(false);
			break;
		case R.id.get_rand_btn:
			// 获取验证码
			requestRandCode();
			break;
		// buildOrderString returns null after showing a toast, so only a fully validated string
		// opens the confirm dialog; submission starts from that dialog's confirm button.
		case R.id.submit:

			String result = buildOrderString();

			if (!TextUtils.isEmpty(result)) {
				showConfirmDialog(result);
			}

			break;
		default:

			break;
		}

	}

	/** 获取验证码 */
	private void requestRandCode() {
		// Empty input refocuses the phone field. Spaces and hyphens are stripped before the length
		// check, so "139 1234-5678" becomes "13912345678" and passes with 11 characters; longer
		// input also passes.
		String phoneNumStr = phoneEdit.getText().toString();
		if (TextUtils.isEmpty(phoneNumStr)) {
			phoneEdit.requestFocus();
			ToastUtils.showToast(this, "请您输入联系电话");
			return;
		}

		String realMobile = phoneNumStr.replaceAll(" ", "").replaceAll("-", "");
		if (realMobile.length() < 11) {
			ToastUtils.showToast(this, "请输入11位手机号码");
			phoneEdit.requestFocus();
		} else {
			// The loading dialog is shown before the request, whose payload is the cleaned number
			// and the bean's waterNum joined by "#KP#".
			showLoadingDialog(orderDao);
			// 获取手机验证码
			orderDao.requestRandCode(realMobile + "#KP#" + mobileOrder.waterNum,
					new RandCodeCallback(this));

		}
	}

	/**
	 * Shows the loading dialog, then sends the given string to OrderDao.queryOrder, with
	 * MobileOrderQueryCallback receiving the reply.
	 */
	private void queryOrder(String result) {
		showLoadingDialog(orderDao);
		orderDao.queryOrder(GmcchhApplication.getInstance(), result,
				new MobileOrderQueryCallback(this));

	}

	/**
	 * Builds the user's number, productId, sportId, dictID, waterNum, a bare flag and "V2.5",
	 * joined by "#KP#". onCreate calls it only for type "0", so the flag there is always "0".
	 */
	private void checkOrderStatus() {
		GmcchhApplication myApp = GmcchhApplication.getInstance();
		StringBuilder buff = new StringBuilder();
		buff.append(myApp.getUserInfo().getNumber())
				.append("#KP#")
				.append(mobileOrder.productId)
				.append("#KP#")
				.append(mobileOrder.sportId)
				.append("#KP#")
				.append(mobileOrder.dictID)
				.append("#KP#")
				.append(mobileOrder.waterNum)
				.append("#KP#")
				.append(mobileOrder.type.equals("1") ? "1" : "0")
				.append("#KP#").append("V2.5");
		orderDao.checkOrderStatus(myApp, buff.toString(), new OrderStatusCheckCallback(this));
	}

	/**
	 * Returns null after a toast on the first invalid field. Otherwise it returns the fields
	 * joined by "#KP#", with city, area and address joined by "K_P". The price goes in fen:
	 * totalPrice "1999.00" gives 199900, rounded to the nearest fen.
	 */
	public String buildOrderString() {
		// The agreement must be ticked only for delivery orders; on-site payment skips this check.
		if (!contractCheckBox.isChecked() && !payOnSite) {
			ToastUtils.showToast(this, "勾选同意协议后才可下单");
			return null;
		} else {

			// Trimming and then removing every space turns "a b" into "ab". Setting the text to ""
			// on failure also clears input that held only spaces.
			String personName = personNameEdit.getText().toString().trim()
					.replaceAll(" ", "");
			if (!payOnSite) {
				if (TextUtils.isEmpty(personName)) {
					personNameEdit.requestFocus();
					personNameEdit.setText("");
					ToastUtils.showToast(this, "请输入收货人");
					return null;
				}
			} else {
				personName = "";
			}

			String idNumber = idNumberEdit.getText().toString().trim()
					.replaceAll(" ", "");
			// An ID number is required for types "0" and "2" and optional for bare type "1".
			if (TextUtils.isEmpty(idNumber) && !mobileOrder.type.equals("1")) {
				idNumberEdit.requestFocus();
				ToastUtils.showToast(this, "请输入证件号码");
				idNumberEdit.setText("");
				return null;
			}
			String city = selectedCity;
			String area = selectedArea;
			String address = addressEdit.getText().toString().trim()
					.replaceAll(" ", "");
			String phoneNumber = phoneEdit.getText().toString().trim()
					.replaceAll(" ", "");

			// Delivery orders need city, area, address and phone. On-site orders take the phone
			// from the bean and send empty city and area.
			if (!payOnSite) {
				if (TextUtils.isEmpty(city) || TextUtils.isEmpty(area)) {
					ToastUtils.showToast(this, "请选择地市和区域");
					return null;
				}

				if (TextUtils.isEmpty(address)) {
					addressEdit.requestFocus();
					addressEdit.setText("");
					ToastUtils.showToast(this, "请输入详细地址");
					return null;
				}

				if (TextUtils.isEmpty(phoneNumber)) {
					phoneEdit.requestFocus();
					phoneEdit.setText("");
					ToastUtils.showToast(this, "请输入联系电话");
					return null;
				}
			} else {
				phoneNumber = mobileOrder.phoneNumber;
				city = "";
				area = "";
			}
			// On-site orders send an empty address even if the hidden field holds text.
			address = payOnSite ? "" : address;
			// Stays empty when no code is required; the string ends with this code followed by the
			// randCheck flag "1" or "0".
			String randPwd = "";// 验证码
			if (mobileOrder.randCheck) {
				randPwd = randPwdEdit.getText().toString().trim()
						.replaceAll(" ", "");

				// Fewer than 4 characters, after spaces are removed, counts as missing.
				if (randPwd.length() < 4) {
					randPwdEdit.requestFocus();
					randPwdEdit.setText("");
					ToastUtils.showToast(this, "请输入短信密码");
					return null;
				}
			}
			// 金额以分为单位
			int price = (int) Math.round(100 * Double.parseDouble(mobileOrder.totalPrice));
			// 封装
			return new StringBuilder()
					.append((mobileOrder.dictID == null ? "" : mobileOrder.dictID))
					.append("#KP#")
					.append((mobileOrder.productName == null ? ""
							: mobileOrder.productName))
					.append("#KP#")
					.append((mobileOrder.productId == null ? ""
							: mobileOrder.productId))
					.append("#KP#")
					.append((mobileOrder.sportId == null ? ""
							: mobileOrder.sportId))
					.append("#KP#")
					.append((mobileOrder.phoneNumber == null ? ""
							: mobileOrder.phoneNumber))
					.append("#KP#")
					.append((mobileOrder.clientDictId == null ? ""
							: mobileOrder.clientDictId))
					.append("#KP#")
					.append((personName == null ? "" : personName))
					.append("#KP#").append("11")
					.append("#KP#")
					.append((idNumber == null ? "" : idNumber))
					.append("#KP#")
					.append(CommonUtils.nameToCode(city))
					.append("#KP#").append((city == null ? "" : city))
					.append("K_P")
					.append((area == null ? "" : area))
					.append("K_P")
					.append((address == null ? "" : address))
					.append("#KP#")
					.append((phoneNumber == null ? "" : phoneNumber))
					.append("#KP#").append("1")
					.append("#KP#").append(price)
					.append("#KP#").append("")
					.append("#KP#").append("")
					.append("#KP#").append(payOnSite ? "05" : "01")
					.append("#KP#")
					.append((mobileOrder.hallId == null ? "" : mobileOrder.hallId))
					.append("#KP#")
					.append((mobileOrder.waterNum==null?"":mobileOrder.waterNum))
					.append("#KP#")
					.append(mobileOrder.type.equals("1") ? "1" : "0")
					.append("#KP#")
					.append("")
					.append("#KP#")
					.append(randPwd)
					.append("#KP#")
					.append(mobileOrder.randCheck ? "1" : "0").toString();
		}
	}

	/**
	 * The right button gets the same validated string, so what is submitted is exactly what was
	 * checked. The left button only gets the dialog to close.
	 */
	void showConfirmDialog(String result) {
		CustomAlertDialog tipDialog = new CustomAlertDialog(this);
		View tipView = LayoutInflater.from(this).inflate(
				R.layout.dialog_mobile_bill_confirm, null);
		fillConfirmView(tipView, result);
		tipDialog.setCustomView(tipView);
		tipDialog.setTitle("订单确认");
		tipDialog.setLeftButton("再看看", new ConfirmCancelListener(this, tipDialog));
		tipDialog.setRightButton("确定", new OrderSubmitConfirmListener(this, result, tipDialog));
		tipDialog.show();
	}

	/**
	 * Besides filling the rows, this hides some of them: the gift row when there is no gift, the
	 * hall row for delivery, the ID row for bare delivery, and receiver, city, address, ID and
	 * phone for hall pickup. It shows the raw field text, not the cleaned values.
	 */
	private void fillConfirmView(View tipView, String result) {
		// 1. 颜色、销售方案
		// 2. 资费方案
		// 3. 赠品
		// 4. 配送方式
		// 5. 支付方式
		// 6. 提货营业厅
		// 7.订单金额
		// 8. 收货人
		// 9. 所在城市
		// 10.区域
		// 11.详细地址
		// 12.证件号码
		// 13.联系电话

		View item1 = tipView.findViewById(R.id.layout_container_item1);
		View item2 = tipView.findViewById(R.id.layout_container_item2);
		View item3 = tipView.findViewById(R.id.layout_container_item3);
		View item4 = tipView.findViewById(R.id.layout_container_item4);
		View item5 = tipView.findViewById(R.id.layout_container_item5);
		View item6 = tipView.findViewById(R.id.layout_container_item6);
		View item7 = tipView.findViewById(R.id.layout_container_item7);
		View item8 = tipView.findViewById(R.id.layout_container_item8);
		View item9 = tipView.findViewById(R.id.layout_container_item9);
		View item11 = tipView.findViewById(R.id.layout_container_item11);
		View item12 = tipView.findViewById(R.id.layout_container_item12);
		View item13 = tipView.findViewById(R.id.layout_container_item13);

		TextView content1 = (TextView) tipView.findViewById(R.id.text_item1);
		TextView content2 = (TextView) tipView.findViewById(R.id.text_item2);
		TextView content3 = (TextView) tipView.findViewById(R.id.text_item3);
		TextView content4 = (TextView) tipView.findViewById(R.id.text_item4);
		TextView content5 = (TextView) tipView.findViewById(R.id.text_item5);
		TextView content6 = (TextView) tipView.findViewById(R.id.text_item6);
		TextView content7 = (TextView) tipView.findViewById(R.id.text_item7);
		TextView content8 = (TextView) tipView.findViewById(R.id.text_item8);
		TextView content9 = (TextView) tipView.findViewById(R.id.text_item9);
		TextView content10 = (TextView) tipView.findViewById(R.id.text_item10);
		TextView content11 = (TextView) tipView.findViewById(R.id.text_item11);
		TextView content12 = (TextView) tipView.findViewById(R.id.text_item12);
		TextView content13 = (TextView) tipView.findViewById(R.id.text_item13);

		if (TextUtils.isEmpty(mobileOrder.prezent))
			item3.setVisibility(View.GONE);
		// Only sendMethod "1" counts as home delivery; every other value, "2" included, takes the
		// pickup branch.
		if ("1".equals(mobileOrder.sendMethod)) {
			// 送货上门

			item6.setVisibility(View.GONE);
			if ("1".equals(mobileOrder.type)) {
				// 裸机

				item12.setVisibility(View.GONE);
			}
		} else {
			// 到营业厅提货
			item8.setVisibility(View.GONE);
			item9.setVisibility(View.GONE);
			item11.setVisibility(View.GONE);
			item12.setVisibility(View.GONE);
			item13.setVisibility(View.GONE);
			if ("1".equals(mobileOrder.type)) {
				// 裸机
			}
		}

		// Bare orders show only the sale name in the first row. Other types show the colour with
		// the sale name, as the form does.
		if ("1".equals(mobileOrder.type)) {
			content1.setText(mobileOrder.saleName);

		} else {
			if (!TextUtils.isEmpty(mobileOrder.saleName))
				content1.setText(mobileOrder.phoneColor + "、"
						+ mobileOrder.saleName);
			else
				content1.setText(mobileOrder.phoneColor);
		}

		content2.setText(mobileOrder.productName + "+" + mobileOrder.gainFare
				+ "元话费");
		content3.setText(mobileOrder.prezent);
		// The delivery label likewise keys on sendMethod "1" alone.
		content4.setText("1".equals(mobileOrder.sendMethod) ? "送货上门"
				: "服务厅自提");
		content5.setText(payOnSite ? "现场支付" : "货到付款");
		content6.setText(mobileOrder.hallAddress);
		content7.setText(mobileOrder.totalPrice + "元");
		content8.setText(personNameEdit.getText().toString());
		content9.setText(selectedCity);
		content10.setText(selectedArea);
		content11.setText(addressEdit.getText().toString());
		content12.setText(idNumberEdit.getText().toString());
		content13.setText(phoneEdit.getText().toString());

	}

	/**
	 * Records the submit click and shows the loading dialog before placeOrder, which may first
	 * make a bill-key request.
	 */
	public void submitOrder(String result) {
		CalnenixDC.dcTrack("提交订单", new String[] { "WT.ev", "click", "WT.sys",
				"button", "WT.pagetitle", "手机下单页" });
		showLoadingDialog(orderDao);
		placeOrder(result);
	}

	/**
	 * 提交下单信息
	 */
	final void submitOrderRemote(String result) {
		// The time of the submit call is handed to OrderSubmitCallback together with this
		// activity.
		GmcchhApplication myApp = GmcchhApplication.getInstance();
		long time = System.currentTimeMillis();
		orderDao.submitOrder(myApp, result, new OrderSubmitCallback(this, time));
	}

	/**
	 * Countdown for the verification-code button: the button is disabled first, then the label
	 * updates once a second and is restored at the end.
	 */
	class CountdownTask extends AsyncTask<Void, Void, Void> {
		private short secondsLeft = 60;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			getRandButton.setEnabled(false);
		}

		@Override
		protected void onProgressUpdate(Void... unused) {
			super.onProgressUpdate(unused);
			getRandButton.setText("请稍候(" + secondsLeft + "s)");
		}

		@Override
		protected Void doInBackground(Void... params) {
			// The label is published before the decrement, so starting from 60 the loop runs 61
			// times and shows 60s down to 0s, about 61 seconds in all.
			while (secondsLeft >= 0) {
				try {
					Thread.sleep(1 * 1000);
				} catch (InterruptedException e) {
					CalnenixDC.dcTrack(headerTitle.getText().toString(),
							new String[] { "WT.err_type", e.getMessage(),"WT.sys","error" });
					e.printStackTrace();
				}
				publishProgress();
				secondsLeft--;
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void unused) {
			super.onPostExecute(unused);
			getRandButton.setText("点击获取");
			getRandButton.setEnabled(true);
			// Resetting to 60 lets a later run of the same task start a full countdown.
			secondsLeft = 60;
		}
	}

	private void placeOrder(String result) {
		// When the string matches lastBillCode and a key is stored, it submits at once with the
		// key, mobileId and checkType appended. Otherwise it requests a new bill key, and
		// BillKeyCallback keeps the original string.
		if (result.equals(lastBillCode) && !TextUtils.isEmpty(lastBillKey)) {
			submitOrderRemote(result + "#KP#" + lastBillKey
					+ "#KP#" + mobileId + "#KP#"
					+ checkType);
		} else {
			orderDao.requestBillKey("", new BillKeyCallback(this, result));
		}
	}

}
