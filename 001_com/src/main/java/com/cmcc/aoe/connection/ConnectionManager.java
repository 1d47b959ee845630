/*
 * Keeps at most one connection and builds new ones by registration type, all sharing one
 * SocketEventHandler created here. getConnection returns the stored connection or builds one from
 * regType. closeConnection closes and drops the stored one, and reset clears the counter and retry
 * settings before closing.
 */
package com.cmcc.aoe.connection;

import android.content.Context;

import com.cmcc.aoe.connect.RetryBackoff;
import com.cmcc.aoe.connect.SocketEventHandler;
import com.cmcc.aoe.connect.SocketEventListener;
import com.cmcc.aoe.config.RegType;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * @see AoiConnectionBase
 */
public final class ConnectionManager {

    private SocketEventListener eventListener = null;
    /**
     * Nothing in this class assigns a connection to this field, and getConnection does not store
     * what it builds.
     */
    AoiConnectionBase           connection = null;
    Context                     context;
    AtomicInteger               counter;
    int                         regType;

    public ConnectionManager(Context context) {
        this.context = context;
        this.eventListener = new SocketEventHandler();
        this.counter = new AtomicInteger(0);
    }

    /**
     * 创建一个“连接“对象
     */
    final AoiConnectionBase createConnection(int code) {
        AoiConnectionBase connection = null;
        // A RegType other than DNS, PASS or LONG leaves the result null.
        switch (RegType.fromCode(code)) {
            case DNS:
                connection = new GatewayInfoGetter(eventListener, context);
                break;
            case PASS:
                connection = new PasskeyGetter(eventListener, context);
                break;
            case LONG:
                connection = new GatewayConnection(eventListener, context);
                break;
        }
        return connection;
    }

    public final AoiConnectionBase getConnection() {
        return null != connection ? this.connection : createConnection(regType);
    }

    /**
     * 关闭连接
     */
    public final void closeConnection() {
        if (connection != null) {
            // close only signals an error when connected or connecting; the field is cleared
            // either way.
            connection.close();
            connection = null;
        }

    }

    /**
     * 重启
     */
    public final void reset() {
        // The timeout reset runs first because closeConnection clears connection, after which
        // resetTimeout could no longer reach its retry policy.
        resetTimeout();
        closeConnection();
    }

    public final void resetTimeout() {
        // counter is zeroed even when no connection exists; the retry settings are changed only
        // when one does.
        counter.set(0);
        if (connection != null) {
            // getRetryPolicy returns the connection's own retry policy object, so these writes set its
            // backoff to a 30000 ms delay with zero attempts.
            RetryBackoff retryPolicy = connection.getRetryPolicy();
            retryPolicy.delayMillis = 30000;
            retryPolicy.attempts = 0;
        }
    }

}
