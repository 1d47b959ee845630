package com.telnonix.monitorservice;

import android.content.Context;
import android.util.Log;
import android.util.Xml;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringReader;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * This class manages the remote setting values. It checks the setting file
 * version and, when it has been raised, splits the combined json config into
 * one local file per top-level key.
 */
public class RemoteSettingValuesManager {

    /**
     * Separate preference keys track the debug and release split versions independently.
     */
    private static final String SP_KEY_SPLIT_JSON_VERSION = "splitjson_version";
    private static final String SP_KEY_SPLIT_DEBUG_JSON_VERSION = "splitjsonDebug_version";

    /**
     * We do an upgrade of all of our json files here, if its version has been
     * updated.
     *
     * @param context
     */
    public static void checkConfigVersionUpdate(Context context, boolean isDebug) {

        boolean needUpdate = false;

        RemoteJsonValues tjv = new RemoteJsonValues(context, isDebug);
        tjv.loadData();
        String sp_key = isDebug?SP_KEY_SPLIT_DEBUG_JSON_VERSION:SP_KEY_SPLIT_JSON_VERSION;
        // A stored value of 0 means no split yet, so any positive remote version triggers one.
        int version = CommonPreference.getIntSettingValue(context, sp_key, 0);

        if (tjv != null && version < tjv.remoteSettingFileVersion) {
        	StringBuffer oldConfig = readOldJsonFile(context,isDebug);
        	
            needUpdate = splitJsonFile(context,oldConfig,isDebug); //保底使用老的文件进行初始化
        }

        // The version is stored only when the split succeeds, so a failed split is retried on the
        // next call.
        if (needUpdate) {
            CommonPreference.setIntSettingValue(context, sp_key, tjv.remoteSettingFileVersion);
        }
    }

    public static void checkAllConfigFileVersionUpdate(Context context) {
        checkConfigVersionUpdate(context, false);
    }

    private static boolean splitJsonFile(Context context, StringBuffer oldConfig, boolean isDebug) {
        try {
            JSONObject jsonObj = new JSONObject(oldConfig.toString());
            // Every top-level value must be a JSON object. The first non-object throws and the
            // split returns false, while files written for earlier keys stay in place.
            Iterator itor = jsonObj.keys();
            String item_json_key;
            JSONObject item_subJsonObj;

            while (itor.hasNext()) {
                item_json_key = (String) itor.next();
                item_subJsonObj = jsonObj.getJSONObject(item_json_key);

                // Each key's content is written to a ".tmp" path and then renamed onto the final
                // name.
                String tmpConfigFilePath = getJsonFilePaths(context, item_json_key, isDebug) + ".tmp";
                FileWriter fw = new FileWriter(tmpConfigFilePath);
                fw.write(item_subJsonObj.toString());
                new File(tmpConfigFilePath).renameTo(new File(getJsonFilePaths(context, item_json_key, isDebug)));
                fw.close();
            }

        } catch (Exception e) {
            return false;
        }

        return true;
    }

    /**
     * For example, ("register", true) gives filesDir/debug_register.json and ("register", false)
     * gives filesDir/register.json.
     */
    public static String getJsonFilePaths(Context context, String jsonFileName, boolean isDebug) {
        if (isDebug) {
            jsonFileName = "debug_" + jsonFileName + ".json";
        } else {
            jsonFileName = jsonFileName + ".json";
        }
        return context.getFilesDir().getPath() + File.separator + jsonFileName;
    }

    private static StringBuffer readOldJsonFile(Context context, boolean isDebug) {
        // Local config, falling back to the bundled asset
        String configFilePath;
        String configName;
        InputStreamReader in = null;
        if (isDebug) {
            configFilePath = getJsonConfigFilePathInDebug(context);
            configName = "debugConfig.json";
        } else {
            configFilePath = getJsonConfigFilePath(context);
            configName = "config.json";
        }

        // This is a chunk size, not a limit: the loop reads until end of stream.
        char[] tmp = new char[20480];
        StringBuffer nsb = null;
        try {
            nsb = new StringBuffer();
            File file = new File(configFilePath);
            // A config in the files dir takes precedence over the bundled asset.
            if (!file.exists()) {
                in = new InputStreamReader(context.getAssets().open(configName));
            } else {
                in = new InputStreamReader(new FileInputStream(file));
            }
            int c;
            while ((c = in.read(tmp)) != -1) {
                nsb.append(tmp, 0, c);
            }
            in.close();
        } catch (Exception e) {
            nsb = null;
        }
        return nsb;
    }

    public static String getJsonConfigFilePathInDebug(Context context) {
        return context.getFilesDir().getPath() + "/" + "debugConfig.json";
    }

    public static String getJsonConfigFilePath(Context context) {
        return context.getFilesDir().getPath() + "/" + "Config.json";
    }

    /**
     * Returns null when the file is absent, unreadable or not valid JSON.
     */
    public static JSONObject getJsonObject(String path) {
        JSONObject jsonObject = null;
        File jsonFile = new File(path);
        int fileLenth = 20480;
        char[] buffer = new char[fileLenth];
        if (jsonFile.exists()) {
            StringBuffer nsb = new StringBuffer();
            InputStreamReader confin;
            try {
                confin = new InputStreamReader(new FileInputStream(jsonFile));
                int c;
                while ((c = confin.read(buffer)) != -1) {
                    nsb.append(buffer, 0, c);
                }
                confin.close();

                jsonObject = new JSONObject(nsb.toString());
            } catch (Exception e) {
            }
        }
        return jsonObject;
    }

    public static JSONObject getJsonObjectFromOldFile(Context context, String jsonFileName, boolean isDebug) {
        JSONObject json = null;
        StringBuffer oldConfig = readOldJsonFile(context,isDebug);
        if (oldConfig == null) {
            return json;
        }
        try {
            JSONObject jobjAll = new JSONObject(oldConfig.toString());
            json = jobjAll.getJSONObject(jsonFileName);
        } catch (JSONException e) {
        }
        return json;
    }

    private static class JsonVersionInfo {
    	public int version;
    	public String url;
    }
    
    private static JsonVersionInfo parserVersionInfo(byte[] xmlBytes) throws XmlPullParserException, IOException {
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(new StringReader(new String(xmlBytes)));
		int event = parser.getEventType();
		JsonVersionInfo jvi = new JsonVersionInfo();
		while (event != XmlPullParser.END_DOCUMENT) {
			switch (event) {
			case XmlPullParser.START_TAG:
				String tag = parser.getName();
				// The root element is skipped. Every other start tag's text is read, but only
				// versionCode and url are kept, with names matched case-insensitively.
				if (!tag.equalsIgnoreCase("joson_config_update")) { 
					String content = parser.nextText();
					if (tag.equalsIgnoreCase("versionCode")) {
						// A non-numeric versionCode throws NumberFormatException to the caller.
						jvi.version = Integer.parseInt(content);
					} else if (tag.equalsIgnoreCase("url")) {
						jvi.url = content;
					}
				}
				break;
			case XmlPullParser.END_TAG:
				break;
			}
			try {
				// A read error stops parsing and returns the values collected so far.
				event = parser.next();
			} catch (Exception e) {
				break;
			}
		}
		return jvi;
	}
    
    public static JSONObject getJsonObjectFromConfig2File(Context context, String jsonFileName, boolean isDebug) {
        JSONObject json = null;
        // Same as getJsonObjectFromOldFile, except that it reads through readOldJsonFileOrConfig2
        // and logs the key and the parsed config.
        StringBuffer oldConfig = readOldJsonFileOrConfig2(context,isDebug);
        System.out.println("1获取到的key值为："+jsonFileName);
        Log.v("","1获取到的key值为："+jsonFileName);
        if (oldConfig == null) {
            return json;
        }
        try {
            JSONObject jobjAll = new JSONObject(oldConfig.toString());
            Log.v("","1jobjAll为："+jobjAll);
            json = jobjAll.getJSONObject(jsonFileName);
        } catch (JSONException e) {
        }
        return json;
    }
    
    private static StringBuffer readOldJsonFileOrConfig2(Context context, boolean isDebug) {
        // Local config, falling back to the bundled asset
        String configFilePath;
        String configName;
        InputStreamReader in = null;
        if (isDebug) {
            configFilePath = getJsonConfigFilePathInDebug(context);
            configName = "debugConfig.json";
        } else {
            configFilePath = getJsonConfigFilePath(context);
            // The release build falls back to the asset "config2.json", not "config.json".
            configName = "config2.json";
        }

        char[] tmp = new char[4096];
        StringBuffer nsb = null;
        try {
            nsb = new StringBuffer();
            File file = new File(configFilePath);
            if (!file.exists()) {
                in = new InputStreamReader(context.getAssets().open(configName));   //读取json
            } else {
                in = new InputStreamReader(new FileInputStream(file));
            }
            int c;
            while ((c = in.read(tmp)) != -1) {
                nsb.append(tmp, 0, c);
            }
            in.close();
        } catch (Exception e) {
            nsb = null;
        }
        return nsb;
    }
}
