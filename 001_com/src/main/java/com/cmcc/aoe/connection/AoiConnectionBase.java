/*
 * Wraps the inherited socket worker in a three-state connection (disconnected, connecting,
 * connected) that subclasses build on. connect moves to connecting and starts the socket, and
 * onConnected moves to connected and creates a fresh parser. onError, close and a stale connect
 * all go back to disconnected through resetConnection. Incoming bytes are parsed into packets and
 * handed to packetCodec, and any response is written back. Each of these paths synchronizes on
 * stateLock, so state changes and callbacks run one at a time.
 */
package com.cmcc.aoe.connection;

import android.content.Context;

import com.cmcc.aoe.connect.RetryBackoff;
import com.cmcc.aoe.connect.SocketEventListener;
import com.cmcc.aoe.data.AoiStatusHolder;
import com.cmcc.aoe.data.SocketState;
import com.cmcc.aoe.message.MessageProcessor;
import com.cmcc.aoe.util.Log;
import com.cmcc.aoe.util.NetworkUtil;
import com.cmcc.aoe.util.WifiUtil;
import com.synolor.gegw.aoi.exception.AOIException;
import com.synolor.gegw.aoi.exception.AOIProtocolException;
import com.synolor.gegw.aoi.protocol.ProtocolMessage;
import com.synolor.gegw.aoi.protocol.StatusCode;

import aoi.wire.StreamParser;

/**
 * AOI连接API
 */
public abstract class AoiConnectionBase extends BaseSocketWorker {

    /**
     * Changed under stateLock by every path after construction; connect accepts a call only while
     * this is EDisconnected.
     */
    protected ConnectionState state = ConnectionState.EDisconnected;
    protected final Object stateLock = new Object();
    /**
     * Must be set before data arrives: onData passes each parsed packet to it and sends back any
     * non-null result.
     */
    public MessageProcessor packetCodec;// 编解码
    /**
     * Replaced on each successful connect, so bytes buffered from an earlier socket never reach
     * the new one.
     */
    protected StreamParser parser = null;
    protected SocketEventListener eventListener;// 数据缓存

    /**
     * 构造函数
     */
    protected AoiConnectionBase(SocketEventListener sockEventListener, Context context) {
        this.eventListener = sockEventListener;
        this.context = context;
        this.retryPolicy = new RetryBackoff();
        this.state = ConnectionState.EDisconnected;
    }

    public boolean connect(String host, int port) {
        return this.connect(host, port, false);
    }
    
    public final RetryBackoff getRetryPolicy() {
        return this.retryPolicy;
    }

    /**
     * 实现Connection建立
     */
    protected final boolean connect(String host, int port, boolean ssl) {
    	// The state becomes EConnecting before the socket starts, because onConnected resets any
    	// socket that completes while the state is something else.
    	boolean mobile = false;
        synchronized (stateLock) {
            if (state != ConnectionState.EDisconnected) {
                return false;
            }
            AoiStatusHolder.statusReporter.report(SocketState.AOE_SOCK_CONNETING);
            state = ConnectionState.EConnecting;
            mobile = NetworkUtil.isMobileConnected(context)
                        && !WifiUtil.isWifiConnected(context);
            super.connect(host, port, ssl, mobile);
	        return true;// 非常奇怪的结果
        }
    }

    @Override
    protected final void onConnected() {
        // A connect that completes when the state is no longer EConnecting, such as after close
        // already ran, is closed again through resetConnection instead of being used.
        synchronized (stateLock) {
        	
            try {
            	Log.showTestInfo("AoiConnectionBase", "socket Connected start");
            	
            	if (state == ConnectionState.EConnecting) {
					parser = new StreamParser();
					state = ConnectionState.EConnected;
					eventListener.onConnected();// 告诉Buffer已经连接成功
					onConnectionOpened();
					Log.showTestInfo("AoiConnectionBase", "socket Connected finish");
				} else {
					resetConnection();
				}
				
			} catch (Exception e) {
				// An exception from the listener or onConnectionOpened is only printed; state
				// stays EConnected because it was set first.
				e.printStackTrace();
			}

        }

    }

    @Override
    public final void onError(int error, String errorMsg) {
        synchronized (stateLock) {
        	
        	Log.showTestInfo("AoiConnectionBase", "Socket error:" + error + ", socketDisconnected reason: " + errorMsg);
        	
            // From Connecting or Connected the socket is closed, the state set to Disconnected and
            // onDisconnected called, and then the event listener gets the error code. From
            // Disconnected only the state is set and the event listener is not told.
            if (state == ConnectionState.EConnecting) {
                resetConnection();
                eventListener.onError(error);
            } else if (state == ConnectionState.EConnected) {
                resetConnection();
                eventListener.onError(error);
            } else {
                state = ConnectionState.EDisconnected;// 连接中断或错误，把连接状态放在未连接上
            }
        }

    }

    /**
     * The socket closes and the state reaches EDisconnected before subclasses hear onDisconnected,
     * so a connect call made from onDisconnected passes connect's state check.
     */
    private void resetConnection() {
        super.closeSocket();
        state = ConnectionState.EDisconnected;
        onDisconnected();
    }

    /**
     * Write failures do not propagate: any exception, including the not-connected one from write,
     * becomes onError with code 19, which resets a live connection.
     */
    public final void sendPacket(ProtocolMessage packet) throws AOIProtocolException {

        Log.showTestInfo("AoiConnectionBase", "write:"+packet.toBytesString());
        try {
            write(packet.toBytes(), -1);
        } catch (Exception e) {
            onError(19, "Write-->AOIException:" + e.getMessage());
        }
    }

    @Override
    public final void write(byte[] buffer, int timeoutMillis) throws AOIException {
        // Holding stateLock keeps the state check and the write together, so no state change can
        // slip in between them.
        synchronized (stateLock) {
            if (state != ConnectionState.EConnected) {
                throw new AOIException(StatusCode._418);
            }
            try {
                super.write(buffer, timeoutMillis);
            } catch (Exception e) {
                throw new AOIException(e.getMessage(), e);// Already The StatusReport
            }
        }

    }

    @Override
    protected void onData(byte[] buffer, int count) {

        synchronized (stateLock) {
            ProtocolMessage packet;
            // Only the first count bytes are copied, so the parser sees just what this read
            // delivered.
            final byte[] data = new byte[count];
            System.arraycopy(buffer, 0, data, 0, count);
            try {
                parser.feed(data);
                // Loops until create returns null, so a read holding several packets has each one
                // processed; responses are written while stateLock is still held, which works
                // because the lock is reentrant.
                while ((packet = parser.create()) != null) {
                	
                	Log.showTestInfo("AoiConnectionBase", "Received Data:\n"+packet.toBytesString());

                    ProtocolMessage response = packetCodec.process(packet);
                    if (response != null) {
                        sendPacket(response);
                    }
                }
            } catch (AOIProtocolException e) {
            	// Protocol errors map to code 16, other AOIExceptions to 17 and anything else to
            	// 18; each one resets the connection through onError.
            	Log.e("AoiConnectionBase", "socket Received Data-->AOIProtocolException:"+e.getMessage());
                onError(16, e.getMessage());
            } catch (AOIException e) {
            	Log.e("AoiConnectionBase", "socket Received Data-->AOIException:"+e.getMessage());
                onError(17, e.getMessage());
            } catch (Exception e) {
            	Log.e("AoiConnectionBase", "socket Received Data-->Exception:" + e.getMessage());
                onError(18, e.getMessage());
                
            }
        }
    }

    public void close() {
        synchronized (stateLock) {
            // Closing reuses the error path with code 48, so the event listener receives onError(48).
            // Nothing happens when already disconnected.
            if (state == ConnectionState.EConnected || state == ConnectionState.EConnecting) {
                onError(48, "close self");
            }

        }

    }

    public final Context getContext() {
        return context;
    }

    protected abstract void onConnectionOpened();

    /**
     * 连接关闭的回调方法，子类处理
     */
    protected abstract void onDisconnected();

}
