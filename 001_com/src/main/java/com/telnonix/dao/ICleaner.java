package com.telnonix.dao;

/**
 * A DAO whose records in a time range can be cleared.
 */
public interface ICleaner {
	void clear(long startTime, long endTime);
}
