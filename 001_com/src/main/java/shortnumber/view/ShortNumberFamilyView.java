/*
 * Renders a family bean and supplies separate focus listeners and text watchers for the name and
 * number fields, plus form reset and view refresh.
 */
package shortnumber.view;

import android.text.TextWatcher;
import android.view.View;

import com.welveren.gmcchh.newui.query.myshortnumber.data.entity.FamilyTalkingBean;

public interface ShortNumberFamilyView {

    void showFamilyTalking(FamilyTalkingBean familyInfo);

    View.OnFocusChangeListener getNameFocusListener();

    TextWatcher getNameWatcher();

    View.OnFocusChangeListener getNumberFocusListener();

    TextWatcher getNumberWatcher();

    void resetForm();

    void refreshView();
}
