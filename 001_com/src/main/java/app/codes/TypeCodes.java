/*
 * Four public string constants, each holding one digit as text.
 */
package app.codes;

public class TypeCodes {

    public static final String codeOne = "1";
    public static final String codeTwo = "2";
    public static final String codeSix = "6";
    public static final String codeThree = "3";
}
