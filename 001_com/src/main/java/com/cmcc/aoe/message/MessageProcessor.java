/*
 * Contract for handling one incoming protocol message and returning the reply to send.
 */
package com.cmcc.aoe.message;

import com.synolor.gegw.aoi.protocol.ProtocolMessage;

public interface MessageProcessor {
    ProtocolMessage process(ProtocolMessage protocolMessage);
}
