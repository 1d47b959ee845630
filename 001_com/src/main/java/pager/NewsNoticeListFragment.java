package pager;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.core.beans.NewsBean;
import com.welveren.gmcchh.core.beans.NoticeBean;
import com.welveren.gmcchh.core.daos.NewsDao;
import com.welveren.gmcchh.core.daos.NoticeDao;
import com.welveren.gmcchh.ui.more.NoticeDetailsActivity;
import com.welveren.gmcchh.ui.preferential.NewsInfoActivity;

import java.io.Serializable;
import java.util.ArrayList;

import app.net.ResultCallback;

/**
 * 资讯或公告列表：显示标题，点击打开资讯详情或公告详情
 */
public class NewsNoticeListFragment extends ListFragment implements ResultCallback<ArrayList<? extends Serializable>> {
	private static final String ARG_NEWS = "news";
	private ArrayList<? extends Serializable> items = new ArrayList<Serializable>();
	private NewsDao newsDao = new NewsDao();
	private NoticeDao noticeDao = new NoticeDao();

	static NewsNoticeListFragment newInstance(boolean news) {
		NewsNoticeListFragment fragment = new NewsNoticeListFragment();
		Bundle args = new Bundle();
		args.putBoolean(ARG_NEWS, news);
		fragment.setArguments(args);
		return fragment;
	}

	private boolean isNews() {
		return getArguments().getBoolean(ARG_NEWS);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (isNews()) {
			newsDao.requestNewsList("#KP#0", (ResultCallback) this);
		} else {
			noticeDao.requestNotices("#KP#0", (ResultCallback) this);
		}
	}

	@Override
	public void onSuccess(ArrayList<? extends Serializable> result) {
		if (!isAdded()) {
			return;
		}
		items = result;
		ArrayList<String> titles = new ArrayList<String>();
		for (Serializable item : items) {
			titles.add(item instanceof NewsBean ? ((NewsBean) item).getTitle() : ((NoticeBean) item).getTitle());
		}
		setListAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, titles));
	}

	@Override
	public void onError(ErrorBean error) {
		if (isAdded()) {
			setEmptyText(error.message);
		}
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		Intent intent = new Intent();
		if (isNews()) {
			intent.setClass(getActivity(), NewsInfoActivity.class);
			intent.putExtra(NewsInfoActivity.EXTRA_BEAN, items.get(position));
		} else {
			intent.setClass(getActivity(), NoticeDetailsActivity.class);
			intent.putExtra(NoticeDetailsActivity.EXTRA_NOTICE_BEAN, items.get(position));
		}
		startActivity(intent);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		newsDao.clear();
		noticeDao.clear();
	}
}
