package com.telnonix.exception.mem;

import com.telnonix.monitorservice.MemInfo;

public interface IMemListener {
    void onMemChange(MemInfo memInfo);
}
