/*
 * ACT message that carries only a sequence number: its bytes are the start line, one MSEQ header
 * in hex and an empty line, and validate accepts every state.
 */
package com.synolor.gegw.aoi.protocol;

public class AoiAct extends AoiBaseMessage
{

	private AoiMethod type = AoiMethod.ACT;

	public AoiAct()
	{
	}

	public AoiAct(int mseq)
	{
		setMSEQ(mseq);
	}

	public AoiMethod getType()
	{
		return type;
	}

	public byte[] toBytes()
	{
		StringBuilder result = buildHeader();
		appendHeader(result, "MSEQ", getHexMseq());
		result.append("\r\n");
		return result.toString().getBytes();
	}

	public void validate()
	{
	}
}
