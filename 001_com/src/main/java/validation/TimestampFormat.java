package validation;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * TIMESTAMP header: yyyyMMddHHmmss.
 */
public class TimestampFormat {
	private static SimpleDateFormat format() {
		return new SimpleDateFormat("yyyyMMddHHmmss");
	}

	public static String format(Date date) {
		return format().format(date);
	}

	public static long parse(String value) throws ParseException {
		return format().parse(value).getTime();
	}
}
