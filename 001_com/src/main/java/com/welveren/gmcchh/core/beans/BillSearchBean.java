/*
 * Holds one bill-query result. The top level carries the phone number, brand, query counters,
 * account id and customer name, and points to one BillInfoBean, which in turn points to section
 * beans and lists of detail rows. Every leaf value, including amounts, dates and counts, is kept
 * as a String and passed through setters unchanged; nothing here is parsed, validated or computed
 * from another field. Getters hand back the same objects and lists the setters received, so
 * mutating a returned list changes the bean. Each nested class is static and has its own
 * serialVersionUID, so it can be built and serialized without an outer instance.
 */
package com.welveren.gmcchh.core.beans;

import java.io.Serializable;
import java.util.List;

/**
 * 信息查询Bean
 * 
 */
@SuppressWarnings("serial")
public class BillSearchBean implements Serializable {
	/**
	 * Pins the stream identity of the outer bean; changing this value makes copies serialized
	 * under the old one fail to deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = 5194860445548447983L;

	/*
	 * 电话号码
	 */
	private String mobileno;

	/*
	 * 用户品牌
	 */
	private String brand;
	/*
	 * 本月剩余次数
	 */
	private String leftTimes;

	/*
	 * 查询总次数
	 */
	private String totalTimes;

	/**
	 * 获得:String mobileno
	 * 
	 * @return mobileno
	 */
	public String getMobileno() {
		// No default is assigned to mobileno, so callers see null until setMobileno runs.
		return mobileno;
	}

	/**
	 * 设置:String mobileno
	 * 
	 * @param mobileno
	 */
	public void setMobileno(String mobileno) {
		// Stores the number unchecked; empty or non-digit text is kept exactly as given.
		this.mobileno = mobileno;
	}

	/**
	 * 获得:String brand
	 * 
	 * @return brand
	 */
	public String getBrand() {
		// Brand is free text; nothing here limits it to a set of known values.
		return brand;
	}

	/**
	 * 设置:String brand
	 * 
	 * @param brand
	 */
	public void setBrand(String brand) {
		this.brand = brand;
	}

	/**
	 * 客户账户ID
	 */
	private String acctid;

	/**
	 * 客户名
	 */
	private String custname;
	/**
	 * 客户账单信息
	 */
	private BillInfoBean billInfo;

	/**
	 * 获得:String acctid
	 * 
	 * @return acctid
	 */
	public String getAcctid() {
		return acctid;
	}

	/**
	 * 设置:String acctid
	 * 
	 * @param acctid
	 */
	public void setAcctid(String acctid) {
		this.acctid = acctid;
	}

	/**
	 * 获得:String custname
	 * 
	 * @return custname
	 */
	public String getCustname() {
		return custname;
	}

	/**
	 * 设置:String custname
	 * 
	 * @param custname
	 */
	public void setCustname(String custname) {
		this.custname = custname;
	}

	/**
	 * 获得:BillInfoBean billInfo
	 * 
	 * @return billInfo
	 */
	public BillInfoBean getBillInfo() {
		// Returns the stored BillInfoBean itself, not a copy, so changes made through it are
		// visible to every other holder of this bean.
		return billInfo;
	}

	/**
	 * 设置:BillInfoBean billInfo
	 * 
	 * @param billInfo
	 */
	public void setBillInfo(BillInfoBean billInfo) {
		this.billInfo = billInfo;
	}
	
	

	/**
	 * 获得:String leftTimes
	 * 
	 * @return leftTimes
	 */
	public String getLeftTimes() {
		// Counts are text, so callers must parse them, e.g. Integer.parseInt("3") gives 3; a null
		// or non-numeric value makes parseInt throw NumberFormatException.
		return leftTimes;
	}

	/**
	 * 设置:String leftTimes
	 * 
	 * @param leftTimes
	 */
	public void setLeftTimes(String leftTimes) {
		this.leftTimes = leftTimes;
	}

	/**
	 * 获得:String totalTimes
	 * 
	 * @return totalTimes
	 */
	public String getTotalTimes() {
		// No relation to leftTimes is enforced; a left count above the total is stored as given.
		return totalTimes;
	}

	/**
	 * 设置:String totalTimes
	 * 
	 * @param totalTimes
	 */
	public void setTotalTimes(String totalTimes) {
		this.totalTimes = totalTimes;
	}



	/**
	 * One booked change row with five text fields. BillInfoBean uses this same type for its
	 * chargeaccountdet, prepaydetail and zengsongchange lists, so adding a field here changes the
	 * rows of all three.
	 */
	public static class ChangeDetailsCommonBean implements Serializable {
		private static final long serialVersionUID = 898544613282821536L;
		/**
		 * Time text is kept in whatever format the source supplies; no parsing happens here.
		 */
		private String bookedTime;
		private String bookedMode;
		/**
		 * Amount is held as text; its sign and decimal places are not checked.
		 */
		private String amount;
		private String remark;
		/**
		 * type is a free string; no set of allowed values is defined here.
		 */
		private String type;

		public String getBookedTime() {
			return bookedTime;
		}

		public void setBookedTime(String bookedTime) {
			this.bookedTime = bookedTime;
		}

		public String getBookedMode() {
			return bookedMode;
		}

		public void setBookedMode(String bookedMode) {
			this.bookedMode = bookedMode;
		}

		public String getAmount() {
			return amount;
		}

		public void setAmount(String amount) {
			this.amount = amount;
		}

		public String getRemark() {
			return remark;
		}

		public void setRemark(String remark) {
			this.remark = remark;
		}

		public String getType() {
			return type;
		}

		public void setType(String type) {
			this.type = type;
		}

	}

	/**
	 * 信息查询账单周期
	 * 
	 * 
	 */
	public static class BillInfoBean implements Serializable {

		/**
		 * Each nested class is serialized as its own type, so this value governs BillInfoBean's
		 * stream compatibility independently of the outer class.
		 */
		private static final long serialVersionUID = 7379043132990108303L;

		private ChargecreatedBean chargecreated;

		/**
		 * Each section bean here pairs an index string with a list of ExpenseDetailCommonBean
		 * rows. The matching ...cont field of this class holds a total that is set on its own and
		 * never recomputed from those rows.
		 */
		private TaocanoutzengBean taocanoutzeng;

		private TaocanoutvoiceinfofeeBean taocanoutvoiceinfofee;

		private TaocansetupandfeeBean taocansetupandfee;

		private OtherfeeandBean otherfeeand;

		private TaocanoutsurfnetBean taocanoutsurfnet;

		private TaocanoutsmsBean taocanoutsms;

		private ChargeforotherandBean chargeforotherand;

		/**
		 * Stays null until setChargeaccountdet runs, so iterating it earlier throws
		 * NullPointerException; the same holds for prepaydetail and zengsongchange.
		 */
		private List<ChangeDetailsCommonBean> chargeaccountdet;

		/**
		 * Fixed-length yyyymmdd text sorts in date order with compareTo, e.g.
		 * "20110801".compareTo("20110831") is negative; a value of another length breaks that
		 * ordering.
		 */
		private String billstart;// 当前账单周期的起始日期格式yyyymmdd
		private String billend;// 当前账单周期的结束日期格式yyyymmdd
		private String billcyc;// 账期(格式yyyymm) 例:201108
		private String lastSurplus;// 上月结余
		private String chargeinaccount;// 本期转入账户的费用
		private String chargefeemoney;// 受理费用划账
		private String zifeipremo;// 消费超标提醒设置
		private String yucuninaccount;// 本期预存款转入账户
		private String chargeforotherandcont;// 代收应用服务费合计
		private List<ChangeDetailsCommonBean> prepaydetail;// 本期消费
		private String gifttoaccount;// 赠送费用转入账户
		private List<ChangeDetailsCommonBean> zengsongchange;// 赠送费用明细
		private String thiszengsongaccount;// 赠送费用总计
		private String thisUsable;// 赠送费用

		private String totalfee;// 月账单总费用
		private String restoretoaccount;// 话费转帐
		/**
		 * Separate from taocansetupandfeecont and from the taocansetupandfee section; setting one
		 * of the three leaves the others unchanged.
		 */
		private String taocansetupfee;

		private String otherfeeandcont;// 特殊费用合计

		private String taocansetupandfeecont;// 套餐通信费合计

		private String taocanoutzengcont;// 套餐可转赠费用合计

		private String taocanoutsurfnetcont;// 套餐上网流量合计

		private String chargeremain;// 账户余额

		private String taocanoutsmscont;// 套餐信息费合计

		/**
		 * Total paired with the taocanoutvoiceinfofee section. Like the other ...cont fields, it
		 * is set independently of that section's rows.
		 */
		private String taocanoutvoiceinfofeecont;

		/**
		 * Returns the stored total, not a sum of the section totals. For example, with
		 * taocansetupandfeecont "10.00" and otherfeeandcont "5.00", this stays whatever
		 * setTotalfee last stored rather than "15.00".
		 */
		public String getTotalfee() {
			return totalfee;
		}

		public void setTotalfee(String totalfee) {
			this.totalfee = totalfee;
		}

		public String getRestoretoaccount() {
			return restoretoaccount;
		}

		public void setRestoretoaccount(String restoretoaccount) {
			this.restoretoaccount = restoretoaccount;
		}

		public String getBillcyc() {
			return billcyc;
		}

		public void setBillcyc(String billcyc) {
			this.billcyc = billcyc;
		}

		public String getYucuninaccount() {
			return yucuninaccount;
		}

		public void setYucuninaccount(String yucuninaccount) {
			this.yucuninaccount = yucuninaccount;
		}

		public String getTaocansetupandfeecont() {
			return taocansetupandfeecont;
		}

		public void setTaocansetupandfeecont(String taocansetupandfeecont) {
			this.taocansetupandfeecont = taocansetupandfeecont;
		}

		public String getOtherfeeandcont() {
			return otherfeeandcont;
		}

		public void setOtherfeeandcont(String otherfeeandcont) {
			this.otherfeeandcont = otherfeeandcont;
		}

		public String getTaocansetupfee() {
			return taocansetupfee;
		}

		public void setTaocansetupfee(String taocansetupfee) {
			this.taocansetupfee = taocansetupfee;
		}

		public String getTaocanoutsurfnetcont() {
			return taocanoutsurfnetcont;
		}

		public void setTaocanoutsurfnetcont(String taocanoutsurfnetcont) {
			this.taocanoutsurfnetcont = taocanoutsurfnetcont;
		}

		public String getChargeremain() {
			return chargeremain;
		}

		public void setChargeremain(String chargeremain) {
			this.chargeremain = chargeremain;
		}

	

		public String getGifttoaccount() {
			return gifttoaccount;
		}

		public void setGifttoaccount(String gifttoaccount) {
			this.gifttoaccount = gifttoaccount;
		}

		/**
		 * Returns the list reference the setter stored; adding to it changes this bean's rows
		 * directly.
		 */
		public List<ChangeDetailsCommonBean> getZengsongchange() {
			return zengsongchange;
		}

		public void setZengsongchange(List<ChangeDetailsCommonBean> zengsongchange) {
			this.zengsongchange = zengsongchange;
		}



		public String getZifeipremo() {
			return zifeipremo;
		}

		public void setZifeipremo(String zifeipremo) {
			this.zifeipremo = zifeipremo;
		}

		public String getTaocanoutsmscont() {
			return taocanoutsmscont;
		}

		public void setTaocanoutsmscont(String taocanoutsmscont) {
			this.taocanoutsmscont = taocanoutsmscont;
		}

		public String getChargeinaccount() {
			return chargeinaccount;
		}

		public void setChargeinaccount(String chargeinaccount) {
			this.chargeinaccount = chargeinaccount;
		}

		

		public String getBillend() {
			return billend;
		}

		public void setBillend(String billend) {
			this.billend = billend;
		}

		public String getLastSurplus() {
			return lastSurplus;
		}

		public void setLastSurplus(String lastSurplus) {
			this.lastSurplus = lastSurplus;
		}

		public List<ChangeDetailsCommonBean> getPrepaydetail() {
			return prepaydetail;
		}

		public void setPrepaydetail(List<ChangeDetailsCommonBean> prepaydetail) {
			this.prepaydetail = prepaydetail;
		}

		public String getThisUsable() {
			return thisUsable;
		}

		public void setThisUsable(String thisUsable) {
			this.thisUsable = thisUsable;
		}

		public String getTaocanoutvoiceinfofeecont() {
			return taocanoutvoiceinfofeecont;
		}

		public void setTaocanoutvoiceinfofeecont(String taocanoutvoiceinfofeecont) {
			this.taocanoutvoiceinfofeecont = taocanoutvoiceinfofeecont;
		}

		public List<ChangeDetailsCommonBean> getChargeaccountdet() {
			return chargeaccountdet;
		}

		public void setChargeaccountdet(List<ChangeDetailsCommonBean> chargeaccountdet) {
			this.chargeaccountdet = chargeaccountdet;
		}

		public String getBillstart() {
			return billstart;
		}

		public void setBillstart(String billstart) {
			this.billstart = billstart;
		}

		public ChargecreatedBean getChargecreated() {
			return chargecreated;
		}

		public void setChargecreated(ChargecreatedBean chargecreated) {
			this.chargecreated = chargecreated;
		}

		public String getChargefeemoney() {
			return chargefeemoney;
		}

		public void setChargefeemoney(String chargefeemoney) {
			this.chargefeemoney = chargefeemoney;
		}

		public String getThiszengsongaccount() {
			return thiszengsongaccount;
		}

		public void setThiszengsongaccount(String thiszengsongaccount) {
			this.thiszengsongaccount = thiszengsongaccount;
		}

		public String getTaocanoutzengcont() {
			return taocanoutzengcont;
		}

		public void setTaocanoutzengcont(String taocanoutzengcont) {
			this.taocanoutzengcont = taocanoutzengcont;
		}

		public String getChargeforotherandcont() {
			return chargeforotherandcont;
		}

		public void setChargeforotherandcont(String chargeforotherandcont) {
			this.chargeforotherandcont = chargeforotherandcont;
		}

		public TaocanoutzengBean getTaocanoutzeng() {
			return taocanoutzeng;
		}

		public void setTaocanoutzeng(TaocanoutzengBean taocanoutzeng) {
			this.taocanoutzeng = taocanoutzeng;
		}

		public TaocanoutvoiceinfofeeBean getTaocanoutvoiceinfofee() {
			return taocanoutvoiceinfofee;
		}

		public void setTaocanoutvoiceinfofee(
				TaocanoutvoiceinfofeeBean taocanoutvoiceinfofee) {
			this.taocanoutvoiceinfofee = taocanoutvoiceinfofee;
		}

		public TaocansetupandfeeBean getTaocansetupandfee() {
			return taocansetupandfee;
		}

		public void setTaocansetupandfee(TaocansetupandfeeBean taocansetupandfee) {
			this.taocansetupandfee = taocansetupandfee;
		}

		public OtherfeeandBean getOtherfeeand() {
			return otherfeeand;
		}

		public void setOtherfeeand(OtherfeeandBean otherfeeand) {
			this.otherfeeand = otherfeeand;
		}

		public TaocanoutsurfnetBean getTaocanoutsurfnet() {
			return taocanoutsurfnet;
		}

		public void setTaocanoutsurfnet(TaocanoutsurfnetBean taocanoutsurfnet) {
			this.taocanoutsurfnet = taocanoutsurfnet;
		}

		public TaocanoutsmsBean getTaocanoutsms() {
			return taocanoutsms;
		}

		public void setTaocanoutsms(TaocanoutsmsBean taocanoutsms) {
			this.taocanoutsms = taocanoutsms;
		}

		public ChargeforotherandBean getChargeforotherand() {
			return chargeforotherand;
		}

		public void setChargeforotherand(ChargeforotherandBean chargeforotherand) {
			this.chargeforotherand = chargeforotherand;
		}

	}

	/**
	 * 费用开帐信息
	 * 
	 * 
	 */
	public static class ChargecreatedBean implements Serializable {
		private static final long serialVersionUID = -1177749160764059559L;

		/**
		 * Six fee slots, from sixfee down to thisfee, are kept as independent strings. The bean
		 * neither orders nor totals them, so any comparison between them happens in the caller.
		 */
		private String sixfee;

		private String fivefee;

		private String fourfee;

		private String threefee;

		private String twofee;

		private String thisfee;

		public String getSixfee() {
			return sixfee;
		}

		public void setSixfee(String sixfee) {
			this.sixfee = sixfee;
		}

		public String getFivefee() {
			return fivefee;
		}

		public void setFivefee(String fivefee) {
			this.fivefee = fivefee;
		}

		public String getFourfee() {
			return fourfee;
		}

		public void setFourfee(String fourfee) {
			this.fourfee = fourfee;
		}

		public String getThreefee() {
			return threefee;
		}

		public void setThreefee(String threefee) {
			this.threefee = threefee;
		}

		public String getTwofee() {
			return twofee;
		}

		public void setTwofee(String twofee) {
			this.twofee = twofee;
		}

		public String getThisfee() {
			return thisfee;
		}

		public void setThisfee(String thisfee) {
			this.thisfee = thisfee;
		}

	}

	/**
	 * 费用 代收应用服务费
	 * 
	 * 
	 */
	public static class ChargeforotherandBean implements Serializable {
		private static final long serialVersionUID = -7132687675786613498L;

		/**
		 * index is text set apart from chargeforotherandArr, and nothing keeps it equal to the
		 * list's size. After a two-row list is set, index still holds whatever was last stored.
		 */
		private String index;

		private List<ExpenseDetailCommonBean> chargeforotherandArr;

		public String getIndex() {
			return index;
		}

		public void setIndex(String index) {
			this.index = index;
		}

		public List<ExpenseDetailCommonBean> getChargeforotherandArr() {
			return chargeforotherandArr;
		}

		public void setChargeforotherandArr(
				List<ExpenseDetailCommonBean> chargeforotherandArr) {
			this.chargeforotherandArr = chargeforotherandArr;
		}

	}

	/**
	 * 套餐信息费
	 * 
	 * 
	 */

	public static class TaocanoutsmsBean implements Serializable {
		private static final long serialVersionUID = 4674836487655525740L;
		/**
		 * Parsing index yields a count only for numeric text such as "3"; the setter accepts any
		 * string, including null or empty.
		 */
		private String index;// String 描述：含下标‘0’代表长度

		private List<ExpenseDetailCommonBean> taocanoutsmsArr;

		public String getIndex() {
			return index;
		}

		public void setIndex(String index) {
			this.index = index;
		}

		public List<ExpenseDetailCommonBean> getTaocanoutsmsArr() {
			return taocanoutsmsArr;
		}

		public void setTaocanoutsmsArr(
				List<ExpenseDetailCommonBean> taocanoutsmsArr) {
			this.taocanoutsmsArr = taocanoutsmsArr;
		}

	}

	/**
	 * 套餐上网流量
	 * 
	 * 
	 */
	public static class TaocanoutsurfnetBean implements Serializable {
		private static final long serialVersionUID = -926123614871457008L;

		/**
		 * Same index-and-rows shape as the other section beans; index is never derived from
		 * taocanoutsurfnetArr.
		 */
		private String index;// String 描述：含下标‘0’代表长度

		private List<ExpenseDetailCommonBean> taocanoutsurfnetArr;

		public String getIndex() {
			return index;
		}

		public void setIndex(String index) {
			this.index = index;
		}

		public List<ExpenseDetailCommonBean> getTaocanoutsurfnetArr() {
			return taocanoutsurfnetArr;
		}

		public void setTaocanoutsurfnetArr(
				List<ExpenseDetailCommonBean> taocanoutsurfnetArr) {
			this.taocanoutsurfnetArr = taocanoutsurfnetArr;
		}

	}

	/**
	 * 其他费用以及
	 * 
	 * 
	 */
	public static class OtherfeeandBean implements Serializable {
		private static final long serialVersionUID = 3962381533400396743L;
		private String index;// 表示arr数组个数

		private List<ExpenseDetailCommonBean> otherfeeandArr;

		public String getIndex() {
			return index;
		}

		public void setIndex(String index) {
			this.index = index;
		}

		public List<ExpenseDetailCommonBean> getOtherfeeandArr() {
			return otherfeeandArr;
		}

		public void setOtherfeeandArr(
				List<ExpenseDetailCommonBean> otherfeeandArr) {
			this.otherfeeandArr = otherfeeandArr;
		}

	}

	/**
	 * 套餐通信费
	 * 
	 * 
	 */
	public static class TaocansetupandfeeBean implements Serializable {
		private static final long serialVersionUID = 5931027656752626819L;
		private String index;

		/**
		 * Rows stay null until setTaocansetupandfeeArr runs, so a caller reading size() first gets
		 * a NullPointerException.
		 */
		private List<ExpenseDetailCommonBean> taocansetupandfeeArr;

		public String getIndex() {
			return index;
		}

		public void setIndex(String index) {
			this.index = index;
		}

		public List<ExpenseDetailCommonBean> getTaocansetupandfeeArr() {
			return taocansetupandfeeArr;
		}

		public void setTaocansetupandfeeArr(
				List<ExpenseDetailCommonBean> taocansetupandfeeArr) {
			this.taocansetupandfeeArr = taocansetupandfeeArr;
		}

	}

	/**
	 * 费用详单格式
	 * 
	 * 
	 */
	public static class ExpenseDetailCommonBean implements Serializable {
		private static final long serialVersionUID = 141318386297238926L;
		/**
		 * This row type is shared by all seven section beans' lists; renaming or adding a field
		 * here changes the shape of every section.
		 */
		private String billCourse;

		/**
		 * Amount is text, so summing rows means parsing each one, e.g. new
		 * BigDecimal("1.50").add(new BigDecimal("2.00")) gives 3.50. A blank value makes the
		 * BigDecimal constructor throw NumberFormatException.
		 */
		private String amount;

		public String getBillCourse() {
			return billCourse;
		}

		public void setBillCourse(String billCourse) {
			this.billCourse = billCourse;
		}

		public String getAmount() {
			return amount;
		}

		public void setAmount(String amount) {
			this.amount = amount;
		}

	}

	/**
	 * 套餐语音转增费
	 * 
	 * 
	 */
	public static class TaocanoutvoiceinfofeeBean implements Serializable {
		private static final long serialVersionUID = 4201486709897517808L;
		/**
		 * Like the other section indexes, this is not tied to the length of
		 * taocanoutvoiceinfofeeArr.
		 */
		private String index;

		private List<ExpenseDetailCommonBean> taocanoutvoiceinfofeeArr;

		public String getIndex() {
			return index;
		}

		public void setIndex(String index) {
			this.index = index;
		}

		public List<ExpenseDetailCommonBean> getTaocanoutvoiceinfofeeArr() {
			return taocanoutvoiceinfofeeArr;
		}

		public void setTaocanoutvoiceinfofeeArr(
				List<ExpenseDetailCommonBean> taocanoutvoiceinfofeeArr) {
			this.taocanoutvoiceinfofeeArr = taocanoutvoiceinfofeeArr;
		}

	}

	/**
	 * 套餐可转赠费
	 * 
	 * 
	 */
	public static class TaocanoutzengBean implements Serializable {
		private static final long serialVersionUID = 336625368111954572L;
		private String index;// String 描述：含下标‘0’代表长度

		/**
		 * The rows for this section are stored and returned by reference, never copied.
		 */
		private List<ExpenseDetailCommonBean> taocanoutzengArr;

		public String getIndex() {
			return index;
		}

		public void setIndex(String index) {
			this.index = index;
		}

		public List<ExpenseDetailCommonBean> getTaocanoutzengArr() {
			return taocanoutzengArr;
		}

		public void setTaocanoutzengArr(
				List<ExpenseDetailCommonBean> taocanoutzengArr) {
			this.taocanoutzengArr = taocanoutzengArr;
		}

	}

}
