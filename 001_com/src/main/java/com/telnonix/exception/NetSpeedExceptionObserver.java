/*
 * Watches device-wide traffic and the cell signal level to report traffic exception events. A
 * handler polls TrafficStats every 10 seconds. After a priming tick, each tick stores the bytes
 * sent and received since the last one at the head of sendList and recvList, but only while
 * netTypeS lacks "WIFI", and keeps the 12 newest samples. When the signal monitor reports a level
 * of 1 or lower, mRxListener reports once if every sample is zero, or if traffic flows and
 * judgeRate returns false. Network change callbacks from the broadcast monitor keep netTypeS
 * current.
 */
package com.telnonix.exception;

import android.content.Context;
import android.net.TrafficStats;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.telnonix.airrunner.sensor.utils.IOnNetSpeedEventListener;
import com.telnonix.airrunner.sensor.utils.NetworkUtils;
import com.telnonix.common.monitor.BroadcastMonitor;
import com.telnonix.exception.base.AbsExceptionObserver;
import com.telnonix.exception.base.INetworkChangeListener;
import com.telnonix.exception.base.IOnExceptionListener;
import com.telnonix.monitorservice.MonitorService;
import com.telnonix.signalinfo.CellSignalStrengthsMonitor;

import java.util.ArrayList;

public class NetSpeedExceptionObserver extends AbsExceptionObserver implements INetworkChangeListener{
    private Context mContext;
    /**
     * Network description from NetworkUtils, or "WIFI" when that returns null. Containing "WIFI"
     * pauses sampling.
     */
    String netTypeS = "WIFI";  
    private int sendRate = 0;
    private int recvRate = 0;
    private int useCount = 0;
    int dataDirection = 0;
    long directionTime = 0;
    /**
     * Newest sample at index 0, at most 12 entries, each one a byte delta over one tick.
     */
    private ArrayList<Double> sendList = new ArrayList<Double>();
    ArrayList<Double> recvList = new ArrayList<Double>();
    TelephonyManager tm;
    private BroadcastMonitor broadcastMonitor;
    private boolean first = true;
    /**
     * When true, the next tick only resets the byte baselines. The baselines start at 0, so a
     * first delta would be the whole counter total rather than one tick's traffic.
     */
    private boolean needPrime = true;
    /**
     * An empty sample list counts as zero traffic, so on WIFI or before any samples the
     * zero-traffic branch applies. first only gates reporting here; dealTrafficData primes the
     * counters through needPrime instead.
     */
    private IOnNetSpeedEventListener mRxListener = new IOnNetSpeedEventListener() {
        //接收到rxlev等级数据变化的监听
        @Override
        public void onsignalChanged(int rxlevel) {
            //判断在rxlev等级跌落且上下行速率都为0的情况下上报异常事件
            if (judgeNetException(sendList) && judgeNetException(recvList)) {
                Log.v("", "IOnNetSpeedEventListener  sendListisNull  recvListisNull");
                if (rxlevel <= 1) {
                    Log.v("", "IOnNetSpeedEventListener  rssi < 1");
                    ExceptionEventBean ebean = new ExceptionEventBean();
                    ebean.putEventInfoItem(ExceptionEventBean.KEY_NAME, "流量异常事件");
                    ebean.putEventInfoItem(ExceptionEventBean.KEY_REASON, "上下行0流量信号差");
                    if (mListener != null) {
                        if (first) {
                            mListener.onExceptionHappen(ebean, false);
                            first = false;
                        }
                    }
                }else {
                    // Within the all-zero case, a level above 1 re-arms reporting.
                    first = true;
                }
            } else if (!judgeRate() && rxlevel <= 1) {
                Log.v("", "IOnNetSpeedEventListener  judgeRate rssi <= 1");
                ExceptionEventBean ebean = new ExceptionEventBean();
                ebean.putEventInfoItem(ExceptionEventBean.KEY_NAME, "流量异常事件");
                ebean.putEventInfoItem(ExceptionEventBean.KEY_REASON, "有上下行流量信号差");
                if (mListener != null && first) {
                    mListener.onExceptionHappen(ebean, false);
                    first = false;
                } 
            } else {
                first = true;
            }
        }
    };
    
    public NetSpeedExceptionObserver(IOnExceptionListener listener, Context context) {
        super(listener);
        mContext = context;
        tm = (TelephonyManager)mContext.getSystemService(Context.TELEPHONY_SERVICE);
        netTypeS = getNetworkDecrise();
    }

    /**
     * Poll period in ms; 12 samples at 10 s cover about two minutes of traffic.
     */
    private final long DELAY = 10000;     
    private final int GET_TRAFFIC_CHANGE = 1;
  //收集速率的handler
    private Handler monitorNetSpeed = new TrafficHandler();

    private long lastSendTraffic = 0;
    private long lastRecvTraffic = 0;
    
    @Override
    protected void localStart() {
        // Registers for network changes and, if the cell signal monitor exists, for signal level
        // callbacks. needPrime is reset so a restart does not record one delta spanning the
        // stopped time, and the immediate message starts the polling loop.
        lastTraffic = TrafficStats.getTotalRxBytes();
        broadcastMonitor = (BroadcastMonitor) MonitorService.getMonitor(MonitorService.MONITOR_SERVICE_BROADCAST);
        broadcastMonitor.addNetworkChangeListener(this);
        CellSignalStrengthsMonitor signalStrengthMonitor = (CellSignalStrengthsMonitor) MonitorService
                .getMonitor(MonitorService.MONITOR_SERVICE_CELLSIGNAL);
        if (null != signalStrengthMonitor) {
            signalStrengthMonitor.addPhoneChangeListener(mRxListener);
        }
        needPrime = true;
        monitorNetSpeed.sendEmptyMessage(GET_TRAFFIC_CHANGE);//接收到消息处理
    }

    @Override
    protected void localStop() {
        // Removing pending messages ends polling, since each tick only schedules the next one.
        broadcastMonitor.removeNetworkChangeListener(this);
        monitorNetSpeed.removeMessages(GET_TRAFFIC_CHANGE);
    }
    private long lastTraffic = 0;

    private boolean trafficChange() {
        boolean result = false;

        long currentTraffic = TrafficStats.getTotalRxBytes();
        Log.v("", "last traffic:" + lastTraffic +
                                                                    ", current traffic:" + currentTraffic);
        if (currentTraffic != lastTraffic) {

            result = true;

            lastTraffic = currentTraffic;
        }
        return result;
    }
    @Override
    public void onNetworkChanged(int type, boolean connected) {
        // 获取当前的网络状态
        netTypeS = getNetworkDecrise();
    }
    
    private String getNetworkDecrise() {

        String networkTypeDesc = "WIFI";

        String networkTypeName = NetworkUtils.getNetworkTypeName(mContext);
        if (networkTypeName != null) {
            networkTypeDesc = networkTypeName;
        }
                
        return networkTypeDesc;
    }
    private void dealTrafficData(){

        // Priming call: both getters update their baselines and their results are discarded.
        if (needPrime) {
            getSendTraffic();
            getRecvTraffic();
            needPrime = false;
        }
        else {
            if (useCount > 9) {
                useCount = 10;
            }else {
                useCount++;
            }
            
            // Off WIFI a sample pair is added; on WIFI the lists keep their old contents.
            if (!netTypeS.contains("WIFI")) {
                double send = getSendTraffic();
                
                // Stores a non-positive delta as 0; TrafficStats returns -1 when counters are
                // unsupported.
                if (send > 0) {
                    sendList.add(0, send);
                }else {
                    sendList.add(0, 0d);
                }
                
                double recv = getRecvTraffic();
                
                if (recv > 0) {
                    recvList.add(0, recv);
                }else {
                    recvList.add(0, 0d);
                }
                // Both lists grow by one per tick together, so trimming keeps them the same
                // length.
                removeList(sendList);
                removeList(recvList);
            }
        }
    }
    
    /**
     * Delta of the total transmitted-bytes counter since the last call. Example: last 5000, now
     * 8000 gives 3000. If the counter drops, say last 8000 and now 1200, the whole current value
     * 1200 is taken. The baseline is always updated.
     */
    private double getSendTraffic(){
        long sendTs = TrafficStats.getTotalTxBytes();
        long changeTrafficSize = 0;
        Log.v("", "send last traffic:" + lastSendTraffic  +
                                                                        ", current traffic:" + sendTs);
        if(lastSendTraffic == sendTs){
        }else{
            if (sendTs > lastSendTraffic)
                changeTrafficSize = sendTs - lastSendTraffic;
            else
                changeTrafficSize = sendTs;
            
        }
        lastSendTraffic = sendTs;
        Log.v("", "send changeTrafficSize:" + changeTrafficSize);
        return changeTrafficSize;
    }
    
    /**
     * Same delta rule as getSendTraffic, applied to the received-bytes counter.
     */
    private double getRecvTraffic(){
        long recvTs = TrafficStats.getTotalRxBytes();
        long changeTrafficSize = 0;
        Log.v("", "rece last traffic:" + lastRecvTraffic  +
                                                                        ", current traffic:" + recvTs);
        if (lastRecvTraffic == recvTs) {
        }
        else {
            if (recvTs > lastRecvTraffic)
                changeTrafficSize += recvTs - lastRecvTraffic;
            else
                changeTrafficSize = recvTs;
            
        }
        lastRecvTraffic = recvTs;
        Log.v("", "rece changeTrafficSize:" + changeTrafficSize);
        return changeTrafficSize;
    }
    
    /**
     * True when the list is empty or no element is above 0. For example, [0, 0, 0] gives true and
     * [0, 512, 0] gives false.
     */
    final boolean judgeNetException(ArrayList<Double> list){
        boolean result = true;
      for (int i = 0; i < list.size(); i++) {
          if (list.get(i) > 0) {
              result = false;
              break;
            }
            result = true;
        }
        return result;
        
    }
    
    /**
     * Drops from the tail, which holds the oldest samples because new ones go in at index 0.
     */
    private void removeList(ArrayList<Double> list) {
        while (list.size() > 12) {
            list.remove(list.size() - 1);
        }
    }
    
    /**
     * Sums positive samples per direction. The result is true if either sum is 0 or if
     * recv/(send+recv) is 0.15 or less. Example: send 900 and recv 100 give 0.1, so true; send 300
     * and recv 700 give 0.7, so false.
     */
    final boolean judgeRate() {
        boolean result = false;
        double sendData = 0;
        for (int i = 0; i < sendList.size(); i++) {
            if (sendList.get(i) > 0) {
                sendData += sendList.get(i);
            }
        }
        double recvData = 0;
        for (int i = 0; i < recvList.size(); i++) {
            if (recvList.get(i) > 0) {
                recvData += recvList.get(i);
            }
        }
        if (sendData <= 0 || recvData <= 0) {
            result = true;
        }else {
            Log.v("", "IOnNetSpeedEventListenerrecvData/(sendData+recvData) : " + (recvData/ (sendData+recvData)));
            if (recvData/ (sendData+recvData) > 0.15) {
                result = false;
            }else {
                result = true;
            }
        }
        return result;
    }
    
    /**
     * Each GET_TRAFFIC_CHANGE takes one sample, then queues the next one DELAY ms later.
     */
    class TrafficHandler extends Handler{

        @Override
        public void handleMessage(Message msg){

            switch(msg.what)
            {
                case GET_TRAFFIC_CHANGE: 
                    
                    dealTrafficData();
                    sendEmptyMessageDelayed(GET_TRAFFIC_CHANGE, DELAY);
                    break;
            }
            super.handleMessage(msg);
        }
    }
}
