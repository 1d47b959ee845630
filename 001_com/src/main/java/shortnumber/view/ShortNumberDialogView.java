/*
 * Shows or hides progress and dismisses the dialog.
 */
package shortnumber.view;

public interface ShortNumberDialogView {

    void showProgress();

    void hideProgress();

    void dismissDialog();
}
