/*
 * Serializable holder for recharge records grouped under int keys in a SparseArray.
 * android.util.SparseArray does not implement Serializable, so the field is transient, and
 * writeObject/readObject store it by hand as a count followed by key/list pairs. readObject must
 * read in exactly the order writeObject writes.
 */
package com.welveren.gmcchh.core.beans;

import android.util.SparseArray;

import java.io.EOFException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.List;

public class RechargeRecordBean implements Serializable {

	private static final long serialVersionUID = 6820758259876134690L;

	/**
	 * transient keeps default serialization from trying to write the SparseArray. The custom
	 * methods handle it instead.
	 */
	private transient SparseArray<List<RechargBean>> rechargSparseArr;

	private void writeObject(ObjectOutputStream out) throws IOException {
		out.defaultWriteObject();
		// -1 marks a null array, so reading restores null rather than an empty array. For example,
		// null writes -1 and reads back as null, while an empty array writes 0 and reads back as a
		// new empty array.
		int size = rechargSparseArr == null ? -1 : rechargSparseArr.size();
		out.writeInt(size);
		// Each entry is written as its int key, then its list. Lists hold inner RechargBean
		// objects, whose hidden outer reference goes to this bean and is written as a
		// back-reference.
		for (int i = 0; i < size; i++) {
			out.writeInt(rechargSparseArr.keyAt(i));
			out.writeObject(rechargSparseArr.valueAt(i));
		}
	}

	@SuppressWarnings("unchecked")
	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		in.defaultReadObject();
		int size;
		try {
			// A stream that ends right after the default fields has no count, so the array is left
			// null instead of failing.
			size = in.readInt();
		} catch (EOFException e) {
			return;
		}
		// A negative count means null was written, so nothing more is read.
		if (size < 0) {
			return;
		}
		// The count is used as the initial capacity. Keys are put back one by one in written
		// order.
		rechargSparseArr = new SparseArray<List<RechargBean>>(size);
		for (int i = 0; i < size; i++) {
			int key = in.readInt();
			rechargSparseArr.put(key, (List<RechargBean>) in.readObject());
		}
	}

	public SparseArray<List<RechargBean>> getRechargSparseArr() {
		return rechargSparseArr;
	}

	public void setRechargSparseArr(SparseArray<List<RechargBean>> rechargSparseArr) {
		this.rechargSparseArr = rechargSparseArr;
	}

	/**
	 * RechargBean is non-static, so instances are made as record.new RechargBean() and each one is
	 * tied to this bean.
	 */
	public class RechargBean implements Serializable {

		private static final long serialVersionUID = -1679356397138419235L;

		private String rechargeType;

		private String rechargeTime;

		private String rechargeMoney;

		public String getRechargeType() {
			return rechargeType;
		}

		public void setRechargeType(String rechargeType) {
			this.rechargeType = rechargeType;
		}

		public String getRechargeTime() {
			return rechargeTime;
		}

		public void setRechargeTime(String rechargeTime) {
			this.rechargeTime = rechargeTime;
		}

		public String getRechargeMoney() {
			return rechargeMoney;
		}

		public void setRechargeMoney(String rechargeMoney) {
			this.rechargeMoney = rechargeMoney;
		}
	}
}
