/*
 * Base codec whose decode parses a whole byte array in one call with AoiMessageParser.parseBytes;
 * StreamParser extends it and supplies the incremental create.
 */
package aoi.wire;

import com.synolor.gegw.aoi.exception.AOIMessageException;
import com.synolor.gegw.aoi.exception.AOIProtocolException;
import com.synolor.gegw.aoi.protocol.ProtocolMessage;

public abstract class AbstractParser  implements MessageCodec {
	
	@Override
	public ProtocolMessage decode(byte[] rawMessage) throws AOIMessageException,
			AOIProtocolException 
	{
		return AoiMessageParser.parseBytes(rawMessage);
	}
  
}
