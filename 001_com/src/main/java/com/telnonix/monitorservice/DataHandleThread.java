/*
 * Worker thread that runs queued DataTask objects one at a time in FIFO order, sleeping on the
 * queue's monitor while the queue is empty.
 */
package com.telnonix.monitorservice;

import java.util.ArrayList;
import java.util.List;

public class DataHandleThread extends Thread {

	private boolean isRunning = false;

	private boolean isWaiting = false;

	private List<DataTask> mTaskList = new ArrayList<DataTask>();

	public void run() {
		isRunning = true;
		while (isRunning) {
			DataTask dt = getFirstTask();
			if (dt != null) {
				dt.run();
			}
		}
	}

	public void start() {
		super.start();
	}

	public int getTaskNum() {
		synchronized (mTaskList) {
			return mTaskList.size();
		}
	}

	public void addTaskToRun(DataTask dt) {
		synchronized (mTaskList) {
			mTaskList.add(dt);
			if (isWaiting) {
				isWaiting = false;
				mTaskList.notify();
			}
		}
	}

	private DataTask getFirstTask() {
		synchronized (mTaskList) {
			DataTask task = null;
			// An empty queue makes the worker wait and then return null. run then loops back to
			// recheck isRunning and the queue.
			if (mTaskList.size() == 0) {
				try {
					isWaiting = true;
					if (isRunning) {
						mTaskList.wait();
					}
				} catch (InterruptedException e) {
					System.out.println(e);
				}
			} else {
				task = mTaskList.get(0);
				mTaskList.remove(0);
			}
			return task;
		}
	}

	public void stopThread() {
		synchronized (mTaskList) {
			// Tasks still queued while the thread is busy are not run, because the loop exits
			// after the current task.
			isRunning = false;
			if (isWaiting) {
				mTaskList.clear();
				mTaskList.notify();
			}
		}
	}

}
