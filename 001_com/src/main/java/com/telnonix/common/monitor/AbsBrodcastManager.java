/*
 * Base for helpers that each own a list of broadcast actions and a typed listener list, all
 * sharing one BroadcastReceiver handed in by the caller. Subclasses fill the action list in
 * initActions while the base constructor runs. Listener changes drive registration: adding a
 * listener registers the shared receiver with a filter built from those actions, and removing the
 * last one unregisters it. The isReg flag stops reg and unreg from repeating. Whoever owns the
 * shared receiver calls onReceive, and onAddListener lets a subclass act on a newly stored
 * listener.
 */
package com.telnonix.common.monitor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.ArrayList;

public abstract class AbsBrodcastManager<T> {

	/**
	 * a list about the actions that would be obtained
	 */
	protected ArrayList<String> actions;

	protected Context context;

	protected BroadcastReceiver receiver;

	protected IntentFilter filter;

	private Boolean isReg = false;

	/**
	 * registered broadcast listener
	 */
	protected ArrayList<T> listeners = new ArrayList<T>();

	public AbsBrodcastManager(Context context, BroadcastReceiver receiver) {
		this.context = context;
		this.receiver = receiver;
		actions = new ArrayList<String>();
		// initActions runs inside the base constructor, before subclass field initializers, so
		// subclass code there must not rely on its own fields.
		initActions();
	}

	protected abstract void initActions();

	protected void addAction(String action) {
		actions.add(action);
	}

	public boolean isRequestAction(String action) {
		// Lets a caller check whether an intent's action is one this manager asked for.
		return actions.contains(action);
	}

	protected abstract void onReceive(Context context, Intent intent);

	protected void buildIntentFilter() {
		filter = new IntentFilter();
		// Integer.MAX_VALUE puts this receiver first among receivers of ordered broadcasts.
		filter.setPriority(Integer.MAX_VALUE);
		for (String action : actions) {
			filter.addAction(action);
		}
	}

	public void reg() {
		// The finally block sets the flag whether or not registerReceiver threw, so after a failed
		// attempt later calls do not try again.
		synchronized (isReg) {
			if (!isReg) {
				try {
					buildIntentFilter();
					context.registerReceiver(receiver, filter);
				} catch (Exception e) {
				} finally {
					isReg = true;
				}
			}
		}
	}

	public void unreg() {
		synchronized (isReg) {
			if (isReg) {
				try {
					// The filter is rebuilt here, but unregisterReceiver only needs the receiver
					// object.
					buildIntentFilter();
					context.unregisterReceiver(receiver);
				} catch (Exception e) {
				} finally {
					isReg = false;
				}
			}
		}
	}

	/**
	 * 添加广播监听器，在onReceive中根据广播监听器的类型执行对应的callback方法,并reg
	 * 
	 * @param listener
	 */
	public void addListener(T listener) {
		synchronized (listeners) {
			if (!listeners.contains(listener)) {
				listeners.add(listener);
				// The list holds at least the new listener here, so reg runs on every new
				// listener; reg itself returns early once registered.
				if (listeners.size() > 0) {
					reg();
				}
				// Runs inside the listeners lock, after the listener is stored.
				onAddListener(listener);
			}
		}
	}

	/**
	 * 移除广播监听器,并unreg
	 * 
	 * @param listener
	 */
	public void removeListener(T listener) {
		synchronized (listeners) {
			if (listeners.contains(listener)) {
				listeners.remove(listener);
				// The receiver is unregistered only once the last listener is gone.
				if (listeners.size() == 0) {
					unreg();
				}
			}
		}
	}

	/**
	 * 添加listener之后的回调
	 * */
	protected void onAddListener(T t) {
	}

}
