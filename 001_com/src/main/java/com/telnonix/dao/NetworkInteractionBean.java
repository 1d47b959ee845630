package com.telnonix.dao;

/**
 * Result of the register upload: 1 success, -1 failure, 0 not yet.
 */
public class NetworkInteractionBean {
	public int uloadRegistInfo;
}
