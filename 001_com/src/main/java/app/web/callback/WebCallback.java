/*
 * Callback contract with two outcomes: submit with three strings, or cancel.
 */
package app.web.callback;

public interface WebCallback {
    public void submit(String functionName, String softNumber, String userName);

    public void cancel();
}
