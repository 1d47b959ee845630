/*
 * Shows family-plan members as one row each. Each row's icon, arrow and colours depend on three
 * things: whether the viewing account is the main number, whether the row is the logged-in user,
 * and whether the member is cancelled this month. Members are copied into a local list on
 * construction and in updateData. The recommend list is read once from the application, in the
 * constructor. Each row's name is filled later by a RecommendNameUpdater posted to a Handler.
 * getItemViewType groups rows by the same three facts.
 */
package shortnumber.adapter;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.beans.RecommendBean;
import com.welveren.gmcchh.newui.query.myshortnumber.data.entity.FamilyTalkingBean;
import com.welveren.gmcchh.newui.query.myshortnumber.data.entity.MembersInfoBean;

import java.util.ArrayList;

public class FamilyListAdapter extends BaseAdapter {

    private Activity activity;
    private FamilyTalkingBean familyInfo;

    /**
     * This is the copy that getView and getItemViewType index by position. It is replaced only
     * when the new bean has a member list, so a null bean or list keeps the old members.
     */
    private ArrayList<MembersInfoBean> members = new ArrayList<MembersInfoBean>();

    /**
     * It is package-visible so RecommendNameUpdater can scan it. updateData does not refresh it.
     */
    ArrayList<RecommendBean> recommends = null;

    public FamilyListAdapter(Activity activity, FamilyTalkingBean familyInfo) {
        this.activity = activity;
        this.familyInfo = familyInfo;
        if (this.familyInfo != null && this.familyInfo.getMembersInfo() != null) {
            members.clear();
            members.addAll(this.familyInfo.getMembersInfo());
        }
        recommends = GmcchhApplication.getInstance().getRecommendList();
    }

    public void updateData(Activity activity, FamilyTalkingBean familyInfo) {
        this.activity = activity;
        this.familyInfo = familyInfo;
        if (this.familyInfo != null && this.familyInfo.getMembersInfo() != null) {
            members.clear();
            members.addAll(this.familyInfo.getMembersInfo());
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The count comes from the bean's own list rather than the copy, and getView checks
        // members.size() > position before reading a row.
        return (familyInfo != null && familyInfo.getMembersInfo() != null)
                ? familyInfo.getMembersInfo().size()
                : 0;
    }

    @Override
    public Object getItem(int position) {
        return getAppInfo(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup container) {
        // A new row is inflated on every call, and convertView is never reused.
        View v = View.inflate(activity, R.layout.fragment_my_short_family_item, null);
        ImageView main_num = (ImageView) v.findViewById(R.id.main_num_icon);
        TextView name = (TextView) v.findViewById(R.id.name);
        TextView long_num = (TextView) v.findViewById(R.id.long_num);
        TextView short_num = (TextView) v.findViewById(R.id.short_num);
        TextView place = (TextView) v.findViewById(R.id.place);
        ImageView arrow = (ImageView) v.findViewById(R.id.iv_right_arrow);
        TextView tips = (TextView) v.findViewById(R.id.tv_short_num_tips);
        if (members != null && members.size() > position) {
            long_num.setText(members.get(position).getMobileNumber());
            short_num.setText(members.get(position).getShortNumber());
            // The name is not set here. It is filled when the posted lookup runs, and a number
            // with no match keeps the layout's default text.
            loadRecommendName(name, members.get(position).getMobileNumber());
            place.setText(members.get(position).getRegion());

            // Short number "551" gets a head icon: head2 when the viewing account is the main
            // number, head1 otherwise. Other rows keep the icon's space with INVISIBLE.
            if (TextUtils.equals("551", members.get(position).getShortNumber())) {
                if (isMainNumber()) {
                    main_num.setImageResource(R.drawable.myshort_icon_head2);
                } else {
                    main_num.setImageResource(R.drawable.myshort_icon_head1);
                }
                main_num.setVisibility(View.VISIBLE);
            } else {
                main_num.setVisibility(View.INVISIBLE);
            }

            // Main-number accounts see an arrow on every row. Others see it only on their own row,
            // which is set just below.
            if (isMainNumber()) {
                arrow.setVisibility(View.VISIBLE);
            } else {
                arrow.setVisibility(View.GONE);
            }

            // The logged-in user's row is blue throughout. Other rows use dark grey, with the
            // place in lighter grey except on the "551" row.
            if (isCurrentUser(position)) {
                arrow.setVisibility(View.VISIBLE);
                short_num.setTextColor(Color.parseColor("#0087d0"));
                long_num.setTextColor(Color.parseColor("#0087d0"));
                name.setTextColor(Color.parseColor("#0087d0"));
                place.setTextColor(Color.parseColor("#0087d0"));
            } else {
                short_num.setTextColor(Color.parseColor("#333333"));
                long_num.setTextColor(Color.parseColor("#333333"));
                name.setTextColor(Color.parseColor("#333333"));
                if (TextUtils.equals("551", members.get(position).getShortNumber())) {
                    place.setTextColor(Color.parseColor("#333333"));
                } else {
                    place.setTextColor(Color.parseColor("#999999"));
                }
            }

            // An IsCancelCurrentMonth of "0" overrides everything above. For example, the main
            // number's own "551" row with this flag ends with no arrow and no icon, the tip shown
            // and all text light grey.
            if (TextUtils.equals(members.get(position).getIsCancelCurrentMonth(), "0")) {
                arrow.setVisibility(View.GONE);
                tips.setVisibility(View.VISIBLE);
                main_num.setVisibility(View.INVISIBLE);
                short_num.setTextColor(Color.parseColor("#999999"));
                long_num.setTextColor(Color.parseColor("#999999"));
                name.setTextColor(Color.parseColor("#999999"));
                place.setTextColor(Color.parseColor("#999999"));
            } else {
                tips.setVisibility(View.GONE);
            }
        }
        return v;
    }

    @Override
    public int getViewTypeCount() {
        // The declared count must be greater than 2, the largest real type returned below.
        return 4;
    }

    @Override
    public int getItemViewType(int position) {
        // Types 0, 1 and 2 are real types; with IGNORE_ITEM_VIEW_TYPE, cancelled rows, out-of-range
        // rows and other members seen from a non-main account are not recycled.
        if (familyInfo == null || members == null
                || (members != null && members.size() <= position)) {
            return IGNORE_ITEM_VIEW_TYPE;
        }
        // Cancelled rows are checked before the account role, so they never share a recycled type
        // with active rows.
        if (TextUtils.equals(members.get(position).getIsCancelCurrentMonth(), "0")) {
            return IGNORE_ITEM_VIEW_TYPE;
        }
        // For example, a main-number account gets type 0 for its own row and 1 for other members.
        // A non-main account gets 2 for its own row and ignores the others.
        if (isMainNumber()) {
            if (isCurrentUser(position)) {
                return 0;
            } else {
                return 1;
            }
        } else {
            if (isCurrentUser(position)) {
                return 2;
            } else {
                return IGNORE_ITEM_VIEW_TYPE;
            }
        }
    }

    public ApplicationInfo getAppInfo(int position) {
        return null;
    }

    private void loadRecommendName(final TextView name, final String number) {
        if (!TextUtils.isEmpty(number)) {
            // A new Handler binds to the calling thread's Looper. getView runs on the main thread,
            // so the lookup runs there after the current pass.
            new Handler().post(new RecommendNameUpdater(this, number, name));
        }
    }

    private boolean isMainNumber() {
        // A "0" flag on the bean marks the viewing account as the family's main number.
        return TextUtils.equals("0", familyInfo.getIsMainNumber());
    }

    private boolean isCurrentUser(int position) {
        // With no logged-in user, no row counts as the current user.
        return GmcchhApplication.getInstance().getUserInfo() == null ? false :
                TextUtils.equals(GmcchhApplication.getInstance().getUserInfo().getNumber(),
                        members.get(position).getMobileNumber());
    }
}
