package com.telnonix.airrunner.sensor.utils;

import com.telnonix.common.ado.CellSignalStrengthsBean;
import com.telnonix.exception.volte.DefaultCellInfo;

import java.util.List;

/**
 * Signal samples of all visible cells and of the default data SIM's cell.
 */
public interface ISignalListener {
	void onSignalChanged(List<CellSignalStrengthsBean> signalBeans);

	void onDefaultCellSignalChanged(DefaultCellInfo cellInfo);
}
