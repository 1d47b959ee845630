package com.cmcc.aoe.data;

public interface AoeStateListener {
    void onStateChanged(AoeEvent aoeEvent);
}
