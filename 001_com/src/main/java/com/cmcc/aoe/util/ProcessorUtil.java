/*
 * Delivers push-service results to client apps through Messengers that AoeService.callbackCache
 * holds by appId. It also parses the protocol's name/value pairs. Notify, register, error and
 * post-result each send a Message whose what code marks the kind and whose Bundle carries the
 * fields. When no Messenger is cached, notify, register and post-result pass the payload to
 * storeAndWakeUp instead. storeAndWakeUp saves it through AoiMsgDao and broadcasts a rebind intent
 * to the app's registered package, while callbackError simply drops the error.
 */
package com.cmcc.aoe.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.cmcc.aoe.AoeService;
import com.cmcc.aoe.db.AoiMsg;
import com.cmcc.aoe.db.AoiMsgDao;
import com.cmcc.aoe.db.AoeServiceInfo;
import com.cmcc.aoe.db.AoeServiceRegistry;

import java.io.UnsupportedEncodingException;

public final class ProcessorUtil {
    
    /**
     * parse parameters
     * @param nameValuePairs name value pairs in type of cmcc push protocol
     * @return pairs of name and value
     */
	public static String[][] parseNameValuePairs(String nameValuePairs) {
		String[][] pairs = null;
		if (nameValuePairs == null) {
			return pairs;
		}
		// Input is pairs separated by ';', each a name and value split by ',' with one wrapping
		// character on each side, e.g. "(a,1); (b,2)" gives {{"a","1"},{"b","2"}}; trimming before
		// stripping tolerates spaces around pairs.
		int separatorIndex = nameValuePairs.indexOf(";");
		// Without ';' the whole string is parsed as one pair; a pair without a comma throws
		// ArrayIndexOutOfBoundsException, and only the text up to a second comma is kept as the
		// value.
		if (separatorIndex == -1) {
			pairs = new String[1][2];
			String name = nameValuePairs.split(",")[0].trim().substring(1);
			String value = nameValuePairs.split(",")[1].trim().substring(0,
					nameValuePairs.split(",")[1].trim().length() - 1);
			pairs[0][0] = name;
			pairs[0][1] = value;
		} else {
			String[] keyValues = nameValuePairs.split(";");
			pairs = new String[keyValues.length][2];
			for (int i = 0; i < keyValues.length; i++) {
				String name = keyValues[i].split(",")[0].trim().substring(1);
				String value = keyValues[i].split(",")[1].trim().substring(0,
						keyValues[i].split(",")[1].trim().length() - 1);
				pairs[i][0] = name;
				pairs[i][1] = value;
			}
		}
		return pairs;
	}
	
	/**
	 * notification callback to client app
	 * @param appId    App Id
	 * @param data        notification payload
	 * @throws RemoteException
	 */
	public static void callbackNotify(Context context, String appId,int pushType,String pushProperty, 
			String type, byte[] data, String msgId,String taskId) throws RemoteException {
		Log.showTestInfo("ProcessorUtil", "callbackNOTI start");
		
		// Looks up the Messenger for this appId; null means no live binding.
		Messenger messenger = AoeService.callbackCache.get(appId);
		
		if (messenger == null) {
			Log.showTestInfo("ProcessorUtil", "Messenger is null");
			storeAndWakeUp(context, appId, type, data, pushProperty, String.valueOf(pushType), msgId, taskId);
		} else {
			Log.showTestInfo("ProcessorUtil", "Messenger is not null");
			String realData = "";
			// A null payload is sent as an empty notifyData string; otherwise the bytes are
			// decoded as UTF-8.
			if (data != null) {
				try {
					realData = new String(data, "utf-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
			//Send data to App
			Log.showTestInfo("ProcessorUtil", "callbackNOTI set to Bundle");
			Bundle bundle = new Bundle();
			bundle.putString("appid", appId);
			bundle.putInt("errorCode", 200);
			bundle.putString("notifyData", realData);
			bundle.putInt("PushType", pushType);
			bundle.putString("PushProperty", pushProperty);
			bundle.putString("msgId", msgId);
			bundle.putString("taskId", taskId);
			
			// what 5 marks a notification, while register uses 2, error 25 and post results 8, so
			// the client has to branch on these codes.
			Message msg = Message.obtain(null, 5, 0, 0);
			msg.setData(bundle);
			messenger.send(msg);
		}
		Log.showTestInfo("ProcessorUtil", "callbackNOTI end");
	}
	/**
	 * registration callback to client app
	 * @param context
	 * @param appId App Id
	 * @param type  request type
	 * @param token  token
	 * @param taskId  taskid
	 * @throws RemoteException
	 */
	public static void callbackRegister(Context context, String appId,
			String type, String token, String taskId)
			throws RemoteException {
		//get the messenger registered by the client app
		Messenger messenger = AoeService.callbackCache.get(appId);
	    //if Messenger is null,then save data into DB
		if (messenger == null) {
			Log.showTestInfo("ProcessorUtil", "callbackREG messenger is null,Appid is " + appId);
			// A null token throws NullPointerException here before anything is stored; the push
			// fields are saved as null.
			storeAndWakeUp(context, appId, type, token.getBytes(), null, null, null, taskId);
		} else {
		    //if Messenger is not null,then callback to application through bundle
			Bundle bundle = new Bundle();
			bundle.putString("appid", appId);
			bundle.putInt("errorCode", 200);
			bundle.putString("token", token);
			bundle.putString("taskId", taskId);
			Message msg = Message.obtain(null, 2, 0, 0);
			msg.setData(bundle);
			messenger.send(msg);
		}
	}
	
	/**
	 * 返回请求发生错误的信息给客户端
	 * @param appId
	 * @param errorCode
	 * @throws RemoteException
	 */
	public static void callbackError(String appId, int errorCode) throws RemoteException {
		Messenger messenger = AoeService.callbackCache.get(appId);
		// With no Messenger the error is neither stored nor retried.
		if (messenger != null) {
			Bundle bundle = new Bundle();
			bundle.putString("appid", appId);
			bundle.putInt("errorCode", errorCode);
			Message msg = Message.obtain(null, 25, 0,0);
			msg.setData(bundle);
			messenger.send(msg);
		}
	}
	/**
	 * post result callback to client app
	 * @param appId
	 * @param ftype
	 * @param data
	 * @param status
	 * @throws RemoteException
	 */
	public static void callbackPostResult(Context context , String appId,
			String ftype, byte[] data, String status)
			throws RemoteException {
		int errorCode = 0;

		// Skips the first character of status and parses the rest, e.g. "E400" gives 400; a null
		// or one-character status leaves 0, and a non-numeric rest throws NumberFormatException.
		if (status != null && status.length() > 1) {
			errorCode = Integer.valueOf(status.substring(1, status.length()));
		}
    
		Messenger messenger = AoeService.callbackCache.get(appId);
		// Uppercasing makes the ftype match case-insensitive; a null ftype throws
		// NullPointerException.
		ftype = ftype.toUpperCase();
		if (messenger == null) {
			// With no Messenger every ftype is stored, including the ones that only log when a
			// Messenger exists.
			storeAndWakeUp(context, appId, ftype, data, null, null, null, null);
		} else if ("POSTSUCC".equals(ftype)) {
			Log.showTestInfo("ProcessorUtil", "POST appid " + appId);
			Bundle bundle = new Bundle();
			bundle.putString("appid", appId);
			bundle.putInt("errorCode", errorCode);
			bundle.putByteArray("postData", data);
			Message msg = Message.obtain(null, 8, 0, 0);
			msg.setData(bundle);
			messenger.send(msg);
			Log.showTestInfo("ProcessorUtil", "POST SUCCEED 200");
		} else if ("POSTFAILD".equals(ftype)) {
			Bundle bundle = new Bundle();
			bundle.putString("appid", appId);
			bundle.putInt("errorCode", errorCode);
			bundle.putByteArray("postData", data);
			Message msg = Message.obtain(null, 8, 0, 0);
			msg.setData(bundle);
			messenger.send(msg);
			Log.showTestInfo("ProcessorUtil","POST FAILED 400");
		} else if ("PSTASUCC".equals(ftype)) {
			Log.showTestInfo("ProcessorUtil", "PSTA SUCCEED 210");
		} else if ("PSTAFAILD".equals(ftype)) {
			Log.showTestInfo("ProcessorUtil", "PSTA FAILED 410");
		} else if ("MSG_UP_FULL".equals(ftype)) {
			Log.showTestInfo("ProcessorUtil", "MSG UP FULL 500");
		} else if ("NO_NETWORK".equals(ftype)) {
			Log.showTestInfo("ProcessorUtil", "NO NETWORK 100");
		} else if ("NETWORK_INVAILIDATE".equals(ftype)) {
			Log.showTestInfo("ProcessorUtil", "NETWORK CONN UNAVAILABLE 110");
		} 
	}
	/**
	 * stores the message and asks the owning app to rebind
	 */
	public static void storeAndWakeUp(Context context, String appId,
			String type, byte[] content, String pushProperty, String pushType,
			String msgId, String taskId) {
		AoiMsg aoiMsg = new AoiMsg();
		aoiMsg.appId = appId;
		aoiMsg.content = content;
		aoiMsg.type = type;
		aoiMsg.pushProperty = pushProperty;
		aoiMsg.msgId = msgId;
		aoiMsg.taskId = taskId;
		aoiMsg.pushType = pushType;
		aoiMsg.pushProperty = pushProperty;
		// The message is saved before the wake-up, so it persists even if the app has no registry
		// entry.
		AoiMsgDao.getInstance(context).insert(aoiMsg);
		AoeServiceInfo serInfo = AoeServiceRegistry.getInstance(context).getServiceInfo(appId);
		// Without a registry entry the message stays stored and no broadcast goes out.
		if(serInfo!=null) {
		  Intent intent = new Intent("com.aoe.action.WAKEUP_APP_REBIND");
		  intent.putExtra("REBIND", "FORCE_APP_REBIND");
		  // setPackage limits the broadcast to the app's own package.
		  intent.setPackage(serInfo.packageName);
		  Log.showTestInfo("ProcessorUtil", "wakeup send rebind>>>send intent");
		  context.sendBroadcast(intent);
		}
	}

}
