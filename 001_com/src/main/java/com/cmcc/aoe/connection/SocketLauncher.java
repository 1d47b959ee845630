/*
 * Thread that makes one call to its worker's runConnection, or only logs and exits if closeSocket
 * cleared running before run began; running is read under the class monitor.
 */
package com.cmcc.aoe.connection;

import com.cmcc.aoe.util.Log;

class SocketLauncher extends Thread
{
  final BaseSocketWorker worker;
  boolean running = true;
  
  public SocketLauncher(BaseSocketWorker socketWorker)
  {
    super("socket launcher Thread,Thread'id is:" + Thread.currentThread().getId());
    this.worker = socketWorker;
    this.running = true;
  }
  
  @Override
  public void run()
  {
    if (isRunning()) {
      this.worker.runConnection();
    } else {
			Log.showTestInfo("SocketWorker", "socket launcher Thread is stop");
	}
  }
  
  private boolean isRunning()
  {
    synchronized (SocketLauncher.class)
    {
      return this.running;
    }
  }
}
