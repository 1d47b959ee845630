/*
 * Maps two strings to a single string result.
 */
package app.web.api;

public interface StringPairHandler {
    String resolve(String first,String second);
}
