/*
 * Moves tracking events onto one Looper thread. embed posts an EmbedBean with a what code from
 * EmbedConstant. handleMessage later unpacks it, sets the matching values on the shared
 * CalnenixDCServiceImpl through chained setters, and calls one embed method. Messages are handled
 * one at a time on that thread, so the setter chain and embed call of one event never interleave
 * with another's.
 */
package com.calnenix.mobile.analytics.impl;

import android.os.Handler;
import android.os.Message;

import com.calnenix.mobile.analytics.constant.EmbedConstant;
import com.calnenix.mobile.analytics.entity.EmbedBean;
import com.calnenix.mobile.analytics.inter.ICalnenixDCService;

public class CalnenixDCHandler extends Handler {

	/**
	 * volatile lets the unlocked null check below see a fully built instance in the double-checked
	 * locking.
	 */
	private static volatile CalnenixDCHandler mInstance;

	private CalnenixDCHandler() {

	}

	public static final CalnenixDCHandler getInstance() {

		if (mInstance == null) {
			synchronized (CalnenixDCHandler.class) {
				if (mInstance == null) {
					// The implicit Handler() constructor binds to the calling thread's Looper, so
					// the first getInstance call must come from a thread that has one, or
					// construction throws.
					mInstance = new CalnenixDCHandler();

				}
			}
		}
		return mInstance;
	}

	@Override
	public void handleMessage(Message msg) {

		super.handleMessage(msg);

		int what = msg.what;
		Object obj = msg.obj;

		// Messages without an EmbedBean are ignored, and so are what codes that have no case.
		if (obj != null && (obj instanceof EmbedBean)) {

			EmbedBean bean = (EmbedBean) obj;
			if (bean != null) {

				ICalnenixDCService service = CalnenixDCServiceImpl.getInstance();

				String logTag = bean.getLogTag();
				String title = bean.getTitle();
				String wtRhCg = bean.getWtRhCg();
				String wtRhCgs = bean.getWtRhCgs();
				String wtSiN = bean.getWtSiN();
				String wtRhCgn = bean.getWtRhCgn();
				String wtPagTitle = bean.getWtPagTitle();
				String wtErrType = bean.getWtErrType();
				String wtQm = bean.getWtQm();
				String wtGdMobile = bean.getWtGdMobile();
				String wtGdBrand = bean.getWtGdBrand();
				String wtGdCity = bean.getWtGdCity();

				// The service is a singleton whose fields persist between messages. Title and
				// logTag are reset for every event, and each case sets the fields its embed method
				// reads.
				ICalnenixDCService titled = service.setTitle(title).setLogTag(logTag);

				switch (what) {
				case EmbedConstant.EMBED_TYPE_OLD_DAO_START:
					// setWT_Spend_Time_Start records the current time here, and a later
					// OLD_DAO_SUCCESS or OLD_DAO_FAILURE message measures the elapsed time from
					// it.
					titled.setWT_Si_N(wtSiN).setWT_Si_X_Start().setWT_Rh_Cgn(wtRhCgn).setWT_Spend_Time_Start()
							.embedOldDaoStart();
					break;
				case EmbedConstant.EMBED_TYPE_OLD_DAO_SUCCESS:
					titled.setWT_Si_N(wtSiN).setWT_SI_X_Success().setWT_Rh_Cgn(wtRhCgn).setWT_Spend_Time_End()
							.embedOldDaoSuccess();
					break;
				case EmbedConstant.EMBED_TYPE_OLD_DAO_FAILURE:
					titled.setWT_Si_N(wtSiN).setWT_Si_X_Failure().setWT_Rh_Cgn(wtRhCgn).setWT_Spend_Time_End()
							.embedOldDaoFailure();
					break;
				case EmbedConstant.EMBED_TYPE_BUTTON:
					titled.setWT_PAGE_TITLE(wtPagTitle).embedButton();
					break;
				case EmbedConstant.EMBED_TYPE_BACK:
					titled.setWT_PAGE_TITLE(wtPagTitle).embedBack();
					break;
				case EmbedConstant.EMBED_TYPE_SCREEN:
					titled.setWT_Rh_Cg(wtRhCg).setWT_Rh_Cgs(wtRhCgs).embedScreen();
					break;
				case EmbedConstant.EMBED_TYPE_NEW_SCREEN:
					titled.embedNewScreen();
					break;
				case EmbedConstant.EMBED_TYPE_EXP:
					titled.setWT_ERR_TYPE(wtErrType).embedException();
					break;
				case EmbedConstant.EMBED_TYPE_DAO_START:
					titled.setWT_Si_N(wtSiN).setWT_Qm(wtQm).setWT_Gd_Mobile(wtGdMobile).setWT_Gd_Brand(wtGdBrand)
							.setWT_Gd_City(wtGdCity).embedDaoStart();
					break;
				case EmbedConstant.EMBED_TYPE_DAO_SUCCESS:
					titled.setWT_Si_N(wtSiN).setWT_Qm(wtQm).setWT_Gd_Mobile(wtGdMobile).setWT_Gd_Brand(wtGdBrand)
							.setWT_Gd_City(wtGdCity).embedDaoSuccess();
					break;
				case EmbedConstant.EMBED_TYPE_DAO_FAILURE:
					titled.setWT_Si_N(wtSiN).setWT_Qm(wtQm).setWT_Gd_Mobile(wtGdMobile).setWT_Gd_Brand(wtGdBrand)
							.setWT_Gd_City(wtGdCity).setWT_ERR_TYPE(wtErrType).embedDaoFailure();

					break;
				default:
					break;
				}
			}
		}
	}

	public void embed(int what, EmbedBean bean) {

		// obtainMessage takes a pooled Message already targeted at this handler.
		Message message = obtainMessage();
		message.what = what;
		message.obj = bean;

		sendMessage(message);
	}
}
