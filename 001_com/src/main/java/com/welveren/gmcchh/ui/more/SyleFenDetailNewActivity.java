/*
 * Shows one service hall's details and handles booking and cancelling a service slot for the date
 * the server returns as tomorrowDate. onCreate builds the views, creates the two drop-down popups
 * with their adapters, the data-access objects and the dialogs, then reads the hall and any
 * existing booking from the launching intent. When the hall's enableBeSpeak value is "0" the hall
 * details are requested; otherwise either the already-booked panel or the not-open panel is shown.
 * Picking a service type and a time period in the popups sets string flags to "0", and onClick
 * checks these flags before submitting a reservation; picking a period also queries the remaining
 * count. Cancelling goes through the confirm dialog, and server replies come back through callback
 * objects that are handed this activity.
 */
package com.welveren.gmcchh.ui.more;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.beans.SyleFenBookBean;
import com.welveren.gmcchh.core.beans.SyleFenDetailsBean;
import com.welveren.gmcchh.core.beans.SyleFenNewBean;
import com.welveren.gmcchh.core.beans.SyleFenNewReservationBean;
import com.welveren.gmcchh.core.daos.SyleFenBookDao;
import com.welveren.gmcchh.core.daos.SyleFenBookNumDao;
import com.welveren.gmcchh.core.daos.SyleFenCancelDao;
import com.welveren.gmcchh.core.daos.SyleFenDetailsDao;
import com.welveren.gmcchh.core.daos.SyleFenReservationDao;
import com.welveren.mobile.util.CommonUtils;
import com.welveren.mobile.util.IntentRouter;
import com.welveren.gmcchh.widget.ConfirmDialog;
import com.welveren.gmcchh.widget.ProgressDialogHelper;
import app.sylefen.ServiceTypeAdapter;
import app.sylefen.TimePeriodAdapter;
import base.BaseActivity4;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * One instance serves as the listener for view clicks, popup dismissal, dialog confirmation and
 * both adapters' selections, so all user input funnels into the methods below.
 */
public class SyleFenDetailNewActivity extends BaseActivity4 implements
		View.OnClickListener, PopupWindow.OnDismissListener, ConfirmDialog.ConfirmListener,
		ServiceTypeAdapter.ServiceTypeListener, TimePeriodAdapter.TimePeriodListener {

	/**
	 * Public extra key for callers; loadIntentData reads its own extras under the keys
	 * "SyleFenSubNewBean" and "boookBean".
	 */
	public static final String EXTRA_RESERVATION_BEAN = "reservation_bean1";

	private TextView addressTitleText, addressText, openTimeText,
			trafficDetailText, trafficText, detailText,
			timeText, nowDateText, serviceChoiceText, timeChoiceText;
	TextView reservationText, myReservationText, hasReservationText;
	private View listDivider, line1View, line2View;
	private ConfirmDialog bookingDialog;
	private View serviceView, timeView;
	private PopupWindow serviceWindow, timeWindow;
	private ListView serviceListView, timeListView;
	private ImageView addressImage, serviceArrowImage, timeArrowImage;
	private RelativeLayout addressDetailLayout, addressImgLayout, serviceArrowLayout, timeArrowLayout,
			serviceTypeLayout, timeTypeLayout;
	RelativeLayout openLayout, notOpenLayout, reservationLayout, myReservationLayout,
			notReservationLayout, isBookLayout;
	private LinearLayout cancelLayout, cancelLayout2;
	FrameLayout loadingContainer;
	LinearLayout reloadLayout;
	RelativeLayout contentLayout;
	private LinearLayout backLayout;
	private SyleFenDetailsDao syleFenDao;
	private SyleFenReservationDao reservationDao;
	private SyleFenCancelDao cancelDao;
	private SyleFenBookNumDao remainDao;
	private SyleFenBookDao bookingDao;
	private ServiceTypeAdapter serviceAdapter;
	private TimePeriodAdapter timeAdapter;
	SimpleDateFormat dateFormat, chineseDateFormat;
	private Intent intent;
	/**
	 * Hall passed in under "SyleFenSubNewBean"; loadIntentData reads its getters right after
	 * showHallInfo, so the launching intent must carry it.
	 */
	SyleFenNewBean.SyleFenSubNewBean hallBean;
	/**
	 * Existing booking passed in under "boookBean"; when it or its hallBook is null, the booked*
	 * fields, bookingNo, sid and isBeSpeak stay null.
	 */
	SyleFenBookBean bookBean;
	SyleFenDetailsBean syleFenDetails;
	private List<SyleFenDetailsBean.ServiceTypeBean> typeList;
	private List<SyleFenDetailsBean.BookingPeriodBean> periodList;
	private SyleFenNewReservationBean reservationBean;
	/**
	 * reservationFlag starts at "0", and "0" blocks submitting a booking. bookedFlag starts null,
	 * which makes loadSyleFenDetails show the loading overlay.
	 */
	String branch, enableBeSpeak, rese, isBeSpeak, bookedFlag, reservationFlag = "0";
	String hallAddress, hallName, areaName, branchCode, bookedServiceId, cancelFlag;
	private String areaCode, serviceId, remainNumber, selectedServiceName;
	/**
	 * bookingNo and sid come either from the booking passed in the intent or from the latest
	 * reservation result, and cancelReservation sends whichever was stored last.
	 */
	String bookingPeriodId, bookingPeriodName, bookedHallName, bookedServiceName, bookingNo, sid, bookingDate;
	/**
	 * serviceSelected and timeSelected start at "1" and become "0" once the user picks a service
	 * type or period; both must be "0" before the reserve button is shown as active and before
	 * onClick will submit.
	 */
	String serviceSelected = "1", timeSelected = "1", tomorrowDate, serviceName, bookedTime;
	/**
	 * Track whether each popup is open so a second tap on the same header closes it instead of
	 * reopening it.
	 */
	private boolean serviceExpanded = false, timeExpanded = false;
	private TextView titleText,backText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_service_hall_new_detail);
		// Order matters: loadIntentData writes to views found in initViews and may call
		// loadSyleFenDetails, which needs syleFenDao from initData, and bindClickListeners needs
		// serviceView and timeView created in initData.
		initViews();
		initData();
		loadIntentData();
		bindClickListeners();
	}

	private void initViews() {
		titleText = (TextView)findViewById(R.id.text_header_title);
		backText = (TextView)findViewById(R.id.text_header_back);
		backLayout = (LinearLayout)findViewById(R.id.btn_header_back);
		addressDetailLayout = (RelativeLayout) findViewById(R.id.addressDatailL);
		openLayout = (RelativeLayout) findViewById(R.id.openL);
		serviceArrowLayout = (RelativeLayout) findViewById(R.id.serviceArrowL);
		timeArrowLayout = (RelativeLayout) findViewById(R.id.timeArrowL);
		serviceArrowImage = (ImageView) findViewById(R.id.serviceArrow);
		timeArrowImage = (ImageView) findViewById(R.id.timeArrow);
		nowDateText = (TextView) findViewById(R.id.nowDate);
		serviceChoiceText = (TextView) findViewById(R.id.serviceChoice);
		timeChoiceText = (TextView) findViewById(R.id.timeChoice);
		serviceTypeLayout = (RelativeLayout) findViewById(R.id.serviceTypeL);
		timeTypeLayout = (RelativeLayout) findViewById(R.id.timeTypeL);
		addressTitleText = (TextView) findViewById(R.id.addressTitle);
		addressText = (TextView) findViewById(R.id.addressTxt);
		openTimeText = (TextView) findViewById(R.id.openTime);
		trafficDetailText = (TextView) findViewById(R.id.trafficDetail);
		trafficText = (TextView) findViewById(R.id.traffic);
		reservationText = (TextView) findViewById(R.id.reservationTxt);
		myReservationText = (TextView) findViewById(R.id.myReservationTxt);
		addressImage = (ImageView) findViewById(R.id.addressImg);
		listDivider = findViewById(R.id.view);
		line1View = findViewById(R.id.line1);
		line2View = findViewById(R.id.line2);
		detailText = (TextView) findViewById(R.id.detailTxt);
		timeText = (TextView) findViewById(R.id.timeTxt);
		myReservationLayout = (RelativeLayout) findViewById(R.id.myReservationL);
		notOpenLayout = (RelativeLayout) findViewById(R.id.notOpenL);
		notReservationLayout = (RelativeLayout) findViewById(R.id.notReservationL);
		isBookLayout = (RelativeLayout) findViewById(R.id.isBookL);
		reservationLayout = (RelativeLayout) findViewById(R.id.reservationL);
		cancelLayout = (LinearLayout) findViewById(R.id.cancelL);
		addressImgLayout = (RelativeLayout) findViewById(R.id.addressImgL);
		hasReservationText = (TextView) findViewById(R.id.hasreservationTxt2);
		cancelLayout2 = (LinearLayout) findViewById(R.id.cancelL2);
		loadingContainer = (FrameLayout) findViewById(R.id.loading_container);
		reloadLayout = (LinearLayout) findViewById(R.id.txt_reload);
		contentLayout = (RelativeLayout)findViewById(R.id.contentR);
		// Fixed header texts for this screen, set once after the header views are found.
		titleText.setText("营业厅详情");
		backText.setText("返回");

	}

	/**
	 * Builds everything that does not depend on intent data: both full-screen popups with their
	 * lists and adapters, the DAOs, the confirm dialog, the two date formats and the progress
	 * dialog.
	 */
	private void initData() {
		// 实例化popupwindow父控件
		LayoutInflater layoutInflater = LayoutInflater.from(this);
		serviceView = layoutInflater.inflate(
				R.layout.service_hall_service_listview, null);
		serviceWindow = new PopupWindow(serviceView, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		serviceWindow.setOutsideTouchable(true);
		serviceWindow.setTouchable(true);
		serviceView.setFocusable(true);
		// Both popups report dismissal to onDismiss, which resets the divider lines and both arrow
		// icons whichever popup closed.
		serviceWindow.setOnDismissListener(this);
		timeView = layoutInflater.inflate(
				R.layout.service_hall_time_listview, null);
		timeWindow = new PopupWindow(timeView, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		timeWindow.setOutsideTouchable(true);
		timeWindow.setTouchable(true);
		timeView.setFocusable(true);
		timeWindow.setOnDismissListener(this);
		typeList = new ArrayList<SyleFenDetailsBean.ServiceTypeBean>();
		periodList = new ArrayList<SyleFenDetailsBean.BookingPeriodBean>();
		serviceListView = (ListView) serviceView .findViewById(R.id.serviceListView);
		timeListView = (ListView) timeView .findViewById(R.id.timeListView);
		// The adapters are built over these empty lists. showSyleFenDetails later replaces the
		// fields and pushes the new lists through setTypes/setPeriods.
		serviceAdapter = new ServiceTypeAdapter(this, typeList, this);
		timeAdapter = new TimePeriodAdapter(this, periodList, this);
		serviceListView.setAdapter(serviceAdapter);
		timeListView.setAdapter(timeAdapter);
		syleFenDetails = new SyleFenDetailsBean();
		reservationBean = new SyleFenNewReservationBean();
		syleFenDao = new SyleFenDetailsDao();
		reservationDao = new SyleFenReservationDao();
		cancelDao = new SyleFenCancelDao();
		remainDao = new SyleFenBookNumDao();
		bookingDao = new SyleFenBookDao();
		// The dialog is built with this activity as its ConfirmListener, so its button result
		// arrives in onConfirm.
		bookingDialog = new ConfirmDialog.Builder(this, this).create();
		// showReservationResult parses tomorrowDate with the second pattern and reformats it with
		// the first.
		dateFormat = new SimpleDateFormat("yyyy/mm/dd");
		chineseDateFormat = new SimpleDateFormat("yyyy年mm月dd日");
		// progressDialog is inherited from BaseActivity4; it is shown by each request method
		// except loadSyleFenDetails, which uses the loading overlay instead.
		progressDialog = new ProgressDialogHelper(this);
	}

	/**
	 * Reads the hall and optional booking from the intent, fills the hall info, copies the request
	 * values into fields and chooses which panel to show.
	 */
	private void loadIntentData() {
		intent = getIntent();
		hallBean = new SyleFenNewBean.SyleFenSubNewBean();
		hallBean = (SyleFenNewBean.SyleFenSubNewBean) intent
				.getSerializableExtra("SyleFenSubNewBean");
		bookBean = new SyleFenBookBean();
		bookBean = (SyleFenBookBean) intent.getSerializableExtra("boookBean");
		// Both the bean and its hallBook must be present before the booked values are copied.
		if (bookBean != null && bookBean.hallBook != null) {
			isBeSpeak = bookBean.hallBook.getIsBeSpeak();
			bookedTime = bookBean.hallBook.getBookTime();
			bookedHallName = bookBean.hallBook.getHallName();
			bookedServiceName = bookBean.hallBook.getServiceName();
			bookedServiceId = bookBean.hallBook.getServiceId();
			bookingNo = bookBean.hallBook.getBookingNo();
			sid = bookBean.hallBook.getSid();
		}
		showHallInfo(hallBean);
		branch = hallBean.getBranch();
		rese = hallBean.getRese();
		hallAddress = hallBean.getHallAddress();
		hallName = hallBean.getHallName();
		areaName = hallBean.getAreaName();
		enableBeSpeak = hallBean.getIsEnableBeSpeak();
		// Only an enableBeSpeak of "0" loads bookable details; any other value, including null,
		// takes the branch below.
		if (TextUtils.equals(enableBeSpeak, "0")) {
			loadSyleFenDetails(branch,rese);
		} else {
			// An isBeSpeak of "0" from the passed booking shows isBookLayout with the booked time,
			// hall and service; with no booking isBeSpeak is null, so the not-open panel is shown
			// with the reserve button drawn as inactive.
			if (TextUtils.equals(isBeSpeak, "0")) {
				notOpenLayout.setVisibility(View.GONE);
				openLayout.setVisibility(View.GONE);
				isBookLayout.setVisibility(View.VISIBLE);
				reservationLayout.setVisibility(View.GONE);
				myReservationLayout.setVisibility(View.GONE);
				hasReservationText.setText("您已预约\n" + bookedTime +" "+ bookedHallName +" "+ bookedServiceName);
			} else {
				notOpenLayout.setVisibility(View.VISIBLE);
				openLayout.setVisibility(View.GONE);
				isBookLayout.setVisibility(View.GONE);
				reservationLayout.setVisibility(View.GONE);
				myReservationLayout.setVisibility(View.VISIBLE);
				myReservationText.setBackgroundResource(R.drawable.service_hall_not_reservation_bg);
			}
		}
		pageCode = "GMCCAPP_002_021";
	}

	/**
	 * The local hallName and hallAddress shadow the fields of the same names, so this method only
	 * fills views and leaves the fields untouched.
	 */
	private void showHallInfo(SyleFenNewBean.SyleFenSubNewBean hallBean) {
		if (hallBean != null) {
			String hallName = hallBean.getHallName();
			String hallAddress = hallBean.getHallAddress();
			String time = hallBean.getServiceTime();
			String traffic = hallBean.getBusLine();
			addressTitleText.setText(hallName);
			addressText.setText(hallAddress);
			openTimeText.setText(time);
			// An empty or null bus line hides both the traffic label and its value instead of
			// showing a blank row.
			if (!TextUtils.isEmpty(traffic)) {
				trafficDetailText.setText(traffic);
			} else {
				trafficDetailText.setVisibility(View.GONE);
				trafficText.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Every listener is this activity, so onClick dispatches purely on view id.
	 */
	private void bindClickListeners() {
		backLayout.setOnClickListener(this);
		loadingContainer.setOnClickListener(this);
		reloadLayout.setOnClickListener(this);
		serviceTypeLayout.setOnClickListener(this);
		timeTypeLayout.setOnClickListener(this);
		serviceView.setOnClickListener(this);
		timeView.setOnClickListener(this);
		addressImage.setOnClickListener(this);
		serviceArrowLayout.setOnClickListener(this);
		timeArrowLayout.setOnClickListener(this);
		myReservationText.setOnClickListener(this);
		cancelLayout.setOnClickListener(this);
		cancelLayout2.setOnClickListener(this);
		addressImgLayout.setOnClickListener(this);
	}

	/**
	 * The overlay is skipped only when bookedFlag is "0", which the cancelL2 button sets; it
	 * starts null and is "1" or "-1" after the other actions, and any of those show it.
	 */
	void loadSyleFenDetails(String branch, String rese) {
		if (!TextUtils.equals(bookedFlag, "0")) {
			loadingContainer.setVisibility(View.VISIBLE);
			contentLayout.setVisibility(View.GONE);
			reloadLayout.setVisibility(View.GONE);
		}
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("branch", branch);
		params.put("rese", rese);
		// The request body is JSON with just the keys branch and rese.
		String json = CommonUtils.toJsonString(params);
		// The result arrives through SyleFenDetailCallback, which is handed this activity.
		syleFenDao.loadDetails(true, json, new SyleFenDetailCallback(SyleFenDetailNewActivity.this));
	}

	/**
	 * A null bean leaves the screen unchanged; otherwise the lists are replaced and pushed into
	 * the adapters, and the remaining count decides the colour of reservationText and the reserve
	 * button background.
	 */
	void showSyleFenDetails(SyleFenDetailsBean syleFenDetails){
		if (syleFenDetails != null) {
			typeList = syleFenDetails.getTypeBeanList();
			periodList = syleFenDetails.getPeriodBeanList();
			remainNumber = syleFenDetails.getRemainNumber();
			tomorrowDate = syleFenDetails.getTomorrowDate();
			timeAdapter.setPeriods(periodList);
			serviceAdapter.setTypes(typeList);
			// A remainNumber of "0" always greys the button; any other value, including null,
			// enables it only when both a service and a period have been picked.
			if (TextUtils.equals(remainNumber, "0")) {
				reservationText.setText("");
				reservationText.setTextColor(Color.parseColor("#ff0000"));
				myReservationText.setBackgroundResource(R.drawable.service_hall_not_reservation_bg);
			} else {
				reservationText.setText("");
				reservationText.setTextColor(Color.parseColor("#0085d0"));
				if (TextUtils.equals(timeSelected, "0") && TextUtils.equals(serviceSelected, "0")) {
					myReservationText.setBackgroundResource(R.drawable.service_hall_reservation_bg);
				}else {
					myReservationText.setBackgroundResource(R.drawable.service_hall_not_reservation_bg);
				}

			}
			// The same tomorrowDate is later sent as bookingDate by both submitReservation and
			// queryRemainNumber.
			nowDateText.setText(tomorrowDate);
		}
	}

	/**
	 * Packs the eight booking values into JSON, shows the progress dialog and sends the
	 * reservation; the callback also receives hallName.
	 */
	private void submitReservation(String serviceName, String rese,
			String serviceId, String bookingDate, String bookingPeriodId,
			String branch, String areaName, String hallName) {

		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("rese", rese);
		params.put("serviceName", serviceName);
		params.put("serviceId", serviceId);
		params.put("bookingDate", bookingDate);
		params.put("bookingPeriodId", bookingPeriodId);
		params.put("branch", branch);
		params.put("areaName", areaName);
		params.put("hallName", hallName);
		String json = CommonUtils.toJsonString(params);
		progressDialog.show();
		progressDialog.setCancelable(false);
		reservationDao.loadReservation(true, json, new SyleFenReservationCallback(this, hallName));
	}

	/**
	 * Builds the confirmation texts from fields set during selection and keeps the returned
	 * bookingNo and sid for a later cancel; the parameter shadows the reservationBean field.
	 */
	void showReservationResult(SyleFenNewReservationBean reservationBean) {
		String dateStr = tomorrowDate;
		try {
			// tomorrowDate is parsed with the Chinese-style pattern and rewritten with slashes; a
			// null or unparsable value throws and the original text is kept.
			dateStr = dateFormat.format(chineseDateFormat.parse(dateStr));
		} catch (Exception e) {
			// keep the date text as received when it cannot be parsed
		}
		// serviceName and bookingPeriodName come from onServiceTypeSelected and onPeriodSelected,
		// so both selections must have happened first.
		detailText.setText(dateStr +" "+ hallName +" "+ serviceName);
		timeText.setText(bookingPeriodName);
		bookingNo = reservationBean.getBookingNo();
		sid = reservationBean.getSid();
	}

	/**
	 * Called from onPeriodSelected with the chosen period and tomorrowDate; the count comes back
	 * through SyleFenCountCallback.
	 */
	void queryRemainNumber(String rese, String bookingDate ,String bookingPeriodId) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("rese", rese);
		params.put("bookingDate", bookingDate);
		params.put("bookingPeriodId", bookingPeriodId);
		String json = CommonUtils.toJsonString(params);
		progressDialog.show();
		progressDialog.setCancelable(false);
		remainDao.fetchBookNum(true, json, new SyleFenCountCallback(this));
	}

	/**
	 * Sends the stored booking number and sid, which come from the intent booking or the latest
	 * reservation result.
	 */
	private void cancelReservation(String bookingNo, String sid) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("bookingNo", bookingNo);
		params.put("sid", sid);
		String json = CommonUtils.toJsonString(params);
		progressDialog.show();
		progressDialog.setCancelable(false);
		// The cancel response is handled by BookingCancelCallback.
		cancelDao.fetchCancel(true, json, new BookingCancelCallback(this));
	}

	private void showBookingDialog() {
		bookingDialog.show();
	}

	@Override
	protected void onDestroy() {
		// Each DAO that this class sends requests through is cleared here; bookingDao is not used
		// for any request in this class and is left alone.
		super.onDestroy();
		if (syleFenDao != null) {
			syleFenDao.clear();
		}
		if(reservationDao != null) {
			reservationDao.clear();
		}
		if (remainDao != null) {
			remainDao.clear();
		}

		if (cancelDao != null) {
			cancelDao.clear();
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		// Tapping the loading overlay or the reload row retries the detail request with the stored
		// branch and rese.
		case R.id.loading_container:
		case R.id.txt_reload:
			loadSyleFenDetails(branch, rese);
			break;
		case R.id.btn_header_back:
			finish();
			break;
		case R.id.addressImgL:
		case R.id.addressImg:
            // The map screen is started by action string, carrying the hall bean under the same
            // key this screen reads, through IntentRouter's guarded start.
            Intent mapIntent = new Intent("com.welveren.gmcchh.SyleFenMapActivity");
            mapIntent.putExtra("SyleFenSubNewBean", hallBean);
            IntentRouter.getInstance().startGuardedIntent(this, mapIntent, true);
			break;
		case R.id.serviceTypeL:
		case R.id.serviceArrowL:
			// Opening the service popup first closes the time popup so the two lists never
			// overlap.
			if (timeExpanded) {
				timeWindow.dismiss();
				timeArrowImage.setBackgroundResource(R.drawable.service_hall_new_down);
			}
			if (serviceExpanded) {
				// line1 and line2 are swapped while the service popup is open and restored when it
				// closes.
				line1View.setVisibility(View.VISIBLE);
			    line2View.setVisibility(View.GONE);
				serviceWindow.dismiss();
				serviceArrowImage.setBackgroundResource(R.drawable.service_hall_new_down);
				serviceExpanded = false;
			} else {
				line1View.setVisibility(View.GONE);
			    line2View.setVisibility(View.VISIBLE);
				serviceWindow.showAsDropDown(v);
				serviceArrowImage.setBackgroundResource(R.drawable.service_hall_new_up);
				serviceExpanded = true;
			}
			break;
		case R.id.timeTypeL:
		case R.id.timeArrowL:
			// Mirror of the service case: the service popup and its lines are reset before the
			// time popup is toggled.
			if (serviceExpanded) {
				line1View.setVisibility(View.VISIBLE);
			    line2View.setVisibility(View.GONE);
				serviceWindow.dismiss();
				serviceArrowImage.setBackgroundResource(R.drawable.service_hall_new_down);
			}
			if (timeExpanded) {
				timeWindow.dismiss();
				timeArrowImage.setBackgroundResource(R.drawable.service_hall_new_down);
				timeExpanded = false;
			}else {
				timeWindow.showAsDropDown(v);
				timeArrowImage.setBackgroundResource(R.drawable.service_hall_new_up);
				timeExpanded = true;
			}
			break;
		// Both cancel buttons open the same dialog; bookedFlag records which was pressed, and "0"
		// later stops loadSyleFenDetails from showing the loading overlay.
		case R.id.cancelL2:
			showBookingDialog();
			bookedFlag = "0";
			break;
		case R.id.cancelL:
			showBookingDialog();
			bookedFlag = "1";
			break;
		// A reservation is sent only when the hall takes bookings, both a service and a period are
		// chosen, and reservationFlag is not "0"; otherwise the tap does nothing.
		case R.id.myReservationTxt:
			if (TextUtils.equals(enableBeSpeak, "0")) {
				if (TextUtils.equals(timeSelected, "0") && TextUtils.equals(serviceSelected, "0")) {
					if (!TextUtils.equals(reservationFlag, "0") ) {
						// selectedServiceName is sent while serviceName is shown; both are set
						// together in onServiceTypeSelected. The booking date is always
						// tomorrowDate.
						submitReservation(selectedServiceName, rese, serviceId, tomorrowDate, bookingPeriodId, branch, areaName,hallName);
					}
				}
			}
			break;
		// Tapping the popup's backdrop outside its list closes it and resets the arrow.
		case R.id.serviceView:
			serviceWindow.dismiss();
			serviceArrowImage.setBackgroundResource(R.drawable.service_hall_new_down);
			break;
		case R.id.timeView:
			timeWindow.dismiss();
			timeArrowImage.setBackgroundResource(R.drawable.service_hall_new_down);
			break;
		default:
			break;
		}
	}

	@Override
	public void onServiceTypeSelected(SyleFenDetailsBean.ServiceTypeBean type) {
		if (type != null) {
			selectedServiceName = type.getServiceName();
			serviceName = type.getServiceName();
			serviceId = type.getServiceId();
			serviceChoiceText.setText(serviceName);
			serviceChoiceText.setTextColor(Color.parseColor("#0085d0"));
			serviceWindow.dismiss();
			serviceArrowImage.setBackgroundResource(R.drawable.service_hall_new_down);
			serviceSelected = "0";
			// Because serviceSelected was just set to "0", the button becomes active only when
			// reservationFlag is not "0" and a period is already chosen.
			if (TextUtils.equals(reservationFlag, "0")) {
				myReservationText.setBackgroundResource(R.drawable.service_hall_not_reservation_bg);
			}else if (TextUtils.equals(serviceSelected, "0") && TextUtils.equals(timeSelected, "0")) {
				myReservationText.setBackgroundResource(R.drawable.service_hall_reservation_bg);
			}else {
				myReservationText.setBackgroundResource(R.drawable.service_hall_not_reservation_bg);
			}
		}
	}

	@Override
	public void onPeriodSelected(SyleFenDetailsBean.BookingPeriodBean period) {
		if (period != null) {
			bookingPeriodId = period.getBookingPeriodId();
			bookingPeriodName = period.getBookingPeriodName();
			timeChoiceText.setText(bookingPeriodName);
			timeChoiceText.setTextColor(Color.parseColor("#0085d0"));
			timeWindow.dismiss();
			timeArrowImage.setBackgroundResource(R.drawable.service_hall_new_down);
			timeSelected = "0";
			bookedFlag = "-1";
			queryRemainNumber(rese, tomorrowDate, bookingPeriodId);
		}
	}

	@Override
	public void onConfirm(String result) {
		if (TextUtils.equals(result, "1")) {
			bookingDialog.dismiss();
		} else {
			bookingDialog.dismiss();
			cancelReservation(bookingNo, sid);
		}
	}

	@Override
	public void onDismiss() {
		line1View.setVisibility(View.VISIBLE);
	    line2View.setVisibility(View.GONE);
		serviceWindow.dismiss();
		serviceArrowImage.setBackgroundResource(R.drawable.service_hall_new_down);
		timeWindow.dismiss();
		timeArrowImage.setBackgroundResource(R.drawable.service_hall_new_down);
	}

}
