/*
 * Parses one complete message held in a byte array. The header block, ended by "\n\n" or
 * "\r\n\r\n", goes to AoiMessageParser, after unescaping in the CRLF case. The bytes after the
 * header become the body of NOTI, POST and LOG messages.
 */
package aoi.wire;

import com.synolor.gegw.aoi.exception.AOIMessageException;
import com.synolor.gegw.aoi.exception.AOIProtocolException;
import com.synolor.gegw.aoi.protocol.AoiMethod;
import com.synolor.gegw.aoi.protocol.LogMessage;
import com.synolor.gegw.aoi.protocol.NotiPostMessage;
import com.synolor.gegw.aoi.protocol.ProtocolMessage;
import com.synolor.gegw.aoi.protocol.StatusCode;

public class MessageReader {

	private static final byte lineFeed = 0x0A;
	private static final byte carriageReturn = 0x0D;

	public static ProtocolMessage parse(byte[] message)
			throws AOIMessageException, AOIProtocolException {

		boolean escaped = false;
		int headerEnd = 0;

		int i = 0;
		int length = message.length;

		// The LF pair is tested first at each position; e.g. in "A\n\nB" headerEnd is 3 and
		// includes both LFs.
		while (i < length) {
			if ((message[i] == lineFeed) && (i + 1 <= length - 1)
					&& (message[(i + 1)] == lineFeed)) {
				headerEnd = i + 1 + 1;
				escaped = false;
				break;
			}

			if ((message[i] == carriageReturn)
					&& (i + 3 <= length - 1)
					&& (message[(i + 1)] == lineFeed)
					&& (message[(i + 2)] == carriageReturn)
					&& (message[(i + 3)] == lineFeed)) {
				headerEnd = i + 3 + 1;
				escaped = true;
				break;
			}

			++i;
		}

		// No terminator anywhere rejects the message with status _402.
		if (headerEnd == 0) {
			throw new AOIProtocolException(StatusCode._402);
		}

		byte[] header = new byte[headerEnd];
		System.arraycopy(message, 0, header, 0, headerEnd);

		if (escaped) {
			header = StreamParser.unescape(header);
		}

		ProtocolMessage incoming = AoiMessageParser.parseBytes(header);

		if ((incoming.getType() == AoiMethod.NOTI)
				|| (incoming.getType() == AoiMethod.POST)) {
			int contentLength = ((NotiPostMessage) incoming)
					.getContentLength();
			// The declared length must fit the remaining bytes; bytes past it are ignored.
			if ((contentLength < 0) || (contentLength > length - headerEnd)) {
				throw new AOIProtocolException(StatusCode._402);
			}
			byte[] binary = new byte[contentLength];
			System.arraycopy(message, headerEnd, binary, 0, binary.length);

			((NotiPostMessage) incoming).setContent(binary);
		} else if (incoming.getType() == AoiMethod.LOG) {
			// LOG takes every byte after the header, with no length check.
			byte[] binary = new byte[message.length - headerEnd];
			System.arraycopy(message, headerEnd, binary, 0,
					message.length - headerEnd);

			((LogMessage) incoming).setContent(binary);
		}

		return incoming;
	}
}
