/*
 * Manages one client socket whose connection runs on a background thread and whose received bytes
 * and errors go to subclass callbacks. connect stores the target and checks AoiPushSetting for too
 * many connects; if the check passes, it increments a persisted connect counter and starts a
 * daemon SocketLauncher, which calls runConnection. runConnection opens a plain or TLS socket,
 * calls onConnected, then reads in 1024-byte chunks into onData until end of stream or an
 * exception, reports the outcome through onError and closes the socket. write sends either on the
 * caller's thread or through a timed SocketWriter thread, and lock guards the socket field shared
 * by these threads.
 */
package com.cmcc.aoe.connection;

import android.content.Context;
import android.content.SharedPreferences;

import com.cmcc.aoe.connect.RetryBackoff;
import com.cmcc.aoe.data.AoiPreferences;
import com.cmcc.aoe.data.AoiPushSetting;
import com.cmcc.aoe.util.Log;
import com.cmcc.aoe.util.TlsSocketHelper;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketException;
import java.util.concurrent.TimeoutException;

import javax.net.ssl.SSLSocket;

public abstract class BaseSocketWorker
{
  protected Context context;
  /**
   * Null until assigned. openSocket uses its delay as the connect timeout and backs it off on
   * failure, and the read-error path sets its capacity, so it must be set before a plain
   * connection runs or a reset is read.
   */
  protected RetryBackoff retryPolicy = null;
  private final String TAG = "SocketWorker";
  private String host;
  private int port;
  private Socket socket = null;
  private boolean useSsl;
  /**
   * Guards the socket field against the launcher thread, writers and closeSocket. The read loop in
   * runConnection uses the socket outside it.
   */
  private Object lock = new Object();
  private SocketLauncher launcher;
  private boolean reconnectEnabled;
  
  
  public final boolean isConnected()
  {
    synchronized (lock)
    {
      boolean ret = false;
      if (this.socket != null && this.socket.isConnected()) {
		ret = true;
	}
      
      return ret;
    }
  }
  
  /**
   * The lock is held for the whole call, including the timed wait, so closeSocket and other
   * writers block until this write returns or times out.
   */
  public void write(byte[] data, int outtime)
    throws Exception
  {
    synchronized (lock)
    {
      // A non-positive timeout writes directly on the caller's thread, with no limit on how long
      // the write can block.
      if (outtime <= 0)
      {
        Log.showTestInfo(this.TAG, Thread.currentThread().toString());
        Log.showTestInfo(this.TAG, "start write data to socket..");
        this.socket.getOutputStream().write(data);
      }
      else
      {
        // With a timeout, a helper thread performs the write while this thread waits up to outtime
        // milliseconds for it.
        SocketWriter writer = new SocketWriter(this);
        writer.socket = this.socket;
        writer.data = data;
        writer.start();
        
        boolean flag = true;
        // The loop repeats only when acquire or join is interrupted. Acquiring started waits until
        // the writer's run has begun, so the timeout covers the write and not the thread start-up.
        while (flag) {
          try
          {
            if (writer.started != null) {
				writer.started.acquire();
			}
            // Clearing started after one successful acquire stops a repeated pass, after an
            // interrupted join, from waiting on the semaphore a second time.
            writer.started = null;
            writer.join(outtime);
            flag = false;
          }
          catch (Exception e) {}
        }
        // The writer thread is left running on timeout; only the caller gets the TimeoutException.
        if (writer.isAlive())//写超时
        {
          Log.showTestInfo(this.TAG, Thread.currentThread().toString());
          Log.showTestInfo(this.TAG, "SocketWriter doWrite timeout");
          throw new TimeoutException();
        }
        // Reads error under the writer's monitor, the same monitor the writer holds when it stores
        // a failure, and rethrows that failure to the caller.
        synchronized (writer)
        {
          if (writer.error != null)
          {
            //doWrite出现异常
            Log.showTestInfo(this.TAG, Thread.currentThread().toString());
            Log.showTestInfo(this.TAG, "SocketWriter doWrite exception");
            throw writer.error;
          }
        }
        //doWrite方法执行完毕
        Log.showTestInfo(this.TAG, Thread.currentThread().toString());
        Log.showTestInfo(this.TAG, "SocketWriter doWrite complete");
      }
    }
  }
  
  /**
   * Returns true on every path. It first clears the launcher's running flag so a launcher that has
   * not yet entered run skips runConnection, then closes the socket under lock.
   */
  protected final boolean closeSocket()
  {
    if (this.launcher != null)
    {
      SocketLauncher stopped = this.launcher;
      // The flag is written under the same class monitor that SocketLauncher.isRunning reads it
      // under.
      synchronized (SocketLauncher.class)
      {
        stopped.running = false;
      }
      this.launcher = null;
    }
    synchronized (this.lock)
    {
      // A missing or never-connected socket counts as already closed.
      if ((this.socket == null) || (!this.socket.isConnected())) {
    	  return true;
      }
      try {
    	  if (this.socket instanceof SSLSocket)
          {
        	  this.socket.close();
          }
          else {
        	   // Plain sockets have their input and output streams closed before the socket
        	   // itself; a SocketException from the streams is only logged, and the socket is
        	   // still closed in finally.
        	   try
                {
                  if (this.socket.getInputStream() != null) {
      			this.socket.getInputStream().close();
      			}
                  if (this.socket.getOutputStream() != null) {
       				this.socket.getOutputStream().close();
       			}
                }
               catch (SocketException e) {
                   e.printStackTrace();
               }
               finally {
                   this.socket.close();
               }
          }
    	  this.socket = null;
      } catch (IOException e) {
    	  // Any IOException, including one from the close in finally, leads to a second close
    	  // attempt, and the reference is dropped either way.
    	  try {
			this.socket.close();
    	  } catch (IOException ex) {
      		ex.printStackTrace();
    	  }
    	  this.socket = null;
      }
	return true;
    }
  }
  
  /**
   * Synchronized on this, like runConnection, so a call made while a launcher is inside
   * runConnection waits until that connection's read loop ends.
   */
  protected final void connect(String host, int port, boolean useSsl, boolean reconnectEnabled)
  {
    synchronized (this)
    {
      this.port = port;
      this.host = host;
      this.useSsl = useSsl;
      this.reconnectEnabled = reconnectEnabled;
      // Too many connects: onError(0) is reported and no launcher thread is started.
      if (AoiPushSetting.isConnectTooMuch(this.context))
      {
        onError(0, "connect too much");
      }
      else
      {
        // The count and time are written with commit, so they are stored before the thread starts,
        // in multi-process mode so other processes reading "aoe_sp" see them.
        int connectCount = AoiPreferences.getConnectCount(this.context);
        SharedPreferences preferences = this.context.getSharedPreferences("aoe_sp", Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("connect_count", connectCount + 1);
        editor.putLong("connect_time", System.currentTimeMillis());
        editor.commit();
        
        this.launcher = new SocketLauncher(this);
        // Daemon so the connection thread does not keep the process's VM alive by itself.
        this.launcher.setDaemon(true);
        this.launcher.start();
      }
    }
  }
  
  /**
   * Runs on the launcher thread and holds this object's monitor until the connection ends. Every
   * failure goes to onError, and most paths end in closeSocket.
   */
  final synchronized void runConnection()
  {
    int lastRead = 0;
    
    beforeConnect();
    synchronized (this.lock)
    {
      if (this.useSsl)
      {
        // An existing socket is reused; otherwise TlsSocketHelper builds one, and a null result is
        // reported as onError(4) and ends the run.
        if (this.socket == null) {
          this.socket = TlsSocketHelper.createSslSocket(this.context, this.host, this.port);
        }
        Log.showTestInfo(this.TAG, "SSL socket connect ");
        boolean created = true;
        if (this.socket == null)
        {
          onError(4, "SSLUtil return null socket");
          created = false;
        }
        if (!created) {
			return;
		}
      }
      else if (!openSocket()) {
    	  return;
      }
      // A socket that exists but is not connected is reported as onError(2) and dropped without
      // being closed.
      if ((this.socket != null) && (!this.socket.isConnected()))
      {		    	  
        onError(2, "initConnection Timed out");
        this.socket = null;
        return;
      }
    }
    onConnected();
    try
    {
      InputStream in = this.socket.getInputStream();
      byte[] buffer = new byte[1024];
      int length = 0;
      // in is never reassigned, so the loop ends only when read returns -1 or throws.
      while (in != null)
      {
        length = in.read(buffer);
        lastRead = length;
        if (length < 0) {
          break;
        }
        // The same buffer is reused on every read, so only its first length bytes are valid and
        // onData must copy anything it keeps.
        onData(buffer, length);
      }
      Log.showTestInfo(this.TAG, "read result is " + lastRead);
      // Reached only at end of stream, reported as error 32.
      onError(32, "EOF");
    }
    catch (IOException e)
    {
    	 // A connection-reset message sets the retry policy's capacity to 5000 before the error is
    	 // reported as 34.
    	 if (e.getMessage() != null && e.getMessage().contains("ECONNRESET")) {
    	      this.retryPolicy.capacity = 5000;
    	    }
      Log.showTestInfo(this.TAG, Thread.currentThread().toString());
      onError(34, "doRead-->IOException:" + e.getMessage());
    }
    catch (Exception e)
    {
      Log.showTestInfo(this.TAG, Thread.currentThread().toString());
      onError(35, "doRead-->Exception:" + e.getMessage());
    }
    closeSocket();
  }
  
  /**
   * Connects with a timeout of retryPolicy.getDelay() milliseconds. On an IOException (error 5) or
   * IllegalArgumentException (error 1) it backs the policy off, closes and drops the socket and
   * returns false; it returns true only after a successful connect.
   */
  private boolean openSocket()
  {
    if (this.socket == null) {
		this.socket = new Socket();
	}
    InetSocketAddress address = new InetSocketAddress(this.host, this.port);
    Log.showTestInfo(this.TAG, "socket connect time out RetryPolicy:" + this.retryPolicy.getDelay());
    try
    {
      this.socket.connect(address, this.retryPolicy.getDelay());
    }
    catch (IOException e)
    {
      this.retryPolicy.backOff();
      onError(5, "openSocket-->IOException:" + e.getMessage());
      try
      {
        if (!this.socket.isClosed())
        {
          this.socket.close();
        }
      }
      catch (IOException ex)
      {
        ex.printStackTrace();
      }
      this.socket = null;
      return false;
    }
    catch (IllegalArgumentException e)
    {
      this.retryPolicy.backOff();
      onError(1, "openSocket-->IllegalArgumentException:" + e.getMessage());
      try
      {
        if (!this.socket.isClosed())
        {
          this.socket.close();
        }
      }
      catch (IOException ex)
      {
        ex.printStackTrace();
      }
      this.socket = null;
      return false;
    }
    Log.showTestInfo(this.TAG, "socket connect success");
    return true;
  }
  
   /**
    * Called on the launcher thread from runConnection.
    */
   protected abstract void onData(byte[] data, int length);
   protected abstract void beforeConnect();
   protected abstract void onConnected();
   public abstract void onError(int error, String errMsg);

}
