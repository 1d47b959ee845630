package com.telnonix.airrunner.sensor.utils;

/**
 * Signal level (0-4) changes of the serving cell.
 */
public interface IOnNetSpeedEventListener {
	void onsignalChanged(int rxlevel);
}
