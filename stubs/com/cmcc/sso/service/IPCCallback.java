// Stand-in for the CMCC SSO SDK: gets the answer of a packet sent to the SSO service.
package com.cmcc.sso.service;

import android.os.Bundle;

public interface IPCCallback {

    void callback(Bundle resultData);
}
