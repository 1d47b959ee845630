/*
 * Backs a list of timed offers, where each row shows title, description, image, an optional share
 * button and an action button whose text and state depend on where a server clock falls in the
 * item's start/end windows. The server clock is parsed from a "yyyyMMddHHmmss" string by
 * setServerTime. It is then moved forward by real elapsed time, either lazily in getView or
 * through advanceTime. bindView picks the row state: stopped, finished, coming soon or running.
 * Rows are recycled through a ViewHolder kept in each row view's tag.
 */
package app.limitbuy.adapter;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welveren.gmcchh.R;
import com.welveren.gmcchh.newui.business.limitbuy.data.entity.BuyLimitTimeItemBean;
import com.welveren.gmcchh.newui.business.limitbuy.data.entity.StartEndTimeBean;
import com.welveren.mobile.util.DateUtils;
import com.welveren.gmcchh.widget.CountdownView;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;


public class BuyLimitTimeAdapter extends BaseAdapter {


    private Context context;
    private ArrayList<BuyLimitTimeItemBean> items;
    /**
     * Cached size of items that getCount returns. It is refreshed only by setItems, removeItem and
     * clearItems, so changing the list any other way leaves it stale.
     */
    private int count = 0;
    /**
     * Server clock that all row states are measured against, and advanceTime changes this same
     * Date in place. It stays null until setServerTime parses a non-empty string.
     */
    public Date serverTime;
    private DisplayImageOptions displayOptions;
    private ImageLoader imageLoader;
    private View.OnClickListener clickListener;

    /**
     * Device time in millis at the last clock sync or lazy advance. getView measures elapsed time
     * from it.
     */
    private long lastTickMillis = 0;

    private boolean refreshEnabled = false;


    /**
     * A null list becomes an empty one. serverTime stays null if the given string is empty or
     * cannot be parsed.
     */
    public BuyLimitTimeAdapter(Context context, ArrayList<BuyLimitTimeItemBean> items,
                               View.OnClickListener clickListener, String serverTime) {
        this.context = context;
        this.clickListener = clickListener;
        imageLoader = ImageLoader.getInstance();
        // The same drawable stands in while loading, for an empty URI and on failure, and images
        // are cached in memory and on disk.
        displayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.limit_home_item_defaultbg)
                .showImageForEmptyUri(R.drawable.limit_home_item_defaultbg)
                .showImageOnFail(R.drawable.limit_home_item_defaultbg)
                .cacheInMemory(true).cacheOnDisk(true)
                .build();
        this.setServerTime(serverTime);
        setItems(items);
    }

    /**
     * Keeps the caller's list itself, so later clearItems or removeItem also change that list. It
     * does not notify the view, so the caller must.
     */
    public void setItems(ArrayList<BuyLimitTimeItemBean> items) {
        if (items != null) {
            this.items = items;
        } else {
            this.items = new ArrayList<BuyLimitTimeItemBean>();
        }
        this.count = this.items.size();
    }

    @Override
    public int getCount() {
        return count;
    }

    public BuyLimitTimeItemBean getItemAt(int position) {
        return items.get(position);
    }


    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public View getView(int position, View view, ViewGroup parent) {
        // Advances the server clock lazily once more than 900 ms have passed since the last tick.
        // For example, last tick 10,000 and now 11,200 gives elapsed 1,200, so serverTime moves
        // 1.2 s forward. refresh is false, so no notifyDataSetChanged is fired from inside
        // getView.
        long now = System.currentTimeMillis();
        long elapsed = now - lastTickMillis;
        if (elapsed > 900) {
            this.lastTickMillis = System.currentTimeMillis();
            advanceTime(elapsed, false);
        }
        ViewHolder viewHolder = null;
        // A recycled view already carries its ViewHolder in its tag, set by createViewHolder.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.activity_limit_home_item_layout, null);
            viewHolder = createViewHolder(view);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        bindView(viewHolder, position);
        return view;
    }


    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void bindView(ViewHolder viewHolder, int position) {
        // Empty text fields are set to "" so a recycled row never keeps the previous item's title
        // or description.
        BuyLimitTimeItemBean item = items.get(position);
        if (TextUtils.isEmpty(item.title)) {
            viewHolder.nameText.setText("");
        } else {
            viewHolder.nameText.setText(item.title);
        }
        if (TextUtils.isEmpty(item.desc)) {
            viewHolder.descText.setText("");
        } else {
            viewHolder.descText.setText(item.desc);
        }

        // The share button carries the item in its tag, which the presenter's share reads back.
        // Both the tag and the listener are cleared when there is no share text.
        if (TextUtils.isEmpty(item.shareDesc)) {
            viewHolder.shareButton.setVisibility(View.GONE);
            viewHolder.shareButton.setTag(null);
            viewHolder.shareButton.setOnClickListener(null);
        } else {
            viewHolder.shareButton.setVisibility(View.VISIBLE);
            viewHolder.shareButton.setTag(item);
            viewHolder.shareButton.setOnClickListener(clickListener);
        }

        // isStop "0" is the stopped state, which CheckLimitBuyCallback also sets for status "1".
        // The countdown is hidden, the button is disabled with stopBtnName, and the image is
        // centred.
        if ("0".equals(item.isStop)) {
            viewHolder.actionButton.setText(item.stopBtnName);

            viewHolder.container.setVisibility(View.GONE);
            viewHolder.actionButton.setEnabled(false);
            viewHolder.actionButton.setSelected(false);
            viewHolder.actionButton.setTag(null);
            setCenterVertical(viewHolder.image, true);
        } else {
            bindTimeState(item, viewHolder);
        }


        imageLoader.displayImage(item.pic, viewHolder.image, displayOptions, null);


    }

    /**
     * Walks the windows in order and stops at the first one that has not started (coming soon) or
     * is in progress (running). Windows that have ended are skipped, and only after the last one
     * does the row show as finished. With a null or empty array nothing here changes, so a
     * recycled row keeps its earlier button and countdown state.
     */
    private void bindTimeState(BuyLimitTimeItemBean item, ViewHolder viewHolder) {
        StartEndTimeBean[] startTimes = item.startTime;
        if (startTimes != null && startTimes.length > 0) {
            // A first start time of "-1" marks the item as finished; CheckLimitBuyCallback writes
            // this for status "3".
            if ("-1".equals(startTimes[0].startTime)) {
                viewHolder.container.setVisibility(View.GONE);
                viewHolder.actionButton.setText(item.finishName);
                viewHolder.actionButton.setEnabled(false);
                viewHolder.actionButton.setSelected(false);
                viewHolder.actionButton.setTag(null);
                setCenterVertical(viewHolder.image, true);
                return;
            }
            for (int i = 0, len = startTimes.length; i < len; i++) {
                StartEndTimeBean startEndTimeBean = startTimes[i];

                // 服务器时间与抢购开始时间 的差异时间
                long diff = millisUntil(startEndTimeBean.startTime);
                // A negative diff means the start is still ahead. For example, server 10:00:00 and
                // start 10:05:00 give -300,000, which bindComingSoon shows as a 300 s countdown.
                if (diff < 0) {
                    bindComingSoon(item, viewHolder, diff);
                    setCenterVertical(viewHolder.image, false);
                    break;
                } else {
                    // 抢购开始时间与抢购结束时间 的差异时间
                    long mMills = durationBetween(startEndTimeBean.startTime, startEndTimeBean.endTime);
                    // Checks whether the server time falls inside the window. For example, a 10:00
                    // to 11:00 window gives 3,600,000 ms, and server 10:20 gives diff 1,200,000,
                    // so the row is running. For type "1" the countdown becomes 3,600,000 -
                    // 1,200,000 + 1000 = 2,401,000 ms.
                    if (diff < mMills) {

                        // Only type "1" shows the time left until the end; any other type hides
                        // the countdown and centres the image.
                        if ("1".equals(item.type)) {
                            viewHolder.countdown.setBtTimeLength(mMills - diff + 1000);
                            viewHolder.container.setVisibility(View.VISIBLE);
                            viewHolder.timeLabel.setText("距结束剩:");
                            setCenterVertical(viewHolder.image, false);
                        } else {
                            viewHolder.container.setVisibility(View.GONE);
                            setCenterVertical(viewHolder.image, true);
                        }
                        viewHolder.actionButton.setText(item.runningName);
                        viewHolder.actionButton.setSelected(false);
                        viewHolder.actionButton.setEnabled(true);
                        viewHolder.actionButton.setOnClickListener(clickListener);
                        viewHolder.actionButton.setTag(item);
                        break;
                    } else if (i + 1 == len) {
                        viewHolder.container.setVisibility(View.GONE);
                        viewHolder.actionButton.setText(item.finishName);
                        viewHolder.actionButton.setSelected(false);
                        viewHolder.actionButton.setEnabled(false);
                        viewHolder.actionButton.setTag(null);
                        setCenterVertical(viewHolder.image, true);
                    }
                }
            }
        }
    }

    /**
     * The image's LayoutParams must be RelativeLayout.LayoutParams, or the cast fails. Below API
     * 17, where removeRule does not exist, addRule with 0 clears the rule. setLayoutParams is
     * called again so the changed rule is applied.
     */
    private void setCenterVertical(ImageView iv, boolean centerVertical) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iv.getLayoutParams();
        if (centerVertical) {
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                layoutParams.removeRule(RelativeLayout.CENTER_VERTICAL);
            } else {
                layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, 0);
            }
        }
        iv.setLayoutParams(layoutParams);
    }

    /**
     * Negates diff into the positive millis left until the start. A selected and disabled button
     * is the coming-soon look, and the tag is cleared so the row has no item to act on.
     */
    private void bindComingSoon(BuyLimitTimeItemBean item, ViewHolder viewHolder, long diff) {
        diff = -diff;
        viewHolder.countdown.setBtTimeLength(diff);
        viewHolder.container.setVisibility(View.VISIBLE);
        viewHolder.timeLabel.setText("距开始剩:");
        viewHolder.actionButton.setText(item.comingSoonName);
        viewHolder.actionButton.setSelected(true);
        viewHolder.actionButton.setEnabled(false);
        viewHolder.actionButton.setTag(null);
    }


    /**
     * Returns serverTime minus start, so the result is negative before the start and positive
     * after it. On a parse error it returns 0, which bindTimeState treats as the start moment.
     */
    private long millisUntil(String startTime) {
        long diff = 0;
        try {
            Date date = DateUtils.parseDate(startTime, "yyyyMMddHHmmss");
            diff = serverTime.getTime() - date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return diff;

    }

    // 抢购开始时间 抢购结束时间 的 差异时间
    private long durationBetween(String startTime, String endTime) {
        // On a parse error the duration is 0, so no diff of 0 or more counts as running, and the
        // row falls through to finished when this is the last window.
        long diff = 0;
        try {
            Date startDate = DateUtils.parseDate(startTime, "yyyyMMddHHmmss");
            Date endDate = DateUtils.parseDate(endTime, "yyyyMMddHHmmss");
            diff = endDate.getTime() - startDate.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return diff;
    }

    private ViewHolder createViewHolder(View convertView) {
        // Looks up each child view once per inflated row and stores the holder in the view's tag.
        // The casts assume the layout's view types.
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.countdown = (CountdownView) convertView.findViewById(R.id.tv_limitBuyTimeItemSysj);
        viewHolder.container = convertView.findViewById(R.id.ll_limitBuyTimeItemSysj);
        viewHolder.image = (ImageView) convertView.findViewById(R.id.iv_limitBuyTimeItemSysj);
        viewHolder.timeLabel = (TextView) convertView.findViewById(R.id.tv_limitBuyTimeItemJstime);
        viewHolder.nameText = (TextView) convertView.findViewById(R.id.tv_limitBuyTimeItemName);
        viewHolder.descText = (TextView) convertView.findViewById(R.id.tv_limitBuyTimeItemDes);
        viewHolder.shareButton = (ImageView) convertView.findViewById(R.id.iv_limitBuyTimeItemShare);
        viewHolder.actionButton = (TextView) convertView.findViewById(R.id.tv_limitBuyTimeItemDh);
        convertView.setTag(viewHolder);
        return viewHolder;
    }


    /**
     * Removes only the first item whose code matches; item.code must not be null. It does not
     * notify the view.
     */
    public void removeItem(BuyLimitTimeItemBean object) {
        for (int i = 0; i < count; i++) {
            BuyLimitTimeItemBean item = items.get(i);
            if (item.code.equals(object.code)) {
                items.remove(i);
                count = items.size();
                break;
            }
        }
    }

    static class ViewHolder {
        public CountdownView countdown;
        public View container;
        public ImageView image;
        public TextView timeLabel;
        public TextView nameText;
        public TextView descText;
        public ImageView shareButton;
        public TextView actionButton;
    }


    public void setServerTime(String severTime) {
        // An empty string leaves the clock unchanged. lastTickMillis is reset before parsing, so
        // even a failed parse restarts the elapsed measurement.
        if (!TextUtils.isEmpty(severTime)) {
            try {
                this.lastTickMillis = System.currentTimeMillis();
                this.serverTime = DateUtils.parseDate(severTime, "yyyyMMddHHmmss");
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }




    public void setRefreshEnabled(boolean refreshEnabled) {
        this.refreshEnabled = refreshEnabled;

    }

    /**
     * A diff of 900 ms or less is dropped rather than saved up, and nothing changes while
     * serverTime is null. lastTickMillis is not touched here. refresh true rebinds all rows so
     * countdowns and button states follow the new clock.
     */
    public void advanceTime(long diff, boolean refresh) {
        if (diff > 900 && serverTime != null) {
            long time = serverTime.getTime() + diff;
            serverTime.setTime(time);
        }

        if (refresh) {
            notifyDataSetChanged();
        }

    }

    /**
     * Empties the stored list in place, which is the same list the caller passed in.
     */
    public void clearItems() {
        items.clear();
        count = items.size();
    }
}
