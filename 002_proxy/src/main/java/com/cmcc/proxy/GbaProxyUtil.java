/*
 * Gathers device, SIM and network details, formats results as Bundles and JSON objects, handles
 * AES text encryption, SHA-256 hashing and zip extraction, and drives one GBA proxy request with a
 * timeout. Most members are static helpers that stand alone, except the SIM helpers, which share
 * getImsiList and getDefaultDataImsi; both read active subscriptions through reflection on
 * SubscriptionManager. An instance must call initGbaProxy first: it creates the shared ProxyState,
 * starts a 10-second timer and waits for GbaProxyHolder.gbaProxy. notifyResult then passes at most
 * one outcome to the caller's ResultCallback, and it needs state to be set already because it
 * synchronizes on it.
 */
package com.cmcc.proxy;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;
import android.text.TextUtils;

import com.cmcc.sso.util.ByteEncoder;
import com.cmcc.sso.util.Logger;
import com.cmcc.sso.util.PreferenceUtil;
import com.cmcc.sso.util.SimHelper;
import com.cmcc.sso.sdk.util.LogUtil;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.channels.FileLock;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GbaProxyUtil {

    // 1: no network, 2: available network, 3: mobile data on a matching SIM
    public static int getNetworkType(Context context) {
        // Returns 1 when there is no active network or it is not available, and 3 only when the
        // active network is mobile, reports non-empty extra info, and the default data
        // subscription's IMSI passes SimHelper.isChinaMobile. Every other connected case, Wi-Fi
        // included, returns 2.
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        if (info == null || !info.isAvailable()) {
            return 1;
        }

        if (info.getType() == ConnectivityManager.TYPE_MOBILE && !TextUtils.isEmpty(info.getExtraInfo())) {
            new SimHelper(context);
            String imsi = getDefaultDataImsi(context);
            Logger.info("mobile network imsi : " + imsi);
            if (!TextUtils.isEmpty(imsi) && SimHelper.isChinaMobile(imsi))
                return 3;
        }

        return 2;
    }

    /**
     * simId is 1-based, so SIM 1 reads imsis[0]. A list shorter than simId returns 1. simId 0
     * makes imsis[-1] throw, which the catch turns into -1. An empty IMSI list, or an IMSI
     * matching none of the three tests, also gives -1.
     */
    public static int getSimCarrierType(Context context, int simId) {
        int type = -1;
        try {
            String imsi_exported = getImsiList(context);
            if (!TextUtils.isEmpty(imsi_exported)) {
                String[] imsis = imsi_exported.split(",");
                if (imsis.length < simId) {
                    return 1;
                }
                new SimHelper(context);
                if (SimHelper.isChinaMobile(imsis[simId - 1]))
                    return 1;
                // Only the prefixes "46001" and "46003" are recognised here, mapping to 2 and 3
                // respectively.
                if (!TextUtils.isEmpty(imsis[simId - 1]) && imsis[simId - 1].startsWith("46001"))
                    return 2;
                if (!TextUtils.isEmpty(imsis[simId - 1]) && imsis[simId - 1].startsWith("46003"))
                    return 3;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return type;
    }

    /**
     * A failure bundle carries only "success"=false, with no "btid" or "ksnaf" keys.
     */
    public static Bundle buildFailureBundle() {
        return buildBundle(false, null, null);
    }

    public static Bundle buildSuccessBundle(String btid, String ks) {
        return buildBundle(true, btid, ks);
    }

    /**
     * The credential keys are written only on success, so a reader must check "success" before
     * reading "btid" or "ksnaf".
     */
    private static Bundle buildBundle(boolean succ, String btid, String ks) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("success", succ);
        if (succ) {
            bundle.putString("btid", btid);
            bundle.putString("ksnaf", ks);
        }
        return bundle;
    }

    /**
     * Hashes raw bytes and returns 64 uppercase hex characters, or "" if SHA-256 is unavailable.
     */
    public static String sha256Hex(byte[] bytes) {
        String sig = "";
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] bArr = digest.digest(bytes);
            sig = bytesToHex(bArr);
            Logger.debug("Sha256", sig);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return sig;
    }

    /**
     * A code outside the five listed leaves resultString empty, so buildResultJsonWithRandom omits
     * the "resultString" key. Passing -1 as random always omits "randomsso".
     */
    public static JSONObject buildErrorResult(int errorcode) {
        String resultString = "";
        switch (errorcode) {
            case 102202:
                resultString = "app sign check failed";
                break;
            case 102203:
                resultString = "input param is null";
                break;
            case 102001:
                resultString = "ssoservice bind failed.";
                break;
            case 102302:
                resultString = "ssoservice process overdued.";
                break;
            case 102204:
                resultString = "get token is running";
                break;
        }
        return buildResultJsonWithRandom(errorcode, resultString, -1);
    }

    public static JSONObject buildResultJson(int bizCode, String value) {
        JSONObject json = new JSONObject();
        try {
            json.put("resultCode", bizCode);
            json.put("validcode", value);
        } catch (JSONException e) {
            e.printStackTrace();
            Logger.info("JSONException : " + e.getMessage());
        }
        return json;
    }

    /**
     * Optional fields are dropped rather than written empty. resultString is written only when
     * non-empty, and random only when it is strictly positive, so 0 and negative values leave
     * "randomsso" out.
     */
    public static JSONObject buildResultJsonWithRandom(int bizCode, String resultString, long random) {
        JSONObject json = new JSONObject();
        try {
            json.put("resultCode", bizCode);
            if (!TextUtils.isEmpty(resultString)) {
                json.put("resultString", resultString);
            }
            if (random > 0) {
                json.put("randomsso", random);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            Logger.info("JSONException : " + e.getMessage());
        }
        return json;
    }

    /**
     * A missing "resultCode" or "dualsim" reads as 0 through Bundle.getInt. If "dualsimData" is
     * not a valid JSON array, the exception is caught, and the object already holds resultCode and
     * dualsim without dualsimData.
     */
    public static JSONObject buildDualSimJson(Bundle data) {
        JSONObject json = new JSONObject();
        try {
            int resultCode = data.getInt("resultCode");

            int simCount = data.getInt("dualsim");
            json.put("resultCode", resultCode);
            json.put("dualsim", simCount);
            String dualsimData = data.getString("dualsimData");
            if (!TextUtils.isEmpty(dualsimData)) {
                JSONArray array = new JSONArray(dualsimData);
                json.put("dualsimData", array);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Logger.info("JSONException : " + e.getMessage());
        }
        return json;
    }

    /**
     * Accepts null. A close failure is printed rather than thrown, so this suits finally blocks.
     */
    public static void closeQuietly(Closeable cls) {
        try {
            if (cls != null) {
                cls.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same null-tolerant, non-throwing pattern as closeQuietly, for a FileLock.
     */
    public static void releaseLock(FileLock lock) {
        try {
            if (lock != null) {
                lock.release();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * time is a millisecond timestamp in decimal text. It is compared with now by day of month and
     * month, using Calendar's default time zone. Empty or non-numeric input ends in false, the
     * latter through the swallowed exception.
     */
    public static boolean isSameDay(String time) {
        if (!TextUtils.isEmpty(time)) {
            try {
                Date queryDate = new Date(Long.valueOf(time));
                Calendar cal = Calendar.getInstance();
                cal.setTime(queryDate);
                int queryDay = cal.get(Calendar.DAY_OF_MONTH);
                int queryMonth = cal.get(Calendar.MONTH);

                cal.setTime(new Date());
                int nowDay = cal.get(Calendar.DAY_OF_MONTH);
                int nowMonth = cal.get(Calendar.MONTH);
                if (queryDay == nowDay && queryMonth == nowMonth) {
                    return true;
                }
            } catch (Exception ex) {
            }
        }
        return false;
    }

    /**
     * Reads a comma-separated string stored in preferences under the caller's package name. For
     * example "a,b,c" yields three elements, and an absent entry yields null.
     */
    public static String[] queryAppInfo(Context context, String callPackageName) {
        String appInfo = PreferenceUtil.getString(context, callPackageName, null);
        Logger.info("appinfo query========================" + appInfo);
        if (appInfo != null) {
            return appInfo.split(",");
        }
        return null;
    }

    /**
     * Scans at most 99 lines of /proc/cpuinfo. The first line containing "Serial" supplies the
     * text after its first colon, trimmed. If no line matches, or reading fails, the initial value
     * is returned.
     */
    public static String readCpuSerial() {
        String serial = "0000000000000000";
        try {
            Process pp;
            InputStreamReader ir;
            LineNumberReader input;
            String str = "";
            pp = Runtime.getRuntime().exec("cat /proc/cpuinfo");
            ir = new InputStreamReader(pp.getInputStream());

            input = new LineNumberReader(ir);
            for (int i = 1; i < 100; i++) {
                str = input.readLine();
                if (str == null) {
                    break;
                }
                if (str.indexOf("Serial") >= 0) {
                    int position = str.indexOf(":");
                    serial = str.substring(position + 1, str.length()).trim();
                    break;
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
        return serial;
    }

    /**
     * Encodes the text as UTF-8, hashes it with SHA-256 and returns uppercase hex through
     * bytesToHex. It returns "" when the algorithm or the encoding is unavailable.
     */
    public static String sha256Text(String deviceId) {
        String sig;
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] bytes = digest.digest(deviceId.getBytes("UTF-8"));
            sig = bytesToHex(bytes);
            Logger.debug("Sha256", sig);
            return sig;

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * The key is the platform-default byte form of mKey. AES only accepts 16, 24 or 32 bytes, so
     * any other length makes init throw and the method return null. aesDecrypt builds its IV the
     * same way, so it reverses this output when given the same key.
     */
    public static String aesEncrypt(String mKey, String cleartext) {
        try {
            SecretKeySpec key = new SecretKeySpec(mKey.getBytes(), "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            IvParameterSpec mIvParameterSpec = new IvParameterSpec(new byte[cipher.getBlockSize()]);
            cipher.init(Cipher.ENCRYPT_MODE, key, mIvParameterSpec);
            byte[] cipherBytes = cipher.doFinal(cleartext.getBytes("UTF-8"));
            return ByteEncoder.encode(cipherBytes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Each signed byte is shifted into 0..255 and printed as two hex digits, then the whole string
     * is uppercased. For example, byte -1 becomes 255, then "ff", then "FF".
     */
    public static String bytesToHex(byte[] bytes) {
        StringBuffer md5str = new StringBuffer();
        int digital;
        for (int i = 0, len = bytes.length; i < len; i++) {
            digital = bytes[i];
            if (digital < 0) {
                digital += 256;
            }
            if (digital < 16) {
                md5str.append(String.format("%02x", digital));
            } else {
                md5str.append(String.format("%02x", digital));
            }
        }
        return md5str.toString().toUpperCase(Locale.getDefault());
    }

    /**
     * Copies the two Bundle values without conversion. With org.json, putting a null value removes
     * the key, so a missing entry is simply absent from the result.
     */
    public static JSONObject buildUserListJson(Bundle data) {
        JSONObject json = new JSONObject();
        try {
            json.put("resultCode", data.get("resultCode"));
            json.put("userlist", data.get("userlist"));
        } catch (JSONException e) {
            e.printStackTrace();
            Logger.info("JSONException : " + e.getMessage());
        }
        return json;
    }

    /**
     * Applies the same availability test as the first branch of getNetworkType, but returns a
     * boolean and logs when no network is usable.
     */
    public static boolean isNetworkAvailable(Context context) {

        boolean available = false;
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo info = connectivity.getActiveNetworkInfo();
        if (info != null && info.isAvailable()) {
            available = true;
        } else {
            LogUtil.info("network is inavailabe");
            available = false;
        }
        return available;
    }

    /**
     * When the target is the calling app itself, it asks PackageManager directly. Otherwise, or if
     * that lookup names another package, it scans every installed package. Only the first
     * signature is returned, and null comes back when the package is not found.
     */
    public static byte[] getSignature(Context context, String targetPkgName) {
        final PackageManager pm = context.getPackageManager();
        if (context.getPackageName().equalsIgnoreCase(targetPkgName)) {
            PackageInfo packageInfo = null;
            try {
                packageInfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                return null;
            }
            if (packageInfo.packageName.equals(targetPkgName)) {
                byte[] sigs = packageInfo.signatures[0].toByteArray();
                return sigs;
            }
        }
        List<PackageInfo> packageInfos = pm.getInstalledPackages(PackageManager.GET_SIGNATURES);
        for (final PackageInfo info : packageInfos) {
            if (info.packageName.equals(targetPkgName)) {
                byte[] sigs = info.signatures[0].toByteArray();
                return sigs;
            }
        }
        return null;
    }

    /**
     * Returns the first line of the wlan0 address file, trimmed. It returns null if the file is
     * empty or the command fails.
     */
    public static String readWlanMac() {
        String macAddress = null;
        LineNumberReader input = null;
        try {
            Process pp = Runtime.getRuntime().exec("cat /sys/class/net/wlan0/address ");
            InputStreamReader ir = new InputStreamReader(pp.getInputStream());
            input = new LineNumberReader(ir);

            String str = "";
            while (str != null) {
                str = input.readLine();
                if (str != null) {
                    macAddress = str.trim();
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return macAddress;

    }

    /**
     * Builds a comma-joined list of subscriber IDs, one per active subscription, through
     * reflection on API 22 and above. For example, two subscriptions produce "A,B," and the final
     * step trims this to "A,B".
     */
    public static String getImsiList(Context context) {
        String imsis = "";
        TelephonyManager phoneMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            try {
                Class<?> clz = Class.forName("android.telephony.SubscriptionManager");
                Method fromMethod = clz.getMethod("from", Context.class);
                Object mgr = fromMethod.invoke(null, context);
                Method method = clz.getMethod("getActiveSubscriptionInfoList");
                List<?> subInfoList = (List<?>) method.invoke(mgr);
                // A null subscription list throws here and is caught, which leaves imsis empty and
                // triggers the fallback below.
                for (Object info : subInfoList) {
                    Class<?> subClz = info.getClass();
                    Method getSubscriptionIdMethod = subClz.getMethod("getSubscriptionId");
                    int id = (Integer) getSubscriptionIdMethod.invoke(info);

                    Method getSubscriberIdMethod = phoneMgr.getClass().getMethod("getSubscriberId", int.class);

                    String subscriberId = (String) getSubscriberIdMethod.invoke(phoneMgr, id);
                    imsis += subscriberId + ",";
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // With no result from reflection, or on older APIs, the single default subscriber ID is
        // used instead, which may be null.
        if (TextUtils.isEmpty(imsis)) {
            TelephonyManager telephoneMgr = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            imsis = telephoneMgr.getSubscriberId();
        }
        if (!TextUtils.isEmpty(imsis) && imsis.endsWith(",")) {
            imsis = imsis.substring(0, imsis.length() - 1);
        }
        return imsis;
    }

    /**
     * Reverses aesEncrypt: it decodes the text through ByteEncoder, then decrypts with the same
     * key bytes, mode and IV. Any failure, such as a wrong key or bad padding, returns null.
     */
    public static String aesDecrypt(String mkey, String encrypted) {
        try {
            byte[] enc = ByteEncoder.decode(encrypted);
            SecretKeySpec key = new SecretKeySpec(mkey.getBytes(), "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            IvParameterSpec mIvParameterSpec = new IvParameterSpec(new byte[cipher.getBlockSize()]);
            cipher.init(Cipher.DECRYPT_MODE, key, mIvParameterSpec);
            byte[] result = cipher.doFinal(enc);
            return new String(result, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * resultCode is always 102000. Username and password are added together, and only when the
     * password is non-empty.
     */
    public static JSONObject buildLoginJson(Bundle data) {
        JSONObject json = new JSONObject();
        try {
            json.put("resultCode", 102000);
            json.put("passid", data.getString("passid"));
            json.put("token", data.getString("token"));
            String password = data.getString("password");
            if (!TextUtils.isEmpty(password)) {
                json.put("username", data.getString("username"));
                json.put("password", password);
            }
            int simId = data.getInt("simId");
            // Only 0, 1 and 2 pass through, and every other simId is stored as -1. A missing simId
            // reads as 0 through getInt, so it is passed on as 0.
            if (simId == 0 || simId == 1 || simId == 2) {
                json.put("simId", simId);
            } else {
                json.put("simId", -1);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Logger.info("JSONException : " + e.getMessage());
        }
        return json;
    }

    /**
     * Parses each pair of hex characters into one byte. For example, "1A" gives 0x1 << 4 | 0xA =
     * 26. An odd trailing character is ignored, and a non-hex character makes Byte.decode throw
     * NumberFormatException.
     */
    public static byte[] hexToBytes(String key) {
        byte values[] = key.getBytes();
        byte[] bytes = new byte[values.length / 2];
        for (int i = 0; i < bytes.length; i++) {
            byte b = (byte) ((Byte.decode("0x"
                    + new String(
                    new byte[]{
                            values[i * 2]
                    })).byteValue() << 4) | Byte
                    .decode("0x"
                            + new String(
                            new byte[]{
                                    values[i * 2 + 1]
                            }))
                    .byteValue());
            bytes[i] = b;
        }
        return bytes;
    }

    /**
     * Returns 0 for no IMSI, 1 for a list without a comma, and 2 whenever a comma appears, however
     * many entries follow.
     */
    public static int getSimCount(Context context) {
        int simCount = 0;
        try {
            String imsi = getImsiList(context);
            if (!TextUtils.isEmpty(imsi)) {
                if (imsi.contains(",")) {
                    simCount = 2;
                } else {
                    simCount = 1;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return simCount;
    }

    /**
     * Reads Build.CPU_ABI by reflection. On API 22 and above, when that is empty, it uses the
     * first entry of SUPPORTED_ABIS. The ABI is then mapped to a short name, so "armeabi-v7a"
     * becomes "arm32". Unknown ABIs return null.
     */
    public static String getCpuArch() {
        String cpuArch = null;
        String CPU_ABI = null;

        try {
            Field field = Build.class.getDeclaredField("CPU_ABI");
            CPU_ABI = (String) field.get(null);
        } catch (Exception e) {
            e.printStackTrace();
            CPU_ABI = null;
        }

        if (TextUtils.isEmpty(CPU_ABI) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            try {
                Field field = Build.class.getDeclaredField("SUPPORTED_ABIS");
                String[] SUPPORTED_ABIS = (String[]) field.get(null);
                CPU_ABI = SUPPORTED_ABIS[0];
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.error("can't get CPU_ABI... " + CPU_ABI);
                return cpuArch;
            }
        }

        if ("arm64-v8a".equals(CPU_ABI))
            cpuArch = "arm64";
        else if ("armeabi".equals(CPU_ABI))
            cpuArch = "arm32";
        else if ("armeabi-v7a".equals(CPU_ABI))
            cpuArch = "arm32";
        else if ("mips".equals(CPU_ABI))
            cpuArch = "mips32";
        else if ("mips64".equals(CPU_ABI))
            cpuArch = "mips64";
        else if ("x86".equals(CPU_ABI))
            cpuArch = "x8632";
        else if ("x86_64".equals(CPU_ABI))
            cpuArch = "x8664";
        else
            LogUtil.error("can't get CPU_ABI... " + CPU_ABI);
        return cpuArch;
    }

    /**
     * Fires the timeout task. initGbaProxy replaces it with a fresh Timer for each request, and
     * notifyResult cancels it.
     */
    private Timer timer = new Timer();

    /**
     * Shared with the proxy call and guarded by its own monitor. Its active flag ensures only one
     * outcome is delivered.
     */
    private ProxyState state;
    private ResultCallback callback = null;
    Context context = null;

    /**
     * The first caller, either the timeout or a proxy result, flips active to false and continues.
     * Any later caller sees it inactive and returns, so the callback runs at most once. It throws
     * if state is still null, that is, before initGbaProxy.
     */
    void notifyResult(Bundle data) {

        synchronized (state) {
            if (!state.isActive())
                return;
            state.setActive(false);
        }

        try {
            // Failures in cancelling or closing are only logged, so the callback below still runs.
            timer.cancel();
            GbaProxyHolder.closeProxy(context);

        } catch (Exception e) {
            Logger.error("gba callback overdue timer state invalid!");
        }
        if (callback != null) {
            callback.onResult(data);
        }
    }

    /**
     * Extracts every entry under destDir and returns false at the first failing entry or I/O
     * error. Files written before that point remain on disk. Each target path passes through
     * requireInsideDir, so an escaping name aborts the extraction.
     */
    public static boolean unzip(String zipPath, String destDir) {
        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(zipPath);
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            new File(destDir).mkdirs();
            // The canonical base is resolved once, after creating the directory, so every entry is
            // checked against the same real path.
            String destPath = new File(destDir + File.separator).getCanonicalPath();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                String name = entry.getName();
                InputStream in = null;
                FileOutputStream out = null;
                try {
                    if (entry.isDirectory()) {
                        // strip the trailing separator of the directory entry
                        String dirName = entry.getName();
                        dirName = dirName.substring(0, dirName.length() - 1);
                        requireInsideDir(destPath, new File(destDir + File.separator + dirName)).mkdirs();
                    } else {
                        File outFile = requireInsideDir(destPath, new File(destDir + File.separator + entry.getName()));
                        // Parent directories are created for both backslash and slash separators
                        // in the entry name. Each parent is checked against the base first.
                        int index = name.lastIndexOf("\\");
                        if (index != -1) {
                            requireInsideDir(destPath, new File(destDir + File.separator + name.substring(0, index))).mkdirs();
                        }
                        int slashIndex = name.lastIndexOf("/");
                        if (slashIndex != -1) {
                            requireInsideDir(destPath, new File(destDir + File.separator + name.substring(0, slashIndex))).mkdirs();
                        }
                        in = zipFile.getInputStream(entry);
                        out = new FileOutputStream(outFile);
                        byte[] buffer = new byte[1024];
                        int read;
                        while ((read = in.read(buffer)) != -1) {
                            out.write(buffer, 0, read);
                        }
                        out.flush();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    return false;
                } finally {
                    if (in != null) {
                        try {
                            in.close();
                        } catch (IOException e) {
                        }
                    }
                    if (out != null) {
                        try {
                            out.close();
                        } catch (IOException e) {
                        }
                    }
                }
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * Compares canonical paths, so ".." segments and links are resolved first. The separator
     * appended to the prefix stops a sibling from matching. For example, with base "/d/out",
     * "/d/outX/f" fails, "/d/out/f" passes, and "/d/out" itself passes.
     */
    private static File requireInsideDir(String basePath, File file) throws IOException {
        String path = file.getCanonicalPath();
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        if (!path.equals(basePath) && !path.startsWith(prefix)) {
            throw new IOException("zip entry outside of target directory: " + file.getPath());
        }
        return file;
    }

    /**
     * Built during construction with this instance. It is handed to each ProxyState in
     * initGbaProxy, so proxy results reach this object.
     */
    private ResultCallback innerCallback = new ProxyResultCallback(this);

    /**
     * Runs on the calling thread and blocks it. It arms a 10,000 ms timeout, then polls for the
     * proxy every 500 ms. The proxy is started only if the request is still active when it
     * appears. Any exception, like a missing proxy, is reported as a failure bundle through
     * notifyResult.
     */
    public final void initGbaProxy(Context context, ResultCallback callback, boolean supportGba) {

        state = new ProxyState(context, innerCallback);
        state.setActive(true);
        this.callback = callback;
        this.context = context;
        try {
            timer = new Timer();
            timer.schedule(new TimeoutTask(this), 10000);
            // wait up to 25 times 500ms for the proxy to become available
            int count = 0;
            // count runs from 0 through 24 before the comparison fails, giving at most 25 sleeps,
            // which is about 12.5 s.
            while (GbaProxyHolder.gbaProxy == null && count++ < 50 / 2) {
                Logger.debug("the " + count + "th wait, " + (count + 1) * 10 * 50 + "ms total");

                Thread.sleep(500);
            }

            if (GbaProxyHolder.gbaProxy == null) {
                Logger.debug("open gba proxy failed , start trying other types...");
                notifyResult(GbaProxyUtil.buildFailureBundle());
                return;
            }

            // If the timeout has already fired and cleared active, the proxy is not initialized.
            if (state.isActive()) {
                GbaProxyHolder.gbaProxy.GBAInitialize(false, state);
            }

        } catch (Exception e) {
            e.printStackTrace();
            Logger.debug("gba initialize error!");
            notifyResult(GbaProxyUtil.buildFailureBundle());

        }
    }

    /**
     * Returns -1 with no IMSI, and 0 for a single SIM that passes isChinaMobile. Otherwise it
     * returns the default data slot when the default data IMSI passes, and falls back to
     * SimHelper.getSimId().
     */
    public static int getPreferredSimId(Context context) {
        SimHelper simHelper = new SimHelper(context);
        String imsis = getImsiList(context);
        if (TextUtils.isEmpty(imsis)) {
            return -1;
        }
        if (!imsis.contains(",") && SimHelper.isChinaMobile(imsis)) {
            return 0;
        }
        if (SimHelper.isChinaMobile(getDefaultDataImsi(context))) {
            return getDefaultDataSimSlot(context);
        }
        return simHelper.getSimId();
    }

    /**
     * Returns -1 with no IMSI, and 0 for a single matching SIM. Otherwise it returns the 1-based
     * slot of the default data subscription, so slot index 1 gives 2. It stays 0 when no
     * subscription matches, on APIs below 22, or when reflection fails.
     */
    public static int getDefaultDataSimSlot(Context context) {
        int result = 0;

        String imsis = getImsiList(context);
        if (TextUtils.isEmpty(imsis)) {
            return -1;
        }
        new SimHelper(context);
        if (imsis.contains(",") || !SimHelper.isChinaMobile(imsis)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                try {
                    Class<?> clz = Class.forName("android.telephony.SubscriptionManager");
                    Method fromMethod = clz.getMethod("from", Context.class);
                    Object mgr = fromMethod.invoke(null, context);

                    Method getDefaultDataSubIdMethod = clz.getMethod("getDefaultDataSubId");
                    int subId = (Integer) getDefaultDataSubIdMethod.invoke(mgr);

                    Method method = clz.getMethod("getActiveSubscriptionInfoList");
                    List<?> subInfoList = (List<?>) method.invoke(mgr);
                    for (Object info : subInfoList) {
                        Class<?> subClz = info.getClass();
                        Method getSubscriptionIdMethod = subClz.getMethod("getSubscriptionId");
                        int id = (Integer) getSubscriptionIdMethod.invoke(info);

                        if (id == subId) {
                            Method getSimSlotIndexMethod = subClz.getMethod("getSimSlotIndex");
                            int simSlot = (Integer) getSimSlotIndexMethod.invoke(info);
                            result = simSlot + 1;
                            break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            return 0;
        }
        return result;
    }

    /**
     * On API 22 and above, it finds the active subscription whose ID equals the default data
     * subscription ID and reads its subscriber ID by reflection. Older APIs use the single default
     * subscriber ID. It returns null when nothing matches or a call fails.
     */
    public static String getDefaultDataImsi(Context context) {
        String dataImsi = null;
        TelephonyManager phoneMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            try {
                Class<?> clz = Class.forName("android.telephony.SubscriptionManager");
                Method fromMethod = clz.getMethod("from", Context.class);
                Object mgr = fromMethod.invoke(null, context);

                Method getDefaultDataSubIdMethod = clz.getMethod("getDefaultDataSubId");
                int subId = (Integer) getDefaultDataSubIdMethod.invoke(mgr);

                Method method = clz.getMethod("getActiveSubscriptionInfoList");
                List<?> subInfoList = (List<?>) method.invoke(mgr);
                for (Object info : subInfoList) {
                    Class<?> subClz = info.getClass();
                    Method getSubscriptionIdMethod = subClz.getMethod("getSubscriptionId");
                    int id = (Integer) getSubscriptionIdMethod.invoke(info);

                    if (id == subId) {
                        Method getSubscriberIdMethod = phoneMgr.getClass().getMethod("getSubscriberId", int.class);

                        dataImsi = (String) getSubscriberIdMethod.invoke(phoneMgr, id);
                        break;
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                dataImsi = phoneMgr.getSubscriberId();
            } catch (Exception e) {
                LogUtil.warn("read phone state privilidge is not granted... ");
            }
        }
        return dataImsi;
    }

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Returns null when the device ID cannot be read, for example when the permission is missing.
     */
    public static String getImei(Context context) {
        String imei = null;
        try {
            TelephonyManager tm = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            imei = tm.getDeviceId();
        } catch (Exception e) {
            LogUtil.debug("getIMEI() failed...");
        }
        return imei;
    }


    /**
     * Same pattern as getImei. It returns the SIM serial number, or null on any failure.
     */
    public static String getIccid(Context context) {
        String iccid = null;
        try {
            TelephonyManager tm = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            iccid = tm.getSimSerialNumber();
        } catch (Exception e) {
            LogUtil.debug("getIccid() failed...");
        }
        return iccid;
    }

    /**
     * The cast assumes a GSM cell location. A different location type, or a null location, throws,
     * and the catch turns this into null.
     */
    public static String getCellId(Context context) {
        String cellId = null;
        try {
            TelephonyManager tm = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            GsmCellLocation location = (GsmCellLocation) tm.getCellLocation();
            cellId = location.getCid() + "";
        } catch (Exception e) {
            LogUtil.debug("getCellId() failed...");
        }
        return cellId;
    }

    /**
     * Returns the connection's SSID as reported, or null if the Wi-Fi service or the call fails.
     */
    public static String getWifiSsid(Context context) {
        String ssid = null;
        try {
            WifiManager wm = (WifiManager) context
                    .getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wm.getConnectionInfo();
            ssid = info.getSSID();
        } catch (Exception e) {
            LogUtil.debug("getSSID() failed...");
        }
        return ssid;
    }


    /**
     * There are three outcomes: the location area code on success, 0 when there is no cell
     * location (after logging a fixed message), and -1 when an exception occurs.
     */
    public static int getLac(Context context) {
        int lac = -1;
        try {
            TelephonyManager tm = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            GsmCellLocation location = (GsmCellLocation) tm.getCellLocation();
            if (null == location) {
                LogUtil.debug("ERROR", "\u83b7\u53d6\u57fa\u7ad9\u4fe1\u606f\u5931\u8d25");
                return 0;
            }
            lac = location.getLac();
        } catch (Exception e) {
            LogUtil.debug("getLAC() failed...");
        }
        return lac;
    }

    /**
     * The operator string begins with a three-digit country code, so dropping three characters
     * leaves the network code. For example, "12345" becomes "45". It returns null when there is no
     * cell location or the call fails.
     */
    public static String getMnc(Context context) {
        String mnc = null;
        try {
            TelephonyManager tm = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            String operator = tm.getNetworkOperator();
            GsmCellLocation location = (GsmCellLocation) tm.getCellLocation();
            if (null == location) {
                LogUtil.debug("ERROR", "\u83b7\u53d6\u57fa\u7ad9\u4fe1\u606f\u5931\u8d25");
                return mnc;
            }
            mnc = operator.substring(3);
        } catch (Exception e) {
            LogUtil.debug("getMNC() failed...");
        }
        return mnc;
    }

    /**
     * Null-checks the connection info, so a missing connection yields null rather than an
     * exception.
     */
    public static String getWifiBssid(Context context){
        String bssid = null;
        try {
            WifiManager wm = (WifiManager) context
                    .getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wm.getConnectionInfo();
            bssid = (info == null)?null:info.getBSSID();
        } catch (Exception e) {
            LogUtil.debug("getMNC() failed...");
        }
        return bssid;
    }

    /**
     * Tries the last known GPS fix first, then the network provider. It returns an empty JSON
     * object when neither has a fix or access is refused.
     */
    public static JSONObject getLocationJson(Context context){
        LocationManager lm = (LocationManager) context
                .getSystemService(Context.LOCATION_SERVICE);
        Location location = null;
        JSONObject locJson = new JSONObject();
        try {
            location = lm
                    .getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (location == null) {
                LogUtil.debug("network location");
                location = lm
                        .getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
            if (location != null) {
                locJson.put("latitude",location.getLatitude());
                locJson.put("longitude",location.getLongitude());
            }
        } catch (Exception e) {
            LogUtil.debug("getMNC() failed...");
        }
        return locJson;
    }
}
