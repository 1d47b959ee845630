/*
 * Lists winning records from one WinningRecordBean in a ListView, choosing the source list by
 * type. Type 0 selects the user's own prizes, 1 selects the users' winning history, and any other
 * value shows nothing. getCount, getItem and getView all branch on the same type, and setType
 * switches the source and redraws. Each row shows a prize name and an award time as coloured HTML.
 * History rows also show an award number, masked unless it belongs to the logged-in user.
 */
package app.flowrate;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.beans.MyPrizeBean;
import com.welveren.gmcchh.core.beans.UsersWinningHistoryBean;
import com.welveren.gmcchh.core.beans.WinningRecordBean;

public class WinningRecordAdapter extends BaseAdapter {

	private Context context;
	private WinningRecordBean record;
	private LayoutInflater inflater;
	private int type;

	public WinningRecordAdapter(Context context, WinningRecordBean record,
			int type) {
		super();
		this.context = context;
		// A null bean is replaced with an empty one so its list getters can be called. A null list
		// then counts as zero rows.
		if (null != record) {
			this.record = record;
		} else {
			this.record = new WinningRecordBean();
		}
		inflater = LayoutInflater.from(context);
		this.type = type;
	}

	@Override
	public int getCount() {
		// Any type other than 0 or 1 leaves the count at 0.
		int count = 0;
		switch (type) {
		case 0:
			if (null != record.getMyPrizeList()) {
				count = record.getMyPrizeList().size();
			}
			break;

		case 1:
			if (null != record.getUsersWinningHistoryList()) {
				count = record.getUsersWinningHistoryList().size();
			}
			break;
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		Object object = null;
		switch (type) {
		case 0:
			if (null != record.getMyPrizeList()) {
				object = record.getMyPrizeList().get(position);
			} else {
				// When the chosen list is null, the whole bean is returned as the item instead of
				// a row.
				object = record;
			}
			break;

		case 1:
			if (null != record.getUsersWinningHistoryList()) {
				object = record.getUsersWinningHistoryList().get(position);
			} else {
				object = record;
			}
			break;

		default:
			object = record;
			break;
		}
		return object;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup viewGroup) {
		ViewHolder holder = null;
		if (null == view) {
			holder = new ViewHolder();
			view = inflater.inflate(R.layout.winning_record_item_layout,
					null);
			holder.prizeNameView = (TextView) view
					.findViewById(R.id.tvPrizesName);
			holder.numberView = (TextView) view.findViewById(R.id.tvAwardNumber);
			holder.timeView = (TextView) view.findViewById(R.id.tvAwardTime);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		MyPrizeBean mPrizeBean;
		UsersWinningHistoryBean uwBean;
		switch (type) {
		case 0:
			if (null != record.getMyPrizeList()
					&& record.getMyPrizeList().size() > 0) {
				mPrizeBean = record.getMyPrizeList().get(position);
				// Own-prize rows hide the number view and history rows show it again. A recycled
				// row may have been bound under either type after setType.
				holder.numberView.setVisibility(View.GONE);
				holder.prizeNameView.setText(mPrizeBean.getPrizesName());
				// Only a 14-character time is reformatted, split into pieces of 4, 2, 2, 2, 2 and
				// 2 characters: ABCDEFGHIJKLMN becomes ABCD-EF-GH IJ:KL:MN. For other lengths the
				// time view keeps the text it already had.
				if (mPrizeBean.getAwardTime().length() == 14) {
					String year = mPrizeBean.getAwardTime().substring(0, 4);
					String month = mPrizeBean.getAwardTime().substring(4, 6);
					String day = mPrizeBean.getAwardTime().substring(6, 8);
					String hour = mPrizeBean.getAwardTime().substring(8, 10);
					String minute = mPrizeBean.getAwardTime().substring(10, 12);
					String second = mPrizeBean.getAwardTime().substring(12,
							mPrizeBean.getAwardTime().length());

					// The label and the value are wrapped in font tags. Their colour attributes
					// are the resource colour ints: grey for the label and the blue tab colour for
					// the time.
					holder.timeView
							.setText(Html
									.fromHtml("<font color=\""
											+ context
													.getResources()
													.getColor(
															android.R.color.darker_gray)
											+ "\">中奖时间:</font><font color=\""
											+ context
													.getResources()
													.getColor(
															R.color.btn_tab_text_blue_color)
											+ "\">" + year + "-" + month + "-"
											+ day + " " + hour + ":" + minute
											+ ":" + second + "</font>"));
				}
			}

			break;

		case 1:
			if (null != record.getUsersWinningHistoryList()
					&& record.getUsersWinningHistoryList().size() > 0) {
				uwBean = record.getUsersWinningHistoryList().get(position);
				holder.numberView.setVisibility(View.VISIBLE);
				holder.prizeNameView.setText(uwBean.getPrizesName());
				if (uwBean.getAwardTime().length() == 14) {
					String year = uwBean.getAwardTime().substring(0, 4);
					String month = uwBean.getAwardTime().substring(4, 6);
					String day = uwBean.getAwardTime().substring(6, 8);
					String hour = uwBean.getAwardTime().substring(8, 10);
					String minute = uwBean.getAwardTime().substring(10, 12);
					String second = uwBean.getAwardTime().substring(12,
							uwBean.getAwardTime().length());

					holder.timeView
							.setText(Html
									.fromHtml("<font color=\""
											+ context
													.getResources()
													.getColor(
															android.R.color.darker_gray)
											+ "\">中奖时间:</font><font color=\""
											+ context
													.getResources()
													.getColor(
															R.color.btn_tab_text_blue_color)
											+ "\">" + year + "-" + month + "-"
											+ day + " " + hour + ":" + minute
											+ ":" + second + "</font>"));
				}

				String number = uwBean.getAwardNumber();
				// The full number appears only when the user is logged in and it equals the user's
				// own number. Every other case masks it.
				if(GmcchhApplication.getInstance().getUserInfo().isLogined()){
					if (number.equals(GmcchhApplication.getInstance()
							.getUserInfo().getNumber())) {
						holder.numberView
								.setText(Html
										.fromHtml("<font color=\""
												+ context
														.getResources()
														.getColor(
																android.R.color.darker_gray)
												+ "\">中奖号码:</font><font color=\"#000000\">"
												+ uwBean.getAwardNumber()
												+ "</font>"));
					} else {
						// Masking keeps the first three and the last four characters around four
						// asterisks, so ABCDEFGHIJK becomes ABC****HIJK. The number needs at least
						// four characters for these substrings.
						number = number.substring(0, 3) + "****"
								+ number.substring(number.length() - 4, number.length());
						holder.numberView
								.setText(Html
										.fromHtml("<font color=\""
												+ context
														.getResources()
														.getColor(
																android.R.color.darker_gray)
												+ "\">中奖号码:</font><font color=\"#000000\">"
												+ number + "</font>"));
					}
				}else{
					number = number.substring(0, 3) + "****"
							+ number.substring(number.length() - 4, number.length());
					holder.numberView
							.setText(Html
									.fromHtml("<font color=\""
											+ context
													.getResources()
													.getColor(
															android.R.color.darker_gray)
											+ "\">中奖号码:</font><font color=\"#000000\">"
											+ number + "</font>"));
				}
				
			}
			break;

		default:
			break;
		}

		return view;
	}

	/**
	 * Changing type sends every later getCount and getView call to the other list, so the list is
	 * told to redraw.
	 */
	public void setType(int type) {
		this.type = type;
		this.notifyDataSetChanged();
	}

	class ViewHolder {
		TextView prizeNameView;
		TextView numberView;
		TextView timeView;
	}

}
