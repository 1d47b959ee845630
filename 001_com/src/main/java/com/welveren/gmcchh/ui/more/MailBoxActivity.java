/*
 * Shows the current user's stored mails in two panes: a left menu with five mail categories and a
 * favorites row, and a right pane listing mails. LoadMailsTask reads the user's mails from
 * MailBoxDao and sorts them into per-type lists by the type codes "1" to "5". It then fills the
 * count labels, builds the category menu and jumps to a mail passed in the intent. Clicks,
 * MailListAdapter callbacks and receivers then call showAllInbox, showFavorites, showMailsOfType
 * or the refresh methods, which query the DAO again and give the adapter a new list. The flags
 * allMailsMode and favoriteMode, together with currentTypeKey, decide which list is on screen. An
 * intent extra can first pull new mails from the server through PullMailDao, and pausing and
 * destroying the screen publish the unread count.
 */
package com.welveren.gmcchh.ui.more;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.newui.query.mailbox.data.entity.MailBoxBean;
import com.welveren.gmcchh.newui.query.mailbox.data.entity.MailBoxItemBean;
import com.welveren.gmcchh.newui.query.mailbox.data.entity.MailBoxTypeBean;
import com.welveren.gmcchh.widget.MailBoxDialog;
import app.mailbox.MailBoxDao;
import app.mailbox.PullMailDao;
import app.net.ResultCallback;
import com.welveren.gmcchh.thirdparty.pulltorefresh.CustomClipLoading;
import com.welveren.mobile.util.CommonUtils;
import com.welveren.mobile.util.DensityUtils;
import com.welveren.mobile.util.SharedPrefsUtil;
import com.welveren.gmcchh.util.MailType;
import com.welveren.mobile.util.IntentRouter;
import com.welveren.mobile.util.ToastUtils;
import com.calnenix.mobile.analytics.CalnenixDC;

import base.BaseActivity;
import adapter.MailListAdapter;
import adapter.MailTypeMenuAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

public class MailBoxActivity extends BaseActivity implements MailListAdapter.MailItemUpdateListener,
        MailListAdapter.MailItemActionListener, View.OnClickListener {


    final private int batchSize = 5;
    final private int pageSize = 20;
    /**
     * 滚动到的消息位置
     */
    int scrollPosition = 0;
    /**
     * Set back to 0 each time scrollToPage starts a new timed page scroll.
     */
    int pendingOffset = 0;

    /**
     * Held true only around an updateEmptyState call, so that call shows the favorites empty text
     * even when favoriteMode has not been set.
     */
    private Boolean favoriteQuery = false;

    /**
     * True while the bottom delete bar is showing; toggleEditMode flips it according to the label
     * on the edit button.
     */
    private boolean editMode = false;
    /**
     * True while the whole inbox is listed. In this mode refreshTypeList and refreshCurrentList
     * query every mail of userPhone instead of one type.
     */
    boolean allMailsMode = true;
    /**
     * Read from SHOW_DIALOG_KEY; when true, finishInit pulls new mails from the server once at
     * startup.
     */
    boolean showDialog = false;
    /**
     * True while the favorites list is shown. The adapter callbacks then query the stored mails
     * instead of refreshing category counts.
     */
    boolean favoriteMode = false;
    /**
     * When true, refreshTypeList in all-mail mode updates only counts and labels and leaves the
     * adapter's items as they are. onMailUpdated sets it, while deleteSelected and onMailDeleted
     * clear it so that a deletion also rebuilds the list.
     */
    private boolean suppressRefresh = false;
    /**
     * Set to true before each timer-driven scroll is scheduled.
     */
    boolean scrollPending = true;
    /**
     * When true, selectLocatedMail first reloads and merges the full list, then sets this back to
     * false.
     */
    boolean needsReload = false;

    private void bindHeaderViews() {

        backText = ((TextView) findViewById(R.id.text_header_back));
        backButton = ((LinearLayout) findViewById(R.id.btn_header_back));
        headerTitleText = ((TextView) findViewById(R.id.text_header_title));
        editButton = ((TextView) findViewById(R.id.txtview_header_right2));
    }

    private void bindBodyAndSideViews() {

        setupBodyLayout();
        bindLeftViews();
        bindRightViews();
    }

    /**
     * Sizes llBody from the display width in pixels plus a 281 dp margin that DensityUtils
     * converts to pixels.
     */
    private void setupBodyLayout() {

        bodyLayout = ((LinearLayout) findViewById(R.id.llBody));
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int displayWidth = dm.widthPixels;
        int leftMargin = DensityUtils.dip2px(this, 281.0F);
        // The body is one screen width plus the left margin on each side. For example, a 1080 px
        // display and a 300 px margin give 1080 + 2 * 300 = 1680 px.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(displayWidth + 2 * leftMargin, LinearLayout.LayoutParams.MATCH_PARENT);
        // The oversized body is centred on the visible screen.
        params.gravity = Gravity.CENTER;
        bodyLayout.setLayoutParams(params);
    }

    /**
     * The favorites row and its stored count sit in a footer view, so they scroll below the
     * category rows of typeListView. The footer is added here, before buildTypeMenu sets the
     * adapter, because older ListView versions require that order.
     */
    private void bindLeftViews() {

        leftView = ((LinearLayout) findViewById(R.id.llLeftView));
        typeListView = ((ListView) findViewById(R.id.mail_type_listview));
        totalMsgCountText = ((TextView) findViewById(R.id.mail_type_totalmsg_counts_show));
        leftSlipBar = ((RelativeLayout) findViewById(R.id.mail_left_slip_bar));
        storeFooterView = LayoutInflater.from(this).inflate(
                R.layout.activty_my_mailbox_left_collection_layout, null);
        storedCountText = ((TextView) storeFooterView.findViewById(R.id.mail_type_stored_msg_counts));
        myStoreLayout = ((RelativeLayout) storeFooterView.findViewById(R.id.mailbox_type_mystore_rl_id));
        typeListView.addFooterView(storeFooterView);
    }

    /**
     * Binds the right-pane views and sets both the right body and its semi-transparent overlay to
     * exactly one display width.
     */
    private void bindRightViews() {

        mailCountText = ((TextView) findViewById(R.id.mail_counts));
        unreadCountText = ((TextView) findViewById(R.id.mail_not_read_counts));
        typeImageButton = ((FrameLayout) findViewById(R.id.mail_type_imageview_btn));
        bottomDeleteBar = ((LinearLayout) findViewById(R.id.mail_bottom_delete_bar));
        deleteButton = ((Button) findViewById(R.id.mail_mail_bottom_delete_btn));

        rightBody = ((FrameLayout) findViewById(R.id.flRightBody));
        semiTransparentLayout = ((RelativeLayout) findViewById(R.id.rlSemiTransparent));
        unreadHintText = ((TextView) findViewById(R.id.mail_not_read_id));
        emptyText = ((TextView) findViewById(R.id.mail_empty_show));
        mailTypeText = ((TextView) findViewById(R.id.mail_type));
        mailListView = ((ListView) findViewById(R.id.mail_detail_infoshow_blowtype_listview));
        loadingView = ((CustomClipLoading) findViewById(R.id.loading_spinner));
        mailTypeBar = findViewById(R.id.rl_mail_type);

        // On a 1080 px wide display, both views get a width of 1080 px and full parent height.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int displayWidth = dm.widthPixels;
        LinearLayout.LayoutParams rFL = new LinearLayout.LayoutParams(displayWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        rightBody.setLayoutParams(rFL);
        FrameLayout.LayoutParams sRl = new FrameLayout.LayoutParams(displayWidth, FrameLayout.LayoutParams.MATCH_PARENT);
        semiTransparentLayout.setLayoutParams(sRl);
    }

    /**
     * These keys are read by refreshTypeList. buildTypeBundle writes the same strings as literals,
     * so a change here must be made there too. sizeKey carries the unread count, countSizeKey the
     * total count, and typeBeanKey the menu bean.
     */
    private final String sizeKey = "size_key";
    private final String countSizeKey = "coun_size_key";
    private final String typeBeanKey = "mailbox_type_key";
    /**
     * Intent extras read by initDataObjects and initContent. The string of ALL_UNREAD_KEY is also
     * the extra name that UnreadBroadcastTask puts on its broadcast.
     */
    public static final String SHOW_DIALOG_KEY = "show_dialog_key";
    public static final String ALL_UNREAD_KEY = "all_unread_key";
    public static final String IS_FROM_HOME = "isFromHome";
    public static final String LIST_LOCATE_ITEM_BEAN_KEY = "list_locate_item_bean_key";
    public static final String HOME_MAIL_BOX_ACTIVITY = "home_mail_box_activity";
    ListView typeListView;
    LinearLayout leftView;
    LinearLayout bodyLayout;
    private FrameLayout rightBody;

    private TextView mailCountText;
    private TextView unreadCountText;
    private TextView mailTypeText;
    private TextView totalMsgCountText;
    private TextView storedCountText;
    private TextView unreadHintText;
    private TextView emptyText;
    TextView editButton;
    FrameLayout typeImageButton;
    private LinearLayout backButton;
    RelativeLayout myStoreLayout;
    private LinearLayout bottomDeleteBar;
    Button deleteButton;
    RelativeLayout leftSlipBar;
    RelativeLayout semiTransparentLayout;

    private TextView headerTitleText;

    ListView mailListView;
    CustomClipLoading loadingView;
    MailTypeMenuAdapter typeMenuAdapter;
    MailListAdapter mailListAdapter;

    private TextView backText;

    View mailTypeBar;
    private View storeFooterView;

    /**
     * Used only by showMailDialog for the server pull, and cleared in onDestroy.
     */
    private PullMailDao syncHelper;
    /**
     * The number of the logged-in user, taken from the application. Every DAO query here filters
     * by it, and locateMail ignores a mail tagged with another number.
     */
    private String userPhone;
    Handler scrollHandler = new ScrollHandler(this);

    /**
     * Filled by LoadMailsTask. Their values are the same list objects as the per-type fields
     * below, so a clear or addAll through listsByKey also changes that field. typeKeys maps each
     * MailType to its code from "1" to "5".
     */
    private Map<MailType, ArrayList<MailBoxItemBean>> listsByType;
    private Map<String, ArrayList<MailBoxItemBean>> listsByKey;
    Map<MailType, String> typeKeys;
    /**
     * Per-type mail lists and their unread subsets. The mail lists are created once and then
     * cleared and refilled. The unread lists are replaced with new filterUnread results on each
     * load.
     */
    private ArrayList<MailBoxItemBean> promoUnread;
    private ArrayList<MailBoxItemBean> promoMails;
    private ArrayList<MailBoxItemBean> serviceUnread;
    private ArrayList<MailBoxItemBean> serviceMails;
    private ArrayList<MailBoxItemBean> noticeUnread;
    private ArrayList<MailBoxItemBean> noticeMails;
    private ArrayList<MailBoxItemBean> quickUnread;
    private ArrayList<MailBoxItemBean> quickMails;
    private ArrayList<MailBoxItemBean> otherUnread;
    private ArrayList<MailBoxItemBean> otherMails;
    private ArrayList<MailBoxItemBean> favoriteUnread;
    private ArrayList<MailBoxItemBean> favoriteMails;
    private MailBoxDao mailDao;
    /**
     * allMails is the list the adapter starts with. Most refreshes replace it with a new query
     * result.
     */
    private ArrayList<MailBoxItemBean> unreadMails;
    private ArrayList<MailBoxItemBean> allMails;
    /**
     * 当前消息类型
     */
    private String currentTypeKey;
    /**
     * Used only as a scratch variable while buildTypeMenu creates the beans, so afterwards it
     * holds the last bean added.
     */
    private MailBoxTypeBean currentTypeBean;
    /**
     * Five menu beans in a fixed order. Index 0 holds code "1", index 1 code "2", index 2 code
     * "3", index 3 code "5" and index 4 code "4". buildTypeBundle and TypeCountTask rely on this
     * mapping.
     */
    private List<MailBoxTypeBean> typeBeans;
    /**
     * The mail to jump to, taken from the intent; it may be null.
     */
    MailBoxItemBean locateItem;
    /**
     * The checked mails last reported by the adapter. deleteSelected and TypeCountTask read this
     * list.
     */
    ArrayList<MailBoxItemBean> selectedItems;
    Handler refreshHandler = new RefreshHandler(this);

    /**
     * Each task is kept in a field so that a running one can be cancelled before a new one starts.
     */
    private LoadMailsTask loadTask;
    private UnreadBroadcastTask unreadTask;
    private TypeCountTask countTask;
    private String headerTitle;
    private String backTitle;

    public MailBoxActivity() {

    }

    /**
     * The tab-skip receiver is registered before the views exist. Views must be bound before
     * initContent writes to them, and listeners are bound last.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mailbox);
        registerTabSkipReceiver();

        initViews();
        initContent();
        bindListeners();
    }

    private void initViews() {

        bindHeaderViews();
        bindBodyAndSideViews();
    }

    /**
     * When the screen is opened from home, no load starts here: the edit button is hidden and the
     * type bar is removed. Otherwise loading starts at once, and finishInit runs in both cases.
     */
    private void initContent() {

        initDataObjects();
        setupHeaderText();
        initMailLists();
        setupAdapter();

        if (getIntent().getBooleanExtra(IS_FROM_HOME, false)) {
            editButton.setVisibility(View.INVISIBLE);
            mailTypeBar.setVisibility(View.GONE);
        } else {
            loadMails();
        }

        finishInit();
    }

    /**
     * locateItem stays null when the extra is absent. userPhone must be known before any DAO
     * query.
     */
    private void initDataObjects() {

        mailDao = new MailBoxDao();
        syncHelper = new PullMailDao();

        locateItem = ((MailBoxItemBean) getIntent().getSerializableExtra(LIST_LOCATE_ITEM_BEAN_KEY));
        showDialog = getIntent().getBooleanExtra(SHOW_DIALOG_KEY, false);
        userPhone = GmcchhApplication.getInstance().getUserInfo().getNumber();

        // These maps stay empty until LoadMailsTask fills them. showMailsOfType and
        // refreshCurrentList call clear on listsByKey.get without a null check, so they need a
        // completed load first.
        listsByKey = new HashMap();
        listsByType = new HashMap();
        typeKeys = new HashMap();
    }

    /**
     * Falls back to default back and title texts when the extras are missing or empty. The edit
     * button starts visible, labelled "编辑" and greyed in colour.
     */
    private void setupHeaderText() {

        backTitle = getIntent().getStringExtra("back_title");
        if (TextUtils.isEmpty(backTitle)) {
            backTitle = "返回";
        }
        backText.setText(backTitle);

        headerTitle = getIntent().getStringExtra("header_title");
        if (TextUtils.isEmpty(headerTitle)) {
            headerTitle = "我的信箱";
        }
        headerTitleText.setText(headerTitle);
        editButton.setVisibility(View.VISIBLE);
        editButton.setTextColor(Color.parseColor("#999999"));
        editButton.setTextSize(18.0F);
        editButton.setText("编辑");

        pageCode = "GMCCAPP_002_017";
    }

    /**
     * All lists start empty, so the adapter, labels and menu can be built before any data has
     * loaded.
     */
    private void initMailLists() {

        allMails = new ArrayList();
        promoMails = new ArrayList();
        serviceMails = new ArrayList();
        noticeMails = new ArrayList();
        quickMails = new ArrayList();
        otherMails = new ArrayList();

        favoriteMails = new ArrayList();

        unreadMails = new ArrayList();
        promoUnread = new ArrayList();
        serviceUnread = new ArrayList();
        noticeUnread = new ArrayList();
        quickUnread = new ArrayList();
        otherUnread = new ArrayList();
    }

    /**
     * The adapter starts on the empty allMails. Later loads give it new lists through setItems.
     */
    private void setupAdapter() {

        mailListAdapter = new MailListAdapter(this, allMails, this, this);
        mailListView.setAdapter(mailListAdapter);
    }


    /**
     * Shows the spinner and cancels a task that is still running. An AsyncTask can execute only
     * once, so every call creates a new LoadMailsTask.
     */
    final void loadMails() {

        loadingView.setVisibility(View.VISIBLE);
        emptyText.setVisibility(View.GONE);
        if ((loadTask != null) && (loadTask.getStatus() == AsyncTask.Status.RUNNING)) {
            loadTask.cancel(true);
        }
        loadTask = new LoadMailsTask();
        loadTask.execute(new Void[0]);
    }

    /**
     * InitialLayoutRunnable is posted to leftView, so it runs on the UI thread only after onCreate
     * has returned.
     */
    private void finishInit() {

        leftView.post(new InitialLayoutRunnable(this));
        if (showDialog) {
            showMailDialog(syncHelper);
        }
    }

    /**
     * 从服务器同步新信件并保存，需弹框提醒的(提醒方式1、3)用信件弹框逐条显示，再重新加载列表
     */
    private void showMailDialog(PullMailDao dao) {
        // maxCreatedTime is stored per app version and phone number, and it is 0 when nothing has
        // been saved yet.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("maxCreatedTime", "" + SharedPrefsUtil.getLong2(this,
                GmcchhApplication.appVersionName + userPhone + "_mail_avoid_duplication_key", 0L));
        // The JSON of the request parameters is set as the DAO's cache key before loadData is
        // called.
        dao.cacheKey = CommonUtils.toJsonString(params);
        dao.loadData(new ResultCallback<MailBoxBean>() {
            @Override
            public void onSuccess(MailBoxBean bean) {
                // With a null response or a null mailbox, nothing is saved, the stored time does
                // not move and the list is not reloaded.
                if (bean == null || bean.getMailbox() == null) {
                    return;
                }
                // The server's systemTime is saved under the same key, so the next pull sends it
                // as maxCreatedTime.
                SharedPrefsUtil.saveLong(MailBoxActivity.this, GmcchhApplication.appVersionName + userPhone
                        + "_mail_avoid_duplication_key", bean.getSystemTime());
                ArrayList<MailBoxItemBean> popup = new ArrayList<MailBoxItemBean>();
                for (MailBoxItemBean item : bean.getMailbox()) {
                    // Each mail is tagged with the user's number before it is saved, which
                    // queryByPhone and locateMail compare against.
                    item.setMailBelongPhone(userPhone);
                    mailDao.saveItem(MailBoxActivity.this, item);
                    // Only remind types "1" and "3" are collected for the dialog. Every mail is
                    // saved whatever its type.
                    if (TextUtils.equals(item.getRemindType(), "1") || TextUtils.equals(item.getRemindType(), "3")) {
                        popup.add(item);
                    }
                }
                // Mails whose ids the server lists for revocation are deleted after the new ones
                // are saved.
                mailDao.deleteByIds(bean.getRevokeMailId());
                if (popup.size() > 0) {
                    new MailBoxDialog(MailBoxActivity.this, popup).show();
                }
                // Reloads all lists so the new and revoked mails show up in the list and counts.
                loadMails();
            }

            @Override
            public void onError(ErrorBean error) {
            }
        });
    }

    /**
     * A positive count shows, for example, "3条" in the highlight colour. Zero or a negative count
     * shows "无" in grey.
     */
    private void updateUnreadView(int unreadCount) {

        if (unreadCount > 0) {
            unreadCountText.setTextColor(Color.parseColor("#e40077"));
            unreadHintText.setTextColor(Color.parseColor("#e40077"));
            unreadCountText.setText(unreadCount + "条");
        } else {
            unreadCountText.setTextColor(Color.parseColor("#cccccc"));
            unreadHintText.setTextColor(Color.parseColor("#666666"));
            unreadCountText.setText("无");
        }
    }

    /**
     * A count of 0 or less shows the empty text and disables the edit button. Its wording depends
     * on favoriteQuery or favoriteMode.
     */
    private void updateEmptyState(int count) {

        if (count <= 0) {
            if ((favoriteQuery) || (favoriteMode)) {
                emptyText.setText("暂无收藏信息");
            } else {
                emptyText.setText("暂无信息");
            }
            emptyText.setVisibility(View.VISIBLE);
            editButton.setEnabled(false);
        } else {
            emptyText.setVisibility(View.GONE);
            editButton.setEnabled(true);
        }
    }

    /**
     * The jump happens only for a mail that belongs to the current number and has a non-empty id.
     * It always switches to the all-mail view.
     */
    final void locateMail() {

        if ((locateItem != null) && (TextUtils.equals(locateItem.getMailBelongPhone(), userPhone)) && (!TextUtils.isEmpty(locateItem.getMailId()))) {
            allMailsMode = true;
            selectLocatedMail();
            mailTypeText.setText("全部信息");
        }
    }

    private void selectLocatedMail() {

        if (locateItem != null) {
            String targetId = locateItem.getMailId();

            // Mails that the adapter already holds, matched by id, replace the fresh query
            // results. The list then keeps those instances. If ids repeat, the last match wins.
            if (needsReload) {
                needsReload = false;
                allMails = mailDao.queryByPhone(userPhone);
                unreadMails = filterUnread(allMails);
                if (mailListAdapter != null) {
                    List<MailBoxItemBean> existingMails = mailListAdapter.getItems();
                    int i = 0;
                    while (i < allMails.size()) {
                        MailBoxItemBean mail = (MailBoxItemBean) allMails.get(i);
                        for (int j = 0; j < existingMails.size(); j++) {
                            MailBoxItemBean existing = (MailBoxItemBean) existingMails.get(j);
                            if (TextUtils.equals(mail.getMailId(), existing.getMailId())) {
                                allMails.set(i, existing);
                            }
                        }
                        i++;
                    }
                    mailListAdapter.setItems(allMails);
                }
            }
            // locatedPosition is the first index whose mail id matches, or -1 when the mail is no
            // longer stored, which shows a toast instead.
            int locatedPosition = -1;
            for (int i = 0; i < allMails.size();i ++){
                if(TextUtils.equals(targetId, ((MailBoxItemBean) allMails.get(i)).getMailId())){
                    locatedPosition = i;
                    mailListView.setSelection(i);
                    break;
                }
            }
            if (locatedPosition != -1) {
                // The mail is marked read and all mails are queried again. locatedPosition was
                // found before this query, so it assumes queryByPhone returns the same order
                // afterwards.
                mailDao.updateReaded(locateItem, true);
                allMails = mailDao.queryByPhone(userPhone);
                unreadMails = filterUnread(allMails);
                // Only mails whose category is "2" are handed to IntentRouter for further
                // handling.
                if (TextUtils.equals(locateItem.getMailCategory(), "2")) {
                    IntentRouter.getInstance().openMailBoxItem(this, locateItem);
                }
                mailListAdapter.setLocatedPosition(allMails, locatedPosition);
                mailListAdapter.setItems(allMails);
                mailListView.setSelection(locatedPosition);
                mailCountText.setText(allMails.size() + "条");
                updateUnreadView(unreadMails.size());
                allMailsMode = true;

                // typeMenuAdapter is null until buildTypeMenu has run. Passing true makes
                // TypeCountTask update all five categories when no mails are checked.
                if (typeMenuAdapter != null) {
                    if ((countTask != null) && (countTask.getStatus() == AsyncTask.Status.RUNNING)) {
                        countTask.cancel(true);
                    }
                    countTask = new TypeCountTask();
                    countTask.execute(new Boolean[]{Boolean.valueOf(true)});
                }
            } else {
                ToastUtils.showToast("该信件已过期");
            }
        }
    }

    /**
     * Always returns a new list and never null, in the input order. Null or empty input gives an
     * empty list.
     */
    private ArrayList<MailBoxItemBean> filterUnread(List<MailBoxItemBean> mails) {

        ArrayList<MailBoxItemBean> unread = new ArrayList<>();
        if ((mails == null) || (mails.size() == 0)) {

        } else {
            for (int i = 0; i < mails.size(); i++) {
                MailBoxItemBean mail = (MailBoxItemBean) mails.get(i);
                if (!mail.isReaded()) {
                    unread.add(mail);
                }
            }
        }
        return unread;
    }

    private void bindListeners() {

        bindHeaderListeners();
        bindBodyListeners();
    }

    private void bindHeaderListeners() {

        backButton.setOnClickListener(this);
        editButton.setOnClickListener(this);
    }

    private void bindBodyListeners() {

        semiTransparentLayout.setOnClickListener(this);
        typeImageButton.setOnClickListener(this);
        myStoreLayout.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        leftSlipBar.setOnClickListener(this);
        typeListView.setOnItemClickListener(new MailItemClickListener(this));
    }

    /**
     * Counts the unread mails of one type code by querying that type and filtering it.
     */
    private int countUnreadByType(String prefCode) {

        return filterUnread(mailDao.queryByType(userPhone, prefCode)).size();
    }


    /**
     * typeKeys gives the code for the menu type. The queried mails replace the contents of the
     * shared per-type list, so the typed field stays in step. An unmapped type leaves
     * currentTypeKey null, and the map lookup then returns null.
     */
    void showMailsOfType(MailType type) {

        currentTypeKey = ((String) typeKeys.get(type));
        ArrayList<MailBoxItemBean> typeMails = mailDao.queryByType(userPhone, currentTypeKey);
        mailCountText.setText(typeMails.size() + "条");
        int count = typeMails.size();
        updateEmptyState(count);
        ((ArrayList) listsByKey.get(currentTypeKey)).clear();
        ((ArrayList) listsByKey.get(currentTypeKey)).addAll(typeMails);
        mailTypeText.setText(type.toString());
        mailListAdapter.setItems(typeMails);
        loadingView.setVisibility(View.GONE);
    }


    /**
     * The position arguments come from Integer tags on the clicked views. A view without a tag
     * fails when the tag is unboxed.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn_header_back:
                finish();
                break;
            case R.id.mail_type_imageview_btn:
                scrollToPage((Integer) v.getTag());
                break;
            case R.id.mail_mail_bottom_delete_btn:
                deleteSelected();
                break;
            case R.id.rlSemiTransparent:
                smoothScrollTo(((Integer) v.getTag()).intValue());
                break;
            case R.id.mail_left_slip_bar:
                showAllInbox(((Integer) v.getTag()).intValue());
                break;
            case R.id.txtview_header_right2:
                toggleEditMode();
                break;
            case R.id.mailbox_type_mystore_rl_id:
                showFavorites(((Integer) v.getTag()).intValue());
                break;
            default:
                break;
        }


    }

    /**
     * The label text drives the state: "编辑" enters edit mode and "取消" leaves it. Any other label
     * only clears the checks and refreshes. The delete button stays disabled until
     * onCheckedChanged reports checked mails.
     */
    private void toggleEditMode() {

        String text = editButton.getText().toString();
        deleteButton.setEnabled(false);
        mailListAdapter.clearChecked();
        if (TextUtils.equals("编辑", text)) {
            editButton.setText("取消");
            bottomDeleteBar.setVisibility(View.VISIBLE);
            editMode = true;
        } else if (TextUtils.equals("取消", text)) {
            editButton.setText("编辑");
            bottomDeleteBar.setVisibility(View.GONE);
            editMode = false;
        }
        mailListAdapter.refresh();
    }

    /**
     * Leaves edit mode on screen, hiding the delete bar and the edit button and resetting its
     * label. It then starts a Timer that runs DelayedPageScrollTask at once and every 5 ms after
     * that. The in-page position is pageNumber % 20, so page number 45 gives 5.
     */
    private void scrollToPage(int pageNumber) {

        if (editMode) {
            mailListAdapter.setEditing(editMode);
            mailListAdapter.refresh();
        }
        bottomDeleteBar.setVisibility(View.GONE);
        editButton.setVisibility(View.GONE);
        editButton.setText("编辑");

        int position = pageNumber % 20;
        pendingOffset = 0;
        scrollPending = true;
        Timer timer = new Timer();
        timer.schedule(new DelayedPageScrollTask(this, pageNumber, position), 0L, 5L);
    }

    /**
     * Builds one bean per category in the fixed index order that typeBeans documents. Each bean
     * takes its total and unread counts from the lists LoadMailsTask has just filled, and its icon
     * shows only when the unread count is not 0.
     */
    private void buildTypeMenu() {

        this.typeBeans = new ArrayList();
        MailType promoType = MailType.优惠资讯;
        this.currentTypeBean = new MailBoxTypeBean();
        this.currentTypeBean.setMailCounts(this.promoMails.size());
        this.currentTypeBean.setMailUnreadCounts(this.promoUnread.size());
        this.currentTypeBean.setShowIcon(this.promoUnread.size() != 0);
        this.currentTypeBean.setSideBarColor(getResources().getColor(R.color.mailbox_youhuizixun));
        this.currentTypeBean.setMenuTitle(promoType);
        this.typeBeans.add(this.currentTypeBean);

        MailType serviceType = MailType.服务关怀;
        this.currentTypeBean = new MailBoxTypeBean();
        this.currentTypeBean.setMailCounts(this.serviceMails.size());
        this.currentTypeBean.setMailUnreadCounts(this.serviceUnread.size());
        this.currentTypeBean.setShowIcon(this.serviceUnread.size() != 0);
        this.currentTypeBean.setMenuTitle(serviceType);
        this.currentTypeBean.setSideBarColor(getResources().getColor(R.color.mailbox_fuwuguanhuai));
        this.typeBeans.add(this.currentTypeBean);

        MailType noticeType = MailType.业务公告;
        this.currentTypeBean = new MailBoxTypeBean();
        this.currentTypeBean.setMailCounts(this.noticeMails.size());
        this.currentTypeBean.setMailUnreadCounts(this.noticeUnread.size());
        this.currentTypeBean.setShowIcon(this.noticeUnread.size() != 0);
        this.currentTypeBean.setMenuTitle(noticeType);
        this.currentTypeBean.setSideBarColor(getResources().getColor(R.color.mailbox_yewugonggao));
        this.typeBeans.add(this.currentTypeBean);

        MailType quickType = MailType.消息速递;
        this.currentTypeBean = new MailBoxTypeBean();
        this.currentTypeBean.setMailCounts(this.quickMails.size());
        this.currentTypeBean.setMailUnreadCounts(this.quickUnread.size());
        this.currentTypeBean.setShowIcon(this.quickUnread.size() != 0);
        this.currentTypeBean.setMenuTitle(quickType);
        this.currentTypeBean.setSideBarColor(getResources().getColor(R.color.mailbox_xiaoxisudi));
        this.typeBeans.add(this.currentTypeBean);

        MailType otherType = MailType.其它未分类;
        this.currentTypeBean = new MailBoxTypeBean();
        this.currentTypeBean.setMailCounts(this.otherMails.size());
        this.currentTypeBean.setMailUnreadCounts(this.otherUnread.size());
        this.currentTypeBean.setShowIcon(this.otherUnread.size() != 0);
        this.currentTypeBean.setMenuTitle(otherType);
        this.currentTypeBean.setSideBarColor(getResources().getColor(R.color.mailbox_qitaweifenlei));
        this.typeBeans.add(this.currentTypeBean);

        this.typeMenuAdapter = new MailTypeMenuAdapter(this, this.typeBeans);
        this.typeListView.setAdapter(this.typeMenuAdapter);
    }

    /**
     * Clears currentTypeKey and allMailsMode, so later refreshes treat the screen as favorites.
     * The stored mails come from queryStored, and favoriteQuery is set only for the
     * updateEmptyState call.
     */
    private void showFavorites(int position) {

        this.currentTypeKey = null;
        this.loadingView.setVisibility(View.VISIBLE);
        this.emptyText.setVisibility(View.GONE);
        this.editButton.setEnabled(true);
        this.favoriteMode = true;
        this.allMailsMode = false;
        this.favoriteMails = this.mailDao.queryStored(this.userPhone);
        this.favoriteUnread = filterUnread(this.favoriteMails);

        this.mailCountText.setText(this.favoriteMails.size() + "条");
        updateUnreadView(this.favoriteUnread.size());
        int count = this.favoriteMails.size();
        this.favoriteQuery = Boolean.valueOf(true);
        updateEmptyState(count);
        this.favoriteQuery = Boolean.valueOf(false);

        this.mailListAdapter.setFavoriteMode(Boolean.valueOf(true));
        this.mailListAdapter.setItems(this.favoriteMails);
        smoothScrollTo(position);
        this.mailTypeText.setText("我的收藏");
        this.loadingView.setVisibility(View.GONE);
    }

    /**
     * scrollPosition keeps the full position, and the timer task gets position % 20, so position
     * 23 gives 3. The task runs at once and every 5 ms after that.
     */
    final void smoothScrollTo(int position) {

        int page = position % 20;
        scrollPosition = position;
        scrollPending = true;
        Timer timer = new Timer();
        timer.schedule(new ScrollToPositionTask(this, page), 0L, 5L);
    }

    /**
     * Does nothing until the adapter has reported checked mails. In favorites mode the stored flag
     * is cleared after the delete, and the favorites and total counts are queried again. Otherwise
     * refreshTypeList recounts the current type with decreaseTotal true. In both cases
     * TypeCountTask(false) then updates only the categories of the deleted mails.
     */
    private void deleteSelected() {

        if (selectedItems != null) {
            this.mailDao.deleteItems(this.selectedItems);
            if (this.favoriteMode) {
                this.mailDao.updateStoredAll(this.selectedItems, false);
                this.favoriteMails = this.mailDao.queryStored(this.userPhone);
                this.favoriteUnread = filterUnread(this.favoriteMails);
                this.mailCountText.setText(this.favoriteMails.size() + "条");
                updateUnreadView(this.favoriteUnread.size());
                updateEmptyState(this.favoriteMails.size());
                this.storedCountText.setText("共" + this.favoriteMails.size() + "条");

                this.allMails = this.mailDao.queryByPhone(this.userPhone);
                this.unreadMails = filterUnread(this.allMails);
                this.totalMsgCountText.setText("共" + this.allMails.size() + "条");
                this.mailListAdapter.setItems(this.favoriteMails);
            } else {

                this.suppressRefresh = false;
                refreshTypeList(this.currentTypeKey, true);
                this.mailListAdapter.refresh();
                refreshCurrentList();
            }

            if ((this.countTask != null) && (this.countTask.getStatus() == AsyncTask.Status.RUNNING)) {
                this.countTask.cancel(true);
            }
            this.countTask = new TypeCountTask();
            this.countTask.execute(new Boolean[]{Boolean.valueOf(false)});

            this.bottomDeleteBar.setVisibility(View.GONE);
            this.editButton.setText("编辑");
            this.mailListAdapter.clearChecked();
        }
    }

    /**
     * With no type key in all-mail mode, every mail is queried again. Otherwise the current type
     * is queried and copied into its shared list, so the key must exist in listsByKey.
     */
    private void refreshCurrentList() {
        if ((this.currentTypeKey == null) && (this.allMailsMode)) {
            this.allMails = this.mailDao.queryByPhone(this.userPhone);
            this.unreadMails = filterUnread(this.allMails);
            this.mailListAdapter.setItems(this.allMails);
        } else {
            ArrayList<MailBoxItemBean> typeMails = this.mailDao.queryByType(this.userPhone, this.currentTypeKey);
            ((ArrayList) this.listsByKey.get(this.currentTypeKey)).clear();
            ((ArrayList) this.listsByKey.get(this.currentTypeKey)).addAll(typeMails);
            this.mailListAdapter.setItems(typeMails);
        }
    }

    /**
     * Clears the type key and the favorites flag, queries all mails and refreshes every label
     * before the timed scroll to the given position.
     */
    private void showAllInbox(int position) {

        this.currentTypeKey = null;

        this.loadingView.setVisibility(View.VISIBLE);
        this.editButton.setEnabled(true);
        this.allMailsMode = true;
        this.favoriteMode = false;
        this.allMails = this.mailDao.queryByPhone(this.userPhone);
        this.unreadMails = filterUnread(this.allMails);
        this.mailListAdapter.setItems(this.allMails);

        this.mailCountText.setText(this.allMails.size() + "条");
        updateUnreadView(this.unreadMails.size());
        updateEmptyState(this.allMails.size());
        this.totalMsgCountText.setText("共" + this.allMails.size() + "条");
        this.mailTypeText.setText("全部信息");
        smoothScrollTo(position);
        this.loadingView.setVisibility(View.GONE);
    }

    /**
     * Reports a page view to analytics, then registers mailReceiver for three actions. onPause
     * unregisters it, so it only listens while the screen is in the foreground.
     */
    @Override
    protected void onResume() {

        super.onResume();

        CalnenixDC.dcTrack("我的信箱", new String[]{"WT.rh_cgn", "首页", "WT.rh_cgs", "首页", "WT.ev", "view", "WT.sys", "screen"});

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("mail_location_key");
        intentFilter.addAction("com.welveren.gmcchh.MY_EMAIL_UPDATE_UI");
        intentFilter.addAction("mail_loading_key");
        registerReceiver(this.mailReceiver, intentFilter);
        // IntentRouter.lastAction is set to this screen's action while it is showing, and finish
        // and onDestroy clear it.
        IntentRouter.lastAction = "com.welveren.gmcchh.MAILBOXACTIVITY";

        findViewById(R.id.rl_top_mail_box).setVisibility(View.GONE);
    }


    /**
     * After teardown, the unread count is sent out in a broadcast, the tab skip receiver is
     * removed and the sync helper is released.
     */
    @Override
    protected void onDestroy() {

        super.onDestroy();
        // The unread count is computed and broadcast on a background task, started after
        // super.onDestroy.
        if ((this.unreadTask != null) && (this.unreadTask.getStatus() == AsyncTask.Status.RUNNING)) {
            this.unreadTask.cancel(true);
        }
        this.unreadTask = new UnreadBroadcastTask();
        this.unreadTask.execute(new Void[0]);
        // This pairs with the registration in onCreate. mailReceiver is already unregistered in
        // onPause.
        unregisterReceiver(this.tabSkipReceiver);
        if (this.syncHelper != null) {
            this.syncHelper.clear();
        }
        IntentRouter.lastAction = null;
    }

    @Override
    public void onPause() {

        super.onPause();
        // Stores the unread count in the application's static field before the receiver registered
        // in onResume is removed.
        GmcchhApplication.unreadMailCount = this.mailDao.countUnread(this.userPhone);
        unregisterReceiver(this.mailReceiver);
    }

    /**
     * lastAction is cleared both here and in onDestroy, so it is null whichever way the
     * screen closes.
     */
    @Override
    public void finish() {

        IntentRouter.lastAction = null;
        super.finish();
    }

    /**
     * In favorites mode, the favorites count, unread count and stored labels are refreshed, and
     * the adapter's list stays as it is. Otherwise suppressRefresh is set first, so
     * refreshTypeList updates counts for the mail's type without rebuilding the all-mail adapter
     * list.
     */
    @Override
    public void onMailUpdated(MailBoxItemBean item) {

        if (item != null) {
            if (this.favoriteMode) {
                this.favoriteMails = this.mailDao.queryStored(this.userPhone);
                this.favoriteUnread = filterUnread(this.favoriteMails);
                this.mailCountText.setText(this.favoriteMails.size() + "条");
                updateUnreadView(this.favoriteUnread.size());
                this.storedCountText.setText("共" + this.favoriteMails.size() + "条");

                this.suppressRefresh = true;
                if (!this.suppressRefresh) {
                    this.mailListAdapter.setItems(this.favoriteMails);
                }
                this.suppressRefresh = false;
            } else {

                this.suppressRefresh = true;
                refreshMailAndType(item, false);
            }
        }
    }

    /**
     * The mail's type code selects the category to recount, and deleted is passed on as
     * decreaseTotal.
     */
    private void refreshMailAndType(MailBoxItemBean item, boolean deleted) {

        refreshTypeList(item.getMailType(), deleted);
    }

    /**
     * In all-mail mode, mails are queried again and, unless suppressRefresh is set, merged by id
     * with the adapter's current instances. buildTypeBundle then supplies the counts of typeKey,
     * and a null bundle leaves both counts at 0. The labels show overall counts in all-mail mode
     * and the type's counts otherwise. With decreaseTotal, the total label is queried again in
     * both modes.
     */
    private void refreshTypeList(String typeKey, boolean decreaseTotal) {
        int unreadCount;// 未读邮件条数
        int typeCount;// 消息总条数
        if (allMailsMode) {
            allMails = mailDao.queryByPhone(userPhone);
            unreadMails = filterUnread(allMails);
            if (!suppressRefresh) {
                List<MailBoxItemBean> items = mailListAdapter.getItems();
                int i = 0;
                while (i < allMails.size()) {
                    MailBoxItemBean mail = (MailBoxItemBean) allMails.get(i);
                    for (int j = 0; j < items.size(); j++) {
                        MailBoxItemBean item = (MailBoxItemBean) items.get(j);
                        if (TextUtils.equals(mail.getMailId(), item.getMailId())) {
                            allMails.set(i, item);
                        }
                    }
                    i++;
                }
                mailListAdapter.setItems(allMails);
            }
        }

        Bundle data = buildTypeBundle(typeKey);
        MailBoxTypeBean typeBean = null;
        unreadCount = 0;
        typeCount = 0;
        if (data != null) {
            typeCount = data.getInt(MailBoxActivity.this.countSizeKey);
            unreadCount = data.getInt(MailBoxActivity.this.sizeKey);
            typeBean = (MailBoxTypeBean) data.getSerializable(MailBoxActivity.this.typeBeanKey);
        }

        if (allMailsMode) {
            allMails = mailDao.queryByPhone(userPhone);
            mailCountText.setText(allMails.size() + "条");
            unreadMails = filterUnread(allMails);
            updateUnreadView(unreadMails.size());
            updateEmptyState(allMails.size());
            totalMsgCountText.setText("共" + allMails.size() + "条");
        } else {
            mailCountText.setText(typeCount + "条");
            updateUnreadView(unreadCount);
            updateEmptyState(typeCount);

            if (decreaseTotal) {
                allMails = mailDao.queryByPhone(userPhone);
                unreadMails = filterUnread(allMails);
                totalMsgCountText.setText("共" + allMails.size() + "条");
            }
        }
        // The bean comes back from the unparcelled Bundle as the same object held in typeBeans, so
        // these setters change the menu entry. The icon is turned off at zero unread but is never
        // turned on here.
        if (typeBean != null) {
            typeBean.setMailCounts(typeCount);
            typeBean.setMailUnreadCounts(unreadCount);
            if (unreadCount == 0) {
                typeBean.setShowIcon(false);
            }
        }
        typeMenuAdapter.setTypes(typeBeans);

        // The stored count is queried again on every call, whichever mode is showing.
        int count = mailDao.countStored(userPhone);
        storedCountText.setText("共" + count + "条");
    }

    /**
     * Queries one type and returns its total and unread counts together with its menu bean. Code
     * "4" maps to index 4, "5" to index 3 and any other code n to index n - 1, so "2" gives index
     * 1. Any exception, such as a null or non-numeric key or an index outside the five beans like
     * "0" or "6", makes it return null.
     */
    private Bundle buildTypeBundle(String typeKey) {

        Bundle bundle = null;
        try {
            ArrayList<MailBoxItemBean> typeMails = this.mailDao.queryByType(this.userPhone, typeKey);
            ArrayList<MailBoxItemBean> unreadTypeMails = filterUnread(typeMails);
            int typeCount = typeMails.size();
            int unreadCount = unreadTypeMails.size();
            MailBoxTypeBean typeBean = null;
            int index = Integer.parseInt(typeKey);
            if (index == 4) {
                typeBean = (MailBoxTypeBean) this.typeBeans.get(index);
            } else if (index == 5) {
                typeBean = (MailBoxTypeBean) this.typeBeans.get(3);
            } else {
                typeBean = (MailBoxTypeBean) this.typeBeans.get(index - 1);
            }
            bundle = new Bundle();
            bundle.putInt("size_key", unreadCount);
            bundle.putInt("coun_size_key", typeCount);
            bundle.putSerializable("mailbox_type_key", typeBean);
            if (!this.allMailsMode) {
                this.suppressRefresh = true;
                if (!this.suppressRefresh) {
                    this.mailListAdapter.setItems(typeMails);
                }
                this.suppressRefresh = false;
            }
        } catch (Exception e) {
            bundle = null;
        }
        return bundle;
    }

    /**
     * In favorites mode, the list, labels and empty state are refreshed from queryStored. In other
     * modes only the stored count label changes.
     */
    @Override
    public void onFavoriteChanged(MailBoxItemBean item) {

        if (item != null) {
            if (this.favoriteMode) {
                this.favoriteMails = this.mailDao.queryStored(this.userPhone);
                this.favoriteUnread = filterUnread(this.favoriteMails);
                this.mailCountText.setText(this.favoriteMails.size() + "条");
                updateUnreadView(this.favoriteUnread.size());
                int count = this.favoriteMails.size();
                this.favoriteQuery = Boolean.valueOf(true);
                updateEmptyState(count);
                this.favoriteQuery = Boolean.valueOf(false);
                this.storedCountText.setText("共" + this.favoriteMails.size() + "条");
                this.mailListAdapter.setItems(this.favoriteMails);
            } else {
                this.favoriteMails = this.mailDao.queryStored(this.userPhone);
                this.storedCountText.setText("共" + this.favoriteMails.size() + "条");
            }
        }
    }

    /**
     * 编辑状态下勾选变化：记下勾选的信件，有勾选时才能删除
     */
    @Override
    public void onCheckedChanged(ArrayList<MailBoxItemBean> checkedItems) {

        this.selectedItems = checkedItems;
        this.deleteButton.setEnabled(checkedItems.size() > 0);
    }

    /**
     * suppressRefresh is cleared so that, in all-mail mode, refreshTypeList also rebuilds the
     * adapter's list. decreaseTotal is true so the total label is refreshed in type mode too.
     */
    @Override
    public void onMailDeleted(MailBoxItemBean item) {

        if (item != null) {
            if (this.favoriteMode) {
                this.favoriteMails = this.mailDao.queryStored(this.userPhone);
                this.favoriteUnread = filterUnread(this.favoriteMails);
                this.mailCountText.setText(this.favoriteMails.size() + "条");
                updateUnreadView(this.favoriteUnread.size());
                updateEmptyState(this.favoriteMails.size());
                this.storedCountText.setText("共" + this.favoriteMails.size() + "条");

                this.allMails = this.mailDao.queryByPhone(this.userPhone);
                this.unreadMails = filterUnread(this.allMails);
                this.totalMsgCountText.setText("共" + this.allMails.size() + "条");
                this.mailListAdapter.setItems(this.favoriteMails);
            } else {

                this.suppressRefresh = false;
                refreshMailAndType(item, true);
            }
        }
    }

    /**
     * Priority 599 only decides the order among receivers of an ordered broadcast; higher
     * priorities receive it first.
     */
    private void registerTabSkipReceiver() {

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.welveren.gmcchh_HOME_SKIP_TABINDEX");
        intentFilter.setPriority(599);
        registerReceiver(this.tabSkipReceiver, intentFilter);
    }

    /**
     * Registered only between onResume and onPause.
     */
    BroadcastReceiver mailReceiver = new MailBroadcastReceiver(this);

    private BroadcastReceiver tabSkipReceiver = new TabSkipBroadcastReceiver(this);


    /**
     * Counts unread mails off the UI thread and broadcasts the count. The cancel at the end marks
     * the task cancelled, so onPostExecute is not called.
     */
    private class UnreadBroadcastTask extends AsyncTask<Void, Void, Void> {

        private UnreadBroadcastTask() {

        }

        @Override
        protected Void doInBackground(Void... params) {

            int unreadCount = MailBoxActivity.this.mailDao.countUnread(MailBoxActivity.this.userPhone);
            Intent intent = new Intent("com.welveren.gmcchh.MY_EMAIL_UNREAD");
            intent.putExtra("all_unread_key", unreadCount);
            MailBoxActivity.this.sendBroadcast(intent);
            cancel(true);
            return null;
        }
    }

    /**
     * On a background thread, it collects the distinct type codes of the checked mails, then
     * updates the matching menu beans in onProgressUpdate on the UI thread. For example, checked
     * mails of types "2", "2" and "5" give ["2", "5"], which updates the service and quick
     * categories.
     */
    private class TypeCountTask extends AsyncTask<Boolean, List<String>, Void> {

        List<String> collectedTypeKeys = new ArrayList();
        private boolean refreshAll = false;

        private TypeCountTask() {

        }

        @Override
        protected Void doInBackground(Boolean... params) {

            // params[0] must be non-null. When true and no mails are checked, every category is
            // updated.
            this.refreshAll = params[0].booleanValue();
            if (MailBoxActivity.this.selectedItems != null) {
                for (int i = 0; i < MailBoxActivity.this.selectedItems.size(); i++) {
                    MailBoxItemBean item = (MailBoxItemBean) MailBoxActivity.this.selectedItems.get(i);
                    if (!this.collectedTypeKeys.contains(item.getMailType())) {
                        this.collectedTypeKeys.add(item.getMailType());
                    }
                }
            }
            publishProgress(new List[]{this.collectedTypeKeys});
            return null;
        }

        @Override
        protected void onProgressUpdate(List<String>... values) {

            super.onProgressUpdate(values);
            List<String> typeKeys = values[0];
            // Only beans whose code was collected are updated, or all beans when refreshAll is set
            // and the collection is empty. updateTypeBean sets the total and the icon but not the
            // unread count.
            List<MailBoxTypeBean> typeBeans = MailBoxActivity.this.typeMenuAdapter.getTypes();
            for (int i = 0; i < typeBeans.size(); i++) {
                MailBoxTypeBean mailBoxTypeBean = (MailBoxTypeBean) typeBeans.get(i);
                String typeKey = (String) MailBoxActivity.this.typeKeys.get(mailBoxTypeBean.getMenuTitle());
                if ((this.refreshAll) && (typeKeys.size() == 0)) {
                    updateTypeBean(mailBoxTypeBean, typeKey, typeBeans, i);
                } else if (typeKeys.contains(typeKey)) {
                    updateTypeBean(mailBoxTypeBean, typeKey, typeBeans, i);
                }
            }
            MailBoxActivity.this.typeMenuAdapter.setTypes(typeBeans);
            cancel(true);
        }

        /**
         * The bean is written back at index 4 for code "4", at index 3 for code "5", or at its
         * loop index otherwise, which matches the order buildTypeMenu uses.
         */
        private void updateTypeBean(MailBoxTypeBean mailBoxTypeBean, String typeKey, List<MailBoxTypeBean> typeBeans, int index) {
            ArrayList<MailBoxItemBean> mails = MailBoxActivity.this.mailDao.queryByType(MailBoxActivity.this.userPhone, typeKey);
            ArrayList<MailBoxItemBean> unreadMails = MailBoxActivity.this.filterUnread(mails);
            mailBoxTypeBean.setMailCounts(mails.size());
            if (unreadMails.size() == 0) {
                mailBoxTypeBean.setShowIcon(false);
            } else {
                mailBoxTypeBean.setShowIcon(true);
            }
            if (TextUtils.equals(typeKey, "4")) {
                typeBeans.set(4, mailBoxTypeBean);
            } else if (TextUtils.equals(typeKey, "5")) {
                typeBeans.set(3, mailBoxTypeBean);
            } else {
                typeBeans.set(index, mailBoxTypeBean);
            }
        }
    }

    /**
     * doInBackground queries the DAO and fills the activity's lists and maps off the UI thread. It
     * then calls publishProgress so the views are updated on the UI thread, and onProgressUpdate
     * cancels the task so onPostExecute is not called.
     */
    private class LoadMailsTask extends AsyncTask<Void, Void, Void> {

        private LoadMailsTask() {

        }

        @Override
        protected Void doInBackground(Void... params) {

            MailBoxActivity.this.allMails = MailBoxActivity.this.mailDao.queryByPhone(MailBoxActivity.this.userPhone);
            // 重新加载时先清空各类型列表，避免重复
            for (ArrayList<MailBoxItemBean> typeMails : MailBoxActivity.this.listsByKey.values()) {
                typeMails.clear();
            }
            // Codes "1", "2", "3", "5" and "4" go to the promo, service, notice, quick and other
            // lists. A mail with any other code appears only in allMails.
            for (int i = 0; i < MailBoxActivity.this.allMails.size(); i++) {

                MailBoxItemBean item = (MailBoxItemBean) MailBoxActivity.this.allMails.get(i);
                String type = item.getMailType();
                if (TextUtils.equals(type, "1")) {
                    MailBoxActivity.this.promoMails.add(item);
                } else if (TextUtils.equals(type, "2")) {
                    MailBoxActivity.this.serviceMails.add(item);
                } else if (TextUtils.equals(type, "3")) {
                    MailBoxActivity.this.noticeMails.add(item);
                } else if (TextUtils.equals(type, "5")) {
                    MailBoxActivity.this.quickMails.add(item);
                } else if (TextUtils.equals(type, "4")) {
                    MailBoxActivity.this.otherMails.add(item);
                }
            }
            // Favorites come from their own query and may overlap the per-type lists.
            MailBoxActivity.this.favoriteMails = MailBoxActivity.this.mailDao.queryStored(MailBoxActivity.this.userPhone);

            // These maps point at the same list objects.
            MailBoxActivity.this.listsByKey.put("1", MailBoxActivity.this.promoMails);
            MailBoxActivity.this.listsByKey.put("2", MailBoxActivity.this.serviceMails);
            MailBoxActivity.this.listsByKey.put("3", MailBoxActivity.this.noticeMails);
            MailBoxActivity.this.listsByKey.put("4", MailBoxActivity.this.otherMails);
            MailBoxActivity.this.listsByKey.put("5", MailBoxActivity.this.quickMails);

            MailBoxActivity.this.listsByType.put(MailType.优惠资讯, MailBoxActivity.this.promoMails);
            MailBoxActivity.this.listsByType.put(MailType.服务关怀, MailBoxActivity.this.serviceMails);
            MailBoxActivity.this.listsByType.put(MailType.业务公告, MailBoxActivity.this.noticeMails);
            MailBoxActivity.this.listsByType.put(MailType.其它未分类, MailBoxActivity.this.otherMails);
            MailBoxActivity.this.listsByType.put(MailType.消息速递, MailBoxActivity.this.quickMails);

            MailBoxActivity.this.typeKeys.put(MailType.优惠资讯, "1");
            MailBoxActivity.this.typeKeys.put(MailType.服务关怀, "2");
            MailBoxActivity.this.typeKeys.put(MailType.业务公告, "3");
            MailBoxActivity.this.typeKeys.put(MailType.其它未分类, "4");
            MailBoxActivity.this.typeKeys.put(MailType.消息速递, "5");

            // Each unread subset is a new list built from the lists filled above.
            MailBoxActivity.this.unreadMails = MailBoxActivity.this.filterUnread(MailBoxActivity.this.allMails);

            MailBoxActivity.this.promoUnread = MailBoxActivity.this.filterUnread(MailBoxActivity.this.promoMails);
            MailBoxActivity.this.serviceUnread = MailBoxActivity.this.filterUnread(MailBoxActivity.this.serviceMails);
            MailBoxActivity.this.noticeUnread = MailBoxActivity.this.filterUnread(MailBoxActivity.this.noticeMails);
            MailBoxActivity.this.quickUnread = MailBoxActivity.this.filterUnread(MailBoxActivity.this.quickMails);
            MailBoxActivity.this.otherUnread = MailBoxActivity.this.filterUnread(MailBoxActivity.this.otherMails);
            MailBoxActivity.this.favoriteUnread = MailBoxActivity.this.filterUnread(MailBoxActivity.this.favoriteMails);

            publishProgress(new Void[0]);
            return null;
        }

        @Override
        protected void onProgressUpdate(Void... values) {

            // The views are updated in order: the adapter list first, then the total, stored and
            // unread labels and the empty state. buildTypeMenu runs before locateMail, so
            // typeMenuAdapter exists when a located mail starts TypeCountTask.
            MailBoxActivity.this.loadingView.setVisibility(View.GONE);

            super.onProgressUpdate(values);
            if (MailBoxActivity.this.mailListAdapter != null) {
                MailBoxActivity.this.mailListAdapter.setItems(MailBoxActivity.this.allMails);
            }
            MailBoxActivity.this.mailCountText.setText(MailBoxActivity.this.allMails.size() + "条");
            MailBoxActivity.this.totalMsgCountText.setText("共" + MailBoxActivity.this.allMails.size() + "条");
            MailBoxActivity.this.storedCountText.setText("共"
                    + MailBoxActivity.this.favoriteMails.size() + "条");
            int unreadNum = MailBoxActivity.this.unreadMails.size();
            MailBoxActivity.this.updateUnreadView(unreadNum);

            int allSize = MailBoxActivity.this.allMails.size();
            MailBoxActivity.this.updateEmptyState(allSize);

            MailBoxActivity.this.buildTypeMenu();
            MailBoxActivity.this.locateMail();
            cancel(true);
        }
    }
}
