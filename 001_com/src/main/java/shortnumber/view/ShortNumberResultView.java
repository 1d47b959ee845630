/*
 * A single callback for showing a result message as text.
 */
package shortnumber.view;

public interface ShortNumberResultView {

    void showMessage(String message);
}
