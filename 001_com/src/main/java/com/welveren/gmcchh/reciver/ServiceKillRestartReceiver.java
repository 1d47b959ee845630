/*
 * Restarts background services when this broadcast arrives. If the intent's extra
 * 'killed_service_name_key' names a service, only that one is restarted; otherwise each non-empty
 * name in the AppConstants service list is tried. restartService starts a service by class name
 * only when it is not already running. It skips the SMS parsing service for a logged-in user whose
 * per-number flow reminder preference is off. Any exception is caught and printed, and it ends the
 * remaining restarts.
 */
package com.welveren.gmcchh.reciver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.welveren.gmcchh.AppConstants;
import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.service.SMSParsingService;
import com.welveren.mobile.util.ServiceExemptUtil;
import com.welveren.mobile.util.SharedPrefsUtil;

import java.util.List;

/**
 * 服务异常关闭重启广播接收器
 */
public class ServiceKillRestartReceiver extends BroadcastReceiver {


    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            String serviceName = intent.getStringExtra("killed_service_name_key");
            if (!TextUtils.isEmpty(serviceName)) {
                //重启该服务
                restartService(context, serviceName);
            } else {
                List<String> names = AppConstants.getServiceNameList();
                if (names != null && names.size() > 0) {
                    for (int i = 0; i < names.size(); i++) {
                        String name = names.get(i);
                        if (!TextUtils.isEmpty(name)) {
                            restartService(context, name);
                        }
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 启动服务
     *
     * @param context
     * @param serviceName
     * @throws ClassNotFoundException
     */
    private void restartService(Context context, String serviceName) throws ClassNotFoundException {
        // Example: for SMSParsingService, a logged-in user with number N and an unset
        // N_flow_date_remind preference (default false) makes canStart false.
        boolean canStart = true;

        //已登录且未开启流量提醒时，不启动短信解析服务
        if (TextUtils.equals(SMSParsingService.class.getName(), serviceName)
                && GmcchhApplication.getInstance().getUserInfo().isLogined()
                && !SharedPrefsUtil.getBoolean2(context, GmcchhApplication.getInstance().getUserInfo().getNumber() + "_flow_date_remind", false)) {
            canStart = false;
        }

        if (canStart && !ServiceExemptUtil.isServiceRunning(context, serviceName)) {
            // Class.forName throws ClassNotFoundException for a name that is not on the classpath,
            // and onReceive catches it.
            Intent intentSer = new Intent(context, Class.forName(serviceName));
            context.startService(intentSer);
        }
    }


}
