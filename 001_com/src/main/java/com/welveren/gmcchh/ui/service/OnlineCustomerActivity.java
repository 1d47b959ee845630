/*
 * Runs an online customer-service chat screen that switches between an automatic option menu and a
 * manual text input. onCreate reads the logged-in user's name and number plus a device id, then
 * loadSession opens a server session through chatDao, which keeps the status and token that later
 * calls use. Each send or mode switch goes through chatDao with a callback that appends the reply
 * to messageList, refreshes the adapter and usually calls showMode. showMode picks the menu or the
 * input panel from the app-wide auto-service flag, the stored status, autoEnabled and hasPhone.
 * Status 2 counts as automatic mode, and the header's right text toggles the status between 1 and
 * 2.
 */
package com.welveren.gmcchh.ui.service;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import adapter.ChatMessageAdapter;
import adapter.OptionMenuBuilder;
import base.BaseActivity2;

import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.beans.ChatMessage;
import com.welveren.gmcchh.core.beans.ChatReply;
import com.welveren.gmcchh.core.beans.OnlineSession;
import com.welveren.gmcchh.core.daos.Callback;
import com.welveren.gmcchh.core.daos.OnlineCustomerDao;
import com.welveren.mobile.util.DeviceInfo;
import com.welveren.mobile.util.ToastUtils;
import com.calnenix.mobile.analytics.CalnenixDC;

import java.util.LinkedHashMap;
import java.util.LinkedList;

/**
 * 在线客服
 */
public class OnlineCustomerActivity extends BaseActivity2 implements OnClickListener {

    private LinearLayout headerBackLayout;// header返回按钮
    private TextView headerBackText; // header返回文字
    TextView headerTitle; // header标题
    TextView headerRightText; // header右边文字
    private LinearLayout inputTypeLayout; // 输入方式布局

    private TextView autoModeText; // 自动模式文字
    private TextView manualModeText; // 人工模式文字

    private ListView messageListView; // 用于显示消息
    private LinearLayout manualModeLayout; // 人工模式布局
    private EditText inputEdit; // 消息输入框
    private Button sendButton; // 发送消息按钮
    private ScrollView autoModeScroll; // 自动模式菜单滚动条
    private TextView autoModeTitle; // 代表自动模式的文字
    private LinearLayout operateButtonLayout; // 自动模式操作按钮布局
    private OptionMenuBuilder optionMenu;// 自动服务菜单
    /**
     * The same instance is handed to OptionMenuBuilder in initViews and refilled by
     * chatDao.loadOptions in showAutoMenu before each menu build; its size also bounds what
     * isValidOption accepts.
     */
    private LinkedHashMap<String, String> optionMap = new LinkedHashMap<String, String>();// 自动服务菜单缓存
    /**
     * Backs ChatMessageAdapter: onClick appends user messages before the request and each callback
     * appends server replies, and a change only shows after notifyDataSetChanged.
     */
    LinkedList<ChatMessage> messageList = new LinkedList<ChatMessage>();// 在线客服消息缓存

    private String userName = ""; // 用户名
    private String phoneNumber; // 手机号
    private GmcchhApplication app = GmcchhApplication.getInstance(); // 应用对象
    ChatMessageAdapter messageAdapter;// 在线客服消息adapter
    OnlineCustomerDao chatDao = new OnlineCustomerDao();// 在线客服dao对象
    private String deviceCode = null;// 手机设备号
    /**
     * waitingReply gates requestNextMessage and the scheduleTimeout runnable; transferred, when
     * true, keeps available sendMessage replies in manual mode instead of the menu.
     */
    boolean waitingReply = false, transferred = false;// 是否等待应答
    /**
     * Each requestNextMessage fetch spends one; at zero the polling chain stops and resets
     * waitingReply.
     */
    int retryCount = 0;// 剩余的取消息次数
    /**
     * hasPhone starts true when a number is known and sendMessage also sets it for numeric option
     * replies; autoEnabled is cleared once a reply reports the service unavailable. showMode reads
     * both.
     */
    private boolean hasPhone = false, autoEnabled = true;// 是否输入了手机号，是否进入自动模式

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CalnenixDC.dcTrack("在线客服", new String[]{"WT.rh_cgn", "服务", "WT.ev",
                "view", "WT.sys", "screen"});
        setContentView(R.layout.activity_online_custemer);

        // A logged-out user sends an empty name and number to createSession.
        if (!app.getUserInfo().isLogined()) {
            userName = "";
            phoneNumber = "";
        } else {
            userName = app.getUserInfo().getUserName();
            phoneNumber = app.getUserInfo().getNumber();
        }
        // An empty string replaces a missing device id, so createSession and queryStatus always
        // get a non-null code.
        deviceCode = DeviceInfo.getDeviceId3(this);
        if (TextUtils.isEmpty(deviceCode)) {
            deviceCode = "";
        }
        if (!TextUtils.isEmpty(phoneNumber)) {
            hasPhone = true;
        }
        // The views must exist before loadSession, because its callback updates messageAdapter and
        // the mode layouts.
        initViews();
        loadSession(true);
    }

    private void initViews() {

        headerTitle = (TextView) findViewById(R.id.text_header_title);
        headerBackLayout = (LinearLayout) findViewById(R.id.btn_header_back);
        headerBackText = (TextView) findViewById(R.id.text_header_back);
        headerRightText = (TextView) findViewById(R.id.txtview_header_right);
        headerRightText.setVisibility(View.VISIBLE);
        headerRightText.setText("人工模式");

        inputTypeLayout = (LinearLayout) findViewById(R.id.inputTypeLlyt);
        autoModeText = (TextView) findViewById(R.id.autoModeTxtview);
        manualModeText = (TextView) findViewById(R.id.manualModeTxtview);
        messageListView = (ListView) findViewById(R.id.showInfoListview);
        manualModeLayout = (LinearLayout) findViewById(R.id.manualModeLlyt);
        inputEdit = (EditText) findViewById(R.id.inputSend);
        sendButton = (Button) findViewById(R.id.sendBtn);
        autoModeScroll = (ScrollView) findViewById(R.id.autoModeSlview);
        autoModeTitle = (TextView) findViewById(R.id.autoModeTitleTxtview);
        operateButtonLayout = (LinearLayout) findViewById(R.id.operateBtnLlyt);

        // The activity is both context and click listener, so generated option buttons arrive in
        // onClick under OPTION_BUTTON_ID.
        optionMenu = new OptionMenuBuilder(this, optionMap, this);
        sendButton.setOnClickListener(this);
        headerRightText.setOnClickListener(this);
        headerBackLayout.setOnClickListener(this);

        messageAdapter = new ChatMessageAdapter(this, messageList);
        messageListView.setAdapter(messageAdapter);
    }

    /**
     * Creates a server session and stores its status and token in chatDao. With newSession the
     * welcome message and the "welcome" menu are shown. Otherwise the status is queried again
     * through fetchStatus. On failure only a toast appears and nothing else changes.
     */
    private void loadSession(final boolean newSession) {
        chatDao.createSession(userName, phoneNumber, deviceCode, new Callback<OnlineSession>() {

            @Override
            public void callback(OnlineSession data, int errorCode, String errorMsg) {
                if (errorCode == 0 && data != null) {
                    final OnlineSession session = data;
                    chatDao.setStatus(session.status);
                    chatDao.setToken(session.token);
                    // The number returned by the server replaces the one read in onCreate.
                    phoneNumber = session.number;
                    if (newSession) {
                        ChatMessage welcome = session.message;
                        if (welcome != null) {
                            messageList.add(welcome);// 显示欢迎信息
                        }
                        messageAdapter.notifyDataSetChanged();
                    } else {
                        // If the server sent no number, the logged-in user's number is used; this
                        // path then leaves the UI choice to fetchStatus instead of showing the
                        // welcome menu.
                        if (TextUtils.isEmpty(phoneNumber)) {
                            phoneNumber = app.getUserInfo().getNumber();
                        }
                        fetchStatus();
                        return;
                    }
                    showMode("welcome");
                    return;
                }
                ToastUtils.showToast(OnlineCustomerActivity.this, errorMsg);
            }
        });
    }

    /**
     * Re-reads the session by device code. A failed request, a missing session or status 0 falls
     * back to the welcome menu; any other status is stored with its token and the manual panel is
     * requested, though showMode still shows the auto menu for status 2 while autoEnabled holds.
     */
    final void fetchStatus() {
        chatDao.queryStatus(deviceCode, new Callback<OnlineSession>() {

            @Override
            public void callback(OnlineSession data, int errorCode, String errorMsg) {
                OnlineSession session = data;
                if (errorCode != 0){
                    session = null;
                }
                if (session == null || session.status == 0) {
                    showMode("welcome");
                } else {
                    chatDao.setStatus(session.status);
                    chatDao.setToken(session.token);
                    showMode("manual");
                }

            }
        });

    }

    /**
     * Posts typed text or an option number. Example: with 5 cached options, a reply of "2" sets
     * hasPhone, so later showMode calls stop forcing the menu for want of a number. onClick
     * already added the user's bubble, so even the failure branch calls notifyDataSetChanged to
     * show it.
     */
    private void sendMessage(final String message) {
        if (isValidOption(message)) {
            hasPhone = true;
        }
        chatDao.sendMessage(userName, message, new Callback<ChatReply>() {

            @Override
            public void callback(ChatReply data, int errorCode, String errorMsg) {
                if (errorCode != 0){
                    data = null;
                }
                if (data != null) {
                    ChatMessage msg = data.message;
                    if (msg != null) {
                        messageList.add(msg);
                        messageAdapter.notifyDataSetChanged();
                        // size - 1 is the index of the reply just appended, so the list jumps to
                        // the newest entry.
                        messageListView.setSelection(messageList.size() - 1);
                    }
                    boolean available = data.available;
                    // An unavailable reply turns auto mode off for the rest of this screen;
                    // afterwards showMode shows the menu only while no phone number is known.
                    if (!available) {
                        autoEnabled = false;
                        showMode("manual");
                    } else if (transferred) {
                        showMode("manual");
                    } else {
                        showMode("menu");
                    }
                } else {
                    messageAdapter.notifyDataSetChanged();
                    ToastUtils.showToast(OnlineCustomerActivity.this, errorMsg);
                }
            }
        });
    }

    /**
     * Polls for agent messages back to back: each call spends one retry, and the callback recurses
     * whether or not the fetch worked. With retryCount 3 and waitingReply true, three fetches run,
     * then the fourth call resets both fields and returns; clearing waitingReply elsewhere ends
     * the chain at the next call.
     */
    final void requestNextMessage() {
        if (retryCount < 1 || !waitingReply) {
            waitingReply = false;
            retryCount = 0;
            return;
        }
        retryCount--;
        chatDao.fetchMessage(new Callback<ChatReply>() {

            @Override
            public void callback(ChatReply data, int errorCode, String errorMsg) {
                if (errorCode==0 && data != null) {
                    ChatMessage msg = data.message;
                    if (msg != null) {
                        messageList.add(msg);
                        messageAdapter.notifyDataSetChanged();
                        messageListView.setSelection(messageList.size() - 1);
                    }
                }
                requestNextMessage();
            }
        });

    }

    /**
     * value is both the mode code sent to the server and, only on success, the new local status,
     * so a failed switch leaves getStatus unchanged and only shows a toast.
     */
    private void sendOption(final int value) {
        chatDao.switchMode(value + "", new Callback<ChatReply>() {

            @Override
            public void callback(ChatReply data, int errorCode, String errorMsg) {
                if (errorCode!=0){
                    data = null;
                }
                if (data != null) {
                    chatDao.setStatus(value);
                    ChatMessage msg = data.message;
                    if (msg != null) {
                        messageList.add(msg);
                        messageAdapter.notifyDataSetChanged();
                        messageListView.setSelection(messageList.size() - 1);
                    }
                    showMode("menu");
                } else {
                    ToastUtils.showToast(OnlineCustomerActivity.this, errorMsg);
                }
            }
        });
    }

    /**
     * The reply itself is the chat message to append; no mode change follows.
     */
    private void requestTransfer() {
        chatDao.requestTransfer(new Callback<ChatMessage>() {

            @Override
            public void callback(ChatMessage data, int errorCode, String errorMsg) {
                if (errorCode!=0){
                    data = null;
                }
                if (data != null) {
                    messageList.add(data);
                    messageAdapter.notifyDataSetChanged();
                    messageListView.setSelection(messageList.size() - 1);
                } else {
                    ToastUtils.showToast(OnlineCustomerActivity.this, errorMsg);
                }
            }
        });
    }

    private void sendToAgent(String staff, String message) {
        // A null or empty message is sent as an empty string.
        if (TextUtils.isEmpty(message)) {
            message = "";
        }
        chatDao.sendToStaff(userName, staff, message, new Callback<ChatReply>() {

            @Override
            public void callback(ChatReply data, int errorCode, String errorMsg) {
                if (errorCode!=0){
                    data = null;
                }
                if (data != null) {
                    ChatMessage msg = data.message;
                    if (msg != null) {
                        messageList.add(msg);
                        messageAdapter.notifyDataSetChanged();
                        messageListView.setSelection(messageList.size() - 1);
                    }
                } else {
                    ToastUtils.showToast(OnlineCustomerActivity.this, errorMsg);
                }

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case OptionMenuBuilder.OPTION_BUTTON_ID:// 点击选项按钮
            {
                String option = v.getTag().toString();
                if (TextUtils.isEmpty(option)) {
                    ToastUtils.showToast(this, "亲，发送内容不能为空!");
                    break;
                }
                inputEdit.setText("");
                // The user's message goes into the list before the request, so it shows once the
                // sendMessage callback refreshes the adapter.
                messageList.add(chatDao.createUserMessage(option));
                sendMessage(option);
                break;
            }
            case R.id.sendBtn:
                String msg = inputEdit.getText().toString();
                if (TextUtils.isEmpty(msg)) {
                    ToastUtils.showToast(this, "亲，发送内容不能为空!");
                    break;
                }
                inputEdit.setText("");
                messageList.add(chatDao.createUserMessage(msg));
                sendMessage(msg);
                break;
            case R.id.btn_header_back:
                // Only the analytics label depends on the back text; either way the screen closes.
                if (headerBackText.getText().toString().equals("首页")) {
                    CalnenixDC.dcTrack("首页", new String[]{"WT.ev",
                            "click", "WT.sys", "button", "WT.pagetitle", "在线客服"});
                } else {
                    CalnenixDC.dcTrack("返回", new String[]{"WT.ev",
                            "click", "WT.sys", "button", "WT.pagetitle", "在线客服"});
                }
                this.finish();
                break;
            case R.id.txtview_header_right: // 切换人工/自动模式
                // Status 2 switches to 1 and every other status, including 0, switches to 2, so
                // the header text works as a toggle.
                int status = chatDao.getStatus();
                if (2 == status) {
                    sendOption(1);
                } else {
                    sendOption(2);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Waits 10 seconds (10 * 1000 ms) on the activity's handler, then starts the polling chain
     * only if a reply is still awaited; onDestroy clears waitingReply, so a pending run then does
     * nothing.
     */
    final void scheduleTimeout() {
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                if (waitingReply) {
                    requestNextMessage();
                }
            }
        }, 10 * 1000);
    }

    /**
     * Assigned when the instance is built, before any method can post to it, even though it is
     * declared below scheduleTimeout.
     */
    private Handler handler = new Handler();

    /**
     * The menu shows when the app-wide auto flag is on and either the status is 2 with
     * autoEnabled, or no phone number is known; every other case shows the manual input. type only
     * matters on the menu path, where it is passed to loadOptions as the menu state.
     */
    private void showMode(String type) {
        if (app.isAutoServiceEnabled()) {
            if (chatDao.getStatus() == 2 && autoEnabled) {
                showAutoMenu(type);
            } else if (!hasPhone) {
                showAutoMenu(type);
            } else {
                autoModeScroll.setVisibility(View.GONE);
                manualModeLayout.setVisibility(View.VISIBLE);
            }
        } else {
            autoModeScroll.setVisibility(View.GONE);
            manualModeLayout.setVisibility(View.VISIBLE);
        }
    }

    private void showAutoMenu(String state) {
        // Both checks must pass to show the menu; if loading fails or the map has no options, auto
        // service is switched off app-wide and later showMode calls skip the menu entirely.
        if (chatDao.loadOptions(optionMap, state) && chatDao.hasOptions(optionMap)) {
            autoModeScroll.setVisibility(View.VISIBLE);
            manualModeLayout.setVisibility(View.GONE);
            // Old buttons are removed first, so build does not stack a new menu onto the previous
            // one.
            operateButtonLayout.removeAllViews();
            optionMenu.build(operateButtonLayout, autoModeTitle);
        } else {
            app.setAutoServiceEnabled(false);
            autoModeScroll.setVisibility(View.GONE);
            manualModeLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Any integer not above the number of cached options passes, zero and negatives included: with
     * 4 options, "3" returns true and "7" false. Non-numeric text throws NumberFormatException,
     * which is logged to analytics under the header title before returning false.
     */
    private boolean isValidOption(String reply) {
        try {
            int value = Integer.parseInt(reply);
            if (value <= optionMap.size()) {
                return true;
            }
        } catch (Exception e) {
            CalnenixDC.dcTrack(headerTitle.getText().toString(), new String[]{"WT.err_type", e.getMessage(),
                    "WT.sys", "error"});
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing waitingReply ends any polling chain or pending timeout at its next check before
        // chatDao is released.
        waitingReply = false;
        chatDao.release();
    }
}
