/*
 * Shows the title, start time and HTML content of one notice. onCreate runs initArgs, which reads
 * the extras and sets default header labels, then initViews, which binds views and calls
 * loadNotice. A NoticeBean passed in the extras is shown at once; otherwise a notice id makes the
 * dao request the details with a NoticeLoadCallback; with neither, the views keep their layout
 * text. The header back button records a click and finishes, and onDestroy cancels the dao.
 */
package com.welveren.gmcchh.ui.more;

import base.BaseActivity2;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.beans.NoticeBean;
import com.welveren.gmcchh.core.daos.NoticeDao;
import com.calnenix.mobile.analytics.CalnenixDC;

/**
 * 最新公告详情
 *
 */
public class LastNoticeDetailActivity extends BaseActivity2 implements View.OnClickListener {

    /**
     * 公告bean，直接传递公告bean时使用
     */
    public static final String EXTRA_NOTICE_BEAN = "notice_bean";
    /**
     * 公告id，只传递公告id时使用
     */
    public static final String EXTRA_NOTICE_ID = "notice_id_key";

    /**
     * 公告bean
     */
    private NoticeBean noticeBean;
    /**
     * 公告id
     */
    private String noticeId;

    /**
     * 公告标题view
     */
    TextView titleView;
    /**
     * 公告时间
     */
    TextView timeView;
    /**
     * 公告内容view
     */
    TextView contentView;

    /**
     * 最新公告dao
     */
    private NoticeDao noticeDao;

    /**
     * header标题：公告详情
     */
    private String headerTitle;
    /**
     * 返回键标题：最新公告
     */
    private String backTitle;
    /**
     * 标题view
     */
    private TextView titleHeaderView;
    /**
     * 返回键标题view
     */
    private TextView backTextView;
    /**
     * header 返回按钮view
     */
    private View backButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_detail);
        initArgs();
        initViews();
    }

    private void initArgs() {
        noticeDao = new NoticeDao();
        Intent intent = getIntent();
        noticeBean = (NoticeBean) intent.getSerializableExtra(EXTRA_NOTICE_BEAN);
        noticeId = intent.getStringExtra(EXTRA_NOTICE_ID);

        // 标题中左上角的返回
        backTitle = intent.getStringExtra("back_title");
        // Empty or missing extras fall back to "最新公告" here and "公告详情" for the title.
        backTitle = TextUtils.isEmpty(backTitle)? "最新公告" : backTitle ;
        // 标题中间显示的标题
        headerTitle = intent.getStringExtra("header_title");
        headerTitle = TextUtils.isEmpty(headerTitle)? "公告详情" : headerTitle;

        // Page code stored in the inherited pageCode field.
        pageCode = "GMCCAPP_002_003";
    }

    private void initViews() {
        titleHeaderView = (TextView) findViewById(R.id.text_header_title);
        backTextView = (TextView) findViewById(R.id.text_header_back);
        backButton = findViewById(R.id.btn_header_back);

        titleHeaderView.setText(headerTitle);
        backTextView.setText(backTitle);

        titleView = (TextView) findViewById(R.id.text_notice_title);
        timeView = (TextView) findViewById(R.id.text_notice_time);
        contentView = (TextView) findViewById(R.id.text_notice_content);

        backButton.setOnClickListener(this);

        loadNotice();
    }

    /**
     * A passed bean takes precedence over an id, so the network is used only when the bean is
     * absent and the id is non-empty.
     */
    private void loadNotice() {
        if (noticeBean != null) {
            titleView.setText(noticeBean.getTitle());
            timeView.setText(noticeBean.getStartedtime());
            // Content is parsed as HTML, so tags are rendered rather than shown as text.
            contentView.setText(Html.fromHtml(noticeBean.getContent()));
        } else if (!TextUtils.isEmpty(noticeId)) {
            // The dao is registered with the base activity before its request starts.
            registerDao(noticeDao);
            noticeDao.requestNoticeDetail(noticeId, new NoticeLoadCallback(this));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_header_back:
                // Records the back click with page title "公告详情" before closing.
                CalnenixDC.dcTrack("返回",
                        new String[]{"WT.ev",
                                     "click",
                                     "WT.sys",
                                     "button",
                                     "WT.pagetitle",
                                     "公告详情"});
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (noticeDao != null) {
            noticeDao.cancel();
        }
    }

}
