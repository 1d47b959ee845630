/*
 * Lets the user search service halls by keyword and open one from the results. onCreate finds
 * views, reads the booking bean from the intent, registers a receiver for the "broadcast" action,
 * then builds the adapter over an initially empty hall bean and binds listeners. Pressing Enter or
 * the search key sends the keyword through SyleFenNewDao, with results going to
 * SearchResultCallback. Tapping a result opens the hall detail screen and passes along the latest
 * bookBean, which the receiver replaces whenever a booking broadcast arrives. The receiver is
 * unregistered in onDestroy.
 */
package com.welveren.gmcchh.ui.more;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.beans.SyleFenBookBean;
import com.welveren.gmcchh.core.beans.SyleFenNewBean;
import com.welveren.gmcchh.core.daos.SyleFenNewDao;
import com.welveren.gmcchh.widget.CleanableEditText;
import com.welveren.mobile.util.CommonUtils;
import com.welveren.mobile.util.IntentRouter;

import app.sylefen.SubHallAdapter;
import base.BaseActivity;

import java.util.HashMap;

/**
 * 搜索营业厅
 */
public class SyleFenSearchNewActivity extends  BaseActivity implements TextWatcher, View.OnClickListener, View.OnKeyListener, AdapterView.OnItemClickListener {

    private SyleFenNewDao syleFenDao;

    /** 搜索框 */
    private CleanableEditText searchEditText;

    private TextView cancelSearchView;
    /**
     * 搜索结果列表
     */
    private ListView searchListView;
    SubHallAdapter adapter;
    SyleFenNewBean hallBean;

    /**
     * 返回按钮
     */
    private TextView backTextView;
    private View backButton;
    private TextView titleView;

    /**
     * Set from the launching intent and replaced by BookBeanReceiver, so it is forwarded with each
     * detail screen opened from this list.
     */
    private SyleFenBookBean bookBean;
    private Intent intent;
    private BookBeanReceiver receiver;
    private IntentFilter filter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_hall_new_search);
        initViews();
        initData();
        registerBroadcast();
        // Must follow initData, which creates the hallBean the adapter is built on.
        initHeaderAndAdapter();
        bindListeners();
    }

    private void initViews(){
        // 搜索框
        searchEditText = (CleanableEditText) findViewById(R.id.hall_seacrh);
        // 取消搜索
        cancelSearchView = (TextView) findViewById(R.id.hallCancelSearch);
        // 搜索结果列表
        searchListView = (ListView) findViewById(R.id.searchListView);

        backTextView = (TextView) findViewById(R.id.text_header_back);
        backButton = findViewById(R.id.btn_header_back);
        // 标题
        titleView = (TextView) findViewById(R.id.text_header_title);
    }

    private void initData(){
        syleFenDao = new SyleFenNewDao();
        hallBean = new SyleFenNewBean();
        intent = getIntent();
        // Null when the caller supplies no booking bean; it is then passed on unchanged.
        bookBean = (SyleFenBookBean)intent.getSerializableExtra("boookBean");
    }

    private void initHeaderAndAdapter(){
        adapter = new SubHallAdapter(this,hallBean);
        searchListView.setAdapter(adapter);
        String backTitle = getIntent().getStringExtra("back_title");
        if (TextUtils.isEmpty(backTitle)) {
            backTextView.setText("返回");
        } else {
            backTextView.setText(backTitle);
        }
        titleView.setText("找营业厅");
        pageCode = "GMCCAPP_002_001";
    }

    private void registerBroadcast(){
        receiver = new BookBeanReceiver();
        filter = new IntentFilter();
        filter.addAction("broadcast");
        // On API 33 (TIRAMISU) and later, a runtime receiver must declare whether other apps may
        // send to it; RECEIVER_NOT_EXPORTED limits it to broadcasts from this app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            this.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            this.registerReceiver(receiver,filter);
        }
    }

    class BookBeanReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the "broadcast" action is accepted; its "boookBean" extra, the key
            // SyleFenReservationCallback writes, overwrites the current booking bean.
            if(TextUtils.equals("broadcast",intent.getAction())){
                bookBean = (SyleFenBookBean) intent.getSerializableExtra("boookBean");
            }
        }
    }

    private void bindListeners(){
        searchListView.setOnItemClickListener(this);
        searchEditText.addTextChangedListener(this);
        searchEditText.setOnKeyListener(this);
        cancelSearchView.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    /**
     * 根据关键词搜索
     *
     * @param keywords 关键词
     */
    private void search(String keywords) {

        // The DAO is registered with the base activity before each load.
        registerDao(syleFenDao);

        // 参数集合
        HashMap<String,Object> params = new HashMap<>();
        params.put("keywords", keywords);

        // For example, the input abc becomes a map holding keywords=abc, which
        // CommonUtils.toJsonString serializes for the request.
        String paramStr = CommonUtils.toJsonString(params);
        syleFenDao.load(true, paramStr, new SearchResultCallback(this));
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy so the receiver registered in onCreate does not
        // outlive the activity.
        unregisterReceiver(receiver);
        super.onDestroy();
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row position indexes directly into the adapter's current sub-hall list.
        SyleFenNewBean.SyleFenSubNewBean subNewBean = (SyleFenNewBean.SyleFenSubNewBean) adapter.getSubHalls().get(position);
        Intent intent = new Intent();
        intent.setAction("com.welveren.gmcchh.SyleFenDetailNewActivity");
        intent.putExtra("SyleFenSubNewBean", subNewBean);
        intent.putExtra("boookBean", bookBean);
        IntentRouter.getInstance().startGuardedIntent(this, intent, true);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The clear icon shows once the field holds at least one character and hides when it
        // becomes empty.
        boolean isClearDrawableVisible = searchEditText.getText().toString().length() >= 1;
        searchEditText.setClearDrawableVisible(isClearDrawableVisible);
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {

        // Only the ACTION_DOWN event triggers a search, so one key press, which also produces
        // ACTION_UP, runs one query.
        if ((keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_SEARCH) && event.getAction() == KeyEvent.ACTION_DOWN) {
            String keyword = searchEditText.getText().toString();
            boolean isNull = TextUtils.equals(keyword, null);
            boolean isEmpty = TextUtils.equals(keyword, "");
            // Empty input returns without searching; the key event is never consumed either way,
            // since both paths return false.
            if (isNull || isEmpty)
                return false;
            search(keyword);
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btn_header_back:
                finish();
                break;
            // Back, the search field and the cancel label all close the screen; the last two hide
            // the soft keyboard first.
            case R.id.hall_seacrh:
                hideSoftKeyboard(this);
                finish();
                break;
            case R.id.hallCancelSearch:
                hideSoftKeyboard(this);
                finish();
                break;
        }
    }

    public void hideSoftKeyboard(Activity activity) {
        // 隐藏软键盘

        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Without a focused view there is no window token, so the keyboard is left as it is.
        if (activity.getCurrentFocus() != null)
            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public void hideInputMethod(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (activity.getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

}
