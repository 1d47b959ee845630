package com.cmcc.aoe.data;

/**
 * A state event. Socket events also carry the business state current at the time.
 */
public final class AoeEvent {
    private final int type;
    private final AoeState aoeState;
    private final SocketState socketState;
    private final SocketError socketError;

    AoeEvent(int type, AoeState aoeState, SocketState socketState, SocketError socketError) {
        this.type = type;
        this.aoeState = aoeState;
        this.socketState = socketState;
        this.socketError = socketError;
    }

    public int getType() { return type; }
    public AoeState getAoeState() { return aoeState; }
    public AoeState getState() { return aoeState; }
    public SocketState getSocketState() { return socketState; }
    public SocketError getSocketError() { return socketError; }
}
