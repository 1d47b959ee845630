/*
 * Shows two tabbed pull-to-refresh lists: the signed-in user's recommendation records and a
 * recommendation ranking. loadQuery and loadRank request pages of ten through RecommendDao,
 * passing callbacks built with this activity and the start offset. showQueryResult and
 * showRankResult parse the returned delimited text into queryData and rankData, which the adapters
 * read directly. The refreshing flag decides whether a result replaces or extends the held rows,
 * and after each result either the empty-tips text or the list is shown, depending on whether any
 * rows remain.
 */
package com.welveren.gmcchh.ui.home;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.beans.ApiResponse;
import com.welveren.gmcchh.core.daos.RecommendDao;
import com.welveren.gmcchh.thirdparty.pulltorefresh.PullToRefreshListView;
import com.welveren.mobile.util.ToastUtils;
import com.welveren.gmcchh.widget.CustomTabHost;
import com.calnenix.mobile.analytics.CalnenixDC;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 推荐查询
 */
public class RecommendQueryActivity extends base.BaseActivity2 implements View.OnClickListener {
    private LinearLayout backButton;
    private TextView headerTitle;
    private CustomTabHost tabHost;
    PullToRefreshListView queryList;
    PullToRefreshListView rankList;
    private TextView timesText;
    private TextView emptyText;
    private TextView rankEmptyText;
    private SimpleAdapter queryAdapter;
    private RankAdapter rankAdapter;
    /**
     * Backing list for queryAdapter; each map holds the keys name, phone and date, matching the
     * from-array in onCreate. Rows must be changed in place, since the adapter holds this same
     * list.
     */
    List<HashMap<String, String>> queryData = new ArrayList<HashMap<String, String>>();
    /**
     * Shared with rankAdapter by reference, so clearing or adding here changes what the ranking
     * list shows after notifyDataSetChanged.
     */
    List<RankItem> rankData = new ArrayList<RankItem>();
    protected boolean initialized;
    ViewGroup firstContainer;
    ViewGroup secondContainer;
    /**
     * When true, the next successful result clears the held rows before adding new ones; when
     * false, rows are appended, as when loading a further page.
     */
    boolean refreshing;

    /**
     * Reads 14-digit year-to-second timestamps from the server; displayFormat then rewrites them
     * to year-month-day hour:minute.
     */
    private SimpleDateFormat parseFormat = new SimpleDateFormat("yyyyMMddHHmmss");
    private SimpleDateFormat displayFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    private RecommendDao recommendDao = new RecommendDao();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend_query);
        TextView backText = (TextView) findViewById(R.id.text_header_back);
        backText.setText("分享推荐");
        backButton = (LinearLayout) findViewById(R.id.btn_header_back);
        backButton.setOnClickListener(this);
        headerTitle = (TextView) findViewById(R.id.text_header_title);
        headerTitle.setText("推荐查询");
        firstContainer = (ViewGroup) findViewById(R.id.container1);
        secondContainer = (ViewGroup) findViewById(R.id.container2);
        tabHost = (CustomTabHost) findViewById(R.id.tabHost);
        // Tab 0 is selected first, matching the automatic refresh of the record list at the end of
        // onCreate.
        tabHost.setCurrentTab(0);
        tabHost.setOnTabChangeListener(new TabSwitchListener(this));
        queryList = (PullToRefreshListView) findViewById(R.id.list);
        rankList = (PullToRefreshListView) findViewById(R.id.list1);
        timesText = (TextView) findViewById(R.id.recommend_times);
        emptyText = (TextView) findViewById(R.id.empty_tips);
        rankEmptyText = (TextView) findViewById(R.id.empty_tips1);

        // Maps each row's name, phone and date keys to the three TextViews in the item layout,
        // pairing the two arrays by position.
        queryAdapter = new SimpleAdapter(this,
                queryData, R.layout.recommend_query_list_item,
                new String[] {"name", "phone", "date"}, new int[] {
                R.id.name, R.id.phone, R.id.recommend_time});
        queryList.setAdapter(queryAdapter);
        rankAdapter = new RankAdapter(this, rankData);
        rankList.setAdapter(rankAdapter);

        queryList.setOnRefreshListener(new QueryRefreshListener(this));
        rankList.setOnRefreshListener(new RankRefreshListener(this));
        // Starts the first load of the record list; the ranking list gets no initial refresh here.
        queryList.setRefreshing();
    }


    /**
     * Requests ten records from offset start for the current user's number, with offset and page
     * size sent as strings; the reply goes to a QueryCallback built with this activity and start.
     */
    void loadQuery(int start) {
        recommendDao.getRecommendRecords(new QueryCallback(this, start),
                GmcchhApplication.getInstance().getUserInfo().getNumber(),
                start + "", "10");
    }

    /**
     * Same paging as loadQuery, but the ranking request carries no user number.
     */
    void loadRank(int start) {
        recommendDao.getRecommendRanking(new RankCallback(this, start), start + "", "10");
    }

    void showQueryResult(ApiResponse apiResponse) {
        // A code of "0" means success; any other code, including null, takes the error branch.
        if ("0".equals(apiResponse.code)) {
            if (refreshing) {
                queryData.clear();
            }
            // 返回的报文数据，第一段为推荐总次数
            String reses = apiResponse.data;
            // Records are separated by "#KP2#" and the fields inside a record by "#KP#". Example:
            // data "5#KP2#n#KP#p#KP#r#KP#t" gives a count of 5 and one row with name n, phone
            // "p(r)" and the date formatted from t.
            String[] records = reses.split("#KP2#");
            String count = "0";
            if (records != null && records.length > 0) {
                for (int i = 0; i < records.length; i++) {
                   // The first segment is the total count, not a record, so rows come only from
                   // index 1 onward.
                   if (i == 0) {
                       count = records[0];
                   } else {
                       HashMap<String, String> map = new HashMap<String, String>();
                       String res = records[i];
                       // Each record needs at least four fields, in the order name, phone, region,
                       // timestamp.
                       String[] names = res.split("#KP#");
                       String name = names[0];
                       String phone = names[1];
                       String province = names[2];
                       String date = names[3];

                       map.put("name", name);
                       map.put("phone", phone + "(" + province + ")");
                       map.put("date", formatDate(date));
                       queryData.add(map);
                   }
                }
                // The count comes from the latest response's first segment, so it is updated on
                // every page, not only on refresh.
                timesText.setText("你总共成功推荐了" + count + "次");
                queryAdapter.notifyDataSetChanged();
            }
        } else {
            // On failure the message falls back to a default "no data" text. It replaces the empty
            // tips when no rows are held; otherwise it is shown as a toast so the existing rows
            // stay visible.
            String error = apiResponse.message;
            if (TextUtils.isEmpty(error)) {
                error = "暂无数据";
            }
            if (queryData.size() == 0) {
                emptyText.setText(error);
            } else {
                ToastUtils.showToast(error);
            }
        }

        // Visibility is decided after both branches, so an empty successful result also shows the
        // empty tips, with the total count hidden.
        if (queryData.size() == 0) {
            emptyText.setVisibility(View.VISIBLE);
            queryList.setVisibility(View.GONE);
            timesText.setVisibility(View.GONE);
        } else {
            timesText.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.GONE);
            queryList.setVisibility(View.VISIBLE);
        }
    }

    void showRankResult(ApiResponse apiResponse) {
        if ("0".equals(apiResponse.code)) {
            if (refreshing) {
                rankData.clear();
            }
            // 返回的报文数据
            String reses = apiResponse.data;
            // Unlike the record list there is no count segment: every non-empty segment is a
            // ranking row with fields city, phone, number, and only phone and number go into the
            // item.
            String[] records = reses.split("#KP2#");
            if (records != null && records.length > 0) {
                for (int i = 0; i < records.length; i++) {
                    RankItem item = new RankItem();
                    String res = records[i];
                    // Empty segments, such as the single one produced by empty data or one before
                    // a leading separator, are skipped.
                    if (TextUtils.isEmpty(res)) {
                        continue;
                    }
                    String[] names = res.split("#KP#");
                    String city = names[0];
                    String phone = names[1];
                    String num = names[2];

                    item.phone =phone;
                    item.number = num;
                    rankData.add(item);
                }

                rankAdapter.notifyDataSetChanged();
            }
        } else {
            String error = apiResponse.message;
            if (TextUtils.isEmpty(error)) {
                error = "暂无数据";
            }
            if (rankData.size() == 0) {
                rankEmptyText.setText(error);
            } else {
                ToastUtils.showToast(error);
            }
        }

        // Same visibility rule as the record list, but there is no count text to toggle.
        if (rankData.size() == 0) {
            rankEmptyText.setVisibility(View.VISIBLE);
            rankList.setVisibility(View.GONE);
        } else {
            rankEmptyText.setVisibility(View.GONE);
            rankList.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onClick(View v) {
        // Only the back button is handled: it logs a click event carrying the page title, then
        // closes the activity.
        switch (v.getId()) {
            case R.id.btn_header_back:// 返回

                CalnenixDC.dcTrack("返回", new String[] { "WT.ev", "click", "WT.sys", "button",
                        "WT.pagetitle", "推荐查询"});
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Parses a 14-digit timestamp and rewrites it for display. On a ParseException it returns an
     * empty string and reports the exception message as an error event instead of throwing.
     */
    public String formatDate(String date) {
        String res = "";
        try {
            Date pd = parseFormat.parse(date);
            res = displayFormat.format(pd);
        } catch (ParseException e) {
            res = "";

            CalnenixDC.dcTrack("分享推荐", new String[] { "WT.err_type", e.getMessage(), "WT.sys", "error"});
        }
        return res;

    }

    /**
     * Keeps the first three characters and everything from index 7, with four asterisks between;
     * an 11-character input keeps 3 leading and 4 trailing characters. Input shorter than seven
     * characters throws StringIndexOutOfBoundsException.
     */
    public String maskPhone(String phone) {
        String pre = phone.substring(0, 3);
        String end = phone.substring(7);
        return pre + "****" + end;
    }

    /**
     * One ranking row, holding the phone and number fields of a server record as received.
     */
    private class RankItem {
        String number;
        String phone;
    }

    /**
     * Reads the list it was given, so a row's list position is its rank.
     */
    private class RankAdapter extends BaseAdapter {

        private Context context;
        private List<RankItem> items;

        public RankAdapter(Context ctx, List<RankItem> items) {
            this.context = ctx;
            this.items = items;
        }


        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            RankItem item = items.get(position);
            View view = convertView;
            ViewHolder holder;
            // Recycled views keep their ViewHolder in the tag, so the findViewById lookups run
            // only once per inflated view.
            if (view == null) {
                holder = new ViewHolder();
                view = LayoutInflater.from(context).inflate(R.layout.recommend_query_list_item1, null);
                holder.iconView = (ImageView) view.findViewById(R.id.icon);
                holder.positionText = (TextView) view.findViewById(R.id.position);
                holder.phoneText = (TextView) view.findViewById(R.id.phone);
                holder.numberText = (TextView) view.findViewById(R.id.number);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            // Rank labels are 1-based.
            holder.positionText.setText((position + 1) + "");
            holder.numberText.setText(item.number);
            holder.phoneText.setText(item.phone);

            // Views are recycled, so the icon is made visible and the number color is set on every
            // bind. For example, a view hidden at position 5 and reused for position 0 needs its
            // icon shown again.
            holder.iconView.setVisibility(View.VISIBLE);
            // Only the top three ranks get a medal drawable and their own number color. Other rows
            // hide the icon with INVISIBLE, which keeps its layout space.
            switch (position) {
                case 0:
                    holder.iconView.setBackgroundResource(R.drawable.recommend_first);
                    holder.numberText.setTextColor(Color.parseColor("#FE3100"));
                    break;

                case 1:
                    holder.iconView.setBackgroundResource(R.drawable.recommend_second);
                    holder.numberText.setTextColor(Color.parseColor("#4683C9"));
                    break;

                case 2:
                    holder.iconView.setBackgroundResource(R.drawable.recommend_third);
                    holder.numberText.setTextColor(Color.parseColor("#7E838A"));
                    break;

                default:
                    holder.iconView.setVisibility(View.INVISIBLE);
                    holder.numberText.setTextColor(Color.parseColor("#7E838A"));
                    break;
            }
            return view;
        }
    }

    /**
     * Static, so it holds no reference to the activity; it caches the four child views of one
     * inflated row.
     */
    private static class ViewHolder {
        ImageView iconView;
        TextView phoneText;
        TextView numberText;
        TextView positionText;
    }
}
