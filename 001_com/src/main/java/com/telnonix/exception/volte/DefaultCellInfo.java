package com.telnonix.exception.volte;

import com.telnonix.common.ado.CellSignalStrengthsBean;

/**
 * Signal of the cell of the default data SIM.
 */
public class DefaultCellInfo {
	public CellSignalStrengthsBean signal;
}
