/*
 * Shows a fixed list of page views in a ViewPager. Each page holds a ListView that gets a
 * WinningRecordAdapter over the shared record and the current type. instantiateItem attaches the
 * page and a fresh list adapter, keeping the last one in the adapter field, which setType then
 * reuses.
 */
package app.flowrate;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.beans.WinningRecordBean;

import java.util.ArrayList;
import java.util.List;

public class WinningRecordPagerAdapter extends PagerAdapter {

	private List<View> pages;
	private Context context;
	private WinningRecordBean record;
	private int type;
	private WinningRecordAdapter adapter;

	public WinningRecordPagerAdapter(Context context, List<View> pages,
			WinningRecordBean record, int type) {
		super();
		this.context = context;
		if (null == pages) {
			this.pages = new ArrayList<View>();
		} else {
			this.pages = pages;
		}
		if (null == record) {
			this.record = new WinningRecordBean();
		} else {
			this.record = record;
		}
		this.type = type;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return (view == object);
	}

	@Override
	public int getCount() {
		return pages.size();
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Pages are removed by position from the supplied list, not through the passed object.
		container.removeView(pages.get(position));
	}
	
	@Override
	public int getItemPosition(Object object) {
		return super.getItemPosition(object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(pages.get(position));
		ListView lvWinningRecord = (ListView) pages.get(position).findViewById(R.id.lvWinningRecord);
		adapter = new WinningRecordAdapter(context, record, type);
		lvWinningRecord.setAdapter(adapter);
		return pages.get(position);
	}

	/**
	 * A null record is ignored, and the type is left unchanged as well.
	 */
	public void setRecord(WinningRecordBean record, int type) {
		if (null != record) {
			this.record = record;
			this.type = type;
			notifyDataSetChanged();
		}
	}
	
	public void setType(int type) {
		// Without an existing list adapter, type also serves as the index of the page whose
		// ListView receives a new adapter.
		if (null != adapter) {
			adapter.setType(type);
		} else {
			ListView lvWinningRecord = (ListView) pages.get(type).findViewById(R.id.lvWinningRecord);
			adapter = new WinningRecordAdapter(context, record, type);
			lvWinningRecord.setAdapter(adapter);
		}
	}
	
	
}
