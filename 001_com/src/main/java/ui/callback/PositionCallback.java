/*
 * One-method listener that is told which position was selected.
 */
package ui.callback;

public interface PositionCallback {
    void onItemSelected(int position);
}
