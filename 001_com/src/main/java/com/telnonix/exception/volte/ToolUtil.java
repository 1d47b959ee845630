package com.telnonix.exception.volte;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.telnonix.common.ado.CellSignalStrengthsBean;

class ToolUtil {
	static boolean isInCall(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		return tm != null && tm.getCallState() != TelephonyManager.CALL_STATE_IDLE;
	}

	/** VoLTE needs an LTE cell with RSRP >= -100 dBm and, when reported, SNR >= 0 */
	static boolean isVolteRegistered(CellSignalStrengthsBean bean) {
		return bean.getNetworkG() == 4 && bean.mRsrp >= -100
				&& (bean.mRssnr == Integer.MAX_VALUE || bean.mRssnr >= 0);
	}
}
