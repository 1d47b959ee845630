/*
 * Builds a paged carousel: setData turns a flow bean into one FlowFrameLayout per flow entry,
 * hands that array to FlowPagerAdapter, and shows the arrows and circle indicator only when there
 * are two or more pages. A second pager above it shows marked words. When there is more than one
 * word, a background scheduler ticks every five seconds, bumping currentPage and messaging
 * handler, and skips ticks while the user drags. Page selections on the main pager update the
 * arrows and go to the PageChangeListener, and the adapter's load callback goes to the
 * LoadListener. release stops the scheduler.
 */
package com.welveren.gmcchh.widget;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.beans.FlowNewTypeBean;
import com.welveren.gmcchh.core.beans.Flows;
import com.welveren.gmcchh.core.beans.MarkedWord;
import com.welveren.gmcchh.thirdparty.tabindicator.CirclePageIndicator;
import com.welveren.gmcchh.thirdparty.tabindicator.PageIndicator;

import adapter.FlowPagerAdapter;
import adapter.MarkedWordsAdapter;

import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class FlowPager extends FrameLayout {

	/**
	 * Set while the marked-words pager is being dragged and cleared when it goes idle;
	 * AutoScrollTask skips its tick while this is true.
	 */
	boolean userScrolling = false;
	MyViewpager markedWordsPager;
	/**
	 * Index of the marked word; starts at -1 so the first auto-scroll tick makes it 0, and user
	 * page selections also overwrite it.
	 */
	int currentPage = -1;
	MarkedWordsAdapter markedWords;
	/**
	 * Runs AutoScrollTask; replaced on each setData with more than one marked word and shut down
	 * by release.
	 */
	private ScheduledExecutorService scheduler;

	public interface PageChangeListener {
		public void onPageChanged(int position);
	}

	public interface LoadListener {
		public void onLoaded();
	}

	private int pageCount = 0;
	private Context context = null;
	private FrameLayout rootView = null;
	private FlowPagerAdapter pagerAdapter = null;
	ViewPager viewPager = null;
	PageIndicator pageIndicator = null;

	/**
	 * One page view per flow entry, index i holding page i; rebuilt on every setData and handed to
	 * the adapter.
	 */
	private FlowFrameLayout[] pageViews = null;

	private PageChangeListener pageChangeListener;

	private LoadListener loadListener = null;

	public FlowPager(Context context) {
		super(context);
		initView(context);
	}

	public FlowPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated without a parent; setupViews adds it as this layout's child, so later
		// findViewById calls on this view also reach its children.
		rootView = (FrameLayout) inflater.inflate(R.layout.flow_pager, null);
		this.context = context;
		setupViews();
	}

	private void setupViews() {
		this.addView(rootView);
		pagerAdapter = new FlowPagerAdapter();
		viewPager = (ViewPager) rootView.findViewById(R.id.pager);
		pageIndicator = (CirclePageIndicator) rootView.findViewById(R.id.indicator);

		markedWordsPager = (MyViewpager) rootView.findViewById(R.id.markedWordsTv);
		viewPager.setAdapter(pagerAdapter);
		pageIndicator.setViewPager(viewPager);
		pageIndicator.setOnPageChangeListener(new ArrowPageListener());
		markedWordsPager.setOnPageChangeListener(new MarkedWordPageListener());

		// Arrow listeners are bound once here; setData later only toggles their visibility.
		bindArrowClicks();
	}

	public void setData(FlowNewTypeBean info) {
		// With no bean or no list, a fresh bean with a single type "1" flow is used, so there is
		// at least one page; e.g. a null argument gives pageCount 1.
		if (null == info || null == info.flowList) {
			pageCount = 1;
			info = new FlowNewTypeBean();
			Flows flowBean = new Flows();
			flowBean.type = "1";
			info.type = "1";
			info.flowList.add(flowBean);
			pageCount = info.flowList.size();
		} else {
			// An empty list gets one type "1" placeholder added to the caller's own list, again
			// giving pageCount 1.
			if (0 == info.flowList.size()) {
				Flows flowBean = new Flows();
				flowBean.type = "1";
				info.flowList.add(flowBean);
				pageCount = info.flowList.size();
			} else {
				pageCount = info.flowList.size();
			}
		}
		setupMarkedWords(info);
		updateArrowVisibility();
		// Old pages are removed before the new views are built, so none from the previous data
		// stay in the pager.
		viewPager.removeAllViews();
		createPageViews(info);
		pagerAdapter.setPageViews(pageViews);
		pagerAdapter.notifyDataSetChanged();
		// Wraps the adapter's load callback so the registered LoadListener fires on each
		// onPagerLoaded call.
		pagerAdapter.setPagerLoadListener(new LoadCompleteForwarder());
	}

	private void createPageViews(FlowNewTypeBean info) {
		pageViews = new FlowFrameLayout[pageCount];
		FlowFrameLayout pageView = null;
		for (int i = 0; i < pageCount; i++) {
			pageView = new FlowFrameLayout(context, info, i,info.type);
			if (pageView != null) {
				pageViews[i] = pageView;
			}
		}

	}

	private void setupMarkedWords(FlowNewTypeBean info) {
		if (info != null && info.markedWordList != null && info.markedWordList.size() > 0) {
			findViewById(R.id.markedWordRl).setVisibility(View.VISIBLE);
			markedWords = new MarkedWordsAdapter(context, info.markedWordList);
			markedWordsPager.setAdapter(markedWords);
			markedWords.setList(info.markedWordList);
			if (info.markedWordList.size() > 1) {
				// 多条提示语时每5秒自动切换一次
				if (scheduler != null) {
					// Stopping the previous scheduler keeps repeated setData calls from stacking
					// several auto-scroll tasks.
					scheduler.shutdown();
				}
				scheduler = Executors.newSingleThreadScheduledExecutor();
				// Zero initial delay means the first tick runs at once, moving currentPage from -1
				// to 0.
				scheduler.scheduleAtFixedRate(new AutoScrollTask(),0, 5, TimeUnit.SECONDS);
			}
		} else {
			findViewById(R.id.markedWordRl).setVisibility(View.GONE);
		}
	}

	// 停止提示语的自动切换
	public void release() {
		if (scheduler != null) {
			scheduler.shutdown();
		}
		if (null != handler) {
			handler.removeCallbacks(null);
		}
	}
	/**
	 * Receives the empty message that AutoScrollTask sends on each tick.
	 */
	private Handler handler = new MarkedWordsHandler(this);

	private void updateArrowVisibility() {
		// Fewer than two pages means no arrows and no indicator. Otherwise the pager starts on the
		// first page, so only the right arrow shows.
		if (pageCount < 2) {
			rootView.findViewById(R.id.leftIv).setVisibility(View.GONE);
			rootView.findViewById(R.id.rightIv).setVisibility(View.GONE);
			rootView.findViewById(R.id.indicator).setVisibility(View.GONE);
		} else {
			rootView.findViewById(R.id.indicator).setVisibility(View.VISIBLE);
			rootView.findViewById(R.id.leftIv).setVisibility(View.GONE);
			rootView.findViewById(R.id.rightIv).setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Last position reported to setLeftRightVis by the indicator's page-change listener.
	 */
	int currentPosition=0;
	
	/**
	 * For pageCount > 1, the first page hides the left arrow, the last hides the right, and middle
	 * pages show both; e.g. with 3 pages, position 0 shows only right, 2 only left, 1 both.
	 */
	private void setLeftRightVis(int position) {
		currentPosition=position;
		if (pageCount > 1 && position < 1) {
			rootView.findViewById(R.id.leftIv).setVisibility(View.GONE);
			rootView.findViewById(R.id.rightIv).setVisibility(View.VISIBLE);
		} else if (pageCount > 1 && (position + 1) == pageCount) {
			rootView.findViewById(R.id.leftIv).setVisibility(View.VISIBLE);
			rootView.findViewById(R.id.rightIv).setVisibility(View.GONE);
		} else {
			rootView.findViewById(R.id.leftIv).setVisibility(View.VISIBLE);
			rootView.findViewById(R.id.rightIv).setVisibility(View.VISIBLE);
		}
	}

	private void bindArrowClicks() {
		ImageView leftImageView = (ImageView) rootView.findViewById(R.id.leftIv);
		ImageView rightImageView = (ImageView) rootView.findViewById(R.id.rightIv);

		leftImageView.setOnClickListener(new PreviousPageClickListener(this));
		rightImageView.setOnClickListener(new NextPageClickListener(this));
	}

	public void setOnLoadListener(LoadListener listener) {
		this.loadListener = listener;
	}

	public void setOnPageChangeListener(PageChangeListener listener) {
		this.pageChangeListener = listener;
	}

	/**
	 * Registered on the page indicator rather than directly on viewPager.
	 */
	private class ArrowPageListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageSelected(int position) {
			setLeftRightVis(position);
			if (pageChangeListener != null) {
				pageChangeListener.onPageChanged(position);
			}
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position,
				float positionOffset, int positionOffsetPixels) {
		}
	}

	private class LoadCompleteForwarder implements FlowPagerAdapter.PagerLoadListener {
		@Override
		public void onPagerLoaded(int position) {
			if (loadListener != null) {
				loadListener.onLoaded();
			}
		}

	}

	private class AutoScrollTask implements Runnable {

		@Override
		public void run() {
			// Locks on the marked-words pager while reading userScrolling and bumping currentPage,
			// since this runs on the scheduler thread, not the UI thread.
			synchronized (markedWordsPager) {
				if (!userScrolling) {
					currentPage++;
					// Resets to 0 once the counter reaches Integer.MAX_VALUE, so the next
					// increment cannot overflow.
					if (currentPage == Integer.MAX_VALUE) {
						currentPage = 0;
					}
					handler.obtainMessage().sendToTarget();
				}
			}
		}
	}
	
	private class MarkedWordPageListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrolled(int position,
				float positionOffset, int positionOffsetPixels) {
		
		}

		@Override
		public void onPageSelected(int position) {
		
			currentPage = position;
			List<MarkedWord> list= markedWords.getList();
			// The position is taken modulo the list size, so e.g. position 7 with 3 words reads
			// word 1.
			String type = list.get(currentPage % list.size()).type;

			if (TextUtils.equals(type, "0")){
			}else if (TextUtils.equals(type, "1")){
			}else{
			}
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			// Settling leaves the flag unchanged.
			if (state == ViewPager.SCROLL_STATE_IDLE) {
				userScrolling = false;
			}
			// A drag pauses auto-scroll until the pager returns to idle.
			if (state == ViewPager.SCROLL_STATE_DRAGGING) {
				userScrolling = true;
			}
		}
	}

}
