/*
 * Contract with a single hook for setting up a web view.
 */
package app.web.contract;

public interface ActionListener {
    void initWebView();
}
