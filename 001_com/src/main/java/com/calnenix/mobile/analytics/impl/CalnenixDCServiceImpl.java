/*
 * Fluent tracking builder over one shared instance. Each setter stores a value in a field and
 * returns the same object. Each embed method assembles alternating key/value strings from those
 * fields and the nested key and value tables, then passes them through the private embed to
 * CalnenixDC.dcTrack. Fields are never cleared, so a value stays until its setter runs again;
 * callers must set what an embed method reads before calling it, as CalnenixDCHandler does in one
 * chain.
 */
package com.calnenix.mobile.analytics.impl;

import android.support.annotation.Nullable;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.calnenix.mobile.analytics.CalnenixDC;
import com.calnenix.mobile.analytics.inter.ICalnenixDCService;

import java.util.ArrayList;
import java.util.List;

public class CalnenixDCServiceImpl implements ICalnenixDCService {

	/**
	 * Created lazily. getInstance takes the class lock on every call, so the check and the
	 * assignment happen together.
	 */
	private static ICalnenixDCService mInstance;

	private CalnenixDCServiceImpl() {
	}

	public static ICalnenixDCService getInstance() {

		synchronized (CalnenixDCServiceImpl.class) {
			if (mInstance == null) {
				mInstance = new CalnenixDCServiceImpl();
			}
			return mInstance;
		}
	}

	private String mLogTag;
	private String mTitle;
	private String mRhCg;
	private String mRhCgs;
	private String mSin;
	private String mRhCgn;
	/**
	 * Wall-clock start in milliseconds, set by setWT_Spend_Time_Start and read by
	 * setWT_Spend_Time_End.
	 */
	private long mSpeedStartTime;
	/**
	 * Holds the fixed start value "0", sent as WT.spend_time with the start event, while
	 * mSpeedTimeEnd holds the measured time.
	 */
	private String mSpeedTimeStart;

	private String mSpeedTimeEnd;
	private String mSinXStart;
	private String mSinXSuccess;
	private String mSinXFailure;
	private String mErrType;
	private String mPageTitle;

	private String mQm;
	private String mGdMobile;
	private String mGdBrand;
	private String mGdCity;

	@Override
	public ICalnenixDCService setLogTag(@NonNull String mark) {

		mLogTag = mark;

		return this;
	}

	@Override
	public ICalnenixDCService setTitle(String title) {

		mTitle = title;

		return this;
	}

	@Override
	public ICalnenixDCService setWT_Rh_Cg(@Nullable String key) {
		mRhCg = key;
		return this;
	}

	@Override
	public ICalnenixDCService setWT_Rh_Cgs(@Nullable String key) {
		mRhCgs = key;
		return this;
	}

	@Override
	public ICalnenixDCService setWT_Si_N(@Nullable String key) {
		mSin = key;
		return this;
	}

	@Override
	public ICalnenixDCService setWT_Si_X_Start() {
		mSinXStart = ICalnenixDCValue.WT_SI_X_START;
		return this;
	}

	@Override
	public ICalnenixDCService setWT_Spend_Time_End() {

		// Elapsed milliseconds as a decimal string: a start at 1,000 ms and this call at 1,750 ms
		// store "750". setWT_Spend_Time_Start must run first for the same operation.
		mSpeedTimeEnd = (System.currentTimeMillis() - mSpeedStartTime) + "";

		return this;

	}

	@Override
	public ICalnenixDCService setWT_Spend_Time_Start() {

		mSpeedStartTime = System.currentTimeMillis();
		mSpeedTimeStart = ICalnenixDCValue.WT_SPEED_TIME_START;

		return this;

	}

	@Override
	public ICalnenixDCService setWT_Rh_Cgn(@Nullable String key) {

		mRhCgn = key;

		return this;

	}

	@Override
	public ICalnenixDCService setWT_SI_X_Success() {
		mSinXSuccess = ICalnenixDCValue.WT_SI_X_SUCCESS;
		return this;
	}

	@Override
	public ICalnenixDCService setWT_Si_X_Failure() {
		mSinXFailure = ICalnenixDCValue.WT_SI_X_FAILURE;
		return this;
	}

	@Override
	public ICalnenixDCService setWT_ERR_TYPE(@NonNull String errType) {
		mErrType = errType;
		return this;
	}

	@Override
	public ICalnenixDCService setWT_PAGE_TITLE(@Nullable String title) {

		mPageTitle = title;
		return this;
	}

	@Override
	public ICalnenixDCService setWT_Qm(@Nullable String key) {
		mQm = key;
		return this;
	}

	@Override
	public ICalnenixDCService setWT_Gd_Mobile(@Nullable String key) {
		mGdMobile = key;
		return this;
	}

	@Override
	public ICalnenixDCService setWT_Gd_Brand(@Nullable String key) {
		mGdBrand = key;
		return this;
	}

	@Override
	public ICalnenixDCService setWT_Gd_City(@Nullable String key) {
		mGdCity = key;
		return this;
	}

	@Override
	public ICalnenixDCService embedScreen() {

		// A null field is passed as is; dcTrack skips any pair with a null key or value, so only
		// that pair is left out.
		embed(ICalnenixDCKey.WT_RH_CG, mRhCg, ICalnenixDCKey.WT_RH_CGS, mRhCgs, ICalnenixDCKey.WT_EV,
				ICalnenixDCValue.WT_EV_VIEW, ICalnenixDCKey.WT_SYS, ICalnenixDCValue.WT_SYS_SCREEN);
		return this;
	}

	@Override
	public ICalnenixDCService embedNewScreen() {
		// Sends the same view/screen pair as embedScreen without the WT.rh_cg values, so dcTrack
		// forwards it on the same path.
		embed(ICalnenixDCKey.WT_EV, ICalnenixDCValue.WT_EV_VIEW, ICalnenixDCKey.WT_SYS,
				ICalnenixDCValue.WT_SYS_SCREEN);
		return this;
	}

	@Override
	public ICalnenixDCService embedOldDaoStart() {
		// mSinXStart is filled only by setWT_Si_X_Start, so that call must come first.
		embed(ICalnenixDCKey.WT_SI_N, mSin, ICalnenixDCKey.WT_SI_X, mSinXStart, ICalnenixDCKey.WT_RH_CGN, mRhCgn,
				ICalnenixDCKey.WT_EV, ICalnenixDCValue.WT_EV_VIEW, ICalnenixDCKey.WT_SPEED_TIME, mSpeedTimeStart);
		return this;
	}

	@Override
	public ICalnenixDCService embedOldDaoSuccess() {
		// Here the WT.si_x value comes straight from the constant, and WT.spend_time carries the
		// time set by setWT_Spend_Time_End.
		embed(ICalnenixDCKey.WT_SI_N, mSin, ICalnenixDCKey.WT_SI_X, ICalnenixDCValue.WT_SI_X_SUCCESS,
				ICalnenixDCKey.WT_RH_CGN, mRhCgn, ICalnenixDCKey.WT_EV, ICalnenixDCValue.WT_EV_VIEW,
				ICalnenixDCKey.WT_SPEED_TIME, mSpeedTimeEnd);
		return this;
	}

	@Override
	public ICalnenixDCService embedOldDaoFailure() {
		embed(ICalnenixDCKey.WT_SI_N, mSin, ICalnenixDCKey.WT_SI_X, ICalnenixDCValue.WT_SI_X_FAILURE,
				ICalnenixDCKey.WT_RH_CGN, mRhCgn, ICalnenixDCKey.WT_EV, ICalnenixDCValue.WT_EV_VIEW,
				ICalnenixDCKey.WT_SPEED_TIME, mSpeedTimeEnd);
		return this;
	}

	@Override
	public ICalnenixDCService embedButton() {

		// click/button is one of the pairs dcTrack forwards. embedBack sends the same pairs in
		// another order, which changes nothing because dcTrack collects them into a map.
		embed(ICalnenixDCKey.WT_PAGE_TITLE, mPageTitle, ICalnenixDCKey.WT_EV, ICalnenixDCValue.WT_EV_CLICK,
				ICalnenixDCKey.WT_SYS, ICalnenixDCValue.WT_SYS_BUTTON);

		return this;
	}

	@Override
	public ICalnenixDCService embedBack() {
		embed(ICalnenixDCKey.WT_EV, ICalnenixDCValue.WT_EV_CLICK, ICalnenixDCKey.WT_SYS,
				ICalnenixDCValue.WT_SYS_BUTTON, ICalnenixDCKey.WT_PAGE_TITLE, mPageTitle);
		return this;

	}

	@Override
	public ICalnenixDCService embedException() {
		// With no WT.sys pair, dcTrack forwards this on WT.ev exp alone; a null mErrType drops
		// only the error pair.
		embed(ICalnenixDCKey.WT_EV, ICalnenixDCValue.WT_EV_EXP, ICalnenixDCKey.WT_ERR_TYPE, mErrType);
		return this;
	}

	@Override
	public ICalnenixDCService embedDaoStart() {

		// Pairs are added two at a time so the array length stays even, which dcTrack needs or it
		// ignores all params. Optional pairs are added only when non-empty, so "" is left out as
		// well as null.
		List<String> list = new ArrayList<String>();

		list.add(ICalnenixDCKey.WT_SI_N);
		list.add(mSin);

		list.add(ICalnenixDCKey.WT_SI_X);
		list.add(ICalnenixDCValue.WT_SI_X_START);

		list.add(ICalnenixDCKey.WT_EV);
		// With no WT.sys pair, the WT.ev value event is what makes dcTrack forward this.
		list.add(ICalnenixDCValue.WT_EV_EVENT);

		if (!TextUtils.isEmpty(mQm)) {

			list.add(ICalnenixDCKey.WT_QM);
			list.add(mQm);

		}

		// Passing WT.gd_mobile also makes CalnenixDC store it, so every later event carries it.
		if (!TextUtils.isEmpty(mGdMobile)) {

			list.add(ICalnenixDCKey.WT_GD_MOBILE);
			list.add(mGdMobile);
		}

		if (!TextUtils.isEmpty(mGdBrand)) {

			list.add(ICalnenixDCKey.WT_GD_BRAND);
			list.add(mGdBrand);

		}

		if (!TextUtils.isEmpty(mGdCity)) {

			list.add(ICalnenixDCKey.WT_GD_CITY);
			list.add(mGdCity);

		}

		embed(list.toArray(new String[list.size()]));

		return this;
	}

	@Override
	public ICalnenixDCService embedDaoSuccess() {

		List<String> list = new ArrayList<String>();
		list.add(ICalnenixDCKey.WT_SI_N);
		list.add(mSin);

		list.add(ICalnenixDCKey.WT_SI_X);
		list.add(ICalnenixDCValue.WT_SI_X_SUCCESS);

		list.add(ICalnenixDCKey.WT_EV);
		list.add(ICalnenixDCValue.WT_EV_EVENT);

		if (!TextUtils.isEmpty(mQm)) {
			list.add(ICalnenixDCKey.WT_QM);
			list.add(mQm);
		}

		if (!TextUtils.isEmpty(mGdMobile)) {
			list.add(ICalnenixDCKey.WT_GD_MOBILE);
			list.add(mGdMobile);
		}

		if (!TextUtils.isEmpty(mGdBrand)) {
			list.add(ICalnenixDCKey.WT_GD_BRAND);
			list.add(mGdBrand);
		}

		if (!TextUtils.isEmpty(mGdCity)) {
			list.add(ICalnenixDCKey.WT_GD_CITY);
			list.add(mGdCity);
		}

		embed(list.toArray(new String[list.size()]));

		return this;
	}

	@Override
	public ICalnenixDCService embedDaoFailure() {

		List<String> list = new ArrayList<String>();
		list.add(ICalnenixDCKey.WT_SI_N);
		list.add(mSin);

		list.add(ICalnenixDCKey.WT_SI_X);
		list.add(ICalnenixDCValue.WT_SI_X_FAILURE);

		list.add(ICalnenixDCKey.WT_EV);
		list.add(ICalnenixDCValue.WT_EV_EVENT);

		// Unlike the optional fields, the error type is always added; if it is null, dcTrack drops
		// just this pair.
		list.add(ICalnenixDCKey.WT_ERR_TYPE);
		list.add(mErrType);

		if (!TextUtils.isEmpty(mQm)) {
			list.add(ICalnenixDCKey.WT_QM);
			list.add(mQm);
		}

		if (!TextUtils.isEmpty(mGdMobile)) {
			list.add(ICalnenixDCKey.WT_GD_MOBILE);
			list.add(mGdMobile);
		}

		if (!TextUtils.isEmpty(mGdBrand)) {
			list.add(ICalnenixDCKey.WT_GD_BRAND);
			list.add(mGdBrand);
		}

		if (!TextUtils.isEmpty(mGdCity)) {
			list.add(ICalnenixDCKey.WT_GD_CITY);
			list.add(mGdCity);
		}

		embed(list.toArray(new String[list.size()]));

		return this;
	}

	private final void embed(String... param) {

		// Nothing is sent while the title is null or empty, so dcTrack's null-title default is
		// never reached from here.
		if (!TextUtils.isEmpty(this.mTitle)) {
			CalnenixDC.dcTrack(this.mTitle, param);
		}

	}

	/**
	 * Parameter names sent to dcTrack. WT_EV and WT_SYS must match the names dcTrack looks up to
	 * decide whether to forward.
	 */
	private interface ICalnenixDCKey {
		String WT_SI_N = "WT.si_n";
		String WT_SI_X = "WT.si_x";
		String WT_RH_CGN = "WT.rh_cgn";
		String WT_SPEED_TIME = "WT.spend_time";
		String WT_RH_CG = "WT.rh_cg";
		String WT_RH_CGS = "WT.rh_cgs";
		String WT_EV = "WT.ev";
		String WT_SYS = "WT.sys";
		String WT_ERR_TYPE = "WT.err_type";

		String WT_PAGE_TITLE = "WT.pagetitle";

		String WT_QM = "WT.qm";
		String WT_GD_MOBILE = "WT.gd_mobile";
		String WT_GD_BRAND = "WT.gd_brand";
		String WT_GD_CITY = "WT.gd_city";
	}

	/**
	 * dcTrack compares the WT_EV and WT_SYS values, ignoring case, against the pairs it forwards.
	 */
	private interface ICalnenixDCValue {

		/**
		 * WT.si_x markers for the start, success and failure phases of an operation.
		 */
		String WT_SI_X_START = "1";
		String WT_SI_X_SUCCESS = "99";
		String WT_SI_X_FAILURE = "-99";

		String WT_SPEED_TIME_START = "0";
		String WT_EV_VIEW = "view";
		String WT_EV_CLICK = "click";
		String WT_EV_EXP = "exp";
		String WT_EV_EVENT = "event";

		String WT_SYS_SCREEN = "screen";
		String WT_SYS_BUTTON = "button";

	}

}
