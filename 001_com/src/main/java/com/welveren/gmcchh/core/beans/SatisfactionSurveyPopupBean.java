/*
 * Serializable state for a satisfaction-survey popup: two boolean flags, hasOpen and open, both
 * false by default, and a systemTime String stored as given.
 */
package com.welveren.gmcchh.core.beans;

import java.io.Serializable;

public class SatisfactionSurveyPopupBean implements Serializable {

	private static final long serialVersionUID = 9002653311336637218L;

	/**
	 * hasOpen and open are separate flags with separate accessors. This class never derives one
	 * from the other.
	 */
	private boolean hasOpen;

	private String systemTime;

	private boolean open;

	public boolean isHasOpen() {
		return hasOpen;
	}

	public void setHasOpen(boolean hasOpen) {
		this.hasOpen = hasOpen;
	}

	public String getSystemTime() {
		return systemTime;
	}

	public void setSystemTime(String systemTime) {
		this.systemTime = systemTime;
	}

	public boolean isOpen() {
		return open;
	}

	public void setOpen(boolean open) {
		this.open = open;
	}

}
