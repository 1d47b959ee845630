package validation;

/**
 * MSEQ hex text: 8 upper-case hex digits, e.g. 26 -> "0000001A".
 */
public class HexCodec {
	public static int hexToInt(String hex) {
		return (int) Long.parseLong(hex, 16);
	}

	public static String intToHex(int value) {
		return HeaderWriter.padHex(Integer.toHexString(value));
	}
}
