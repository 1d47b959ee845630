/*
 * Lazily creates one process-wide Volley RequestQueue bound to the application context and hands
 * it out. getInstance uses double-checked locking. The volatile field makes the fully built holder
 * visible to other threads, and the lock ensures only one queue is ever created.
 */
package app.net;

import com.welveren.gmcchh.GmcchhApplication;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class RequestQueueHolder {
    private volatile static RequestQueueHolder instance = null;

    private RequestQueue requestQueue;

    private RequestQueueHolder() {
        requestQueue = Volley.newRequestQueue(GmcchhApplication.getAppContext());
    }

    public static RequestQueueHolder getInstance() {
        if (instance == null) {
            synchronized (RequestQueueHolder.class) {
                if (instance == null) {
                    instance = new RequestQueueHolder();
                }
            }
        }
        return instance;
    }

    public RequestQueue getRequestQueue() {
        return requestQueue;
    }
}
