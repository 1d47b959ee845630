/*
 * Supplies focus and text listeners, applies or clears input, and handles an Intent.
 */
package shortnumber.view;

import android.content.Intent;
import android.text.TextWatcher;
import android.view.View;

public interface ShortNumberEditView {

    View.OnFocusChangeListener getFocusListener();

    TextWatcher getTextWatcher();

    void applyChanges();

    void clearText();

    void handleIntent(Intent intent);
}
