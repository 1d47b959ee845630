package com.telnonix.exception.volte;

import com.telnonix.common.ado.CellSignalStrengthsBean;

/**
 * A signal sample with its time and whether VoLTE was registered then.
 */
public class VolteSignalBean {
	public CellSignalStrengthsBean signalBean;
	public long time;
	public boolean inVolte;
	public String ipAddress;

	public VolteSignalBean(CellSignalStrengthsBean signalBean) {
		this(signalBean, System.currentTimeMillis(), false);
	}

	public VolteSignalBean(CellSignalStrengthsBean signalBean, long time, boolean inVolte) {
		this.signalBean = signalBean;
		this.time = time;
		this.inVolte = inVolte;
	}
}
