/*
 * Handles the version-check reply for MyAccountFragment. Both outcomes close the loading
 * indicator; only success goes further, passing the VersionUpdateBean to handleVersionResult,
 * while an error shows nothing more.
 */
package com.welveren.gmcchh.ui.service;

import app.net.ResultCallback;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.core.beans.VersionUpdateBean;

class VersionUpdateCallback implements ResultCallback<VersionUpdateBean> {

	final MyAccountFragment fragment;

	VersionUpdateCallback(MyAccountFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(VersionUpdateBean result) {
		fragment.dismissLoading();
		fragment.handleVersionResult(result);
	}

	@Override
	public void onError(ErrorBean error) {
		fragment.dismissLoading();
	}

}
