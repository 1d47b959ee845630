package adapter;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.beans.ShortMemberDetailInfoBean;
import com.welveren.gmcchh.core.beans.ShortMemberInfoBean;
import com.welveren.gmcchh.thirdparty.swipemenulistview.sample.PullToRefreshSwipeMenuListView;

import swipemenu.SwipeMenu;
import swipemenu.SwipeMenuCreator;
import swipemenu.SwipeMenuItem;

import java.util.List;

/**
 * Rows for the members of a short-number group. Each bind also installs the swipe menu and click
 * listeners on the list view.
 */
public class MemberAdapter extends BaseAdapter {

	ShortMemberInfoBean info;

	List<ShortMemberDetailInfoBean> members;

	private int menuWidth;

	private Activity activity;

	private PullToRefreshSwipeMenuListView listView;

	public MemberAdapter(Activity activity, PullToRefreshSwipeMenuListView listView,
			ShortMemberInfoBean info) {
		this.activity = activity;
		this.listView = listView;
		this.info = info;
		// The bean's member list is used directly, so the row count follows that list.
		members = info.getMenbersInfo();
	}

	@Override
	public int getCount() {
		return members.size();
	}

	@Override
	public Object getItem(int position) {
		// getItem always yields null, so row data is read from members by position.
		return getAppInfo(position);
	}

	public ApplicationInfo getAppInfo(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	class ViewHolder {
		View rowView;
		ImageView iconView;
		TextView nameView;
		TextView longNumView;
		TextView shortNumView;
		TextView placeView;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup) {

		// A new row is inflated on every call, and convertView is never reused.
		View view = View.inflate(activity, R.layout.fragment_my_short_family_item, null);
		ImageView iconView = (ImageView) view.findViewById(R.id.main_num_icon);
		TextView nameView = (TextView) view.findViewById(R.id.name);

		TextView longNumView = (TextView) view.findViewById(R.id.long_num);
		TextView shortNumView = (TextView) view.findViewById(R.id.short_num);
		TextView placeView = (TextView) view.findViewById(R.id.place);
		longNumView.setText(members.get(position).getMobileNumber());
		shortNumView.setText(members.get(position).getShortNumber());
		placeView.setText(members.get(position).getRegion());

		longNumView.setText(members.get(position).getMobileNumber());
		// The main-number icon shows only on the row whose mobile number equals the group's main
		// number.
		if (TextUtils.equals(info.getMainNumber(), longNumView.getText().toString())) {
			iconView.setVisibility(View.VISIBLE);
		} else {
			iconView.setVisibility(View.GONE);

		}
		// The row holding the user's own short number is drawn in blue.
		if (TextUtils.equals(info.getMyShortNumber(), shortNumView.getText().toString())) {
			shortNumView.setTextColor(Color.parseColor("#0087d0"));
		} else {
			shortNumView.setTextColor(Color.parseColor("#333333"));

		}
		// Builds the swipe menu creator for this row's position.
		bindSwipeMenu(position);
		return view;
	}

	private void bindSwipeMenu(final int position) {
		SwipeMenuCreator creator = new MemberMenuCreator(this,position);
		listView.setMenuCreator(creator);

		// listen for menu item and list item clicks
		listView.setOnMenuItemClickListener(new SwipeMenuItemClickListener(MemberAdapter.this));

		listView.setOnItemClickListener(new ListItemClickListener(MemberAdapter.this));
	}


	/**
	 * Converts dp to px with truncation, so 90dp at density 2.0 gives 180px.
	 */
	private int dpToPx(int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, activity.getResources()
				.getDisplayMetrics());
	}

	/**
	 * A 180dp item that stands alone in its menu.
	 */
	void addDissolveItem(SwipeMenu menu) {
		// create "dissolve" item
		SwipeMenuItem openItem = new SwipeMenuItem(activity.getApplicationContext());
		// set item background
		openItem.setBackground(new ColorDrawable(Color.rgb(0xC9, 0xC9, 0xCE)));
		// set item width
		openItem.setWidth(dpToPx(180));
		// set item title
		openItem.setTitle("解散群组");
		// set item title fontsize
		openItem.setTitleSize(18);
		// set item title font color
		openItem.setTitleColor(Color.WHITE);
		// add to menu
		menu.addMenuItem(openItem);
	}

	/**
	 * 90dp wide. It is always added together with the 90dp delete item, for 180dp in total.
	 */
	void addEditItem(SwipeMenu menu) {
		// create "edit" item
		SwipeMenuItem openItem = new SwipeMenuItem(activity.getApplicationContext());
		// set item background
		openItem.setBackground(new ColorDrawable(Color.GRAY));
		// set item title
		openItem.setTitle("编辑");
		// set item title font color
		openItem.setTitleColor(Color.WHITE);
		// set item title fontsize
		openItem.setTitleSize(18);
		// set item width
		openItem.setWidth(dpToPx(90));
		// add to menu
		menu.addMenuItem(openItem);
	}

	void addDeleteItem(SwipeMenu menu) {
		// create "delete" item
		SwipeMenuItem deleteItem = new SwipeMenuItem(activity.getApplicationContext());
		// set item background
		deleteItem.setBackground(new ColorDrawable(Color.rgb(0xFF, 0, 0)));
		// set item title
		deleteItem.setTitle("删除");
		// set item title font color
		deleteItem.setTitleColor(Color.WHITE);
		// set item title fontsize
		deleteItem.setTitleSize(18);
		// set item width
		deleteItem.setWidth(dpToPx(90));
		// add a menu item
		menu.addMenuItem(deleteItem);
	}

	/**
	 * A 180dp item that stands alone in its menu.
	 */
	final void addQuitItem(SwipeMenu menu) {
		// create "quit" item
		SwipeMenuItem openItem = new SwipeMenuItem(activity.getApplicationContext());
		// set item background
		openItem.setBackground(new ColorDrawable(Color.rgb(0xC9, 0xC9, 0xCE)));
		// set item width
		openItem.setWidth(dpToPx(180));
		// set item title
		openItem.setTitle("退出群组");
		// set item title fontsize
		openItem.setTitleSize(18);
		// set item title font color
		openItem.setTitleColor(Color.WHITE);
		// add to menu
		menu.addMenuItem(openItem);

	}
}
