package com.telnonix.common.monitor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Tells the IPackChangeListeners about apps added, removed or replaced.
 */
public class PackageChangeManager extends AbsBrodcastManager<IPackChangeListener> {

	public PackageChangeManager(Context context, BroadcastReceiver receiver) {
		super(context, receiver);
	}

	@Override
	protected void initActions() {
		addAction(Intent.ACTION_PACKAGE_ADDED);
		addAction(Intent.ACTION_PACKAGE_REMOVED);
		addAction(Intent.ACTION_PACKAGE_REPLACED);
	}

	@Override
	protected void buildIntentFilter() {
		super.buildIntentFilter();
		filter.addDataScheme("package");
	}

	@Override
	protected void onReceive(Context context, Intent intent) {
		Uri data = intent.getData();
		String packageName = data == null ? null : data.getSchemeSpecificPart();
		if (!Intent.ACTION_PACKAGE_REPLACED.equals(intent.getAction())
				&& intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
			return;
		}
		int action;
		if (Intent.ACTION_PACKAGE_REPLACED.equals(intent.getAction())) {
			action = IPackChangeListener.PACKAGE_REPLACEED;
		} else if (Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction())) {
			action = IPackChangeListener.PACKAGE_REMOVE;
		} else {
			action = IPackChangeListener.PACKAGE_ADDED;
		}
		synchronized (listeners) {
			for (IPackChangeListener listener : listeners) {
				listener.onPackChanged(action, packageName);
			}
		}
	}
}
