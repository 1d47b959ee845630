/*
 * Receives a prompt's outcome as three strings: message, phoneNum and suc.
 */
package app.web.contract;

public interface PromptListener {
    void handleResult(String message, String phoneNum, String suc);

}
