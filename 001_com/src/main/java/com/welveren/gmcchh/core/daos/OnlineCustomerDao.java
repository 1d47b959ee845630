package com.welveren.gmcchh.core.daos;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.welveren.gmcchh.core.beans.ChatMessage;
import com.welveren.gmcchh.core.beans.ChatReply;
import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.core.beans.OnlineSession;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.net.ResultCallback;

/**
 * 在线客服会话（旧接口）：各操作都发往 GMCCAPP_ONLINE_CHAT，报文 action 区分；
 * 带上会话的 sessionId、token。应答中的 options 为各状态（welcome、menu）的自动服务菜单，编号对应选项。
 */
public class OnlineCustomerDao extends StoreDao {

    private int status;
    private String sessionId = "";
    private String token = "";
    private String number = "";
    private final Map<String, Map<String, String>> options = new HashMap<String, Map<String, String>>();

    public void createSession(String name, String number, String deviceCode, Callback<OnlineSession> callback) {
        this.number = number;
        send("createSession", callback, OnlineSession.class, "name", name, "number", number, "deviceCode", deviceCode);
    }

    public void queryStatus(String deviceCode, Callback<OnlineSession> callback) {
        send("queryStatus", callback, OnlineSession.class, "deviceCode", deviceCode);
    }

    public void sendMessage(String name, String message, Callback<ChatReply> callback) {
        send("sendMessage", callback, ChatReply.class, "name", name, "message", message);
    }

    public void fetchMessage(Callback<ChatReply> callback) {
        send("fetchMessage", callback, ChatReply.class);
    }

    public void switchMode(String mode, Callback<ChatReply> callback) {
        send("switchMode", callback, ChatReply.class, "mode", mode);
    }

    public void requestTransfer(final Callback<ChatMessage> callback) {
        send("requestTransfer", new Callback<ChatReply>() {
            @Override
            public void callback(ChatReply data, int errorCode, String errorMsg) {
                callback.callback(data == null ? null : data.message, errorCode, errorMsg);
            }
        }, ChatReply.class);
    }

    public void sendToStaff(String name, String staff, String message, Callback<ChatReply> callback) {
        send("sendToStaff", callback, ChatReply.class, "name", name, "staff", staff, "message", message);
    }

    /** 用户自己发出的消息（本地显示用） */
    public ChatMessage createUserMessage(String text) {
        ChatMessage message = new ChatMessage();
        message.fromUser = true;
        message.content = text;
        message.time = new SimpleDateFormat("HH:mm:ss", Locale.CHINA).format(new Date());
        return message;
    }

    /** 取该状态的自动服务菜单放入 optionMap，没有该菜单时返回 false */
    public boolean loadOptions(LinkedHashMap<String, String> optionMap, String state) {
        optionMap.clear();
        Map<String, String> menu = options.get(state);
        if (menu == null) {
            return false;
        }
        optionMap.putAll(menu);
        return true;
    }

    public boolean hasOptions(LinkedHashMap<String, String> optionMap) {
        return !optionMap.isEmpty();
    }

    /** 当前会话的快照，最后一条消息作为 message */
    public OnlineSession toSession(List<ChatMessage> messages) {
        OnlineSession session = new OnlineSession();
        session.status = status;
        session.sessionId = sessionId;
        session.token = token;
        session.number = number;
        session.message = messages.isEmpty() ? null : messages.get(messages.size() - 1);
        return session;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void cancelRequest() {
        clear();
    }

    public void release() {
        clear();
    }

    private <T> void send(String action, final Callback<T> callback, final Class<T> type, String... pairs) {
        JSONObject body = new JSONObject();
        try {
            body.put("action", action).put("sessionId", sessionId).put("token", token);
            for (int i = 0; i < pairs.length; i += 2) {
                body.put(pairs[i], pairs[i + 1]);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        post("GMCCAPP_ONLINE_CHAT", body.toString(), new ResultCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject json) {
                JSONObject menus = json.optJSONObject("options");
                if (menus != null) {
                    options.putAll(JSON.parseObject(menus.toString(),
                            new TypeReference<LinkedHashMap<String, LinkedHashMap<String, String>>>() {
                            }));
                }
                if (json.has("sessionId")) {
                    sessionId = json.optString("sessionId");
                }
                callback.callback(JSON.parseObject(json.toString(), type), 0, "");
            }

            @Override
            public void onError(ErrorBean error) {
                callback.callback(null, -1, error.message);
            }
        });
    }
}
