package com.cmcc.aoe.connection;

/**
 * Host and port the state machine connects to for the current registration stage.
 */
final class ServerAddress {
	final ConnectionManager manager;
	String host;
	int port;

	ServerAddress(ConnectionManager manager) {
		this.manager = manager;
	}

	@Override
	public String toString() {
		return host + ":" + port;
	}
}
