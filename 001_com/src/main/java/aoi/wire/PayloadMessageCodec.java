/*
 * Codec built on AbstractParser that keeps the payload string handed to its constructor.
 */
package aoi.wire;

import com.synolor.gegw.aoi.protocol.ProtocolMessage;

public class PayloadMessageCodec extends AbstractParser {

	String payload;

	public PayloadMessageCodec(String payload) {
		this.payload = payload;
	}

	@Override
	public ProtocolMessage create() {
		return null;
	}
}
