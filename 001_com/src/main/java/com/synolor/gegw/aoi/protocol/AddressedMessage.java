package com.synolor.gegw.aoi.protocol;

/**
 * A message with source and destination addresses.
 */
public interface AddressedMessage extends ProtocolMessage {
	ClientAddress getDst();

	ClientAddress getSrc();
}
