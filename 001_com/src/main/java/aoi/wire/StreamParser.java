/*
 * Reassembles protocol messages from a byte stream fed in arbitrary chunks. feed and feedRange
 * append to a shared buffer. Each create call cuts the next header frame and parses it. For NOTI,
 * POST or LOG it waits until the declared body is buffered, keeping the parsed header in pending
 * between calls. create returns null while data is incomplete, so callers feed more and call
 * again.
 */
package aoi.wire;

import com.synolor.gegw.aoi.exception.AOIMessageException;
import com.synolor.gegw.aoi.exception.AOIProtocolException;
import com.synolor.gegw.aoi.protocol.AoiMethod;
import com.synolor.gegw.aoi.protocol.LogMessage;
import com.synolor.gegw.aoi.protocol.NotiPostMessage;
import com.synolor.gegw.aoi.protocol.ProtocolMessage;

public class StreamParser extends AbstractParser   {

	ByteBuffer buffer = new ByteBuffer();
	
	/**
	 * A parsed header whose body has not fully arrived; the next create uses it instead of
	 * scanning again.
	 */
	private ProtocolMessage pending;

	static byte lineFeed = 0x0A;
	static byte carriageReturn = 0x0D; 
	  
	/**
	 * Copies count bytes from start into a new array before appending.
	 */
	public void feedRange(byte[] data, int start, int count) {
		byte[] array = new byte[count];
		System.arraycopy(data, start, array, 0, count);

		buffer.append(array);
	}

	public void feed(byte[] data) {
		this.buffer.append(data);
	}

	@Override
	public ProtocolMessage create() throws AOIMessageException,
			AOIProtocolException {
		ProtocolMessage message = null;
		if (this.pending == null) {
			message = this.readFrame();
			if (message == null)
				return null;
		} else {
			message = this.pending;
			this.pending = null;
		}

		if (message.getType() == AoiMethod.NOTI
				|| message.getType() == AoiMethod.POST
				|| message.getType() == AoiMethod.LOG) {
			int contentLength = 0;
			if (message.getType() == AoiMethod.NOTI
					|| message.getType() == AoiMethod.POST)
				contentLength = ((NotiPostMessage) message).getContentLength();
			else
				contentLength = ((LogMessage) message).getContentLength();

			// A zero or negative length skips body handling and the message is validated at once.
			if (contentLength > 0) {
				// wait until the whole body has arrived
				if (this.buffer.size() < contentLength) {
					this.pending = message;
					return null;
				}

				if (message.getType() == AoiMethod.NOTI
						|| message.getType() == AoiMethod.POST)
					((NotiPostMessage) message).setContent(this.buffer.remove(0,
							contentLength));
				else {
					((LogMessage) message).setContent(this.buffer.remove(0,
							contentLength));
				}

				// After the body, a single LF and then a CRLF are dropped if present, so that
				// separator is not read as the start of the next frame.
				if ((this.buffer.count > 0)
						&& (this.buffer.data[0] == lineFeed)) {
					this.buffer.remove(0, 1);
				}

				if ((this.buffer.count >= 2)
						&& (this.buffer.data[0] == carriageReturn)
						&& (this.buffer.data[1] == lineFeed))
					this.buffer.remove(0, 2);
			}
		}

		// Validation failures are rethrown as AOIMessageException carrying the message and its
		// status code.
		try {
			message.validate();
			return message;
		} catch (AOIProtocolException ex) {
			ex.printStackTrace();
			throw new AOIMessageException(message, ex.getStatusCode());
		}
	}

	// a header block ends at "\n\n", or at "\r\n\r\n" which then needs unescaping
	private ProtocolMessage readFrame() throws AOIMessageException,
			AOIProtocolException {
		boolean escaped = false;

		ProtocolMessage message = null;

		int frameEnd = -1;
		int i = this.buffer.scanStart;

		// Rescans from three bytes before the previous end so a terminator split across feeds is
		// still found; e.g. 10 bytes ending "\r\n\r" leave scanStart 9 and the scan restarts at 6.
		if (i < 3)
			i = 0;
		else i -= 3;

		int count = this.buffer.count;

		while (i < count) {

			if ((this.buffer.data[i] == lineFeed)
					&& (i + 1 <= count - 1)
					&& (this.buffer.data[(i + 1)] == lineFeed)) {
				frameEnd = i + 1 + 1;
				escaped = false;
				break;
			}

			if ((this.buffer.data[i] == carriageReturn)
					&& (i + 3 <= count - 1)
					&& (this.buffer.data[(i + 1)] == lineFeed)
					&& (this.buffer.data[(i + 2)] == carriageReturn)
					&& (this.buffer.data[(i + 3)] == lineFeed)) {
				frameEnd = i + 3 + 1;
				escaped = true;
				break;
			}

			++i;
		}

		if (frameEnd > 0) {
			// The frame, terminator included, leaves the buffer, and the next scan starts over at
			// 0.
			byte[] frame = this.buffer.remove(0, frameEnd);
			this.buffer.scanStart = 0;

			if (escaped)
				frame = unescape(frame);

			message = AoiMessageParser.parseBytes(frame);
		} else {
			byte[] frame = this.buffer.toArray();

			if (frame.length > 0) {
				this.buffer.scanStart = (frame.length - 1);
			}
		}

		return message;
	}

	// replaces every "\r\n" with "\n", in place, and returns the shortened copy
	public static byte[] unescape(byte[] data) {
		int index = 0;
		int offset = 0;
		int length = data.length;

		while (index < length) {
			if ((data[index] == carriageReturn)
					&& (index + 1 <= length - 1)
					&& (data[(index + 1)] == lineFeed)) {
				// Keeps the LF and drops the CR; this increment and the one below step past both
				// input bytes.
				data[offset] = data[(index + 1)];
				++index;
			} else {
				data[offset] = data[index];
			}
			++index;
			++offset;
		}

		byte[] valid = new byte[offset];
		System.arraycopy(data, 0, valid, 0, offset);
		return valid;
	}

	/**
	 * Drops buffered bytes, the scan position and any pending header.
	 */
	public void reset() {
		this.buffer.remove(0, this.buffer.count);
		this.buffer.scanStart = 0;
		this.pending = null;
	}
}
