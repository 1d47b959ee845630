/*
 * Holds the identity of one mobile cell (mcc, mnc, lac, cid) and builds it from the newer CellInfo
 * objects, the older CellLocation objects, a dash-separated string or an error code. The
 * CellLocation path also records a combined mcc-and-mnc number in a static field that
 * getCurrentplmn reads back, so that value reflects the last such call. toString writes the four
 * numbers in the order the string constructor reads them.
 */
package com.telnonix.dao;

import android.annotation.SuppressLint;
import android.telephony.CellIdentityCdma;
import android.telephony.CellIdentityGsm;
import android.telephony.CellIdentityLte;
import android.telephony.CellInfo;
import android.telephony.CellInfoCdma;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellLocation;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;

public class CellBean {
	public int mcc = 0;
	public int mnc = 0;
	public int cid = 0;
	public int lac = 0;
	public int roamStatus = 0;
	public int plmn = 0;
	public int phone_status = 0;
	public int networkType;
	public int phoneType;
	public int auto;
	private int id;
	public long timestamp;
	/**
	 * Assigned only by the CellLocation factory and shared by all instances.
	 */
	private static int currentplmn = 0;
	public static final int AUTO_TRUE = 1;
	public static final int AUTO_FALSE = 0;
	/**
	 * Error codes that getErrorCellType copies into all four identity fields.
	 */
	public static final int ERROR_NULL = 1;
	public static final int ERROR_OPERATOR = 2;
	public static final int ERROR_LOCATION = 3;
	public static final int ERROR_OPERATOR_NULL= 4;
	public static final String UNKNOWN = "未获取到小区信息";
	public static final String UNKOWN_CELL = "0-0-0-0";
	/**
	 * Records creation time; the string constructor does not call this one, so its timestamp stays
	 * 0.
	 */
	public CellBean() {
		this.mcc = 0;
		this.mnc = 0;
		this.cid = 0;
		this.lac = 0;
		this.timestamp = System.currentTimeMillis();
	}
	
	/**
	 * Reads mcc, mnc, lac and cid in that order from text such as 460-01-1234-5678, where 01
	 * parses as 1. Any parse or index failure is swallowed, leaving the remaining fields at 0;
	 * UNKOWN_CELL gives all zeros.
	 */
	public CellBean(String unkwoncell){
		try{
			String[] tmp = unkwoncell.split("-");
			this.mcc = Integer.parseInt(tmp[0]);
			this.mnc = Integer.parseInt(tmp[1]);
			this.lac = Integer.parseInt(tmp[2]);
			this.cid = Integer.parseInt(tmp[3]);
		}catch(Exception e){
			
		}
	}
	
	/**
	 * For example ERROR_OPERATOR yields 2 in every field, which toString prints as 2-02-2-2.
	 */
	public static CellBean getErrorCellType(int errorType){
		CellBean cellBean = new CellBean();
		cellBean.mcc = errorType;
		cellBean.mnc = errorType;
		cellBean.cid = errorType;
		cellBean.lac = errorType;
		return cellBean;
	}

	/**
	 * GSM and LTE read all four values from the cell identity, LTE putting its tracking area code
	 * in lac. CDMA needs an operator string longer than three characters for mcc and maps network
	 * id, system id and base station id to mnc, lac and cid. Any other case returns null, and this
	 * overload never sets currentplmn.
	 */
	@SuppressLint("NewApi")
	public static CellBean fromCellLocation(String networkOperator,
			CellInfo cellLocation) {
		CellBean info = new CellBean();
        if(cellLocation instanceof CellInfoGsm){
        	CellIdentityGsm cig = ((CellInfoGsm)cellLocation).getCellIdentity();
        	info.mcc = cig.getMcc();
        	info.mnc = cig.getMnc();
        	info.lac = cig.getLac();
        	info.cid = cig.getCid();
        }else if(cellLocation instanceof CellInfoCdma && networkOperator != null && networkOperator.length() > 3){
        	CellIdentityCdma cic = ((CellInfoCdma)cellLocation).getCellIdentity();
        	info.mcc = Integer.parseInt(networkOperator.substring(0, 3));
        	info.mnc = cic.getNetworkId();
        	info.lac = cic.getSystemId();
        	info.cid = cic.getBasestationId();
        }else if (cellLocation instanceof CellInfoLte){
        	CellIdentityLte cil = ((CellInfoLte)cellLocation).getCellIdentity();
        	info.mcc = cil.getMcc();
            info.mnc = cil.getMnc();
            info.lac = cil.getTac();
            info.cid = cil.getCi();
        }else{
        	info = null;
        }
		return info;
	}
	
	public static CellBean fromCellLocation(String networkOperator,
			CellLocation cellLocation) {
		CellBean info = new CellBean();
		// With a null operator string or one of three characters or fewer, the bean comes back
		// with all identity fields at 0.
		if (networkOperator != null && networkOperator.length() > 3) {
			if (cellLocation instanceof GsmCellLocation) {
				GsmCellLocation cl = (GsmCellLocation) cellLocation;
				info.mcc = Integer.parseInt(networkOperator.substring(0, 3));
				// The mnc is whatever follows the first three digits, e.g. operator 46001 gives
				// mcc 460 and mnc 1.
				info.mnc = Integer.parseInt(networkOperator.substring(3));

				info.cid = cl.getCid();
				info.lac = cl.getLac();
			} else if (cellLocation instanceof CdmaCellLocation) {
				CdmaCellLocation cl = (CdmaCellLocation) cellLocation;
				info.mcc = Integer.parseInt(networkOperator.substring(0, 3));

				info.mnc = cl.getNetworkId();
				info.lac = cl.getSystemId();
				info.cid = cl.getBaseStationId();
			}
			// The decimal texts are joined before parsing, so mcc 460 and mnc 1 give 4601. A
			// location of neither type leaves both at 0, which sets currentplmn to 0.
			if (info.mnc >= 0) {
				currentplmn = Integer.parseInt(info.mcc + "" + info.mnc);
			}
		}
		return info;
	}
	
	@Override
	public String toString(){
		String result;
		if(mcc == -1){
			result = UNKNOWN;
		}else{
			// A positive mcc puts a 0 before mnc, so 460, 1, 1234, 5678 prints as
			// 460-01-1234-5678.
			if(mcc>0){
				result = mcc + "-0" + mnc + "-" + lac + '-' + cid;
			}else{
				result = mcc + "-" + mnc + "-" + lac + '-' + cid;
			}
		}
		return result;
	}
	
	/**
	 * Compares the four identity fields and id, which nothing in this class assigns; timestamp and
	 * the status fields are ignored.
	 */
	public boolean equal(CellBean x){
		return ((x.cid == cid) && (x.id == id) && (x.lac == lac) && (x.mcc == mcc)&& (x.mnc == mnc));
	}
	
	public static int getCurrentplmn() {
		return currentplmn;
	}
}
