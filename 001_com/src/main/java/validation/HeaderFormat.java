package validation;

import com.synolor.gegw.aoi.protocol.PresenceMessage;

/**
 * Header lines of the encrypted text blocks of binary frames.
 */
public class HeaderFormat {
	public static void appendHeader(StringBuilder sb, String name, String value) {
		HeaderWriter.appendHeader(sb, name, value);
	}

	public static void appendHeader(StringBuilder sb, String name, int value) {
		HeaderWriter.appendHeader(sb, name, value);
	}

	public static byte[] encodePresence(PresenceMessage message) {
		return (message.headers() + "\r\n").getBytes();
	}
}
