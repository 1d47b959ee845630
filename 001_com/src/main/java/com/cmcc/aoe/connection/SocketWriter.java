package com.cmcc.aoe.connection;

import com.cmcc.aoe.util.Log;

import java.net.Socket;
import java.util.concurrent.Semaphore;

/**
 * One-shot thread for a single timed write from write. started is released first so the caller
 * can begin timing. A failure is stored in error under this object's monitor instead of being
 * thrown.
 */
final class SocketWriter extends Thread{

	final BaseSocketWorker worker;
	
	 byte[] data = null;
	 Exception error = null;
	 Socket socket = null;
	 Semaphore started = new Semaphore(0);
	
	public SocketWriter(BaseSocketWorker socketWorker)
	{
		super("AOE socket Writer,Thread'id is:" + Thread.currentThread().getId());
		this.worker = socketWorker;
	}
	
	@Override
	public final void run()
	{
		try
		{
			started.release();
			Log.showTestInfo("SocketWorker", Thread.currentThread().toString());
			Log.showTestInfo("SocketWorker", "start to write data..");
			this.socket.getOutputStream().write(this.data);
			Log.showTestInfo("SocketWorker", "write data is success");
		}
		catch (Exception e)
		{
			Log.showTestInfo("SocketWorker", Thread.currentThread().toString());
			Log.showTestInfo("SocketWorker", "SocketWriter write Exception");
			synchronized (this)
			{
				error = e;
			}
		}
	}

}
