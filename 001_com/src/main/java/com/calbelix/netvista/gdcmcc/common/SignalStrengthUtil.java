package com.calbelix.netvista.gdcmcc.common;

/**
 * Values parsed from SignalStrength.toString(): "SignalStrength: gsmAsu gsmBer cdmaDbm cdmaEcio
 * evdoDbm evdoEcio evdoSnr lteAsu lteRsrp lteRsrq lteRssnr lteCqi ...".
 */
public class SignalStrengthUtil {
	private boolean isGsm = true;
	private int gsmSignalStrength = 99;
	private int gsmBitErrorRate = -1;
	private int cdmaDbm = -1;
	private int evdoSnr = -1;
	private int lteRsrp = Integer.MAX_VALUE;

	public void fromString(String text, boolean isGsm) {
		this.isGsm = isGsm;
		if (text == null) {
			return;
		}
		String body = text.startsWith("SignalStrength:") ? text.substring("SignalStrength:".length()) : text;
		String[] t = body.trim().split("\\s+");
		try {
			gsmSignalStrength = Integer.parseInt(t[0]);
			gsmBitErrorRate = Integer.parseInt(t[1]);
			cdmaDbm = Integer.parseInt(t[2]);
			evdoSnr = Integer.parseInt(t[6]);
			lteRsrp = Integer.parseInt(t[8]);
		} catch (RuntimeException e) {
		}
	}

	public int getGsmBitErrorRate() { return gsmBitErrorRate; }
	public int getEvdoSnr() { return evdoSnr; }

	/** 2G/3G dBm: GSM from its ASU (-113 + 2 * asu), else the CDMA dBm */
	public int getDbm() {
		if (isGsm) {
			return gsmSignalStrength == 99 ? -1 : -113 + 2 * gsmSignalStrength;
		}
		return cdmaDbm;
	}

	public int getNoLteDbm() { return getDbm(); }
	public int getLteDbm() { return lteRsrp; }

	public boolean isLte() {
		return lteRsrp != Integer.MAX_VALUE && lteRsrp < 0 && lteRsrp != -1;
	}

	/** 0 (none) to 4 (great) from the GSM ASU */
	public int getLevel() {
		int asu = gsmSignalStrength;
		if (asu <= 2 || asu == 99) return 0;
		if (asu >= 12) return 4;
		if (asu >= 8) return 3;
		if (asu >= 5) return 2;
		return 1;
	}
}
