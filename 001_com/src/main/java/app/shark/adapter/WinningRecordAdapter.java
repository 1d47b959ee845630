/*
 * Lists winning records through a BaseAdapter. Each row shows the prize name and time, plus an
 * address thumbnail sized from the screen width that is visible only for some records. Views are
 * reused through a holder stored in the row's tag, which is created once per inflated row and
 * rebound on every getView call.
 */
package app.shark.adapter;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welveren.gmcchh.R;
import com.welveren.gmcchh.newui.other.sharkitoff.data.entity.WinningPrizeBean;

import java.util.ArrayList;

public class WinningRecordAdapter extends BaseAdapter {

	private ArrayList<WinningPrizeBean> records;
	private int count = 0;
	private Activity activity;
	private int itemWidth;

	public WinningRecordAdapter() {
		super();
	}

	public WinningRecordAdapter(FragmentActivity activity, ArrayList<WinningPrizeBean> records) {
		super();
		this.activity = activity;
		// The int cast applies before the multiplication, so a dimension of 10.5 pixels gives 10 *
		// 7 = 70.
		int padding = (int) this.activity.getResources().getDimension(R.dimen.mail_box_dialog_radius) * 7;
		// Integer division runs before doubling: a 1080 pixel display with 70 pixels of padding
		// gives 1010 / 5 * 2 = 404.
		itemWidth = (this.activity.getWindowManager().getDefaultDisplay().getWidth() - padding) / 5 * 2;
		setRecords(records);
	}

	/**
	 * Null becomes an empty list, and the adapter is not notified here.
	 */
	public void setRecords(ArrayList<WinningPrizeBean> records) {
		if (records == null) {
			this.records = new ArrayList<WinningPrizeBean>();
		} else {
			this.records = records;
		}
		this.count = this.records.size();
	}

	@Override
	public int getCount() {
		return count;
	}

	public WinningPrizeBean getRecord(int position) {
		return records.get(position);
	}

	@Override
	public Object getItem(int position) {
		return getRecord(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		WinningRecordViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(this.activity).inflate(
					R.layout.activity_shark_winning_record_item_layout, null);
			holder = createViewHolder(convertView);
		} else {
			holder = (WinningRecordViewHolder) convertView.getTag();
		}
		bindRecord(holder, position);
		return convertView;
	}

	private WinningRecordViewHolder createViewHolder(View convertView) {
		WinningRecordViewHolder holder;
		holder = new WinningRecordViewHolder();
		holder.nameView = ((TextView) ButterKnife.findById(convertView, R.id.tv_winningPirzeName));
		holder.timeView = ((TextView) ButterKnife.findById(convertView, R.id.tv_winningTime));
		holder.thumbnail = ((ImageView) ButterKnife.findById(convertView, R.id.iv_winningAddress));
		LinearLayout.LayoutParams param = (android.widget.LinearLayout.LayoutParams) holder.thumbnail.getLayoutParams();
		param.width = itemWidth;
		// Keeps a 271:62 width to height ratio, so a width of 404 gives a height of 92.
		param.height = itemWidth * 62 / 271;
		holder.thumbnail.setLayoutParams(param);
		holder.lineView = ButterKnife.findById(convertView, R.id.tv_winningLine);
		convertView.setTag(holder);
		return holder;
	}

	private void bindRecord(WinningRecordViewHolder holder, int position) {
		WinningPrizeBean record = records.get(position);
		// The record is kept on the holder, so a row's data can be read back from its tag.
		holder.record = record;
		holder.nameView.setText(record.getPrizeName());
		holder.timeView.setText(record.getCreatetime());
		// Only records whose isPracticality is "0" and that have an address URL show the
		// thumbnail, and the URL is carried in its tag. INVISIBLE keeps the row layout steady, and
		// clearing the tag stops a reused row from keeping an old URL.
		if ("0".equals(record.getIsPracticality()) && !TextUtils.isEmpty(record.getAddressUrl())) {
			holder.thumbnail.setVisibility(View.VISIBLE);
			holder.thumbnail.setTag(record.getAddressUrl());
		} else {
			holder.thumbnail.setVisibility(View.INVISIBLE);
			holder.thumbnail.setTag(null);
		}
	}

	public static class WinningRecordViewHolder {
		public TextView nameView;
		public TextView timeView;
		public ImageView thumbnail;
		public WinningPrizeBean record;
		public View lineView;
	}
}
