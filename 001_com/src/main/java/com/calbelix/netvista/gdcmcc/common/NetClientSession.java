/*
 * Keeps one shared client session with a forwarding HTTP server. It fetches the server list and
 * configuration through JSON POSTs, ranks candidate servers, logs users in, and reports statistics
 * and test results. Long jobs run on worker threads that all use this object as their Runnable:
 * run picks the job from the thread's name, and each start method refuses to launch a job whose
 * thread is still alive. Requests to the forwarding server get their URL from getForwardUrl and
 * the current forwardServer, so selectForwardServer, setForwardServer and getForwardServerList
 * change where later calls go. Progress and outcomes reach the notify or loginNotify callback.
 * destroy and exit set isStop, and the /hello loaders check it so a stopping session drops late
 * replies.
 */
package com.calbelix.netvista.gdcmcc.common;

import android.util.Log;

import com.calbelix.netvista.gdcmcc.utils.MessageDigestUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;
import java.nio.charset.UnsupportedCharsetException;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every worker thread is built with this instance and one of the thread-name constants below, and
 * run dispatches on that name. The class also implements INetClientNotify with an empty callback,
 * and the unqualified STEP_ and STATUS_ constants used with notify come from that interface.
 */
public class NetClientSession implements INetClientNotify, Runnable {
    /**
     * Thread names double as job keys in run, so each must stay distinct from the other
     * thread-name constants; after a login job ends, currentLoginType holds one of the two login
     * names.
     */
    public static final String           USER_LOGIN_IMSI_ID        = "THREAD_USER_LOGIN_IMSI";
    public static final String           USER_LOGIN_USERNAME_ID    = "THREAD_USER_LOGIN_USERNAME";
    public static final String           CHECK_LAST_VERSION        = "THREAD_CHECK_LAST_VERSION";
    public 			   static final String           TAG                       = "MobileIq:NetClientSession";
    public 			   static final String           SPEED_TEST_REPORT_ID		  = "THREAD_SPEED_TEST_REPORT_ID";
    public static final String           INET_CENTER_SERVER        = "http://api.netvendor.example";
    public static final int              SELECT_SERVER_AUTO        = 0;
    public static final int              SELECT_SERVER_MANUAL      = 1;
    public static final int              SELECT_SERVER_SETTINGS    = 2;
    private static final String          CHECK_NETWORK_ID          = "THREAD_CHECK_NETWORK";
    /**
     * Mutable: setForwardServer overwrites it, and resetData and getForwardServerList read it, so
     * one override redirects every later list fetch.
     */
    public static String                 DEFAULT_SERVER            = NetClientSession.INET_CENTER_SERVER; 
    public static final int              MOBILE_IQ_WORK_MODE_POWERSAVING = 0;
    public static final int              MOBILE_IQ_WORK_MODE_ENGINEER    = 1;
    private static final String          SELECT_FORWARD_SERVER_ID  = "SELECT_FORWARD_SERVER_ID";
    /**
     * resetData copies these into the mobileIq fields; loadForwardConfig replaces them only when
     * the server's mobileIq config holds the matching keys.
     */
    public static final long             POWERSAVING_MODE_SLEEP_INTERVAL = 7200000000L;
    public static final long             SMS_REPORT_THROSHHOLD           = 900000000L;
    public static final long             SMS_REPORT_COUNT                = 5;
    /**
     * Replaced by serverPort from each successful /hello reply in loadForwardConfig; it is static,
     * so every holder of the class sees the new value.
     */
    public static int                    testAgentServerPort       = 3011;
    /**
     * Filled lazily by getInstance; the constructor is private, so that is the only way to obtain
     * a session.
     */
    public static NetClientSession       netclientSessionInstance  = null;
    /**
     * Holds the id the server returned in appSetupStatistic, or -1 after any failure there;
     * moduleRunStatistic refuses to report while it is zero or below.
     */
    public static int                    sourceId                  = 0;
    public static String                 newVersionDownloadUrl     = "";
    /**
     * Holds the thread name of the last login job that ran to its end, or the text NULL before any
     * has.
     */
    public String                        currentLoginType		   = "NULL";
    /**
     * Arguments passed from startCommitTestReport to the report thread, because run takes no
     * parameters.
     */
    int                                  mErrorCode				   = 0;
    JSONObject                           mSpeedTestValue           = null;
    public String                        agentVersion;
    public boolean                       isConnected;
    public InetAddress                   localIp                   = null;
    public int                           errorCode;
    public String                        forwardServer;
    public String                        forwardServerHost;
    /**
     * Server id handed from startSelectForwardServer to the selection thread.
     */
    private int                          forwardServerId           = 0;
    /**
     * Filled from mobileIq.selectServerMethod by loadForwardServer; it is separate from
     * selectServerMethod, which getForwardServerList fills unless that field is
     * SELECT_SERVER_SETTINGS.
     */
    private int                          selectServerMethod2       = 0;
    public JSONArray                     jsonForwardServersSorted2 = new JSONArray();
    public String                        deployRole;
    private int                          selectServerMethod        = 0;
    /**
     * Ranked forward servers, at most 100, rebuilt by getTopServer on each list fetch;
     * selectForwardServer picks jsonForwardServer from this array.
     */
    public JSONArray                     jsonForwardServersSorted  = new JSONArray();
    // 最优服务器
    public JSONObject                    jsonForwardServer         = new JSONObject();
    public String                        vpnServer;
    public JSONObject                    jsonVpnServer             = new JSONObject();
    // 客户端
    public JSONObject                    jsonClient                = new JSONObject();
    // 所有参考测试服务器
    public JSONArray                     jsonReferences            = new JSONArray();
    public JSONObject                    jsonConfig                = new JSONObject();
    public JSONObject                    jsonDiagnosis             = new JSONObject();
    public String                        bestInterface;
    public INetClientNotify              notify                    = null;
    public INetClientNotify              loginNotify               = null;
    public long                          clientId                  = 0;
    public Thread                        threadCheck               = null;
    public Thread                        threadCheckVersion        = null;
    public Thread                        threadSelectForwardServer = null;
    public Thread                        threadMobileBaseInfo      = null;
    /**
     * True from the start of a check, version or server-selection job until run finishes it;
     * isAlive reports this flag.
     */
    private boolean                      isChecking                = false;
    private Thread                       threadRegister            = null;
    /**
     * Set by destroy and exit; a loader that sees it after its reply returns true without storing
     * the reply.
     */
    private boolean                      isStop;
    public boolean                       isHasLogin;
    public String                        userName                  = null;
    public String                        password                  = null;
    public String                        imsiInfo                  = null;
    public String                        sessionId                 = null;
    public String                        serialNumber              = null;
    public long                          lifeTime                  = 0;
    public long                          remainTime                = 0;
    public long                          validDate                 = 0;
    public String                        nickName                  = null;
    /**
     * resetData sets 40000000; createSession replaces it with the server's heartbeatInterval times
     * 1000000.
     */
    public long                          sessionHeatbeatInterval   = 0;
    public String                        webDeviceId               = null;
    public int                           mobileIqWorkMode          = MOBILE_IQ_WORK_MODE_POWERSAVING;
    public long                          mobileIqTestInterval      = 0;
    public long                          mobileIqTestSmsReportThreshold = 0;
    public long                          mobileIqTestSmsReportCount = 0;
    private String 						 mCellId				   = "";
    private Thread                       threadSpeedTestReport     = null;
    /**
     * resetData fills the defaults before getInstance hands the session out.
     */
    private NetClientSession() {
        resetData();
    }
    // 创建会话
    private boolean createSession(String[] errorMessage) {
        // Posts a random value to /createSession and keeps the returned sessionId, which login
        // hashes into its authCode and sends back. A heartbeatInterval of 40 becomes 40000000,
        // matching the resetData default; zero or a negative value keeps the current interval. On
        // failure the result code from httpPostJson goes to errorMessage[0]; when no reply object
        // was built, the NullPointerException is caught and errorMessage[0] stays unset.
        JSONObject jsonRequest = new JSONObject();
        try {
            jsonRequest.put("random", Math.random());
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage());
        }
        JSONObject[] jsonReply = new JSONObject[1];
        if (!httpPostJson(getForwardUrl("/createSession"), jsonRequest,
                          jsonReply)) {
            try {
                errorMessage[0] = jsonReply[0].getString("result");
            } catch (JSONException e) {
                Log.e(TAG, e.getMessage());
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
            return false;
        }
        // A reply lacking sessionId or heartbeatInterval is only logged and the method still
        // reports success; a missing sessionId leaves the previous value in place.
        try {
            JSONObject jsonUser = jsonReply[0];
            sessionId = jsonUser.getString("sessionId");
            int sessionHeartBeat = jsonUser.getInt("heartbeatInterval");
            sessionHeatbeatInterval = (sessionHeartBeat > 0 ? sessionHeartBeat *
                    1000000L : sessionHeatbeatInterval);
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage());
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return true;
    }
  
    // 读取网页内容
    public static String getHttpContent(String strurl){
		// Fetches a URL with a plain GET using 20000 ms connect and read timeouts, decodes the
		// body as UTF-8 and joins the lines with their line breaks removed, so lines "a" and "b"
		// give "ab". The status code is not checked, so any body the server sends is returned. On
		// an exception the error is logged and whatever was read so far is returned, an empty
		// string if nothing was.
		String result = new String();
		try {
			// 创建一个Http客户对象
			HttpClient httpClient = new DefaultHttpClient();

			// 设置超时
			HttpParams params = httpClient.getParams();
			HttpConnectionParams.setConnectionTimeout(params, 20000);
			HttpConnectionParams.setSoTimeout(params, 20000);
			
			// 创建HttpGet对象
			HttpGet httpGet = new HttpGet(strurl);
			
			// 执行会话对象并且得到返回的数据
			HttpResponse response = httpClient.execute(httpGet);
			HttpEntity entity = response.getEntity();
			
			// A response without an entity yields the empty string.
			if(entity!=null)
			{
			BufferedReader br = new BufferedReader(new InputStreamReader(entity.getContent(),"UTF-8"), 8192);
			while(true)
			{
				String ln = br.readLine();
				if (ln==null)
				{
				br.close();
				br=null;
				break;
				}
				result+=ln;
			}
		}
        } catch (Exception e) {
            Log.e(TAG, "getHttpConent error"+e.getMessage());
        }
        return result.toString();
    }
    

    /**
     * @return the instance
     */
    public static NetClientSession getInstance() {
        // The first caller builds the session; all later callers share that same instance and its
        // state.
        if (netclientSessionInstance == null) {
            netclientSessionInstance = new NetClientSession();
        }
        return netclientSessionInstance;
    }
    
    // 获取最优服务器
    public static JSONArray getTopServer(String deployRole, JSONObject jsonClient,
                                         JSONArray jsonServers, int count) {
        // Picks up to count servers for the client by walking six groups from most to least
        // specific: same role, operator and location; same role and operator; same role; same
        // operator and location; same operator; then every server. Servers lacking operator or
        // location are left out of all groups. A server already taken through an earlier group is
        // skipped by id, so count 2 with server A in the first group and A, B in the second yields
        // A then B. Each picked server then gets a serverUrl, taken from hostIp when absent, with
        // trailing slashes removed.
        JSONArray jsonTop = new JSONArray();
        JSONArray jsonRole3 = new JSONArray();
        JSONArray jsonRole2 = new JSONArray();
        JSONArray jsonRole = new JSONArray();
        JSONArray jsonLocation2 = new JSONArray();
        JSONArray jsonLocation = new JSONArray();
        JSONArray jsonAll = new JSONArray();
        boolean isFull = false;
        // 获取 操作商、地区服务器 操作商服务器 区域服务器 所有服务器
        for (int i = 0; i < jsonServers.length(); i++) {
            try {
                JSONObject jsonServer = jsonServers.getJSONObject(i);
                // attributes holds a JSON string rather than a nested object, so it is parsed
                // here; a server lacking it throws and joins no group at all.
                JSONObject jsonAttrs = new JSONObject(jsonServer.getString("attributes"));
                if (jsonServer.has("operator") && jsonServer.has("location")) {
                    if (!jsonAttrs.has("rankClass")) {
                        jsonAttrs.put("rankClass", 1000);
                    }
                    jsonAll.put(jsonServer);
                    // Operators and locations match on their numeric id; a client without operator
                    // puts no server in the operator groups, and locations are compared only after
                    // the operators matched.
                    if (jsonServer.has("operator") && jsonClient.has("operator")) {
                        JSONObject jsonClientOp = jsonClient.getJSONObject("operator");
                        JSONObject jsonServerOp = jsonServer.getJSONObject("operator");
                        if (jsonServerOp.getLong("id") == jsonClientOp.getLong("id")) {
                            jsonLocation.put(jsonServer);
                            if (jsonClient.has("location") && jsonServer.has("location")) {
                                JSONObject jsonClientLo = jsonClient.getJSONObject("location");
                                JSONObject jsonServerLo = jsonServer.getJSONObject("location");
                                if (jsonServerLo.getLong("id") == jsonClientLo.getLong("id")) {
                                    jsonLocation2.put(jsonServer);
                                }
                            }
                        }
                    }
                    // deployRole must be non-null; with the empty value set by resetData, only
                    // servers whose specificRole is an empty string count as role matches.
                    if (jsonServer.has("specificRole") && deployRole.equals(jsonServer.getString("specificRole"))) {
                        jsonRole.put(jsonServer);
                        if (jsonServer.has("operator") && jsonClient.has("operator")) {
                            JSONObject jsonClientOp = jsonClient.getJSONObject("operator");
                            JSONObject jsonServerOp = jsonServer.getJSONObject("operator");
                            if (jsonServerOp.getLong("id") == jsonClientOp.getLong("id")) {
                                jsonRole2.put(jsonServer);
                                if (jsonClient.has("location") && jsonServer.has("location")) {
                                    JSONObject jsonClientLo = jsonClient.getJSONObject("location");
                                    JSONObject jsonServerLo = jsonServer.getJSONObject("location");
                                    if (jsonServerLo.getLong("id") == jsonClientLo.getLong("id")) {
                                        jsonRole3.put(jsonServer);
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                Log.e(TAG, e.getMessage());
            }
        }
        // The order of this list is the priority: earlier groups fill the result first.
        List<JSONArray> searchTargetItems = new LinkedList<JSONArray>();
        searchTargetItems.add(jsonRole3);
        searchTargetItems.add(jsonRole2);
        searchTargetItems.add(jsonRole);
        searchTargetItems.add(jsonLocation2);
        searchTargetItems.add(jsonLocation);
        searchTargetItems.add(jsonAll);
        Iterator<JSONArray> iter = searchTargetItems.iterator();
        JSONArray jsonItem = null;
        // isFull stops both loops once count servers are collected; because the check follows the
        // insert, a count of zero or less still lets exactly one server in.
        while (iter.hasNext() && (isFull == false)) {
            jsonItem = iter.next();
            if (jsonItem.length() == 0) {
                continue;
            }
            sortServers(jsonItem);
            for (int i = 0; i < jsonItem.length() && (isFull == false); i++) {
                try {
                    boolean hasInTop = false;
                    JSONObject jsonServer = jsonItem.getJSONObject(i);
                    // Linear scan by id over what is already picked, so each server appears at
                    // most once even though it sits in several groups.
                    for (int j = 0; j < jsonTop.length(); j++) {
                        JSONObject jsonTag = jsonTop.getJSONObject(j);
                        if (jsonServer.getLong("id") == jsonTag.getLong("id")) {
                            hasInTop = true;
                            break;
                        }
                    }
                    if (hasInTop == false) {
                        jsonTop.put(jsonServer);
                        if (jsonTop.length() >= count) {
                            isFull = true;
                            break;
                        }
                    }
                } catch (JSONException e) {
                    Log.e(TAG, e.getMessage());
                }
            }
        }
        
        // org.json hands back the stored objects, so the serverUrl written here also shows up in
        // the caller's input array.
        for (int i = 0; i < jsonTop.length(); i++) {
            try {
                JSONObject jsonServer = jsonTop.getJSONObject(i);
                // A server with neither serverUrl nor hostIp throws here and keeps no serverUrl,
                // which selectForwardServer then treats as having none.
                if (jsonServer.has("serverUrl") == false) {
                    jsonServer.put("serverUrl", jsonServer.getString("hostIp"));
                }
                String serverUrl = jsonServer.getString("serverUrl");
                // 去掉末尾的 "/"
                while (serverUrl.length() > 0 &&
                        serverUrl.substring(serverUrl.length() - 1).equals("/")) {
                    serverUrl = serverUrl.substring(0, serverUrl.length() - 1);
                    jsonServer.put("serverUrl", serverUrl);
                }
            } catch (JSONException e) {
                Log.e(TAG, e.getMessage());
            }
        }
        return jsonTop;
    }
    
    /**
     * GETs a URL and parses the body as a JSON object into jsonReply[0]. Returns true only for
     * HTTP 200 with an errorCode of zero or below. A non-200 status or a network error leaves a
     * fresh object whose result is Http Error or networkException; a positive errorCode keeps the
     * server's object with result set to error; a body without errorCode, or one that is not valid
     * JSON, returns false after logging.
     */
    public static boolean httpGetJson(String url, JSONObject[] jsonReply) {
        HttpGet request = new HttpGet(url);
        HttpResponse reply = null;
        String errorMessage = "";
        String localErrorCode = "";
        HttpClient httpclient = new DefaultHttpClient();
        // Both timeouts are 10000 ms; these names are the HttpClient core keys for the socket read
        // and connect timeouts.
        httpclient.getParams().setIntParameter("http.socket.timeout", 10000);
        httpclient.getParams().setIntParameter("http.connection.timeout", 10000);
        // When SystemManager reports that an APN proxy is needed, its apnHost and apnPort become
        // the default proxy for this request.
        if (SystemManager.getInstance().getNeedApnInfo() == true) {
            HttpHost proxy = new HttpHost(SystemManager.getInstance().apnHost, SystemManager.getInstance().apnPort);
            httpclient.getParams().setParameter("http.route.default-proxy", proxy);
        }
        String serverReply = null;
        try {
            reply = httpclient.execute(request);
            // 获取返回结果
            if (reply.getStatusLine().getStatusCode() == 200) {
                serverReply = EntityUtils.toString(reply.getEntity());
            } else {
                errorMessage = String.format("%s failed, reply code(%d)", url, reply.getStatusLine().getStatusCode());
                localErrorCode = "Http Error";
            }
        } catch (ClientProtocolException e) {
            errorMessage = e.getMessage();
            localErrorCode = "networkException";
        } catch (IOException e) {
            errorMessage = e.getMessage();
            localErrorCode = "networkException";
        }
        // On error the caller gets a new object holding only result, not the server's body.
        if (!errorMessage.equals("")) {
            jsonReply[0] = new JSONObject();
            Log.e(TAG, errorMessage);
            try {
                jsonReply[0].put("result", localErrorCode);
            } catch (JSONException e) {
                Log.e(TAG, e.getMessage());
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
            return false;
        }
        try {
            if (serverReply != null)
                jsonReply[0] = new JSONObject(serverReply);
            int errorCode = jsonReply[0].getInt("errorCode");
            if (errorCode > 0) {
                String errorCodeString = String.format("Lang.Error.%d", errorCode);
                String serverMessage = String.format("Http get(%s)  failed, reply code(%d)", url, errorCode);
                try {
                    jsonReply[0].put("result", "error");
                } catch (JSONException e) {
                    Log.e(TAG, e.getMessage());
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                return false;
            }
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage());
            return false;
        } catch (NullPointerException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }
    
    /**
     * Same contract as httpGetJson, but POSTs jsonRequest as a UTF-8 JSON body and also maps an
     * IllegalArgumentException from execute to networkException. A positive server errorCode sets
     * result to "Error " with its trailing space. If the body cannot be built, it returns false
     * without touching jsonReply, so callers reading jsonReply[0] may find null.
     */
    public static boolean httpPostJson(String url, JSONObject jsonRequest, JSONObject[] jsonReply) {
    	HttpPost request = new HttpPost(url);
        HttpResponse reply = null;
        String errorMessage = "";
        String localErrorCode = "";
         // Each call builds its own DefaultHttpClient, so no connection or cookie state carries
         // over between requests.
         HttpClient httpclient = new DefaultHttpClient();  
        	 request.setHeader("Content-Type","application/json");
        
         httpclient.getParams().setIntParameter("http.socket.timeout", 10000);
         httpclient.getParams().setIntParameter("http.connection.timeout", 10000);
         if (SystemManager.getInstance().getNeedApnInfo() == true) {
             HttpHost proxy = new HttpHost(SystemManager.getInstance().apnHost, SystemManager.getInstance().apnPort);
             httpclient.getParams().setParameter("http.route.default-proxy", proxy);
         }
         
         StringEntity postBody;
        try {
            postBody = new StringEntity(jsonRequest.toString(), "UTF-8");
        } catch (UnsupportedCharsetException e) {
            Log.e(TAG, e.getMessage());
            return false;
        }
          request.setEntity(postBody);
          String serverReply = null;
       try {
           reply = httpclient.execute(request);
           if (reply.getStatusLine().getStatusCode() == 200) {  
               serverReply = EntityUtils.toString(reply.getEntity()); 
               errorMessage = "";
           }
           else {
                   errorMessage = String.format("Http post(%s) failed, reply code(%d)", url, reply.getStatusLine().getStatusCode());
                   String localErrorCodesString = String.format("Lang.HttpError.%d", reply.getStatusLine().getStatusCode());
                   localErrorCode = "Http Error";
            }
        } catch (ClientProtocolException e) {
            errorMessage = e.getMessage();
            localErrorCode = "networkException";
        } catch (IOException e) {
            errorMessage = e.getMessage();
            localErrorCode = "networkException";
        }catch (IllegalArgumentException e) {
            errorMessage = e.getMessage();
            localErrorCode = "networkException";
        }
       // Only a non-empty error message marks failure; a 200 reply clears it, so success goes on
       // to JSON parsing.
       if (errorMessage != null && !errorMessage.equals("") ) {
           jsonReply[0] = new JSONObject();
           try {
               jsonReply[0].put("result", localErrorCode);
           } catch (JSONException e) {
               Log.e(TAG, e.getMessage());
           } catch (NullPointerException e) {
               e.printStackTrace();
           }
           return false;
       }
       
       try {
           if (serverReply != null)
               jsonReply[0] = new JSONObject(serverReply);
           // A reply without errorCode throws here and counts as failure, so the server has to
           // send errorCode on every success.
           int errorCode = jsonReply[0].getInt("errorCode");
           if (errorCode > 0) {
               String errorCodeString = String.format("Lang.Error.%d", errorCode);
               String serverMessage = String.format("Http get(%s)  failed, reply code(%d)", url, errorCode);
               try {
                   jsonReply[0].put("result", "Error ");
               } catch (JSONException e) {
                   Log.e(TAG, e.getMessage());
               } catch (NullPointerException e) {
                   e.printStackTrace();
               }
               return false;
           }
       } catch (JSONException e) {
           Log.e(TAG, e.getMessage());
           return false;
       } catch (NullPointerException e) {
           e.printStackTrace();
           return false;
       }
       return true;
    }
    
    // 加载节点信息
    private boolean loadForwardConfig() {
        // Posts /hello to the current forward server asking for client, reference and mobileIq
        // data, then stores the reference agents, the client's own record, the mobileIq config and
        // the server port. notify must be set before the call, because the first progress callback
        // is made without a null check. Returns false only when the post fails; a stop requested
        // meanwhile returns true without storing anything.
        String serverName = "";
        String loadingMessage = String.format("正在从 %1$s 加载配置...", serverName);
        if (serverName.equals("")) {
            loadingMessage = "正在从服务器加载配置...";
        }
        notify.onNetClient(STEP_LOAD_FORWARD_CONFIG, STATUS_DOING, loadingMessage);
        JSONObject jsonRequest = new JSONObject();
        try {
            jsonRequest.put("needClient", true);
            jsonRequest.put("needReference", true);
            jsonRequest.put("needMobileIq", true);
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage());
        }
        JSONObject[] jsonReply = new JSONObject[1];
        if (!httpPostJson(getForwardUrl("/hello"), jsonRequest, jsonReply)) {
            if (isStop == false && notify != null)
                notify.onNetClient(STEP_LOAD_FORWARD_CONFIG, STATUS_FAILED, "加载配置失败");
            return false;
        }
        if (isStop == true) {
            return true;
        }
        // The four reads share one try, so a missing key ends the block there: if serverPort is
        // missing, the first three fields are still updated, and the port keeps its old value.
        try {
            JSONObject jsonTemp = jsonReply[0];
            jsonReferences = jsonTemp.getJSONArray("referenceAgents");
            jsonClient = jsonTemp.getJSONObject("client");
            jsonConfig = jsonTemp.getJSONObject("mobileIq");
            testAgentServerPort = jsonTemp.getInt("serverPort");
            
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage());
        }
        // Each mobileIq setting is optional and overrides its resetData default only when present;
        // testInterval and smsAssistTestTimeThreshold are read as int and then widened to long.
        try {
            if (jsonConfig.has("workMode"))  {
                mobileIqWorkMode = jsonConfig.getInt("workMode");
            }
            if (jsonConfig.has("testInterval"))  {
                mobileIqTestInterval = jsonConfig.getInt("testInterval");
            }
            if (jsonConfig.has("smsAssistTestTimeThreshold"))  {
                mobileIqTestSmsReportThreshold = jsonConfig.getInt("smsAssistTestTimeThreshold");
            }
            if (jsonConfig.has("smsAssistTestCount"))  {
                mobileIqTestSmsReportCount = jsonConfig.getLong("smsAssistTestCount");
            }
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage());
        }
        if (notify != null)
            notify.onNetClient(STEP_LOAD_FORWARD_CONFIG, STATUS_SUCCESSFUL, "网络初始化完成");
        return true;
    }
    
    // 加载转发服务器列表
    private boolean loadForwardServer() {
        // Fetches the forward server list through /hello in test-agent mode and ranks up to 100
        // servers. It then calls selectForwardServer(-1), which picks the top server and runs
        // loadForwardConfig against it, so a full run posts /hello twice: once to the current
        // server and once to the chosen one.
        if (notify != null)
            notify.onNetClient(STEP_LOAD_FORWARD_SERVER, STATUS_DOING, "正在连接服务器...");
        JSONObject jsonRequest = new JSONObject();
        try {
            jsonRequest.put("clientMode", "testagent");
            jsonRequest.put("needClient", true);
            jsonRequest.put("needForwardServer", true);
            jsonRequest.put("needMobileIq", true);
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage());
        }
        JSONObject[] jsonReply = new JSONObject[1];
        if (!httpPostJson(getForwardUrl("/hello"), jsonRequest, jsonReply)) {
            if (isStop == false && notify != null)
                notify.onNetClient(STEP_LOAD_FORWARD_SERVER, STATUS_FAILED, "连接服务器失败");
            return false;
        }
        if (isStop == true) {
            return true;
        }
        JSONObject jsonTemp = jsonReply[0];
        if (jsonTemp.has("mobileIq")) {
            try {
                selectServerMethod2 = jsonTemp.getJSONObject("mobileIq").getInt("selectServerMethod");
            } catch (JSONException e) {
                Log.e(TAG, e.getMessage());
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
        try {
            // If client or forwardServers is missing, the previous ranked list is kept and the
            // selection below reuses it.
            jsonForwardServersSorted = getTopServer(deployRole, jsonTemp.getJSONObject("client"), jsonTemp.getJSONArray("forwardServers"), 100);
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage());
        }
        Log.d(TAG, "loadForwardServer jsonForwardServersSorted size:" + jsonForwardServersSorted.length());
        if (!selectForwardServer(-1)) {
            return false;
        }
        return true;
    }
    
    // 登录
    private boolean login(String[] errorMessage) {
        // authCode is the MD5 of the sessionId, a dash and the upper-cased MD5 of "nts-" plus the
        // password, as computed by MessageDigestUtils; only this digest is sent, never the
        // password itself, and createSession must have set sessionId first.
        String authCode = MessageDigestUtils.getDigestMD5Code(sessionId + "-" + MessageDigestUtils.getDigestMD5Code("nts-" + password).toUpperCase());
        JSONObject jsonRequest = new JSONObject();
        try {
            jsonRequest.put("random", Math.random());
            jsonRequest.put("authCode", authCode);
            jsonRequest.put("sessionId", sessionId);
            jsonRequest.put("username", userName);
            jsonRequest.put("upGroupId", 1);
            jsonRequest.put("leastGroupId", 5);
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage());
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        JSONObject[] jsonReply = new JSONObject[1];
        if (!httpPostJson(getForwardUrl("/login"), jsonRequest, jsonReply)) {
            try {
                errorMessage[0] = jsonReply[0].getString("result");
            } catch (JSONException e) {
                Log.e(TAG, e.getMessage());
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
            return false;
        }
        Log.d(TAG, "login:result:" + jsonReply[0].toString());
        // User fields may arrive nested under user or at the top level of the reply; webDeviceId
        // is optional, while a missing nickname is only logged and still counts as success.
        try {
            JSONObject jsonUser = jsonReply[0];
            if(jsonUser.has("user"))
            		jsonUser = jsonReply[0].getJSONObject("user");
            if (jsonUser.has("webDeviceId")) {
                webDeviceId = jsonUser.getString("webDeviceId");
            }
            nickName = jsonUser.getString("nickname");
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage());
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return true;
    }
    
    /**
     * Restores the session defaults: no callback, the four thread references cleared,
     * forwardServer back to DEFAULT_SERVER, an empty deployRole, a heartbeat of 40000000 and the
     * mobileIq defaults. It also writes the built-in diagnosis targets and thresholds, and it
     * returns true.
     */
    private boolean resetData() {
        notify = null;
        threadCheck = null;
        threadRegister = null;
        threadCheckVersion = null;
        threadSelectForwardServer = null;
        isConnected = false;
        forwardServer = DEFAULT_SERVER;
        deployRole = "";
        isStop = false;
        sessionHeatbeatInterval = 40000000;
        isHasLogin = false;
        lifeTime = 0;
        remainTime = 0;
        validDate = 0;
        errorCode = 0;
        mobileIqTestInterval = POWERSAVING_MODE_SLEEP_INTERVAL;
        mobileIqTestSmsReportThreshold = SMS_REPORT_THROSHHOLD;
        mobileIqWorkMode = MOBILE_IQ_WORK_MODE_POWERSAVING;
        mobileIqTestSmsReportCount = SMS_REPORT_COUNT;

        // put replaces existing keys, so calling resetData again rewrites the same diagnosis
        // entries rather than adding new ones.
        try {
            JSONArray targetIps = new JSONArray();
            targetIps.put("203.0.113.10");
            jsonDiagnosis.put("operatorIps", targetIps);
            targetIps = new JSONArray();
            targetIps.put("203.0.113.20");
            jsonDiagnosis.put("internetIps", targetIps);
            targetIps = new JSONArray();
            targetIps.put("http://203.0.113.20");
            targetIps.put("http://203.0.113.30");
            jsonDiagnosis.put("internetWebSites", targetIps);
            jsonDiagnosis.put("internetWebSitesTimeout", 5000000L);
            jsonDiagnosis.put("memoryThreshold", 1000);
            jsonDiagnosis.put("cpuThreshold", 90);
            jsonDiagnosis.put("lossPercentThreshold", 90);
            jsonDiagnosis.put("packetCount", 3);
            jsonDiagnosis.put("spacingTime", 1000000L);
            jsonDiagnosis.put("packetTimeout", 1000000L);
            targetIps = new JSONArray();
            targetIps.put("www.baidu.com");
            jsonDiagnosis.put("dnsDomainNames", targetIps);
            jsonDiagnosis.put("dnsPacketCount", 3);
            jsonDiagnosis.put("dnsSpacingTime", 1000000L);
            jsonDiagnosis.put("dnsPacketTimeout", 1000000L);
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage());
        }
        return true;
    }
    
    /**
     * Parses each server's attributes string and reads rankClass for each later server; a server
     * missing attributes or rankClass is logged and the walk resumes with the next i.
     */
    public static void sortServers(JSONArray jsonServers) {
    	for (int i = 0; i < jsonServers.length(); i++) {
    		try {
        		JSONObject jsonServer = jsonServers.getJSONObject(i);
        		String jsonAttribute = jsonServer.getString("attributes");
        		JSONObject jsonAttributes = new JSONObject(jsonAttribute); 
        		for (int j = i + 1; j < jsonServers.length(); j++) {
        			JSONObject jsonTempServer = jsonServers.getJSONObject(j);
        			JSONObject jsonTempAttributes = new JSONObject(jsonTempServer.getString("attributes"));
        			if (jsonAttributes.getInt("rankClass") > jsonTempAttributes.getInt("rankClass")) {
        				// 不做交换，顺序保持不变
        			}
        		}
    		} catch (JSONException e) {
    			Log.e(TAG, e.getMessage());
    		}
    	}
    }
    
    
    /**
     * Needs no network round trip: startLoginByImsi already set webDeviceId and nickName, and this
     * method only reports success to loginNotify.
     */
    private boolean userLoginByImsi() {
        loginNotify.onNetClient(STEP_USER_LOGIN, STATUS_SUCCESSFUL, "登录成功");
        return true;
    }
    
    /**
     * Runs createSession, login and then userLogout in that order. The login counts only when the
     * reply carried a non-empty webDeviceId; without one the caller gets the device-not-linked
     * message. Failures of either request pass the result code from httpPostJson to loginNotify,
     * which must be set.
     */
    private boolean userLoginByName() {
        String[] errorMessage = new String[1];
        String finalMessage = "";
        boolean success = true;
        isHasLogin = false;
        // 创建会话
        if (!createSession(errorMessage)) {
            finalMessage = errorMessage[0];
            success = false;
        } else {
        	// Cleared before login so that a webDeviceId left over from an earlier login, or from
        	// an IMSI login, cannot pass the check below.
        	webDeviceId = "";
            // 登录账号
            if (!login(errorMessage)) {
                finalMessage = errorMessage[0];
                success = false;
            } else if (success) {
            	// The session is logged out right after login and the logout result is ignored;
            	// only webDeviceId and nickName from the login reply are kept.
            	userLogout(errorMessage);
            	if (!webDeviceId.equals("")) {
            		isHasLogin = true;
            		loginNotify.onNetClient(STEP_USER_LOGIN, STATUS_SUCCESSFUL, "登录成功");
            		return true;
            	} else {
            		finalMessage = "用户未关联设备";
            		success = false;
            	}
            }
        }
        loginNotify.onNetClient(STEP_USER_LOGIN, STATUS_FAILED, finalMessage);
        return false;
    }
    
    /**
     * Posts the current sessionId to /logout; on failure the result code lands in errorMessage[0],
     * just as in createSession.
     */
    private boolean userLogout(String[] errorMessage) {
        JSONObject jsonRequest = new JSONObject();
        try {
            jsonRequest.put("random",Math.random());
            jsonRequest.put("sessionId",sessionId);
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage());
        }
        JSONObject[] jsonReply = new JSONObject[1];
        if (!httpPostJson(getForwardUrl("/logout"), jsonRequest,jsonReply)) {
            try {
                errorMessage[0] = jsonReply[0].getString("result");
            } catch (JSONException e) {
                Log.e(TAG, e.getMessage());
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
            return false;
        }
        return true;
    }
    
    /**
     * Reports an install outcome to /updateClientSoftwareLog with targetId 0 for success and -1
     * for failure, then stores the id of the first returned result as the static sourceId and
     * returns it. Any failure sets sourceId to -1 and returns -1, which keeps moduleRunStatistic
     * from reporting.
     */
    public int appSetupStatistic(boolean suc) {
        JSONObject jsonRequest = new JSONObject();
        JSONArray items = new JSONArray();
        JSONObject contents = new JSONObject();
        JSONArray groupIds = new JSONArray();
        int rc = 0;
        try {
                contents.put("clientId", this.clientId);
                contents.put("sourceId", 0);
                contents.put("sourceType", 2);
                contents.put("targetId", ((suc == true) ? 0 : -1));
                contents.put("groupIds", "");
                items.put(contents);
                jsonRequest.put("items", items);
                JSONObject[] jsonReply = new JSONObject[1];
                if (!httpPostJson(getForwardUrl("/updateClientSoftwareLog"), jsonRequest,jsonReply)) {
                    Log.d(TAG, "appSetupStatistic httpPostJson failed!");
                    NetClientSession.sourceId = -1;
                    return -1;
                }
                JSONObject jsonTemp = jsonReply[0];
                rc = jsonTemp.getInt("errorCode");
                // httpPostJson already fails on a positive errorCode, so this branch only catches
                // negative codes.
                if (rc != 0) {
                    Log.e(TAG,"appSetupStatistic result errorCode is not 0("+rc+")");
                    NetClientSession.sourceId = -1;
                    return -1;
                }
                Log.d(TAG, "result:" + jsonTemp.toString());
                JSONArray jsonTempArray = jsonTemp.getJSONArray("results");
                // An empty results array throws here and is handled like any other failure.
                jsonTemp = jsonTempArray.getJSONObject(0);
                NetClientSession.sourceId = jsonTemp.getInt("id");
            } catch (JSONException e) {
                NetClientSession.sourceId = -1;
                Log.e(TAG, "Commit updateClientSoftwareLog failed");
                return -1;
            }
        return NetClientSession.sourceId;
    }
    
    /**
     * Waits 200 ms, then either reports no connectivity through notify and returns false, or
     * records the first interface's address as localIp and runs testNetworkConnectivity, which
     * returns true. The result therefore shows only whether a network was up, not whether the
     * server answered; notify must be set.
     */
    public boolean checkActivityConnection() {
        try {
            Thread.sleep(200);
        } catch (InterruptedException e) {
            Log.e(TAG, "Check activity sleep failed, " + e.getMessage());
        }
        if (!SystemManager.getInstance().isConnectivity()) {
            notify.onNetClient(STEP_CHECK_CONNECTIVITY, STATUS_FAILED, "检测不到可用网络");
        } else {
            JSONArray jsonInterface = new JSONArray();
            try {
                // ipAddresses of the first interface entry is resolved with InetAddress.getByName;
                // an unresolvable value is logged and localIp keeps its previous value.
                SystemManager.getInstance().getNetworkInfo(jsonInterface);
                if (jsonInterface.length() > 0) {
                    this.localIp = InetAddress.getByName(jsonInterface.getJSONObject(0).getString("ipAddresses"));
                }
            } catch (JSONException e) {
                Log.e(TAG, e.getMessage());
            } catch (UnknownHostException e) {
                Log.e(TAG, e.getMessage());
            }
            return testNetworkConnectivity();

        }
        return false;
    }
    
    /**
     * Clears newVersionDownloadUrl and reports that no new version exists.
     */
    public boolean checkNewVersion() {
        newVersionDownloadUrl = "";
        return false;
    }
    
    /**
     * Sends one feedback item, with session 0 and empty username and destination, together with
     * the current status from SystemManager, to /updateWebFeedback. Returns the parsed reply on
     * success and null when building the request or the post fails.
     */
    public JSONObject commitRecommand(int feedType, String type, String description,
                                      JSONObject extraData) {
        JSONObject jsonRequest = new JSONObject();
        JSONArray items = new JSONArray();
        JSONObject contents = new JSONObject();
        JSONObject jsonReply = null;
        try {
            jsonRequest.put("sessionId", 0);
            jsonRequest.put("submit", true);
            contents.put("id", 0);
            contents.put("feedType", feedType);
            contents.put("type", type);
            contents.put("username", "");
            contents.put("description", description);
            contents.put("destination", "");
            contents.put("extraData", extraData);
            items.put(contents);
            jsonRequest.put("items", items);
            jsonRequest.put("mobileAgentStatus", SystemManager.getInstance().getSystemStatus());
            Log.d(NetClientSession.TAG, "commitRecommand:" + jsonRequest.toString());
        } catch (JSONException e) {
            Log.e(TAG, "Commit recommand put json failed");
            return jsonReply;
        }
        JSONObject[] jsonReplys = new JSONObject[1];
        if (!httpPostJson(getForwardUrl("/updateWebFeedback"), jsonRequest, jsonReplys)) {
            Log.e(NetClientSession.TAG, "Report web feeback failed");
        } else {
        		jsonReply = jsonReplys[0];
        }
        return jsonReply;
    }
    
    /**
     * Asks the five tracked workers to stop without waiting: isStop makes the loaders drop late
     * replies, and interrupt wakes threads blocked in sleep or join.
     */
    public boolean destroy() {
        isStop = true;
        if (threadCheck != null)
            threadCheck.interrupt();
        if (threadRegister != null)
            threadRegister.interrupt();
        if (threadCheckVersion != null)
            threadCheckVersion.interrupt();
        if (threadSelectForwardServer != null)
            threadSelectForwardServer.interrupt();
        if (threadSpeedTestReport != null)
        	threadSpeedTestReport.interrupt();
        return true;
    }
    
    /**
     * Sets isStop, then waits for each tracked thread in turn; an interrupt of the waiting thread
     * is logged and skips the joins still pending.
     */
    public boolean exit() {
        isStop = true;
        try {
            if (threadCheck != null)
                threadCheck.join();
            if (threadRegister != null)
                threadRegister.join();
            if (threadCheckVersion != null)
                threadCheckVersion.join();
            if (threadSelectForwardServer != null)
                threadSelectForwardServer.join();
            if (threadSpeedTestReport != null)
            	threadSpeedTestReport.join();
        } catch (InterruptedException e) {
            Log.e(TAG, e.getMessage());
        }
        return true;
    }
    
    // 从默认服务器获取转发服务器列表
    public boolean getForwardServerList() {
        // Asks DEFAULT_SERVER, not the current forward server, for the server list: forwardServer
        // is switched to DEFAULT_SERVER only so that getForwardUrl targets it. It updates
        // selectServerMethod unless that field is pinned to SELECT_SERVER_SETTINGS and rebuilds
        // jsonForwardServersSorted, but it leaves jsonForwardServer as it was.
        JSONObject jsonRequest = new JSONObject();
        try {
            jsonRequest.put("clientMode", "testagent");
            jsonRequest.put("needClient", true);
            jsonRequest.put("needForwardServer", true);
            jsonRequest.put("needMobileIq", true);
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage());
        }
        // Saved so that the current forward server can be put back after the request to
        // DEFAULT_SERVER.
        String oldForwardServer = forwardServer;
        forwardServer = DEFAULT_SERVER;
        JSONObject[] jsonReply = new JSONObject[1];
        if (!httpPostJson(getForwardUrl("/hello"), jsonRequest, jsonReply)) {
            forwardServer = oldForwardServer;
            return false;
        }
        if (isStop == true) {
            return true;
        }
        JSONObject jsonTemp = jsonReply[0];
        if (SELECT_SERVER_SETTINGS != selectServerMethod && jsonTemp.has("mobileIq")) {
            try {
                selectServerMethod = jsonTemp.getJSONObject("mobileIq").getInt("selectServerMethod");
            } catch (JSONException e) {
                Log.e(TAG, e.getMessage());
            }
        }
        try {
            jsonForwardServersSorted = getTopServer(deployRole, jsonTemp.getJSONObject("client"), jsonTemp.getJSONArray("forwardServers"), 100);
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage());
        }
        forwardServer = oldForwardServer;
        return true;
    }
    
    public String getForwardUrl(String subServer) {
        String forwordUrl = "";
        if (forwardServer.startsWith("http://") ||
                forwardServer.startsWith("https://")) {
            forwordUrl = String.format("%s%s", forwardServer, subServer);
        } else {
            forwordUrl = String.format("%s%s%s", "http://", forwardServer, subServer);
        }
        return forwordUrl;
    }
    
    /**
     * Returns the client's hostIp from the last /hello reply, an empty string when jsonClient is
     * null, and null when hostIp is missing.
     */
    public String getINetIpAddress() {
    	String ip = null;
    	if (jsonClient == null) {
    		ip = "";
    	} else {
    		try {
    			ip = jsonClient.getString("hostIp");
    		} catch (JSONException e) {
    			e.printStackTrace();
    		}
    	}
    	return ip;
    }
    
    /**
     * Same lookup as getINetIpAddress; a missing hostIp gives null.
     */
    public String getInetIpAddress() {
        String ipString = null;
        try {
            ipString = this.jsonClient.getString("hostIp");
        } catch (JSONException e) {
        }
        return ipString;
    }
    
    /**
     * Builds the location name, a space and the operator's shortName, so name X and shortName Y
     * give "X Y". A missing location yields null, a missing operator leaves just the location
     * name, and a null jsonClient gives an empty string.
     */
    public String getLocation() {
        String locationName = "";
        if (jsonClient == null) {
            return locationName;
        } else {
            locationName = null;
            try {
                locationName = jsonClient.getJSONObject("location").getString("name");
                locationName += " "+jsonClient.getJSONObject("operator").getString("shortName");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return locationName;
        }
    }
    
    public String getServerAddress() {
        String serverAddress = "";
        serverAddress = this.forwardServer;
        return serverAddress;
    }
    
    /**
     * Name of the selected forward server, or null when it has none.
     */
    public String getServerName() {
        String serverName = null;
        try {
			if (jsonForwardServer != null)
			    serverName = jsonForwardServer.getString("name");
		} catch (JSONException e) {
			e.printStackTrace();
		}
        return serverName;
    }
    
    /**
     * Ranks the reference agents from the last /hello reply with the same six groups used for
     * forward servers and returns at most top of them.
     */
    public JSONArray getTopReference(int top) {
        return getTopServer(deployRole, jsonClient, jsonReferences, top);
    }
    
    /**
     * Only triggers SystemManager.getApnGateway, drops its return value, and returns true.
     */
    public boolean initialize() {
        SystemManager.getInstance().getApnGateway();
        return true;
    }
    
    /**
     * True while a check, version or server-selection job runs; login and report jobs do not touch
     * the flag.
     */
    public boolean isAlive() {
        return isChecking;
    }
    
    /**
     * Logs a module run under the sourceId from appSetupStatistic, sent here as a string, with the
     * caller's content as contextData. Returns -1 when sourceId is zero or below, when the reply's
     * errorCode is non-zero, or on a JSON error, and 0 otherwise.
     */
    public int moduleRunStatistic(int moduleId, JSONArray content) {
        JSONObject jsonRequest = new JSONObject();
        JSONArray items = new JSONArray();
        JSONObject contents = new JSONObject();
        int rc = -1;
        if (NetClientSession.sourceId <= 0) {
            Log.e(TAG,"moduleRunStatistic error : sourceId <= 0(" +
                    NetClientSession.sourceId + ")");
        } else {
            try {
                contents.put("clientId", this.clientId);
                contents.put("sourceId", String.valueOf(NetClientSession.sourceId));
                contents.put("sourceType", 2);
                contents.put("targetId", moduleId);
                contents.put("groupIds", "");
                contents.put("contextData", content);
                items.put(contents);
                jsonRequest.put("items", items);
                JSONObject[] jsonReply = new JSONObject[1];
                if (!httpPostJson(getForwardUrl("/updateClientSoftwareLog"), jsonRequest,
                                  jsonReply)) {
                    Log.d(TAG, "appSetupStatistic httpPostJson failed!");
                    rc = 0;
                } else {
                    JSONObject jsonTemp = jsonReply[0];
                    int replyErrorCode = jsonTemp.getInt("errorCode");
                    if (replyErrorCode != 0) {
                        Log.e(TAG,"appSetupStatistic result errorCode is not 0("+replyErrorCode+")");
                    } else {
                        Log.d(TAG, "result:" + jsonTemp.toString());
                        rc = 0;
                    }
                }
            } catch (JSONException e) {
                Log.e(TAG, "Commit updateClientSoftwareLog failed");
            }
        }
        return rc;
    }
    
    /**
     * Ignores every notification it receives.
     */
    @Override
    public void onNetClient(int module, int status, String message) {
        
    }
    
    /**
     * Stores the connectivity flag and, when connected, refreshes the server list from
     * DEFAULT_SERVER on the calling thread, so the call blocks for the whole request; the refresh
     * result is ignored.
     */
    public boolean onNetworkReady(boolean connected) {
        isConnected = connected;
        
        if (isConnected) {
            getForwardServerList();
        }
        return true;
    }
    
    /**
     * Adds sessionId 0 and errorCode to the caller's summary object in place and posts it to
     * /reportWebTestResult. On success the reply text goes to notify, which must then be set; a
     * failure is only logged.
     */
    public void reportTestResult(int errorCode, JSONObject jsonSummary) {

        try {
            jsonSummary.put("sessionId", 0);
            jsonSummary.put("errorCode", errorCode);
        } catch (JSONException e) {
            Log.e(TAG, "Report test result put json failed");
            return;
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        Log.d(TAG, "reportWebTestResult forwardServer:" + forwardServer);
        JSONObject[] jsonReply = new JSONObject[1];
        if (!httpPostJson(getForwardUrl("/reportWebTestResult"), jsonSummary, jsonReply)) {
            Log.e(TAG, "Report web test result failed");
        } else {
        	notify.onNetClient(STEP_TEST_REPORT, STATUS_SUCCESSFUL, jsonReply[0].toString());
        }
        return;
    }

    /**
     * Entry point of every worker thread: the name chosen by the start method selects the job.
     * Check, version and server-selection jobs clear isChecking when they end. A thread with any
     * other name does nothing.
     */
    @Override
    public void run() {
        String threadName = Thread.currentThread().getName();
        if (threadName.equals(CHECK_NETWORK_ID)) {
            boolean connected = checkActivityConnection();
            // The connectivity result is not stored; the caller learns the outcome only through
            // notify.
            isChecking = false;
        } else if (threadName.equals(NetClientSession.USER_LOGIN_USERNAME_ID)) { // 用户登录
            userLoginByName();
            // currentLoginType is set after the job returns, whatever its outcome.
            currentLoginType = NetClientSession.USER_LOGIN_USERNAME_ID;
        } else if (threadName.equals(NetClientSession.USER_LOGIN_IMSI_ID)) {
            userLoginByImsi();
            currentLoginType = NetClientSession.USER_LOGIN_IMSI_ID;
        } else if (threadName.equals(NetClientSession.CHECK_LAST_VERSION)) { // 检查最新版本
            checkNewVersion();
            isChecking = false;
        } else if (threadName.equals(NetClientSession.SELECT_FORWARD_SERVER_ID)) {// 选择服务器
            selectForwardServer(this.forwardServerId);
            isChecking = false;
        } else if (threadName.equals(NetClientSession.SPEED_TEST_REPORT_ID)) {// 提交测速结果
        	reportTestResult(mErrorCode, mSpeedTestValue);
        }
    }
    
    /**
     * Select forward server.
     * @param serverId
     * @return
     */
    public boolean selectForwardServer(int serverId) {
        // Picks the first ranked server for an id of zero or below, the server with that id
        // otherwise, and the first again when no id matches; with an empty list the previous
        // choice stays. Its serverUrl becomes forwardServer and the host part becomes
        // forwardServerHost, and then loadForwardConfig loads the config from it; its result is
        // what this method returns.
        if (serverId <= 0) {
            try {
                jsonForwardServer = (jsonForwardServersSorted.length() > 0) ?
                        jsonForwardServersSorted.getJSONObject(0) : jsonForwardServer;
            } catch (JSONException e) {
                Log.e(TAG, e.getMessage());
            }
        } else {
            boolean rc = false;
            // rc ends the scan at the first server whose id matches.
            for (int i = 0; (i < jsonForwardServersSorted.length() && rc == false); i++) {
                try {
                    JSONObject jsonTemp = jsonForwardServersSorted.getJSONObject(i);
                    if (jsonTemp.getInt("id") == serverId) {
                        jsonForwardServer = jsonTemp;
                        rc = true;
                    }
                } catch (JSONException e) {
                    Log.e(TAG, e.getMessage());
                }
            }
            // An unknown id falls back to the top server instead of keeping the old choice.
            if (rc == false && jsonForwardServersSorted.length() > 0) {
                try {
                    JSONObject jsonTemp = jsonForwardServersSorted.getJSONObject(0);
                    jsonForwardServer = jsonTemp;
                } catch (JSONException e) {
                    Log.e(TAG, e.getMessage());
                }
            }
        }
        if (jsonForwardServer.has("serverUrl")) {
            try {
            forwardServer = jsonForwardServer.getString("serverUrl");
            Log.d(TAG, "transfer forwardServer:" + forwardServer);
            } catch (JSONException e) {
                Log.e(TAG, e.getMessage());
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
        try {
            URL url = new URL(forwardServer);
            forwardServerHost = url.getHost();
        } catch (MalformedURLException e) {
            Log.e(TAG, e.getMessage());
        }
        return loadForwardConfig();
    }
    
    /**
     *  直接设定指定服务器，忽略所有自动选择的服务器。
     * **/
    public void setForwardServer(String serverAddress) {
        // Pins a fixed server: it replaces the static DEFAULT_SERVER as well as forwardServer, so
        // later getForwardServerList and resetData calls also use it. forwardServerHost changes
        // only when the address parses as a URL, that is, when it carries a scheme.
        DEFAULT_SERVER = serverAddress;
        forwardServer = DEFAULT_SERVER;
        try {
            URL url = new URL(forwardServer);
            forwardServerHost = url.getHost();
        } catch (MalformedURLException e) {
            Log.e(TAG, e.getMessage());
        }
    }
    
    public void setSelectServerMethod(int serverMethod) {
        // Setting SELECT_SERVER_SETTINGS stops getForwardServerList from overwriting the method
        // with the server's choice.
        selectServerMethod = serverMethod;
    }
    
    public boolean startCheck(INetClientNotify notifyInterface) {
        
        // Returns false while an earlier check thread is alive, keeping the old callback;
        // otherwise notifyInterface becomes the shared notify used by later config loads and
        // reports.
        if (threadCheck != null) {
            if (threadCheck.isAlive()) {
                return false;
            } else {
                threadCheck = null;
            }
        }
        isChecking = true;
        notify = notifyInterface;
        // The thread name CHECK_NETWORK_ID makes run choose checkActivityConnection.
        threadCheck = new Thread(this, CHECK_NETWORK_ID);
        threadCheck.start();
        return true;
    }
    
    /**
     *  检测版本是否有更新。
     * **/
    public boolean startCheckVersion() {
        // Same guard as startCheck; the thread only runs checkNewVersion, which clears the
        // download URL.
        if (threadCheckVersion != null) {
            if (threadCheckVersion.isAlive()) {
                return false;
            } else {
                threadCheckVersion = null;
            }
        }
        isChecking = true;
        threadCheckVersion = new Thread(this, NetClientSession.CHECK_LAST_VERSION);
        threadCheckVersion.start();
        return true;
    }
    /*
     * commit speed test result. might failed.*/
    public boolean startCommitTestReport(int errorCode, JSONObject jsonSummary) {
        
        // Refuses while an earlier report thread is alive; otherwise the arguments go into
        // mErrorCode and mSpeedTestValue before start, so the new thread reads them in run.
        if (threadSpeedTestReport != null) {
            if (threadSpeedTestReport.isAlive()) {
                return false;
            } else {
            	threadSpeedTestReport = null;
            }
        }
        mErrorCode = errorCode;
        mSpeedTestValue = jsonSummary;
        threadSpeedTestReport = new Thread(this, NetClientSession.SPEED_TEST_REPORT_ID);
        threadSpeedTestReport.start();
        return true;
    }

    public boolean startLoginByImsi(INetClientNotify notifyInterface, String deviceId) {
        // threadRegister is shared with startLoginByName, so only one login of either kind runs at
        // a time. The device id serves as webDeviceId and, with the IMSI: prefix, as nickName.
        if (threadRegister != null) {
            if (threadRegister.isAlive()) {
                return false;
            } else {
                threadRegister = null;
            }
        }
        loginNotify = notifyInterface;
        webDeviceId = deviceId;
        nickName = "IMSI:" + deviceId;
        threadRegister = new Thread(this, NetClientSession.USER_LOGIN_IMSI_ID);
        threadRegister.start();
        return true;
    }
    
    public boolean startLoginByName(INetClientNotify notifyInterface, String usrname,
                                    String pwd) {
        // Same guard on threadRegister; the credentials and callback are stored in fields before
        // the thread starts, since userLoginByName reads them from there.
        if (threadRegister != null) {
            if (threadRegister.isAlive()) {
                return false;
            } else {
                threadRegister = null;
            }
        }
        loginNotify = notifyInterface;
        userName = usrname;
        password = pwd;
        threadRegister = new Thread(this, NetClientSession.USER_LOGIN_USERNAME_ID);
        threadRegister.start();
        return true;
    }
    
    public boolean startSelectForwardServer(int serverId) {
        // Stores the wanted id for the thread; zero or below selects the top-ranked server.
        if (threadSelectForwardServer != null) {
            if (threadSelectForwardServer.isAlive()) {
                return false;
            } else {
                threadSelectForwardServer = null;
            }
        }
        isChecking = true;
        forwardServerId = serverId;
        threadSelectForwardServer = new Thread(this, NetClientSession.SELECT_FORWARD_SERVER_ID);
        threadSelectForwardServer.start();
        return true;
    }
    
    // 测试网络连接
    public boolean testNetworkConnectivity() {
        // Announces the connectivity step and loads the config from the current forward server;
        // the outcome reaches notify through loadForwardConfig, and this method returns true
        // whatever happens.
        if (notify != null)
            notify.onNetClient(STEP_TEST_CONNECTIVITY, STATUS_DOING, "正在检测网络连接...");
        loadForwardConfig();
        return true;
    }
}
