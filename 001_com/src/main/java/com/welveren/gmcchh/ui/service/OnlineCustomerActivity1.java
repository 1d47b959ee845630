/*
 * Runs a tabbed online customer-service chat whose session survives leaving the screen. onCreate
 * builds the views, then the loading helper, then restoreSession, which resumes the OnlineSession
 * parked in the application or opens a new one through chatDao. chatDao holds the status and token
 * for later requests; status 2 pairs with the auto tab at index 0 and any other status with the
 * manual tab at index 1, and syncTabWithStatus realigns the tab after session and mode replies.
 * The back button parks the session and messages in the application again, while ending the
 * session runs a confirmation and then an evaluation dialog whose dismissal closes the screen.
 */
package com.welveren.gmcchh.ui.service;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import com.welveren.gmcchh.util.LoadingViewHelper;
import com.welveren.mobile.util.ToastUtils;
import com.welveren.gmcchh.widget.CustomAlertDialog;
import com.welveren.gmcchh.widget.CustomTabHost;
import com.welveren.gmcchh.widget.EvaluationDialog;
import com.welveren.gmcchh.widget.OnCustomTabChangeListener;
import com.calnenix.mobile.analytics.CalnenixDC;

import java.util.LinkedList;

public class OnlineCustomerActivity1 extends BaseActivity2 implements OnClickListener {


    private LinearLayout headerBackLayout;// header返回按钮
    private TextView headerBackText; // header返回文字
    TextView headerTitle; // header标题
    private TextView headerRightText; // header右边文字

    private CustomTabHost tabHost;// 自定义的tabhost
    private View loadingSpinner, emptyLayout;// 加载数据动画，无数据提示布局
    private LinearLayout rootLayout;// 内容布局

    private ListView messageListView; // 用于显示消息
    private EditText inputEdit; // 消息输入框
    private TextView sendButton; // 发送消息按钮
    LinkedList<ChatMessage> messageList = new LinkedList<ChatMessage>();// 在线客服消息缓存

    private String userName = ""; // 用户名
    private String userNumber; // 手机号
    /**
     * Set only in restoreSession; loadSession checks it to decide whether a logged-out user's
     * current number replaces the restored one.
     */
    private OnlineSession savedSession;// 保存的在线客服会话
    private GmcchhApplication app = GmcchhApplication.getInstance(); // 应用对象
    ChatMessageAdapter messageAdapter;// 在线客服消息adapter
    OnlineCustomerDao chatDao = new OnlineCustomerDao();// 在线客服dao对象
    private String deviceCode = null;// 手机设备号
    /**
     * Gates requestNextMessage; onDestroy clears it to end polling.
     */
    boolean waitingReply = false;// 是否等待应答
    int retryCount = 0;// 剩余的取消息次数
    /**
     * Switches between rootLayout, the empty view and the spinner; the listener given to it
     * retries with loadSession(true).
     */
    LoadingViewHelper loadingView;// 显示加载的帮助类
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CalnenixDC.dcTrack("在线客服", new String[]{"WT.rh_cgn", "服务", "WT.ev",
                "view", "WT.sys", "screen"});
        setContentView(R.layout.activity_online_custemer1);
        // initLoadingView must follow initViews, because it hands LoadingViewHelper the rootLayout
        // that initViews assigns last.
        initViews();
        initLoadingView();
        restoreSession();
    }

    private void initLoadingView() {
        loadingSpinner = findViewById(R.id.loading_spinner);
        emptyLayout = findViewById(R.id.notDataLlyt);
        loadingView = new LoadingViewHelper(rootLayout, emptyLayout, loadingSpinner, new OnClickListener() {

            @Override
            public void onClick(View v) {
                loadSession(true);
            }
        });
    }

    private void restoreSession() {
        // A logged-out user sends an empty name and number.
        if (!app.getUserInfo().isLogined()) {
            userName = "";
            userNumber = "";
        } else {
            userName = app.getUserInfo().getUserName();
            userNumber = app.getUserInfo().getNumber();
        }
        deviceCode = DeviceInfo.getDeviceId3(this);
        if (TextUtils.isEmpty(deviceCode)) {
            deviceCode = "";
        }

        // 获取原会话
        savedSession = app.getOnlineSession();
        // 清空原会话
        GmcchhApplication.getInstance().setOnlineSession((OnlineSession) null);
        // The parked session is cleared right after it is read, so it is resumed at most once; a
        // later visit starts fresh unless the back button parks it again.
        if (savedSession == null) {
            loadSession(true);
        } else {
            // The restored fields go into chatDao before any request, so later requests reuse its
            // session id and token.
            chatDao.setStatus(savedSession.status);
            userNumber = savedSession.number;
            chatDao.setSessionId(savedSession.sessionId);
            chatDao.setToken(savedSession.token);
            ChatMessage msg = savedSession.message;
            if (msg != null) {
                messageList.add(msg);
            }
            // A restored auto-mode session (status 2) is used as it is; any other status is
            // refreshed with loadSession(false), which keeps the restored messages, and the manual
            // tab is selected.
            if (savedSession.status != 2) {
                loadSession(false);
                tabHost.setCurrentTab(1);
            }
        }
        // The soft keyboard stays hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    private void initViews() {
        headerTitle = (TextView) findViewById(R.id.text_header_title);
        headerBackLayout = (LinearLayout) findViewById(R.id.btn_header_back);
        headerBackText = (TextView) findViewById(R.id.text_header_back);
        headerRightText = (TextView) findViewById(R.id.txtview_header_right);
        headerRightText.setVisibility(View.VISIBLE);
        headerRightText.setText("结束");

        tabHost = (CustomTabHost) findViewById(R.id.tabHost);

        // The back label comes from the back_title extra and falls back to 服务 when that is absent
        // or empty; the back handler compares it with 首页 to choose the analytics label.
        String backDesc = getIntent().getStringExtra("back_title");
        headerTitle.setText("在线客服");
        backDesc = TextUtils.isEmpty(backDesc) ? "服务" : backDesc;
        headerBackText.setText(backDesc);

        messageListView = (ListView) findViewById(R.id.showInfoListview);
        inputEdit = (EditText) findViewById(R.id.inputSend);
        sendButton = (TextView) findViewById(R.id.sendBtn);
        sendButton.setOnClickListener(this);
        headerRightText.setOnClickListener(this);
        headerBackLayout.setOnClickListener(this);

        messageAdapter = new ChatMessageAdapter(this, messageList);
        messageListView.setAdapter(messageAdapter);
        // Hides the keyboard, then asks the server to switch only when the stored status disagrees
        // with the chosen tab: manual with status 2 sends 1, auto with any other status sends 2.
        // In every case the list then scrolls to its last item.
        tabHost.setOnCustomTabChangeListener(new OnCustomTabChangeListener() {

            @Override
            public void onTabChange(String value) {
                hideSoftKeyboard();
                if ("manual".equals(value)) {
                    if (chatDao.getStatus() == 2) {
                        sendOption(1);
                    }
                } else if ("auto".equals(value)) {
                    if (chatDao.getStatus() != 2) {
                        sendOption(2);
                    }
                }
                int count = messageAdapter.getCount();
                if (count > 0) {
                    messageListView.smoothScrollToPosition(count - 1);
                }
            }
        });
        rootLayout = (LinearLayout) findViewById(R.id.llyt);
    }

    /**
     * A failed session creation shows a toast and closes the screen. On success, status and token
     * are stored, the welcome is added only for newSession, and the tab follows the status.
     */
    private void loadSession(final boolean newSession) {
        // The spinner covers the content until the callback calls showContent.
        loadingView.showLoading();
        chatDao.createSession(userName, userNumber, deviceCode, new Callback<OnlineSession>() {

            @Override
            public void callback(OnlineSession data, int errorCode, String errorMsg) {
                OnlineSession session = data;
                if (errorCode != 0){
                    session = null;
                }
                if (session == null) {
                    ToastUtils.showToast(OnlineCustomerActivity1.this, errorMsg);
                    // Without a session the screen cannot chat, so a failure closes it after the
                    // toast.
                    finish();
                } else {
                    chatDao.setStatus(session.status);
                    chatDao.setToken(session.token);
                    loadingView.showContent();

                    // With newSession false (a resumed session) the restored messages are kept and
                    // no welcome is added.
                    if (newSession) {
                        ChatMessage welcome = session.message;
                        if (welcome != null) {
                            messageList.add(welcome);// 显示欢迎信息
                        }
                        messageAdapter.notifyDataSetChanged();
                    }
                    syncTabWithStatus();
                }
            }

        });
        // 恢复的会话在未登录时沿用当前用户的号码
        if (savedSession != null && !app.getUserInfo().isLogined()) {
            // This runs after createSession has already received userNumber, so the change only
            // reaches later loadSession calls, such as a retry from the loading view.
            userNumber = app.getUserInfo().getNumber();
        }
    }

    /**
     * Cancels any request in flight, then re-reads the session by device code; failure, no session
     * or status 0 falls back to creating a new session, and any other status is stored and the tab
     * aligned.
     */
    final void fetchStatus() {
        chatDao.cancelRequest();
        chatDao.queryStatus(deviceCode, new Callback<OnlineSession>() {

            @Override
            public void callback(OnlineSession data, int errorCode, String errorMsg) {
                OnlineSession session = data;
                if (errorCode != 0){
                    session = null;
                }
                if (session == null || session.status == 0) {
                    loadSession(true);
                } else {
                    chatDao.setStatus(session.status);
                    chatDao.setToken(session.token);
                    loadingView.showContent();
                    syncTabWithStatus();
                }
            }

        });

    }

    /**
     * Cancels the previous request and appends the user's message locally; the adapter is
     * refreshed only in the callback, so the message appears together with the reply or the error
     * toast.
     */
    private void sendMessage(final String message) {
        chatDao.cancelRequest();
        messageList.add(chatDao.createUserMessage(message));
        chatDao.sendMessage(userName, message, new Callback<ChatReply>() {

            @Override
            public void callback(ChatReply data, int errorCode, String errorMsg) {
                if (errorCode != 0){
                    data =null;
                }
                messageAdapter.notifyDataSetChanged();
                if (data != null) {
                    ChatMessage msg = data.message;
                    if (msg != null) {
                        messageList.add(msg);
                        messageAdapter.notifyDataSetChanged();
                        messageListView.setSelection(messageList.size() - 1);
                    }
                } else {
                    ToastUtils.showToast(OnlineCustomerActivity1.this, errorMsg);
                }
            }
        });
    }

    /**
     * Each call spends one retry and the callback recurses whatever the result. Example: with
     * retryCount 2 and waitingReply true, two fetches run, then the third call resets retryCount
     * and waitingReply and returns.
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
                if (errorCode != 0){
                    data =null;
                }
                if (data != null) {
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
     * The status changes only on success, but syncTabWithStatus runs on both paths, so a failed
     * switch moves the tab back. Example: picking the manual tab with status 2 sends 1; if that
     * fails the status stays 2 and the tab returns to index 0.
     */
    private void sendOption(final int value) {
        chatDao.cancelRequest();
        chatDao.switchMode("" + value, new Callback<ChatReply>() {

            @Override
            public void callback(ChatReply data, int errorCode, String errorMsg) {
                if (errorCode != 0){
                    data =null;
                }
                if (data != null) {
                    chatDao.setStatus(value);
                    ChatMessage msg = data.message;
                    if (msg != null) {
                        messageList.add(msg);
                        messageAdapter.notifyDataSetChanged();
                    }
                } else {
                    ToastUtils.showToast(OnlineCustomerActivity1.this, errorMsg);
                }
                syncTabWithStatus();
            }
        });
    }

    final void requestTransfer() {
        chatDao.requestTransfer(new Callback<ChatMessage>() {

            @Override
            public void callback(ChatMessage data, int errorCode, String errorMsg) {
                if (errorCode != 0){
                    data = null;
                }
                if (data != null) {
                    messageList.add(data);
                    messageAdapter.notifyDataSetChanged();
                    messageListView.setSelection(messageList.size() - 1);
                } else {
                    ToastUtils.showToast(OnlineCustomerActivity1.this, errorMsg);
                }
            }
        });
    }

    /**
     * Called from the evaluation dialog with the clicked view's tag as staff and a null message,
     * which is sent as an empty string. The callback dismisses the loading dialog first, on
     * success and failure alike.
     */
    private void sendToAgent(String staff, String message) {
        if (TextUtils.isEmpty(message)) {
            message = "";
        }
        showLoadingDialog(chatDao);
        chatDao.sendToStaff(userName, staff, message, new Callback<ChatReply>() {

            @Override
            public void callback(ChatReply data, int errorCode, String errorMsg) {
                dismissLoading();
                if (errorCode != 0){
                    data =null;
                }
                if (data != null) {
                    ChatMessage msg = data.message;
                    if (msg != null) {
                        messageList.add(msg);
                        messageAdapter.notifyDataSetChanged();
                        messageListView.setSelection(messageList.size() - 1);
                    }
                } else {
                    ToastUtils.showToast(OnlineCustomerActivity1.this, errorMsg);
                }
            }
        });
    }

    /**
     * setCurrentTab is only called when the index differs, so a tab that already matches is left
     * as it is.
     */
    final void syncTabWithStatus() {
        if (chatDao.getStatus() == 2) {
            if (tabHost.getCurrentTabIndex() != 0) {
                tabHost.setCurrentTab(0);
            }
        } else {
            if (tabHost.getCurrentTabIndex() != 1) {
                tabHost.setCurrentTab(1);
            }
        }
    }

    /**
     * Any dismissal of the evaluation dialog finishes the activity, so once this dialog goes away
     * the screen closes whether or not a rating was sent.
     */
    final void showEvaluationDialog() {
        EvaluationDialog dialog = new EvaluationDialog(this);
        dialog.setOnEvaluateListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                sendToAgent(v.getTag().toString(), null);
            }

        });
        dialog.setOnCloseListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                OnlineCustomerActivity1.this.finish();
            }
        });
        dialog.show();
    }

    /**
     * Cancel only dismisses; confirm opens the evaluation dialog, the only route in this class to
     * showEvaluationDialog.
     */
    private void confirmEndSession() {
        final CustomAlertDialog confirmDialog = new CustomAlertDialog(this);
        confirmDialog.setMessage("您确认结束本次会话？");
        confirmDialog.setLeftButton("取消", new CustomAlertDialog.ButtonClickListener() {

            @Override
            public void onClick() {
                confirmDialog.dismiss();
            }
        });
        confirmDialog.setRightButton("确定", new CustomAlertDialog.ButtonClickListener() {

            @Override
            public void onClick() {
                showEvaluationDialog();
            }
        });
        confirmDialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case OptionMenuBuilder.OPTION_BUTTON_ID:// 点击选项按钮
                synchronized ("input") {
                    String option = v.getTag().toString();
                    if (TextUtils.isEmpty(option)) {
                        ToastUtils.showToast(this, "亲，发送内容不能为空!");
                    } else {
                        // An option tap also hides the keyboard and clears any typed text before
                        // sending the option.
                        hideSoftKeyboard();
                        inputEdit.setText("");
                        sendMessage(option);
                    }
                }
                break;
            case R.id.sendBtn:
                String msg = inputEdit.getText().toString();
                if (TextUtils.isEmpty(msg)) {
                    ToastUtils.showToast(this, "亲，发送内容不能为空!");
                    break;
                }
                inputEdit.setText("");
                sendMessage(msg);
                // The keyboard is hidden only when some view holds focus.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                View view = getCurrentFocus();
                if (view != null) {
                    imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                break;
            case R.id.btn_header_back:
                // Parks the current session and message list in the application before finishing,
                // so restoreSession can resume them on the next visit.
                GmcchhApplication.getInstance().setOnlineSession(chatDao.toSession(messageList));
                if (headerBackText.getText().toString().equals("首页")) {
                    CalnenixDC.dcTrack("首页", new String[]{"WT.ev",
                            "click", "WT.sys", "button", "WT.pagetitle", "在线客服"});
                } else {
                    CalnenixDC.dcTrack("返回", new String[]{"WT.ev",
                            "click", "WT.sys", "button", "WT.pagetitle", "在线客服"});
                }
                this.finish();
                break;
            case R.id.txtview_header_right: // 结束会话
                confirmEndSession();
                break;
            default:
                break;
        }
    }

    /** 收起软键盘 */
    void hideSoftKeyboard() {
        // Without a focused view there is no window token to pass, so nothing happens.
        View view = getCurrentFocus();
        if (view != null) {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Set before the thread starts and never cleared in this class, so startPolling starts at most
     * one polling thread per activity instance.
     */
    boolean pollingStarted = false;

    final void startPolling() {
        if (!pollingStarted) {
            pollingStarted = true;
            // requestNextMessage returns at once unless waitingReply is true and retryCount is at
            // least 1.
            new Thread() {
                @Override
                public void run() {
                    requestNextMessage();
                }
            }.start();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both polling conditions are cleared, so any running chain stops at its next
        // requestNextMessage check; the loading dialog is dismissed before chatDao is released.
        waitingReply = false;
        dismissLoading();
        chatDao.release();
        retryCount = 0;
    }
}
