package validation;

public class NumberValidator {
	/** Non-empty and only decimal digits. */
	public static boolean isValid(String value) {
		return value != null && value.length() > 0 && value.matches("\\d+");
	}
}
