/*
 * Collects up to five people to recommend the app to, either typed in by number or picked on
 * RecommendListActivity, and sends them. A background task fills the contacts cache from the
 * phone's contact provider. That cache names typed numbers and travels to and from the picker.
 * selectedRecommends and the rows in recommendContainer are kept in the same newest-first order.
 * Logged-in users submit through RecommendDao with an encoded parameter string and have their
 * number checked by a callback on start; other users get only the SMS button, which opens the SMS
 * app with every selected number.
 */
package com.welveren.gmcchh.ui.home;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import base.BaseActivity2;

import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.beans.ProfileBean;
import com.welveren.gmcchh.core.daos.RecommendDao;
import com.welveren.mobile.util.InputValidator;
import com.welveren.mobile.util.IntentRouter;
import com.welveren.mobile.util.ToastUtils;
import com.welveren.gmcchh.widget.CustomAlertDialog;
import com.welveren.gmcchh.widget.ProgressDialogHelper;
import com.calnenix.mobile.analytics.CalnenixDC;

import java.util.ArrayList;
import java.util.List;

/**
 * 分享推荐
 */
public class ShareRecommendActivity extends BaseActivity2 implements
        View.OnClickListener {
    /**
     * Passed along to updateEmptyState whenever the empty state is shown or hidden.
     */
    final String shareText = "觉得不错，那就赶紧推荐给好友吧！";
    final String failTitle = "推荐失败";
    final String successMessage = "您的推荐请求已成功提交，欢迎继续推荐！";
    /**
     * 选中的被推荐人集合
     */
    ArrayList<Recommend> selectedRecommends = new ArrayList<Recommend>();
    /**
     * 联系人列表缓存对象
     */
    private ArrayList<Recommend> contacts = new ArrayList<Recommend>();
    /**
     * Holds one inflated row per selected recommend, with child 0 being the newest, matching the
     * order of selectedRecommends.
     */
    LinearLayout recommendContainer;
    Button sysRecommendButton;
    Button smsRecommendButton;
    private InputMethodManager inputMethodManager;
    private TextView emptyView, addContactView, contactListView;
    private TextView headerBackText, headerTitleText, headerRightText;
    /**
     * 返回按钮
     */
    private LinearLayout headerBackButton;
    private ScrollView scrollView;
    EditText contactNameInput;
    private EditText contactPhoneInput;
    /**
     * Intent extra keys shared with RecommendListActivity in both directions: the current
     * selection and the contact cache.
     */
    public static final String SELECTED_RECOMMENDS_KEY = "selected_recommends";
    public static final String CONTACTS_LIST_KEY = "contacts_list";
    RecommendDao recommendService = new RecommendDao();
    SharedPreferences recommendPrefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_recommend);
        // contacts starts as a new empty list on every instance, so each creation starts a contact
        // query; the task replaces the field when it finishes.
        if (contacts.size() == 0) {
            new ContactLoadTask().execute();
        }
        recommendPrefs = getSharedPreferences("last_recommend_name",
                MODE_PRIVATE);
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // 配置ActionBar
        headerBackText = (TextView) findViewById(R.id.text_header_back);
        headerBackText.setText("首页");
        headerBackButton = (LinearLayout) findViewById(R.id.btn_header_back);
        headerBackButton.setOnClickListener(this);
        headerTitleText = (TextView) findViewById(R.id.text_header_title);
        headerTitleText.setText("分享推荐");
        headerRightText = (TextView) findViewById(R.id.txtview_header_right);
        headerRightText.setText("推荐查询");
        headerRightText.setVisibility(View.VISIBLE);
        headerRightText.setOnClickListener(this);
        // 添加为被推荐人
        addContactView = (TextView) findViewById(R.id.contact_add);
        addContactView.setOnClickListener(this);
        // 点击查看联系人列表
        contactListView = (TextView) findViewById(R.id.contact_list);
        contactListView.setOnClickListener(this);
        contactPhoneInput = (EditText) findViewById(R.id.contact_phone);
        recommendContainer = (LinearLayout) findViewById(android.R.id.list);
        scrollView = (ScrollView) findViewById(R.id.scroller);
        emptyView = (TextView) findViewById(android.R.id.empty);
        sysRecommendButton = (Button) findViewById(R.id.sys_recommend);
        sysRecommendButton.setOnClickListener(this);
        smsRecommendButton = (Button) findViewById(R.id.sms_recommend);
        smsRecommendButton.setOnClickListener(this);
        GmcchhApplication.getInstance();
        // Logged-in users have their own number checked through RecommendDao, and the callback
        // gets this activity; everyone else sees only the SMS button.
        if (GmcchhApplication.getInstance().getUserInfo().isLogined()) {
            // 根据当前号码决定推荐按钮的显示
            recommendService.checkRecommendNumber(new RecommendNumberCheckCallback(this), GmcchhApplication
                    .getInstance().getUserInfo().getNumber());
        } else {
            sysRecommendButton.setVisibility(View.GONE);
            smsRecommendButton.setVisibility(View.VISIBLE);
        }
        // 推荐人姓名
        contactNameInput = (EditText) findViewById(R.id.contact_name);
        // The watcher gets this activity so that it can react to edits of the name field.
        contactNameInput.addTextChangedListener(new ContactNameWatcher(this));
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
        // Request code 0 routes the picker's answer to the first branch of onActivityResult; the
        // current selection is sent so the picker can start from it.
        case R.id.contact_list:
            intent = new Intent(this, RecommendListActivity.class);
            intent.putParcelableArrayListExtra(SELECTED_RECOMMENDS_KEY,
                    selectedRecommends);
            startActivityForResult(intent, 0);
            break;
        case R.id.contact_add:
            addContactFromInput();
            break;
        case R.id.sys_recommend:
            showSystemRecommendDialog();
            break;
        case R.id.sms_recommend:
            submitRecommends();
            break;
        case R.id.btn_header_back:
            // 统计首页或返回按钮点击事件
            if (headerBackText.getText().toString().equals("首页")) {
                CalnenixDC.dcTrack("首页", new String[] { "WT.ev",
                        "click", "WT.sys",
                        "button", "WT.pagetitle",
                        "我的推荐" });
            } else {
                CalnenixDC.dcTrack("返回", new String[] { "WT.ev",
                        "click", "WT.sys",
                        "button", "WT.pagetitle",
                        "我的推荐" });
            }
            finish();
            break;
        case R.id.txtview_header_right:
            // Opens the recommend query screen through an implicit action, routed by IntentRouter.
            IntentRouter.getInstance().startGuardedIntent(this,
                    new Intent("com.welveren.gmcchh.RecommendQuery"), true);
            break;
        default:
            break;
        }

    }

    /**
     * 触发短信推荐
     */
    void submitRecommends() {
        // An empty selection stops here with a toast, before the login state is even read.
        if (selectedRecommends.size() == 0) {
            ToastUtils.showToast("没有被推荐人!");
            return;
        }
        if (GmcchhApplication.getInstance().getUserInfo().isLogined()) {
            // 提交推荐请求，带入被推荐人
            StringBuilder codeBuilder = new StringBuilder();
            // Format: own number, "#KP2#", then phone~name followed by "#KP#" for each recommend;
            // own number 111 with one recommend 222/Ann gives "111#KP2#222~Ann#KP#".
            codeBuilder.append(GmcchhApplication.getInstance().getUserInfo().getNumber())
                    .append("#KP2#");
            for (Recommend recommend : selectedRecommends) {
                codeBuilder.append(recommend.phone).append("~").append(recommend.name)
                        .append("#KP#");
            }
            String paramcode = codeBuilder.toString();
            recommendService.submitRecommend(new RecommendSubmitCallback(this), paramcode);
        } else {
            // Without login there is no server call; the phone's SMS app is used instead.
            sendSmsRecommend(selectedRecommends);
        }
    }

    /**
     * 发送短信(非登陆状态下)
     */
    private void sendSmsRecommend(ArrayList<Recommend> recommendList) {
        // 拼接收件人号码
        StringBuilder buffer = new StringBuilder();
        for (Recommend recommend : recommendList) {
            // Each number is trimmed and followed by a semicolon, so 111 and 222 give the URI
            // smsto:111;222;.
            buffer.append(recommend.phone.trim()).append(";");
        }
        Uri smsToUri = Uri.parse("smsto:" + buffer.toString());
        Intent mIntent = new Intent(Intent.ACTION_SENDTO, smsToUri);
        mIntent.putExtra("sms_body", "亲！呵呵！我发现示例通信助手是一个很不错的app，该app提供便捷的话费查询、业务办理、优惠查询、和充值缴费等服务。我们一起来玩吧！下载链接http://download.example/app/");
        // Request code 100 makes onActivityResult clear the selection when the SMS screen returns,
        // whatever its result code.
        startActivityForResult(mIntent, 100);
    }

    /**
     * 需要登陆情况短信（系统级）推荐方式
     */
    private void showSystemRecommendDialog() {
        if(selectedRecommends == null || (selectedRecommends.size() == 0)){
            ToastUtils.showToast("没有被推荐人!");
            return;
        }
        // 获取用户信息，获取电话号码
        String friendName = contactNameInput.getText().toString();
        String phoneNumber = "";
        if (GmcchhApplication.getInstance().getUserInfo() != null) {
            phoneNumber = GmcchhApplication.getInstance().getUserInfo().getNumber();
        } 
        String message = "您好！您的好友 "
                + (!TextUtils.isEmpty(friendName) ? friendName : phoneNumber)
                + " " + "正在使用示例通信助手，该款软件提供便捷的话费查询、业务办理、优惠查询和充值缴费等服务，他特此邀请你一起去玩。赶快点击下载吧！";
        final ProgressDialogHelper loadingDialog = new ProgressDialogHelper(this);
        final CustomAlertDialog dialog = new CustomAlertDialog(this);
        dialog.setTitle("系统短信推荐内容");
        dialog.setMessage(message);
        // Sending happens only in RecommendSendConfirmListener, which gets both this dialog and
        // the progress dialog so that it can switch between them.
        dialog.setRightButton("发送", new RecommendSendConfirmListener(this,dialog,loadingDialog));
        dialog.setLeftButton("取消", null);
        dialog.show();
    }

    /**
     * Lists each "phone#KP#text" entry as "phone:text" on its own line. When recommends is given,
     * every item in it whose phone equals an entry's phone is removed in place. The listener named
     * neutralListener is attached to the negative button, and the optional positive button has no
     * listener.
     */
    final void showResultDialog(String[] params, String title, final ArrayList<Recommend> recommends,
            String nagativeButtonString, String neutralButtonString, DialogInterface.OnClickListener neutralListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setNegativeButton(nagativeButtonString, neutralListener);
        if (neutralButtonString != null) {
            builder.setPositiveButton(neutralButtonString, null);
        }
        StringBuilder stringBuilder = new StringBuilder();
        for (String param : params) {
            // Each param needs a "#KP#" with text after it for messages[1] to exist; "222#KP#ok"
            // shows as "222:ok".
            String[] messages = param.split("#KP#");
            String phoneNumber = messages[0];
            String name = messages[1];
            stringBuilder.append(phoneNumber).append(":").append(name).append("\n\r");
            if (recommends != null) {
                // Matches are collected first and removed afterwards, because removing during the
                // for-each loop would throw ConcurrentModificationException; removeAll compares
                // items with Recommend.equals.
                ArrayList<Recommend> deleteWeakList = new ArrayList<Recommend>();
                for(Recommend recommend : recommends){
                    if(phoneNumber.equals(recommend.phone)){
                        deleteWeakList.add(recommend);
                    }
                }
                recommends.removeAll(deleteWeakList);
            }
        }
        builder.setMessage(stringBuilder.toString());
        builder.show();
    }
    /**
     * 显示结果提示，只能点击“返回”按钮
     * @param params 服务返回的结果，每项格式为号码#KP#信息
     * @param title 标题栏
     */
    private void showResultMessage(String[] params, final String title) {
        // Gives a single 返回 button with no listener and leaves every list unchanged.
        showResultDialog(params, title, null, "返回", null, null);
    }

    /**
     * 处理联系人选择及短信发送的返回结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request 0 with RESULT_CONFIRM carries a selection. Both the selection and the
        // returned contact list replace the local ones.
        if (requestCode == 0 && resultCode == RecommendListActivity.RESULT_CONFIRM) {
            // data is read without a null check; this branch relies on the picker always returning
            // an intent with both extras when it confirms.
            ArrayList<Recommend> recommends = data.getParcelableArrayListExtra(SELECTED_RECOMMENDS_KEY);
            this.contacts = data.getParcelableArrayListExtra(CONTACTS_LIST_KEY);
            replaceRecommends(recommends);
        } else if (requestCode == 100) {
            // 清空被选人记录
            selectedRecommends.clear();
            // The SMS round trip counts as done, so the rows go and the empty view returns.
            recommendContainer.removeAllViews();
            updateEmptyState(true, shareText);
        }
    }

    /**
     * 更新选中人集合
     */
    private void replaceRecommends(List<Recommend> recommends) {
        // Clearing before addAll makes the local selection exactly the picker's list, with no
        // leftovers.
        selectedRecommends.clear();
        selectedRecommends.addAll(recommends);
        recommendContainer.removeAllViews();
        // Going backwards while addRecommendView inserts at index 0 keeps rows in list order: for
        // [A,B,C], C, then B, then A go on top, giving A,B,C.
        for (int i = recommends.size() - 1; i >= 0; --i) {
            addRecommendView(recommends.get(i));
        }
    }

    /**
     * 添加选中联系人，同时检测号码合法性
     */
    private void addContactFromInput() {
        String phoneNumber = contactPhoneInput.getText().toString();
        if (TextUtils.isEmpty(phoneNumber)) {
            ToastUtils.showToast("请填写号码");
            return;
        }
        // 先检查已添加记录
        for (Recommend recommend : selectedRecommends) {
            if (phoneNumber.equals(recommend.phone)) {
                ToastUtils.showToast("已经含有该号码");
                return;
            }
        }

        // 检测号码合法性
        if (2 != InputValidator.validateMobile(phoneNumber)) {
            ToastUtils.showToast("请填写正确的手机号码");
            return;
        }
        // getCurrentFocus supplies the window token, so a view must hold focus at this point.
        inputMethodManager.hideSoftInputFromWindow(
                getCurrentFocus().getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
        contactPhoneInput.clearFocus();
        // The limit is checked after the keyboard is hidden, so a rejected sixth number still
        // closes the keyboard and keeps its text in the field.
        if (selectedRecommends.size() >= 5) {
            ToastUtils.showToast("最多只能5个被推荐人");
            return;
        }
        Recommend recommend = new Recommend();
        // The first contact whose phone matches exactly supplies the name. Each earlier
        // non-matching contact sets 未知联系人, which a later match overwrites. With an empty cache the
        // name is never set.
        for (Recommend contact : contacts) {
            if (phoneNumber.equals(contact.phone)) {
                recommend.name = contact.name;
                break;
            }
            recommend.name = "未知联系人";
        }
        recommend.phone = phoneNumber;
        // Index 0 matches the row that addRecommendView puts at the top.
        selectedRecommends.add(0, recommend);
        contactPhoneInput.setText("");
        addRecommendView(recommend);
    }

    private void addRecommendView(Recommend recommend) {
        // Inflated against the container for its layout params but not attached, so it can be
        // inserted at index 0 below.
        ViewGroup itemView = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.my_recommend_list_item1, recommendContainer, false);
        TextView nameView;
        TextView phoneView;
        nameView = (TextView) itemView.findViewById(R.id.name);
        nameView.setText(recommend.name);
        phoneView = (TextView) itemView.findViewById(R.id.phone);
        phoneView.setText(recommend.phone);
        // The remove listener gets the row and its recommend so that it can drop both from the
        // screen and the selection.
        itemView.findViewById(R.id.delete_button).setOnClickListener(
                new RecommendRemoveClickListener(this, itemView, recommend));
        recommendContainer.addView(itemView, 0);
        // After an insert the container has at least one row, so the list replaces the empty view.
        if (recommendContainer.getChildCount() > 0) {
            updateEmptyState(false, shareText);
        }
    }
    void updateEmptyState(boolean isEmpty, String message) {
        // Exactly one of the list scroller and the empty view is visible at a time.
        scrollView.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        emptyView.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
    }
    /**
     * Runs the contact query off the main thread and assigns the contacts field from the
     * background thread; the String result is always null.
     */
    private class ContactLoadTask extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... params) {
            contacts = queryContacts();
            return null;
        }

        private ArrayList<Recommend> queryContacts() {
            ArrayList<Recommend> recommends = new ArrayList<Recommend>();
            ContentResolver resolver = getContentResolver();
            // 查询联系人
            Cursor cursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    RecommendListActivity.CONTACT_PROJECTION, null, null,
                    ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " COLLATE LOCALIZED ASC");
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String phoneNumber = cursor.getString(1);
                    // Rows without a number are skipped, so every cached contact has a phone.
                    if (TextUtils.isEmpty(phoneNumber)) {
                        continue;
                    }
                    String name = cursor.getString(0);
                    Recommend contact = new Recommend();
                    contact.phone = phoneNumber;
                    contact.name = name;
                    recommends.add(contact);
                }
                // The cursor is closed only after the whole loop has read it.
                cursor.close();
            }

            return recommends;
        }
    }

    /**
     * The value passed between this screen and the picker inside intents.
     */
    public static class Recommend implements Parcelable {

        public static final Parcelable.Creator<Recommend> CREATOR = new RecommendCreator();
        public String name;
        public String phone;
        public String note;
        public String extra;
        public int type;
        public boolean selected = false;

        public ProfileBean profile = new ProfileBean();

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Only name, phone and type are written; note, extra, selected and profile are not
            // carried across a parcel.
            dest.writeString(this.name);
            dest.writeString(this.phone);
            dest.writeInt(this.type);
        }

        @Override
        public boolean equals(Object o) {
            // With both names null, equality rests on phone alone; otherwise name and phone must
            // both match. A NullPointerException, for example from a null name here against a
            // non-null one, is reported to analytics and ends as false.
            if (o instanceof Recommend) {
                String otherName = ((Recommend) o).name;
                String otherPhone = ((Recommend) o).phone;
                try {
                    if (name == null && otherName == null) {
                        return phone.equals(otherPhone);
                    } else {
                        return name.equals(otherName)
                                && phone.equals(otherPhone);
                    }
                } catch (Exception e) {
                    CalnenixDC.dcTrack("分享推荐", new String[] {
                            "WT.err_type", e.getMessage(),
                            "WT.sys",
                            "error" });
                    e.printStackTrace();
                }
            }
            return false;
        }
    }
}
