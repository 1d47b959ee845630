package com.telnonix.exception.volte;

import com.telnonix.common.ado.CellSignalStrengthsBean;

/**
 * Connect time of a call found (haveConnected) or not, with the exception it belongs to.
 */
public interface IEndCalConnect {
	void onCalConnect(boolean haveConnected, VoLTEKpiBean bean, long exceptionEventTime,
			CellSignalStrengthsBean excpetionSignalBean);
}
