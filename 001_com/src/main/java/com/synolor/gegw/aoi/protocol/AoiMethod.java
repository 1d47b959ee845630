/*
 * Message methods with their numeric codes. The constant name itself, through the default
 * toString, is what buildHeader writes into the start line.
 */
package com.synolor.gegw.aoi.protocol;

public enum AoiMethod
{

	REG(1), ACT(2), QNUM(3), NOTI(4), POST(5), STAT(6), INFO(7), BYE(8), PSTA(
			9), RSP(10), 
	ACK(11), PASS(12), LOG(13), QSP(14), QAOG(15),
	IRSP(20), PRSP(21), NRSP(22),

	UNKNOWN(99);
	private int i;

	AoiMethod(int i)
	{
		this.i = i;
	}

	public final int getI()
	{
		return i;
	}

}
