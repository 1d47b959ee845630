/*
 * Builds a map of tracking parameters from a title and a flat key/value array, and hands it to
 * CalnenixDataCollector.getInstance().onCustomEvent when the WT.ev and WT.sys values form a known
 * pair. Static fields carry state across calls: the time of the previous call, and the last WT.cid
 * and WT.gd_mobile seen, which are added to each later map.
 */
package com.calnenix.mobile.analytics;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public class CalnenixDC {
	
	/**
	 * Shared by all calls. A non-empty value is put into each map after the caller's pairs, so it
	 * replaces the URL-encoded copy taken from params.
	 */
	public static String cid="";
	public static String cat="";
	public static String mobile="";	
	/**
	 * Time of the previous call. It stays null until the first call, so WT.dat is absent the first
	 * time.
	 */
	public static Date dt = null;
	
	public static void dcTrack(String title, String[] params) {
		
		try {	
				HashMap<String, String> queryMap = new HashMap<String, String>();
				
				Date dat = new Date();
				
				SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
				String dateString = dateFormat.format(dat);
				
				if(dateString!=null && !dateString.equals("")){
					 queryMap.put("WT.cdt", dateString);	
				}
				
				if (dt != null) {		
					// Milliseconds since the previous call: a call 2,500 ms after the one before
					// gives "2500".
					queryMap.put("WT.dat", Long.toString(dat.getTime() - dt.getTime()) );
				} 
				dt =dat;
				
				// An odd-length array is ignored as a whole. In an even one, a pair with a null
				// key or value is skipped. Keys are trimmed, and values are trimmed and UTF-8
				// URL-encoded, so {"WT.qm", " a b "} stores WT.qm=a+b.
				if(params!=null && params.length%2==0){
			    	 for(int i=0;i<params.length;i=i+2){
			    		 if(params[i]!=null && params[i+1]!=null){
			    			  if(params[i]!=null && params[i].trim().equalsIgnoreCase("WT.gd_mobile")){
			    				  mobile = params[i+1].trim();
			    			  }
			    			  if(params[i]!=null && params[i].trim().equalsIgnoreCase("WT.cid")){
			    				  cid = params[i+1].trim();
				    	      }	    			  
			    			  queryMap.put(params[i].trim(), URLEncoder.encode(params[i+1].trim(), "UTF-8"));			    			  
			    		   }
			    	  }						 
			    }	    
			 
				if(cid!=null && !cid.equals("")){
					queryMap.put("WT.cid", cid);
				}
				if(cat!=null && !cat.equals("")){
					queryMap.put("WT.gd_cat", cat);
				}
				if(mobile!=null && !mobile.equals("")){
					queryMap.put("WT.gd_mobile", mobile);
				}		
			    
			    if(title==null) {
			    	title = "No Title";
			    }			    
			    // When both keys are present, only view+screen, click+button and click+adclick are
			    // forwarded. With WT.ev alone, only event and exp are forwarded. All checks ignore
			    // case, and any other map is dropped.
			    if(queryMap.containsKey("WT.ev") && queryMap.containsKey("WT.sys")){
			    	
			    	String ev = queryMap.get("WT.ev");
			    	String sys = queryMap.get("WT.sys");
			    	
			    	if(ev!=null && sys!=null){
			    		if(ev.equalsIgnoreCase("view") && sys.equalsIgnoreCase("screen")){
			    			CalnenixDataCollector.getInstance().onCustomEvent(title, URLEncoder.encode(title, "UTF-8"), queryMap);
			    		}
			    		else if(ev.equalsIgnoreCase("click") && sys.equalsIgnoreCase("button")){
			    			CalnenixDataCollector.getInstance().onCustomEvent(title, URLEncoder.encode(title, "UTF-8"), queryMap);
			    		}
			    		else if(ev.equalsIgnoreCase("click") && sys.equalsIgnoreCase("adclick")){
			    			CalnenixDataCollector.getInstance().onCustomEvent(title, URLEncoder.encode(title, "UTF-8"), queryMap);
			    		}
			    	}
			    }
			    else if(queryMap.containsKey("WT.ev")){
			    	
			    	String ev = queryMap.get("WT.ev");
			    	
			    	if(ev!=null){
			    		if(ev.equalsIgnoreCase("event")){
			    			CalnenixDataCollector.getInstance().onCustomEvent(title, URLEncoder.encode(title, "UTF-8"), queryMap);
			    		}
			    		else if(ev.equalsIgnoreCase("exp")){
			    			CalnenixDataCollector.getInstance().onCustomEvent(title, URLEncoder.encode(title, "UTF-8"), queryMap);
			    		}
			    	}
			    }

			    
		} catch (Exception e) {
		}
	   
	}
	
}
