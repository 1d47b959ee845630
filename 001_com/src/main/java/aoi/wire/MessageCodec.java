/*
 * Contract for codecs that either build a new protocol message or decode one from a raw byte body.
 */
package aoi.wire;

import com.synolor.gegw.aoi.exception.AOIMessageException;
import com.synolor.gegw.aoi.exception.AOIProtocolException;
import com.synolor.gegw.aoi.protocol.ProtocolMessage;

import java.nio.charset.Charset;

/**
 * 强制有消息协议编码解码的功能
 */
public interface MessageCodec {

	/**
	 * Interface fields are implicitly static and final, so all implementations share this one
	 * UTF-8 charset.
	 */
	Charset charset = Charset.forName("UTF-8");

	ProtocolMessage create() throws AOIMessageException, AOIProtocolException;

	ProtocolMessage decode(byte[] body) throws AOIMessageException, AOIProtocolException;
}
