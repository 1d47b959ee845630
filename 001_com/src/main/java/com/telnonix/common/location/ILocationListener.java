package com.telnonix.common.location;

/**
 * Called once per registration; location is null when a round times out.
 */
public interface ILocationListener {
	public void onLocationChanged(LocationInfo location);
}
