package com.synolor.gegw.aoi.protocol;

/**
 * Mobile: registered with a SIM (IMSI); NoneNumber: without a number.
 */
public enum UserType {
	Mobile, NoneNumber
}
