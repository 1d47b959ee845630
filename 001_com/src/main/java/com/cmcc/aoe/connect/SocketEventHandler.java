/*
 * Turns socket callbacks into status reports through the shared reporter in AoiStatusHolder. A
 * successful connect reports the connected state; every error code reports the disconnected state
 * together with an error kind chosen by the code's group, so any error appears as a disconnect.
 */
package com.cmcc.aoe.connect;

import com.cmcc.aoe.data.AoiStatusHolder;
import com.cmcc.aoe.data.SocketError;
import com.cmcc.aoe.data.SocketState;

/**
 * @ClassName: SocketEventHandler
 * @Description: AoeSocket的回调接口实现类
 *
 */
public final class SocketEventHandler implements SocketEventListener
{

    /**
     * 类标识
     */
    private final String tag = "AoeSocketEventHandler";

    /**
     * AoeClient异常数据回调
     *
     * @param errorCode
     */
    @Override
    public final void onError(int errorCode)
    {
        // Codes map by group: 0 too many connections, 1 illegal argument, 2 to 6 connect failure,
        // 16 to 19 write, 32 to 35 read, 48 and 49 close; anything else, such as 7 or 20, falls to
        // the unknown kind. A new code must be added to a group here or it is reported as unknown.
        switch (errorCode)
        {
        // 连接异常
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
                AoiStatusHolder.statusReporter
                        .report(SocketState.AOE_SOCK_DISCONNECTED,
                                SocketError.AOE_SOCK_CONNECT_EXCEPTION);
                break;
            // 连接过多异常
            case 0:
                AoiStatusHolder.statusReporter
                        .report(SocketState.AOE_SOCK_DISCONNECTED,
                                SocketError.AOE_SOCK_CONNECT_MUCH);
                break;
            // 非法参数异常
            case 1:
                AoiStatusHolder.statusReporter
                        .report(SocketState.AOE_SOCK_DISCONNECTED,
                                SocketError.AOE_SOCK_CONNECT_ILLEGALARG_EXCEPTION);
                break;
            // 读异常
            case 32:
            case 33:
            case 34:
            case 35:
                AoiStatusHolder.statusReporter
                        .report(SocketState.AOE_SOCK_DISCONNECTED,
                                SocketError.AOE_SOCK_READ_EXCEPTION);
                break;
            // 写异常
            case 16:
            case 17:
            case 18:
            case 19:
                AoiStatusHolder.statusReporter
                        .report(SocketState.AOE_SOCK_DISCONNECTED,
                                SocketError.AOE_SOCK_WRITE_EXCEPTION);
                break;
            // 关闭异常
            case 48:
            case 49:
                AoiStatusHolder.statusReporter
                        .report(SocketState.AOE_SOCK_DISCONNECTED,
                                SocketError.AOE_SOCK_CLOSED_EXCEPTION);
                break;
            // 未知异常
            default:
                AoiStatusHolder.statusReporter
                        .report(SocketState.AOE_SOCK_DISCONNECTED,
                                SocketError.AOE_SOCK_UNKNOWN);
                break;
        }
    }

    /**
     * AoeClient连接成功回调
     */
    @Override
    public final void onConnected()
    {
        // Only the state is passed here, with no error kind, unlike every error branch.
        AoiStatusHolder.statusReporter
                .report(SocketState.AOE_SOCK_CONNECTED);
    }

}
