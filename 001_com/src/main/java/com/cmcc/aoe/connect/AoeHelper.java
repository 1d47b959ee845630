/*
 * Static helpers for the connection layer: copying a bundled asset into the app's private files
 * directory, reading the current Android user's serial number through reflection, and building the
 * Message that carries an app id to a Messenger. The methods share no state and can be called in
 * any order.
 */
package com.cmcc.aoe.connect;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;

import com.cmcc.aoe.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class AoeHelper {
    /**
     * 将asset里面的aoeCore + soFileName复制到/data/data/package/files/soFileName
     *
     * @return 复制后的文件，失败时返回null
     */
    public static File copyAssetToFiles(Context context, String soFileName,
                                        String aoeCore) {
        // An existing file at the target path is returned as is without copying, so the asset is
        // copied only once and a stale file must be deleted to force a fresh copy.
        String path = context.getFilesDir() + "/" + soFileName;
        File file = new File(path);
        if (!file.exists()) {
            try {
                // The asset name is aoeCore and soFileName joined directly, so aoeCore must carry
                // its own trailing separator: "lib/" plus "a.so" opens "lib/a.so".
                InputStream is = context.getAssets().open(
                        aoeCore + soFileName);// 获取资产目录下的so库
                FileOutputStream fos = new FileOutputStream(path);// 将so库拷贝到/data/data/包名/files目录下
                byte[] buffer = new byte[16 * 1024];
                int readCount = 0;
                while ((readCount = is.read(buffer, 0, buffer.length)) > 0)// 读取输入流
                {
                    fos.write(buffer, 0, readCount);// 写入输出流
                }
                fos.close();
                is.close();
                file = new File(path);
                if (!file.exists()) {
                    file = null;
                }
            } catch (Exception e) {
                Log.showTestInfo("AoeHelper", "Exception:" + e.getMessage());
                // A failed copy removes any partial output, so the next call copies again instead
                // of returning a truncated file.
                new File(path).delete();
                file = null;
            }
        }
        return file;
    }

    /**
     * 获取userSerial
     */
    public static String getUserSerial(Context context) {
        //get the Android user service
        Object userManager = context.getSystemService(Context.USER_SERVICE);
        if (userManager == null) {
            Log.d("AoeHelper", "no user manager");
            return null;
        }

        try {
            Method myUserHandleMethod = android.os.Process.class.getMethod(
                    "myUserHandle", new Class<?>[0]);
            // myUserHandle is static, so the receiver passed to invoke is ignored.
            Object myUserHandle = myUserHandleMethod
                    .invoke(android.os.Process.class);

            // The lookup uses the handle's runtime class as the parameter type; if any of the four
            // caught reflection exceptions occurs, it is logged and null is returned.
            Method getSerialNumberForUserMethod = userManager
                    .getClass().getMethod("getSerialNumberForUser",
                            myUserHandle.getClass());
            Long userSerial = (Long) getSerialNumberForUserMethod
                    .invoke(userManager, myUserHandle);
            return String.valueOf(userSerial.longValue());
        } catch (NoSuchMethodException e) {
            Log.e("AoeHelper", "", e);
        } catch (IllegalArgumentException e) {
            Log.e("AoeHelper", "", e);
        } catch (IllegalAccessException e) {
            Log.e("AoeHelper", "", e);
        } catch (InvocationTargetException e) {
            Log.e("AoeHelper", "", e);
        }
        return null;
    }

    /**
     * 封装消息实体
     *
     * @param replyTo   接收回复的Messenger
     * @param appid     应用标识
     */
    public static Message obtainAppMessage(Messenger replyTo, String appid) {
        // what is 1 and both args are 0; the app id travels in the Bundle under the key "appid"
        // and replies go to replyTo.
        Message msg = Message.obtain(null, 1, 0, 0);
        Bundle bundle = new Bundle();
        bundle.putString("appid", appid);
        msg.replyTo = replyTo;
        msg.setData(bundle);
        return msg;
    }
}
