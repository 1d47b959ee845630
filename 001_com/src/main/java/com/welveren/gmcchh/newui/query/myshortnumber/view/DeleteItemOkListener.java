/*
 * Right-button handler of a delete confirmation. It dismisses the dialog, then asks the fragment's
 * presenter to delete the member at the position captured when the listener was built.
 */
package com.welveren.gmcchh.newui.query.myshortnumber.view;

import com.welveren.gmcchh.widget.RoundedDialog;

class DeleteItemOkListener implements RoundedDialog.OnRightClickListener{
    final MyShortFamilyFragment fragment;
    final RoundedDialog dialog;
    /**
     * This index is fixed when the listener is built, so deleteMember gets the index known then,
     * not one read at click time.
     */
    final int position;
    DeleteItemOkListener(MyShortFamilyFragment fragment, RoundedDialog dialog, int position){
        this.fragment = fragment;
        this.dialog = dialog;
        this.position = position;
    }
    @Override
    public void onRightClick() {
        dialog.dismiss();
        fragment.familyPresenter.deleteMember(position);
    }
}
