/*
 * Receives a Context through onAttach.
 */
package app.web.api;

import android.content.Context;

public interface ContextReceiver {
    void onAttach(Context context);
}
