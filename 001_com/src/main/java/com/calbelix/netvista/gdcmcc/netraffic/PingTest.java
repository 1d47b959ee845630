/*
 * Measures TCP reachability of a list of hosts by timing socket connects, the way a ping would.
 * For each target a worker thread resolves the host, records DNS time, then makes up to
 * mPacketCount connect attempts. From these it builds loss, delay and jitter statistics, and the
 * JSON for all targets goes to the registered callback. The singleton, the tuning fields and mStop
 * are shared between the caller and the worker thread. Register the callback before
 * doPingSocketTest, or the results are discarded, and Stop only takes effect between targets or
 * attempts.
 */
package com.calbelix.netvista.gdcmcc.netraffic;

import android.util.Log;

import com.calbelix.netvista.gdcmcc.common.SystemManager;
import com.calbelix.netvista.gdcmcc.utils.Utils;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.Socket;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PingTest {
 
	private static final boolean ISDEBUG=false;
	public static final int DEFAULT_PORT=80;
	public static final String DEFAULT_DESTURL="http://www.baidu.com";
	
	private static	PingTest mInstance=null;
	private static final String TAG=PingTest.class.getSimpleName();
	
	public long mPacketTimeout=1*1000*1000;//超时时间，微秒
	public long mPacketSpacingTime=100*1000;//包间隔时间，微秒
	public long mTestTimeout=10*1000*1000;	//微妙
	/**
	 * Upper bound on connect attempts per target; the loop can end earlier on mStop or when the
	 * time budget would be exceeded.
	 */
	public int  mPacketCount=5;
	public String mDestUrl=DEFAULT_DESTURL;
	public int mDestPort=DEFAULT_PORT;
	public boolean mStop=false;
	
	private onTestCallback mCallback;
	private static void debug(String message){if(ISDEBUG)Log.v(PingTest.TAG,message);}
    public static PingTest getInstance(){
    	if(mInstance==null)
    	   mInstance=new PingTest();
    	return mInstance;
    }
    
    /**
     * Only sets the flag; an attempt already in progress runs until its connect finishes or times
     * out.
     */
    public void Stop(){
    	mStop=true;
    }
	
	/**
	 * A port of zero or less makes the worker take the port from desturl through Utils.getPort
	 * instead.
	 */
	public class TestHolder{
		public String desturl;
		public int port;
	}
	/**
	 * Every delay, jitter and resolve field here is stored in the raw units of Utils.getTimeTicks
	 * differences.
	 */
	class PingResult{
		public String destName="";//域名
		public String destUrl="";//目的地址
		public int port=DEFAULT_PORT;
		
		public boolean bSuccess=false;
		public int sendPackets=0; //发送包个数
		public int lossPackets=0; //丢包个数
		public double lossPercent=0.0; //丢包百分比
		
		public long totalDelay=0;		//总的时延  单位 微妙
		public long maxDelay=0;
		public long minDelay=0;
		public List<Long> delay=new ArrayList<Long>();//时延数组
		public long stdDelay=0;	//标准偏差
		public long avgDelay=0;	//平均时延
		
		public long 	totalJitter=0;	 //总的抖动		单位 微妙
		public long 	maxJitter=0;
		public long 	minJitter=0;
		public List<Long> jitter=new ArrayList<Long>();//抖动时延数组
		public long 	stdJitter=0; //抖动标准偏差
		public long 	avgJitter=0;	//平均抖动时延
		
		public String hostIpv4="";
		public long resolveTime=0; 	//域名解析时延
		
		/**
		 * If a put throws JSONException, the object is returned with only the keys added before
		 * the failure; destIp carries the resolved address, not the original URL.
		 */
		public JSONObject getResult(){		
			JSONObject result=new JSONObject();
			try {
		     result.put("testType", 38);
		     result.put("destName",  destName);
		     result.put("destIp",  destUrl);
		     result.put("sessionId",  0);
		     result.put("errorCode",	 0);
		     JSONObject jb=new JSONObject();
		     jb.put("sendPackets",  sendPackets);
		     jb.put("lossPackets",  lossPackets);
		     jb.put("lossPercent", lossPercent);
		     jb.put("maxDelay", maxDelay);
		     jb.put("minDelay", minDelay);
		     jb.put("stdDelay", stdDelay);
		 	 jb.put("avgDelay", avgDelay);
		     jb.put("maxJitter",maxJitter);
		     jb.put("minJitter",  minJitter);
		     jb.put("stdJitter",  stdJitter);
		     jb.put("avgJitter",  avgJitter);
		     jb.put("hostIpv4",  hostIpv4);
		     jb.put("resolveTime",  resolveTime);
		     result.put("result",jb);
		     result.put("mobileAgentStatus",	SystemManager.getInstance().getSystemStatus());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		    Log.d(TAG,TAG+"result:"+result.toString());
          return result;
     }
	}
	class TestTask extends Thread{
		public List<TestHolder> mList;
		
		/**
		 * The list is used as given, so changes the caller makes to it later are visible to the
		 * running thread.
		 */
		public TestTask(List<TestHolder> routes){
			mList=routes;
		}
		
		@Override
		public synchronized void run(){
			JSONArray result=new JSONArray();
			
			if(mList!=null&&mList.size()>0){
				for(int i=0;i<mList.size();i++){
					if(mStop)break;
					PingResult retData=new PingResult();
					String host="";
					int port=0;
					try {
						host=mList.get(i).desturl;
						port=mList.get(i).port;
						if(host.indexOf("https")>=0){
							host=new URL(host).getHost();
						}else if(host.indexOf("http")>=0){
							host=new URL(host).getHost();
						}
						if(port<=0){
							port=Utils.getInstance().getPort(mList.get(i).desturl);
						}
						
						retData.destName=host;//域名
						retData.port=port;
						debug(String.format("url:%s,and host:%s", mList.get(i).desturl,retData.destName));
						
						// The time budget below is measured from this point, so DNS resolution
						// time counts against mTestTimeout.
						long start=Utils.getInstance().getTimeTicks();
						InetAddress mInaddr=InetAddress.getByName(host);
						retData.resolveTime=Utils.getInstance().getTimeTicks()-start;
						retData.hostIpv4=mInaddr.getHostAddress();
						retData.destUrl=mInaddr.getHostAddress();	
						debug(String.format(Locale.CHINA,"IP address:%s,and resolveTime:%d",mInaddr.getHostAddress(),retData.resolveTime));
						Log.v(TAG,"************TestTask Thread running************");
						long delay1=0;long delay2=0;
						for(int j=0;j<mPacketCount&&!mStop;j++){
							if(j!=0){
								// Before each attempt after the first, the loop stops if elapsed
								// ticks plus one spacing interval would pass mTestTimeout*1000.
								if (Utils.getInstance().getTimeTicks() + mPacketSpacingTime- start > mTestTimeout*1000) {
									// Time limit exceed
									Log.d(TAG, " the time out");
									break;
								}
								try {
									Thread.sleep(mPacketSpacingTime/1000);//ms
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
							}
							long ticks=Utils.getInstance().getTimeTicks();
							Socket socket = new Socket();
							// Counted before connecting, so failed attempts are included in
							// sendPackets and the loss ratio.
							retData.sendPackets++;
							try {
								socket.connect(new InetSocketAddress(host, port),(int)(mPacketTimeout/1000));
							} catch (Exception e) {
								retData.lossPackets++;
								e.printStackTrace();
								// The continue skips the delay statistics, but the finally still
								// closes the socket first.
								continue;
							}
							finally{
								try {
									socket.close();
								} catch (IOException e) {
									e.printStackTrace();
								}
							}
							retData.bSuccess=true;
							delay1=Utils.getInstance().getTimeTicks()-ticks;
							// A totalDelay of zero marks the first sample, which seeds both min
							// and max.
							if(retData.totalDelay==0)
							{
								retData.maxDelay=delay1;
								retData.minDelay= delay1;
							}
							else{
								if(retData.maxDelay<delay1)retData.maxDelay=delay1;
								if(retData.minDelay>delay1)retData.minDelay=delay1;
							}
							retData.totalDelay+=delay1;
							retData.delay.add(delay1);
							
							// jitter is measured against the last successful delay
							if(delay2!=0){
								// Jitter is the absolute difference between consecutive successful
								// delays, so delays 100, 140, 120 give jitter samples 40 and 20.
								long diff;
								if( delay2 > delay1)
			                		diff = delay2 - delay1;
								else
									diff = delay1 - delay2;
								if(retData.totalJitter==0)
								{
									retData.maxJitter=diff;
									retData.minJitter= diff;
								}
								else{
									if(retData.maxJitter<diff)retData.maxJitter=diff;
									if(retData.minJitter>diff)retData.minJitter=diff;
								}
								retData.totalJitter+=diff;
								retData.jitter.add(diff);
							}
							delay2=delay1;
						}
						// For example, 5 sent with 2 lost gives 40.0; with nothing sent it stays
						// 0.
						retData.lossPercent=(retData.sendPackets>0)?(retData.lossPackets*100.0/retData.sendPackets):0;
						int len=retData.sendPackets-retData.lossPackets;
						// The delay average is over successful packets and the jitter average over
						// jitter samples; both are -1 when none succeeded. For example, a total of
						// 400 over 4 successes gives 100.
						retData.avgDelay=len>0?retData.totalDelay/len:-1;
						// With a single success there are no jitter samples, so the average is 0;
						// with no success it is -1.
						retData.avgJitter=retData.jitter.size()>0?retData.totalJitter/retData.jitter.size():(len>0?0:-1);
						
						// Population standard deviation: jitter 40 and 20 with average 30 give
						// sqrt((100+100)/2) = 10.
						for(int k=0;k<retData.jitter.size();k++){
							retData.stdJitter+=(retData.jitter.get(k)-retData.avgJitter)*(retData.jitter.get(k)-retData.avgJitter);
						}
						if(retData.jitter.size()>0)retData.stdJitter=(long)Math.sqrt((double)retData.stdJitter/retData.jitter.size());
						
						// Delays 100, 140, 120 with average 120 give sqrt(800/3), which is
						// truncated to 16.
						for(int k=0;k<retData.delay.size();k++){
							retData.stdDelay+=(retData.delay.get(k)-retData.avgDelay)*(retData.delay.get(k)-retData.avgDelay);
						}
						if(retData.delay.size()>0)retData.stdDelay=(long)Math.sqrt((double)retData.stdDelay/retData.delay.size());
					} catch (MalformedURLException e) {
						e.printStackTrace();
					} catch (UnknownHostException e) {
						e.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
					} finally{
						// Runs on every path, so each target adds exactly one entry, even when
						// resolution or URL parsing threw and only defaults are set.
						result.put(retData.getResult());
					}
				}
			}
			// A list that is null or empty still produces a callback with an empty array.
			if(mCallback!=null)
				mCallback.onReportTestResult(result);
		}
	}
	
	public void  doPingSocketTest(List<TestHolder> routes ){
		Log.v(TAG,"************doPingSocketTest`start************");

		// Both early returns start no thread, so the callback is never invoked for this call.
		if (!Netraffic.getInstance().isCanPingTest()) {
			return;
		}
		// The flag is cleared here so a Stop from an earlier run does not cancel this one.
		mStop=false;
		if(SystemManager.getInstance().isConnectivity() ==false){
			Log.e(TAG, "no network,ping test come back");
			return;
		}
		// Each call starts its own thread, and results arrive on that thread, not the caller's.
		TestTask task=new TestTask(routes);
		task.start();
		Log.v(TAG,"************doPingSocketTest`end************");
	}
	
	
 public void setCallbackListener(onTestCallback callback){
		// Read by the worker only when it finishes, so a listener set during a run still receives
		// that run's result.
		mCallback=callback; 
	}
 public interface onTestCallback{
		public void onReportTestResult(JSONArray result);
 }
}
