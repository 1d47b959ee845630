/*
 * Lazily creates one instance which, when built, starts a background thread that fetches a remote
 * configuration once and passes the outcome to a handler on the main looper. The worker wraps part
 * of the fetched result in a p_2 as the message payload. When the result has a q section, the
 * worker also runs a cd_2, built from three non-empty strings or from null. The handler then
 * replaces the shared static field a, which starts as the h_2.a(false) value set in the
 * constructor.
 */
package com.amap.api.services.a;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

public class o_2 {

    /**
     * Static so the worker thread and the handler can both read it; it holds the context given to
     * the first a(Context) call.
     */
    static Context c;
    a_2 d;
    private HandlerThread e;

    private static o_2 b;

    private o_2(Context context) {
        // Loads the remote config in the background and posts the result to the main-thread handler
        e = new HandlerThread("manifestThread") {
            @Override
            public void run() {
                Thread.currentThread().setName("ManifestConfigThread");
                // The message is created before the try so the finally block can still send it
                // after a throw, leaving obj null.
                Message message = new Message();
                try {
                    ax_2.a_2 result =
                        ax_2.a(o_2.c, h_2.a(false), "11K;001",
                            null);
                    // Without a p section obj stays null, which the handler replaces with
                    // p_2(false, false).
                    if (result != null && result.p != null) {
                        message.obj = new p_2(result.p.b, result.p.a);
                    }
                    if (result != null && result.q != null) {
                        ax_2.a_2.d_2 info = result.q;
                        if (info != null) {
                            String key = info.b;
                            String productId = info.a;
                            String score = info.c;
                            // All three strings must be non-empty; otherwise cd_2 still runs, but
                            // with null parameters.
                            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(productId)
                                && !TextUtils.isEmpty(score)) {
                                ce_2 params = new ce_2(productId, key, score);
                                cd_2 reporter =
                                    new cd_2(o_2.c, params, h_2
                                        .a(false));
                                reporter.a();
                            } else {
                                new cd_2(o_2.c, null, h_2.a(false))
                                    .a();
                            }
                        } else {
                            new cd_2(o_2.c, null, h_2.a(false))
                                .a();
                        }
                    }
                } catch (Throwable t) {
                    i_2.a(t, "ManifestConfig", "run");
                } finally {
                    // Posted in finally so the handler is notified whether the fetch succeeded,
                    // returned null or threw.
                    message.what = 3;
                    if (o_2.this.d != null) {
                        o_2.this.d.sendMessage(message);
                    }
                }
                try {
                    // The pause comes after the message is posted, so it only delays the thread's
                    // exit, not the handler's update.
                    Thread.sleep(10000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        };

        // Must be set before the thread starts, because run reads o_2.c.
        o_2.c = context;
        a = h_2.a(false);
        try {
            Looper looper = Looper.getMainLooper();
            // The handler is created before e.start() so d is already non-null when the worker's
            // finally block posts to it.
            d = new a_2(looper);
            e.start();
        } catch (Throwable t) {
            i_2.a(t, "ManifestConfig", "ManifestConfig");
        }
    }

    /**
     * Builds the instance on the first call only; later calls return it and ignore their context
     * argument.
     */
    public static o_2 a(Context context) {
        if (b == null) {
            b = new o_2(context);
        }
        return b;
    }

    public static be_2 a;

    /**
     * Handler处理类，处理请求的消息
     */
    class a_2 extends Handler {
        String a = "handleMessage";

        public a_2(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message message) {
            if (message != null) {
                switch (message.what) {
                    case 3:
                        try {
                            p_2 info = (p_2) message.obj;
                            // Runs on the main looper; a missing payload becomes p_2(false, false)
                            // so both calls below still run.
                            if (info == null) {
                                info = new p_2(false, false);
                            }
                            bk_2.a(o_2.c, h_2.a(info.a()));
                            o_2.a = h_2.a(info.a());
                        } catch (Throwable e) {
                            i_2.a(e, "ManifestConfig", a);
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
