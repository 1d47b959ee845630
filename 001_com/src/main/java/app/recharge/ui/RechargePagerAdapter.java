/*
 * Runs the recharge screen's ad banner as an endless pager: unless exactly one ad is set, it
 * reports Integer.MAX_VALUE pages and maps each page to an ad by position modulo the ad count.
 * Pages are inflated on demand, added to the container and tracked in views until destroyItem
 * removes them. A click goes through BannerClickListener to onItemClicked, which routes the ad by
 * its type through IntentRouter.
 */
package app.recharge.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.beans.RechargeInfoBean.Advertising;
import com.welveren.mobile.util.IntentRouter;

import java.util.ArrayList;
import java.util.List;

/**
 * 充值页面的广告轮播
 */
public class RechargePagerAdapter extends PagerAdapter {
	public static final int MAX_COUNT = Integer.MAX_VALUE;

	private Context context;
	private List<View> views;
	ArrayList<Advertising> items;
	/**
	 * Starts at MAX_COUNT so the banner loops; setItems drops it to 1 when there is a single ad.
	 */
	private int count = MAX_COUNT;

	public RechargePagerAdapter(Context context, ArrayList<Advertising> items) {
		if (items == null) {
			this.items = new ArrayList<Advertising>();
		} else {
			this.items = items;
		}
		this.context = context;
		this.views = new ArrayList<View>();
	}

	/**
	 * Empties the held list in place, which is also the caller's list, and leaves count unchanged.
	 */
	public void clearItems() {
		if (items != null) {
			items.clear();
		}
		notifyDataSetChanged();
	}

	public void setItems(ArrayList<Advertising> items) {
		this.items = items;
		if (this.items.size() == 1) {
			this.count = 1;
		} else {
			this.count = MAX_COUNT;
		}
		notifyDataSetChanged();
	}

	public List<View> getViews() {
		return views;
	}
	
	
	public ArrayList<Advertising> getItems() {
		return items;
	}


	@Override
	public int getCount() {
		return count;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
		this.views.remove(object);
	}

	
	@Override
	public Object instantiateItem(View container, int position) {
		View queryInfoView = LayoutInflater.from(context).inflate(
				R.layout.pager_mobile_recharge_item, null);
		// With no ads, the blank inflated page is returned without being added to the container or
		// to views.
		if (items.size() == 0) {
			return queryInfoView;
		}
		
		// Virtual positions wrap onto the ads: with 3 ads, page 7 shows ad 1.
		Advertising advertising = items.get(position % items.size());
		queryInfoView.setTag(advertising);

		ImageView tipsImage = (ImageView) queryInfoView
				.findViewById(R.id.img_tips);
		TextView contentTextView = (TextView) queryInfoView
				.findViewById(R.id.flow_tips);
		RelativeLayout rl = (RelativeLayout) queryInfoView
				.findViewById(R.id.llTipsBG);
        contentTextView.setText(advertising.markedWords);
        rl.setBackgroundColor(Color.parseColor("#ffffff"));
        tipsImage.setImageResource(R.drawable.recharge_makelist);
        queryInfoView.setOnClickListener(new BannerClickListener(this, position));



		
		// addView throws if the view already has a parent, so any existing parent is detached
		// first.
		ViewGroup v = (ViewGroup)queryInfoView.getParent();
 		if(v != null){
 			v.removeView(queryInfoView);
 		}
 		((ViewGroup) container).addView(queryInfoView);
 		this.views.add(queryInfoView);
		
		return queryInfoView;
	}

	
	/**
	 * 广告轮播点击事件
	 * 
	 * @param position
	 */
	void onItemClicked(int position) {
		Advertising advertising = items.get(position);
		openRechargeInfo(advertising);
	}

	/**
	 * 根据广告类型进行跳转
	 * 
	 * @param info
	 */
	private void openRechargeInfo(Advertising info) {
		
		// Type "1" routes with a fixed function code and a funcId packed as url|power|channelId.
		// Type "2" routes with the ad's own code and id, and any other type does nothing.
		if (TextUtils.equals("1", info.type)) {
			Bundle args = new Bundle();

			String funcId = "";
			// An empty power still gives two separators, e.g. url "a" and channelId "c" give
			// "a||c", so each field keeps its position.
			if (!TextUtils.isEmpty(info.textInfo.power)) {
				funcId = info.textInfo.url + "|" + info.textInfo.power
						+ "|" + info.textInfo.channelId;
			} else {
				funcId = info.textInfo.url + "|"
						+ "|" + info.textInfo.channelId;
			}
			args.putString(
					"js_jump_func_code_key",
					"GMCCAPP_003_004");
			args.putString(
					"js_jump_func_id_key",
					funcId);
			IntentRouter.getInstance().handleJsJump(
					context,
					args,
					new Object());
		}else if (TextUtils.equals("2", info.type)) {
			// An empty funcCode skips routing for this ad.
			if (!TextUtils.isEmpty(info.actionInfo.funcCode)) {
				Bundle args = new Bundle();
				args.putString("js_jump_func_code_key", info.actionInfo.funcCode);
				args.putString("js_jump_func_id_key", info.actionInfo.funcId);
				IntentRouter.getInstance().handleJsJump(context, args, new Object());
			} 
		}
		
	}

}
