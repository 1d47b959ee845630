/*
 * Models the icon configuration for the manager screen: a system time string and a list of
 * function areas, each holding a list of function units. findAreaById picks one area by its id,
 * and sortFuncUnitsByAsc reorders that area's units in place by ascending serialNumber. Fields are
 * public and are filled directly, not through setters.
 */
package com.welveren.gmcchh.core.beans;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 管家icon接口实体
 */

public class HousekeeperIconDataBean implements Serializable {
	private static final long serialVersionUID = -3844065955489974140L;
	//系统当前时间(格式:yyyyMMddHHmmss)
	public String systemTime;
	//功能区
	public List<FuncArea> funcArea;


	/**
	 * 根据分区Id查找对应的功能分区对象
	 */
	public FuncArea findAreaById(String areaId) {
		// Returns the first non-null area whose areaId equals the argument, or null when the list
		// is null or has no match. TextUtils.equals treats two nulls as equal, so a null id finds
		// an area whose areaId is null.
		FuncArea funcAreaById = null;
		if (funcArea != null) {
			for (FuncArea area : funcArea) {
				if (area != null && TextUtils.equals(area.areaId, areaId)) {
					funcAreaById = area;
					break;
				}
			}
		}
		return funcAreaById;
	}


	public static class FuncArea implements Serializable {

		private static final long serialVersionUID = 8117291546120806530L;
		//分区标识(1:产品与服务未激活用户；2:产品与服务已激活用户；3:查询功能区；4:其它)
		public String areaId;
		//模块列表
		public List<FuncUnit> funcUnits;

		private FuncUnitComparator sortComparator;

		public void sortFuncUnitsByAsc() {
			if (sortComparator == null) {
				sortComparator = new FuncUnitComparator();
			}
			// Sorts the funcUnits list itself, so every holder of that list sees the new order.
			// The list must be non-null and mutable, and units with equal serialNumber keep their
			// relative order because Collections.sort is stable.
			Collections.sort(funcUnits, sortComparator);
		}
		class FuncUnitComparator implements  Serializable ,Comparator {
			private static final long serialVersionUID = -6219791429732654627L;

			@Override
			public int compare(Object lhs, Object rhs) {
				return compareBySerialNumber((FuncUnit)lhs ,(FuncUnit)rhs) ;
			}

			public int compareBySerialNumber(FuncUnit lhs, FuncUnit rhs) {
				int result = 0;
				// Compares instead of subtracting, so int overflow cannot occur: serialNumber 2
				// against 5 gives -1, which places 2 first.
				if (lhs.serialNumber == rhs.serialNumber) {
					result = 0;
				} else if (lhs.serialNumber > rhs.serialNumber) {
					result = 1;
				} else {
					result = -1;
				}
				return result;
			}
		}
		public static class FuncUnit implements Serializable {

			private static final long serialVersionUID = 7195945470248319088L;
			//功能标识
			public String funcCode;
			//频道id
			public String funcId;
			//功能名称
			public String funcName;
			//功能图标地址
			public String picture;
			//排序序号
			public int serialNumber;

			public Integer defaultIconRes ;

			public byte[] picArray ;

			public FuncUnit() {
			}

			public FuncUnit(String funcCode, String funcId, String funcName, String picture, int serialNumber,Integer defaultIconRes) {
				this.funcCode = funcCode;
				this.funcId = funcId;
				this.funcName = funcName;
				this.picture = picture;
				this.serialNumber = serialNumber;
				this.defaultIconRes = defaultIconRes ;
			}
		}
	}
}
