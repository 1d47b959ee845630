/*
 * Start and stop contract shared by the monitors, implemented by AbsMonitor.
 */
package com.telnonix.monitorservice;

public interface IMonitor {

	void start();
	void stop();
}
