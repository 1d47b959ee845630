/*
 * Connection lifecycle states that AoiConnectionBase moves between under its stateLock.
 */
package com.cmcc.aoe.connection;

public enum ConnectionState {
	EDisconnected,
	EConnecting,
	EConnected
}
