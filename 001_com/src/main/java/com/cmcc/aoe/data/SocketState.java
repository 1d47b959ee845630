package com.cmcc.aoe.data;

public enum SocketState {
    AOE_SOCK_CONNETING, AOE_SOCK_CONNECTED, AOE_SOCK_DISCONNECTED
}
