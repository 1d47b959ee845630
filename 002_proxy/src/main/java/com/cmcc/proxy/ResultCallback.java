package com.cmcc.proxy;

import android.os.Bundle;

/**
 * Result of a GBA proxy initialisation.
 */
public interface ResultCallback {
    void onResult(Bundle data);
}
