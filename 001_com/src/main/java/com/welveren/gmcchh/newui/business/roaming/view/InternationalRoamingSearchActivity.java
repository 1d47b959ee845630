/*
 * Lets the user type a country or region name, shows the matching entries, and opens the roaming
 * details screen for the tapped one. The screen holds only views and a RoamingSearchPresenter. It
 * hands the intent's "searchdata" extra to the presenter to flatten into lstMainAreas, and
 * forwards each text change together with that list. The presenter answers through the
 * SearchResultView callbacks, which switch between the list and the no-data panel and feed
 * updateResultList. initViews must run first, because initDatas and initListeners use the
 * presenter and views it creates.
 */
package com.welveren.gmcchh.newui.business.roaming.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.welveren.gmcchh.R;
import com.welveren.gmcchh.newui.business.roaming.data.entity.SearchDataBean;
import com.welveren.mobile.util.IntentRouter;
import com.welveren.gmcchh.widget.RomingSearchHeadView;

import app.roaming.adapter.SearchResultAdapter;
import app.roaming.view.SearchResultView;
import roaming.ui.RoamingSearchPresenter;

import base.BaseActivity4;

import java.util.List;

/**
 * 国际漫游搜索界面
 *
 */
public class InternationalRoamingSearchActivity extends BaseActivity4 implements View.OnClickListener,
        AdapterView.OnItemClickListener, RomingSearchHeadView.OnCancelListener,
        RomingSearchHeadView.OnTextChangeListener, RomingSearchHeadView.OnSearchListener, SearchResultView
{


    private Context context;
    private RomingSearchHeadView searchheadview;
    private TextView titlelabel_txt, goBackLabel_txt;
    private View titleView;
    private RoamingSearchPresenter presenter;
    private SearchResultAdapter searchResultAdapter;
    private ListView listView;
    private LinearLayout ll_nodata;

    /**
     * Full flattened list of searchable entries, built once in initDatas and passed unchanged to
     * every filter call.
     */
    private List<SearchDataBean> lstMainAreas;
    private View headview;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_internationalroamingsearch);
        initViews();
        initDatas();
        initListeners();
    }

    private void initViews()
    {
        this.context = this;
        presenter = new RoamingSearchPresenter(this);
        searchheadview = (RomingSearchHeadView) findViewById(R.id.searchheadview);
        titleView = findViewById(R.id.inHead);
        titlelabel_txt = (TextView) titleView.findViewById(R.id.text_header_title);
        goBackLabel_txt = (TextView) titleView.findViewById(R.id.text_header_back);
        listView = (ListView) findViewById(R.id.lv_conner);

        // The header is added before any adapter is set, because older ListView versions reject
        // addHeaderView after setAdapter. As a header it takes row 0 of the list positions.
        headview = this.getLayoutInflater().inflate(R.layout.roaming_search_headerview, null);
        ll_nodata = (LinearLayout) findViewById(R.id.ll_nodata);
        listView.addHeaderView(headview);
    }

    private void initDatas()
    {
        Intent intent = this.getIntent();

        lstMainAreas = presenter.flattenCountries(intent.getSerializableExtra("searchdata"));
        titlelabel_txt.setText(presenter.getTitle());
        goBackLabel_txt.setText(presenter.getBackLabel());
        presenter.scheduleShowKeyboard(getSystemService(INPUT_METHOD_SERVICE));

    }

    private void initListeners()
    {
        searchheadview.setOnSearchListener(this);
        searchheadview.setOnChangerLisener(this);
        searchheadview.setOnClickCancleListener(this);
        goBackLabel_txt.setOnClickListener(this);
        listView.setOnItemClickListener(this);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Stops the presenter's timer together with the activity, so it does not keep running
        // after the screen is gone.
        presenter.cancelTimer();
    }

    @Override
    public void onTextChange()
    {
        // Each change passes the whole lstMainAreas plus the current text, not the previously
        // shown results.
        presenter.filterCountries(lstMainAreas, searchheadview.getText());
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {

        case R.id.text_header_back:
            finish();
            break;
        }
    }

    @Override
    public void showSearchResults(List<SearchDataBean> results)
    {
        listView.setVisibility(View.VISIBLE);
        ll_nodata.setVisibility(View.GONE);
        updateResultList(results);
    }


    @Override
    public void showSearchHistory(List<SearchDataBean> results)
    {
        // History results still go into the adapter even though the list is hidden, so the adapter
        // already holds them if a later callback shows the list again.
        listView.setVisibility(View.GONE);
        ll_nodata.setVisibility(View.VISIBLE);
        updateResultList(results);
    }

    @Override
    public void appendSearchResults(List<SearchDataBean> results)
    {
        // The list is shown, as in showSearchResults.
        listView.setVisibility(View.VISIBLE);
        ll_nodata.setVisibility(View.GONE);
        updateResultList(results);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // The ListView position counts the header view from initViews as row 0 and is forwarded
        // unchanged.
        presenter.onResultSelected(position);
    }

    @Override
    public void setSearchPage(int position)
    {
        // Reads the entry back from the adapter, so updateResultList must already have created it.
        // The entry's country or region name becomes the "titletag" extra the details screen opens
        // with.
        SearchDataBean searchDataBean = (SearchDataBean) searchResultAdapter.getItem(position);
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("titletag", searchDataBean.getCountryRegionName());
        intent.putExtras(bundle);
        intent.setAction("com.welveren.gmcchh.InternationalRoamingDetailsActivity");
        IntentRouter.getInstance().startGuardedIntent(context, intent, true);
    }

    private void updateResultList(List<SearchDataBean> results)
    {
        // The adapter is created on the first delivery of results and reused after that, so the
        // ListView keeps one adapter and only its data is replaced.
        if (searchResultAdapter == null)
        {
            searchResultAdapter = new SearchResultAdapter(context, results);
            listView.setAdapter(searchResultAdapter);
        }
        else
        {
            searchResultAdapter.setResults(results);
        }
    }

    @Override
    public void onSearch()
    {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null)
        {
            // A search submit only closes the keyboard here, because filtering already happens on
            // every text change.
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }

    }

    @Override
    public void onCancel()
    {
        finish();
    }

}
