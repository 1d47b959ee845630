package validation;

import com.synolor.gegw.aoi.protocol.AoiMethod;
import com.synolor.gegw.aoi.protocol.AoiBaseMessage;
import com.synolor.gegw.aoi.protocol.StatusCode;

/**
 * Writes AOP text lines: start lines for requests/responses and "Name: value" headers.
 */
public class HeaderWriter {
	public static void appendHeader(StringBuilder sb, String name, String value) {
		sb.append(name).append(": ").append(value).append("\r\n");
	}

	public static void appendHeader(StringBuilder sb, String name, int value) {
		sb.append(name).append(": ").append(value).append("\r\n");
	}

	/** Request start line, e.g. "NOTI AOP/2.0". */
	public static void appendHeader(StringBuilder sb, AoiMethod method) {
		sb.append(method.toString()).append(" ").append(AoiBaseMessage.DEFAULT_VERSION).append("\r\n");
	}

	/** Response start line, e.g. "REGRSP AOP/2.0 200 OK". */
	public static void appendHeader(StringBuilder sb, AoiMethod method, StatusCode status) {
		sb.append(method.toString()).append("RSP ").append(AoiBaseMessage.DEFAULT_VERSION).append(" ")
				.append(status.value()).append(" ").append(status.getDesc()).append("\r\n");
	}

	/** Left-pads with '0' to 8 digits and upper-cases. */
	public static String padHex(String hex) {
		StringBuilder sb = new StringBuilder();
		for (int i = hex.length(); i < 8; i++) sb.append('0');
		return sb.append(hex.toUpperCase()).toString();
	}
}
