/*
 * Short-lived gateway connection whose open callback starts a DnsRegisterTask on a new thread.
 * That task sends the registration request through this object and stores its RegisterTask here.
 * Replies are handled by a DnsMessageProcessor.
 */
package com.cmcc.aoe.connection;

import android.content.Context;

import com.cmcc.aoe.connect.SocketEventListener;
import com.cmcc.aoe.message.DnsMessageProcessor;
import com.cmcc.aoe.watchdog.ThreadType;
import com.cmcc.aoe.watchdog.WatchDog;

/**
 * 想AOI网关发送消息的类。
 */
public final class GatewayInfoGetter extends AoiConnectionBase {
	private final String logTag = "AoiGwInfoGetter";
	/**
	 * Written by DnsRegisterTask, which interrupts the previous task before storing a new one.
	 */
	RegisterTask registerTask;

	public GatewayInfoGetter(SocketEventListener listener, Context context) {
		super(listener, context);
		packetCodec = new DnsMessageProcessor(this);
	}

	@Override
	public boolean connect(String server, int port) {
		return this.connect(server, port, false);
	}

	@Override
	protected void beforeConnect() {
		WatchDog.register(Thread.currentThread(), ThreadType.EAoiGwInfoGetter);
	}

	@Override
	protected void onConnectionOpened() {
		DnsRegisterTask task = new DnsRegisterTask(this);
		task.start();
	}

	@Override
	protected void onDisconnected() {

	}

	@Override
	public void close() {
		super.close();
	}
}
