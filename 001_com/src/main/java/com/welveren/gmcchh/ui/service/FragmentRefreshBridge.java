/*
 * Adapts the fragment to RefreshListener so another object can trigger its refresh.
 */
package com.welveren.gmcchh.ui.service;

class FragmentRefreshBridge implements EVoucherExchangeFragment.RefreshListener {
    final EVoucherExchangeFragment fragment;

    FragmentRefreshBridge(EVoucherExchangeFragment f) {
        fragment = f;
    }
    @Override
    public void refresh() {
        fragment.refresh();
    }
}
