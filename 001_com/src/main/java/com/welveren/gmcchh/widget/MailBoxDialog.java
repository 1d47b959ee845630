/*
 * Shows mailbox items one at a time in a fixed-size dialog. The constructor inflates the layout,
 * finds the views, hooks the clicks, fills in the first item and sizes the window. currentIndex
 * then decides which item Next shows and which item Look acts on. Look marks the item read,
 * broadcasts the new unread count and opens the item; Next cycles through the list, wrapping to
 * the start.
 */
package com.welveren.gmcchh.widget;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.R;
import com.welveren.gmcchh.newui.query.mailbox.data.entity.MailBoxItemBean;
import com.welveren.mobile.util.DateUtils;
import com.welveren.mobile.util.IntentRouter;
import app.ui.image.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import app.limitbuy.adapter.LimitBuyPagerAdapter;
import app.mailbox.MailBoxDao;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;

public class MailBoxDialog extends Dialog implements View.OnClickListener {
    private ImageView mImageView;
    private TextView mTimeView;
    private TextView mDescriptionView;
    private TextView mTitleView;
    private View mCloseView;
    private Button mLookButton;
    private View mNextView;

    /**
     * Index into mailBoxItems of the item on screen; the Next handling keeps it within 0 to size
     * minus 1.
     */
    private int currentIndex = 0;

    private ArrayList<MailBoxItemBean> mailBoxItems;

    private DisplayImageOptions displayOptions;

    private FragmentActivity activity;

    private RoundedBitmapDisplayer.RoundedDrawable cornerTransform;

    private LimitBuyPagerAdapter pagerAdapter;

    public MailBoxDialog(FragmentActivity activity, ArrayList<MailBoxItemBean> mailBoxItems) {
        super(activity, R.style.CustomDialogTheme);
        this.activity = activity;
        this.mailBoxItems = mailBoxItems;
        buildView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * bindViews must run first, because the listener and content steps use the view fields it
     * sets.
     */
    private void buildView() {

        View view = View.inflate(activity, R.layout.component_dialog_view_of_mail_box, null);


        bindViews(view);
        bindListeners(view);
        setupContent();
        configureWindow(view);
    }

    private void configureWindow(View view) {
        setContentView(view);
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(d); // 获取屏幕尺寸
        // Window height and width come from dimension resources, not from the screen metrics read
        // above.
        lp.height = (int) (activity.getResources().getDimension(R.dimen.mail_box_dialog_heigth));
        lp.width = (int) (activity.getResources().getDimension(R.dimen.mail_box_dialog_width));

        dialogWindow.setAttributes(lp);
        dialogWindow.setContentView(view);

    }

    private void bindViews(View view) {
        mImageView = (ImageView) view.findViewById(R.id.iv_mailBoxDialogImg);
        mTimeView = (TextView) view.findViewById(R.id.tv_mailBoxDialogTime);
        mDescriptionView = (TextView) view.findViewById(R.id.tv_mailBoxDialogDes);
        mTitleView = (TextView) view.findViewById(R.id.tv_mailBoxDialogTitle);
        mCloseView = view.findViewById(R.id.iv_mailBoxDialogClose);
        mLookButton = (Button) view.findViewById(R.id.btn_mailBoxDialogLook);
        mNextView = view.findViewById(R.id.btn_mailBoxDialogNext);
    }


    private void bindListeners(View view) {
        mCloseView.setOnClickListener(this);
        mLookButton.setOnClickListener(this);
        mNextView.setOnClickListener(this);
    }


    private void setupContent() {

        // With no items, nothing is filled in and displayOptions stays null.
        if (mailBoxItems == null || mailBoxItems.isEmpty()) {
            return;
        }

        int radius = (int) activity.getResources().getDimension(R.dimen.mail_box_dialog_radius);

        BitmapDrawable defaultImg = (BitmapDrawable) activity.getResources().getDrawable(R.drawable.mail_box_home_dialog_top_bg);
        // A rounded copy of the default top image is shown while loading, for an empty image URI
        // and when loading fails.
        cornerTransform = new RoundedBitmapDisplayer.RoundedDrawable(defaultImg.getBitmap(),
                radius, 3);

        // Loaded images are cached in memory and on disk, and drawn with the same corner radius as
        // the placeholder.
        displayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(cornerTransform)//列表显示先显示默认图片
                .showImageForEmptyUri(cornerTransform)//加载图片为空
                .showImageOnFail(cornerTransform)//加载失败
                .displayer(new RoundedBitmapDisplayer(radius, 3))
                .cacheInMemory(true)//缓存
                .cacheOnDisk(true)
                .build();

        MailBoxItemBean item = mailBoxItems.get(currentIndex);

        // A single item hides Next and uses the other Look label.
        if (mailBoxItems.size() == 1) {
            mNextView.setVisibility(View.GONE);
            mLookButton.setText(R.string.mail_box_dialog_look);
        } else {
            mLookButton.setText(R.string.mail_box_dialog_look2);
        }

        showItem(item);

    }

    private void showItem(MailBoxItemBean item) {
        ImageLoader.getInstance().displayImage(item
                .getDialogImage(), mImageView, displayOptions);//显示图片
        mDescriptionView.setText(item.getContent());
        // Titles longer than 10 characters become their first 9 plus "...", so an 11-character
        // title shows as 12 characters; a 10-character title is shown whole.
        if (!TextUtils.isEmpty(item.getTitle()) && item.getTitle().length() > 10) {
            String result = item.getTitle().substring(0, 9);
            result = result + "...";
            mTitleView.setText(result);

        } else {
            mTitleView.setText(item.getTitle());
        }

        try {
            // createdTime is read as yyyyMMddHHmmss and shown as yyyy.MM.dd. On a parse failure
            // the time view keeps its previous text.
            Date date = DateUtils.parseDate("" + item.getCreatedTime(), "yyyyMMddHHmmss");
            mTimeView.setText(DateUtils.formatDate(date, "yyyy.MM.dd"));
        } catch (ParseException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_mailBoxDialogLook:
                dismiss();
                // The dialog is dismissed first, and the item is still read from the list, which
                // must hold an item at currentIndex.
                MailBoxItemBean item = mailBoxItems.get(currentIndex);

                //更新信箱已读
                MailBoxDao dao = new MailBoxDao();
                // The item is marked read before the unread count is taken.
                dao.updateReaded(item, true);
                //更新信箱未读，并刷新页面
                int unreadCount = dao.countUnreadValid(GmcchhApplication.getInstance().getUserInfo().getNumber());
                // Sends the count for the current user's number under all_unread_key to receivers
                // of this action.
                Intent intent = new Intent("com.welveren.gmcchh.MY_EMAIL_UNREAD");
                intent.putExtra("all_unread_key", unreadCount);
                activity.sendBroadcast(intent);


                IntentRouter.getInstance().openMailBoxItem(activity, item);
                break;
            case R.id.iv_mailBoxDialogClose:
                dismiss();
                break;
            case R.id.btn_mailBoxDialogNext:
                // Advances and wraps. With 3 items, index 2 becomes 3, which is out of range, so
                // item 0 is shown.
                currentIndex++;
                if (currentIndex < mailBoxItems.size()) {
                    showItem(mailBoxItems.get(currentIndex));
                } else {
                    currentIndex = 0;
                    showItem(mailBoxItems.get(currentIndex));
                }
            // The Next case has no break and falls through to here, where it only breaks.
            default:
                break;
        }
    }


    @Override
    public void dismiss() {
        super.dismiss();

    }
}
