package com.welveren.gmcchh.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.JsPromptResult;
import android.webkit.WebView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * 安全的WebView：4.2以下不使用系统的addJavascriptInterface，改为注入js，通过prompt回调java对象的方法。
 * 配合ExWebViewClient/ExWebChromeClient使用，页面变化时调用onWebViewUpdated重新注入。
 */
public class WebViewEx extends WebView {

    private static final String PROMPT_PREFIX = "WebViewEx:";

    private final Map<String, Object> jsInterfaces = new HashMap<String, Object>();

    public WebViewEx(Context context) {
        super(context);
    }

    public WebViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WebViewEx(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private static boolean useSystemBridge() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;
    }

    @Override
    public void addJavascriptInterface(Object object, String name) {
        if (useSystemBridge()) {
            super.addJavascriptInterface(object, name);
        } else {
            jsInterfaces.put(name, object);
        }
    }

    @Override
    public void removeJavascriptInterface(String name) {
        if (useSystemBridge()) {
            super.removeJavascriptInterface(name);
        } else {
            jsInterfaces.remove(name);
        }
    }

    /** 页面加载/标题/进度变化时注入js接口 */
    public void onWebViewUpdated(WebView view) {
        if (jsInterfaces.isEmpty()) {
            return;
        }
        StringBuilder js = new StringBuilder("javascript:(function(){");
        for (Map.Entry<String, Object> entry : jsInterfaces.entrySet()) {
            String name = entry.getKey();
            js.append("if(window.").append(name).append("==undefined){var o={};");
            for (Method method : entry.getValue().getClass().getMethods()) {
                if (method.getDeclaringClass() == Object.class) {
                    continue;
                }
                js.append("o.").append(method.getName()).append("=function(){return prompt('")
                        .append(PROMPT_PREFIX).append("'+JSON.stringify({obj:'").append(name)
                        .append("',func:'").append(method.getName())
                        .append("',args:Array.prototype.slice.call(arguments)}));};");
            }
            js.append("window.").append(name).append("=o;}");
        }
        js.append("})()");
        view.loadUrl(js.toString());
    }

    /** 处理注入js发出的prompt，已处理返回true */
    public boolean handleJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        if (message == null || !message.startsWith(PROMPT_PREFIX)) {
            return false;
        }
        try {
            JSONObject call = new JSONObject(message.substring(PROMPT_PREFIX.length()));
            Object target = jsInterfaces.get(call.getString("obj"));
            JSONArray args = call.optJSONArray("args");
            int count = args == null ? 0 : args.length();
            Object ret = null;
            if (target != null) {
                for (Method method : target.getClass().getMethods()) {
                    if (!method.getName().equals(call.getString("func")) || method.getParameterTypes().length != count) {
                        continue;
                    }
                    Object[] values = new Object[count];
                    Class<?>[] types = method.getParameterTypes();
                    for (int i = 0; i < count; i++) {
                        values[i] = convert(args.get(i), types[i]);
                    }
                    ret = method.invoke(target, values);
                    break;
                }
            }
            result.confirm(ret == null ? "" : ret.toString());
        } catch (Exception e) {
            e.printStackTrace();
            result.cancel();
        }
        return true;
    }

    private static Object convert(Object value, Class<?> type) {
        if (value == JSONObject.NULL) {
            return null;
        }
        if (type == String.class) {
            return value.toString();
        }
        if (type == int.class || type == Integer.class) {
            return ((Number) value).intValue();
        }
        if (type == long.class || type == Long.class) {
            return ((Number) value).longValue();
        }
        if (type == double.class || type == Double.class) {
            return ((Number) value).doubleValue();
        }
        return value;
    }
}
