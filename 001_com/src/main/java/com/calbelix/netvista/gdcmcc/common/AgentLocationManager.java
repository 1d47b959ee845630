package com.calbelix.netvista.gdcmcc.common;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;
import android.util.Log;
import android.webkit.WebView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton that keeps the latest position from the GPS and network providers, or from a
 * cell-tower lookup. initialize(Context) must run before any method that uses the context or the
 * preferences.
 */
public class AgentLocationManager implements LocationListener {
	public static final String TAG = "MobileIq:AgentLocationManager";
	
	private static AgentLocationManager agentLocationManager = null;
	private boolean locationEnabled = false;
	private MyLocation myLocation = null;
	private Context context;
	private LocationManager locationManager;
	private TelephonyManager telephonyManager;
	private WebView webView;
	public static final String CENTER_AT_FUNCTION = "javascript:centerAt( %s, %s)";
	public static final String OPEN_GPS_TOOLTIP_KEY = "isOpenGpsSetting";
	private SharedPreferences preferences;
	
	/**
	 * Created lazily on first call. The instance has no context until initialize is called.
	 */
	public static AgentLocationManager getInstance(){
		if(agentLocationManager == null){
			agentLocationManager = new AgentLocationManager();
		}
		return agentLocationManager;
	}
	/**
	 * Stays null until initialize supplies a context, so every caller checks for null.
	 */
	private LocationManager getLocationManager(){
		if(locationManager == null && context != null){
			locationManager = (LocationManager)context.getSystemService(Context.LOCATION_SERVICE);
		}
		return locationManager;
	}
	
	/**
	 * Unlike getLocationManager, this does not check the context, so initialize must have run
	 * first.
	 */
	private TelephonyManager getTelephonyManager(){
		if(telephonyManager == null){
			telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		}
		return telephonyManager;
	}

	/**
	 * Fire-and-forget broadcast to the settings app's widget provider. Nothing comes back, so
	 * callers cannot tell whether the GPS state changed.
	 */
	public void SetGps() {
		Intent gpsIntent=new Intent();
		gpsIntent.setClassName("com.android.settings","com.android.settings.widget.SettingsAppWidgetProvider");
		gpsIntent.addCategory("android.intent.category.ALTERNATIVE");
		gpsIntent.setData(Uri.parse("custom:3"));
	    context.sendBroadcast(gpsIntent);
	}
	
	/**
	 * True only when the tooltip preference is on and the GPS provider is off. An unset preference
	 * counts as on.
	 */
	public boolean checkedGPSEnabled(){
		return preferences.getBoolean(OPEN_GPS_TOOLTIP_KEY, true)
				&& ! isProviderGPSEnabled();
	}
	/**
	 * Removes this listener from both providers registered in enableLocation. The flag is cleared
	 * even when there is no location manager.
	 */
	public void disableLocation() {
		if(getLocationManager()!=null)
		getLocationManager().removeUpdates(this);
		locationEnabled = false;
	}

	public void doPositionLocationByGoogleService() {
	}

	/**
	 * Once enabled, this returns true without registering again. Otherwise it registers GPS and
	 * network updates (1000 ms, 1 m) and seeds myLocation from the last known fix.
	 */
	public boolean enableLocation() {
        if (!locationEnabled) {
            //start location provider here;
            Criteria c = new Criteria();
            c.setAccuracy(Criteria.ACCURACY_FINE);
            if (getLocationManager() == null) {
             return false;
            }
            String firstLocationProvider = getLocationManager().getBestProvider(c, true);
            Log.i(TAG, "Best Location Provider : " + firstLocationProvider);
            try {
            // Both providers report to this same listener, so whichever delivers a fix last
            // overwrites myLocation.
            getLocationManager().requestLocationUpdates(
                 LocationManager.GPS_PROVIDER, 1000, 1, this);
            getLocationManager().requestLocationUpdates(
                 LocationManager.NETWORK_PROVIDER, 1000, 1, this);
            Location l = getLocationManager().getLastKnownLocation(firstLocationProvider);
            if(l==null){//先用第一推荐获取位置，为空则采用network位置
            	Log.i(TAG, "The Gps getlocation is NULL");
            	l = getLocationManager().getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
            if (l != null) {
             myLocation = new MyLocation(l.getLatitude(), l
             .getLongitude());
             
            } else {//不需要请求位置，因为上边已经开始请求了
             // The updates stay registered even though this returns false. A later
             // onLocationChanged sets the flag to true.
             locationEnabled = false;
             return false;
            }
            } catch (Exception e) {
            // Any exception from the manager removes both registrations before reporting failure.
            disableLocation();
            locationEnabled = false;
            return false;
            
        }
       }
       // Reached both when location was already enabled and when a last known fix was found.
       locationEnabled = true;
       return true;
	}

	public MyLocation getLastFixLocation() {
		return myLocation;
	}

	public void initialize(Context context) {
		this.context = context;
		preferences = PreferenceManager.getDefaultSharedPreferences(context);
	}

	public boolean isLocationEnabled() {
		return locationEnabled;
	}

	public boolean isProviderGPSEnabled() {
		if(getLocationManager() == null){
			return false;
		}
	   return getLocationManager().isProviderEnabled(LocationManager.GPS_PROVIDER);
	}

	/**
	 * Every fix from either provider replaces myLocation and marks location as enabled.
	 */
	public void onLocationChanged(Location l) {
		if (l != null) {
			myLocation = new MyLocation(l.getLatitude(), l.getLongitude());
			locationEnabled = true;
		}
		Log.i(TAG, "Location Changed : " + l.toString());
	}

	/**
	 * Fires for either provider, so turning off one clears the flag while the other may still
	 * deliver fixes.
	 */
	public void onProviderDisabled(String provider) {
		locationEnabled = false;

	}

	public void onProviderEnabled(String provider) {
		locationEnabled = true;

	}

	public void onStatusChanged(String provider, int status, Bundle b) {
	}

	  /**
	   * Inner task that posts the current cell identity to LOCATION_URL. On a 200 reply it stores
	   * the returned coordinates in the outer myLocation.
	   */
	  public class LocationTask extends AsyncTask<Integer, Integer, Integer>{
			public static final String LOCATION_URL = "http://www.google.com/loc/json";  
			@Override
			protected Integer doInBackground(Integer... params) {
				doPost();
				return 0;
			}
			
			
			
			/**
			 * Blocking network call, meant to run on the task's background thread. Every failure
			 * is swallowed and leaves myLocation unchanged.
			 */
			public void doPost()
			{  
				  DefaultHttpClient httpClient = new DefaultHttpClient();
				       try {  
				            String params = getPostParams();  
				            if (params == null) {
				            	return ;
				            }
				            //add you proxy here
				            HttpParams httpParams = new BasicHttpParams();  
				            // Connect and socket timeouts are both 30 s, so a dead link ends the
				            // task within about a minute.
				            httpParams.setIntParameter("http.socket.timeout", 30000);
				            httpParams.setIntParameter("http.connection.timeout", 30000);
				            httpClient.setParams(httpParams);
							// Requests go through the APN proxy when SystemManager reports that a
							// gateway is needed.
							if(SystemManager.getInstance().needGateway){
								String hostname = SystemManager.getInstance().apnHost;
								int port = SystemManager.getInstance().apnPort;
								HttpHost proxy = new HttpHost(hostname, port);
								httpClient.getParams().setParameter("http.route.default-proxy", proxy);
							}
				            
				            HttpPost httppost = new HttpPost(LOCATION_URL);  
				            httppost.setHeader("Content-Type", "application/requestJson");    
				            
				            httppost.setEntity(new StringEntity(params.toString()));  
				            // 发送请求并获得返回
				            
				            HttpResponse response = httpClient.execute(httppost);
				            HttpEntity resEntity = response.getEntity();  
				            // The whole body is read before the status check so that an error
				            // reply can be logged too.
				            BufferedReader reader = new BufferedReader(new InputStreamReader(resEntity.getContent()));
				            StringBuffer buffer = new StringBuffer();
				            String nextline = reader.readLine();
							while(nextline != null){ 
								buffer.append(nextline); 
								nextline =reader.readLine(); 
							} 
				            if(response.getStatusLine().getStatusCode() != 200){
				            	Log.e(TAG, "Http get location information failed, " + String.format("Http post(%s) failed, reply code(%d)", LOCATION_URL, response.getStatusLine().getStatusCode()) + " reply:(" + buffer.toString() + ")");
				            }else{
				            	Log.i(TAG, "Network Location : " + buffer.toString());
				            	JSONObject rootObject = new JSONObject(buffer.toString());  
				            	JSONObject locationObject = rootObject.getJSONObject("location");  
				            	String latitiude = locationObject.getString("latitude"); 
				            	String longitude = locationObject.getString("longitude"); 
				            	myLocation = new MyLocation(Double.parseDouble(latitiude), Double.parseDouble(longitude));
				            	httppost.abort();
				            }
		            } catch (UnsupportedEncodingException e) {  

		            } catch (ClientProtocolException e) {  

		            } catch (IOException e) {  

		            } catch (JSONException e) {

				} finally{
					// Runs on every path, including the early return, so the client's connections
					// are always released.
					httpClient.getConnectionManager().shutdown();
				}
				   return ;  
			}  
			
			/**
			 * Builds the JSON request from the current CDMA or GSM cell. Returns an empty string
			 * when the cell location is of neither type, including null.
			 */
			public String getPostParams() throws JSONException{
				 CellLocation mCellLocation = getTelephonyManager().getCellLocation();  
				 JSONObject mobileJson = null;
				 if (mCellLocation instanceof CdmaCellLocation) {  
				      CdmaCellLocation c = (CdmaCellLocation) mCellLocation;  
				      
				      // The CDMA branch takes the country and network codes from the subscriber
				      // ID. For example, "12345..." gives "123" and "45". It needs at least 5
				      // characters.
				      String mcc = getTelephonyManager().getSubscriberId();
				      int mnc = c.getSystemId(); 
				      int cellId=c.getBaseStationId();  
				      int lac=c.getNetworkId();  
				      
				      mobileJson = new JSONObject(); 
				      mobileJson.put("version", "1.1.0");  
				      mobileJson.put("host", "maps.google.com"); 
				      mobileJson.put("home_mobile_country_code", mcc.subSequence(0, 3)); 
				      mobileJson.put("home_mobile_network_code", mcc.subSequence(3, 5)); 
				      mobileJson.put("radio_type", "cdma"); 
				      mobileJson.put("request_address", true); 
				      mobileJson.put("address_language", "zh_CN"); 
				      JSONObject locationObject = new JSONObject(); 
				      locationObject.put("cell_id", cellId); 
				      locationObject.put("location_area_code", lac); 
				      locationObject.put("mobile_network_code", mnc); 
				      // CdmaCellLocation reports coordinates in quarter-seconds, and 14400 of them
				      // make one degree. For example, 1296000 / 14400 = 90.0.
				      locationObject.put("latitude", (double)c.getBaseStationLatitude()/14400);  
				      locationObject.put("longitude",(double)c.getBaseStationLongitude()/14400);
				      mobileJson.put("location", locationObject); 
				  }  else if (mCellLocation instanceof GsmCellLocation) {  
				      GsmCellLocation c = (GsmCellLocation) mCellLocation;  
				          
				      String operator = getTelephonyManager().getNetworkOperator(); 
				      int intMNC = 0; 
				      int intMCC = 0; 
				      // An operator string shorter than 5 characters leaves both codes at 0. For
				      // example, "12345" gives MCC 123 and MNC 45, and only characters 3-4 are
				      // read as the network code.
				      if (operator.equals("") || operator.length() < 5){ 
				        
				      } else { 
				        intMCC = Integer.valueOf(getTelephonyManager().getNetworkOperator().substring( 
				            0, 3)); 
				        intMNC = Integer.valueOf(getTelephonyManager().getNetworkOperator().substring( 
				            3, 5)); 
				      } 
				        
				      int cellId=c.getCid();  
				      int lac=c.getLac();  
				      
				      mobileJson = new JSONObject(); 
				      mobileJson.put("version", "1.1.0"); 
				      mobileJson.put("host", "maps.google.com"); 
				      mobileJson.put("address_language", "zh_CN"); 
				      mobileJson.put("home_mobile_country_code", intMCC); 
				      mobileJson.put("home_mobile_network_code", intMNC); 
				      mobileJson.put("radio_type", "gsm"); 
				      mobileJson.put("request_address", true); 
				      
				      JSONArray cellTowers = new JSONArray(); 
				      JSONObject cellTower = new JSONObject(); 
				      cellTower.put("cell_id", cellId); 
				      cellTower.put("location_area_code", lac); 
				      cellTower.put("mobile_country_code", intMCC);
				      cellTower.put("mobile_network_code", intMNC); 
				      cellTowers.put(cellTower); 
				      mobileJson.put("cell_towers", cellTowers);  
				  } 
				  Log.i(TAG, "Network Location Parameter : " + mobileJson);
				  return mobileJson == null ? "" : mobileJson.toString();
			}
			
			
		}
	/**
	 * commit() writes synchronously and blocks the calling thread until the write is done.
	 */
	public void setGPSTooltip(boolean value) {
		preferences.edit().putBoolean(OPEN_GPS_TOOLTIP_KEY, value).commit();
	}
	public void setWebView(WebView webView) {
		this.webView = webView;
	}
}
