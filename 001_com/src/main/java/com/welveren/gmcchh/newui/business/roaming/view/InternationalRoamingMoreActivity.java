/*
 * Lists roaming countries grouped by continent. A continent grid has tabs one fifth of the screen
 * wide, with an underline that slides to the chosen tab, alongside a letter bar for jumping
 * through the list and a search box. The RoamingSectionQueryBean passed as the stateinformation
 * extra feeds both the presenter and the search layout. The presenter then drives the screen
 * through the CountryListView callbacks to redraw tabs, swap the country list and scroll it.
 * Tapping a country starts the details screen with that country's name as titletag.
 */
package com.welveren.gmcchh.newui.business.roaming.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.welveren.gmcchh.R;
import com.welveren.gmcchh.newui.business.roaming.data.entity.PartCountryBean;
import com.welveren.gmcchh.newui.business.roaming.data.entity.RoamingSectionQueryBean;
import com.welveren.mobile.util.IntentRouter;
import com.welveren.mobile.util.DeviceInfo;
import com.welveren.gmcchh.widget.GridViewNoScroll;
import com.welveren.gmcchh.widget.RoamingLetterBar;
import com.welveren.gmcchh.widget.RomingSearchLayot;

import app.roaming.adapter.ContinentAdapter;
import app.roaming.adapter.CountryListAdapter;
import base.BaseActivity4;
import app.roaming.constant.RoamingConstants;
import app.roaming.view.CountryListView;
import roaming.ui.RoamingCountryPresenter;

import java.util.List;

public class InternationalRoamingMoreActivity extends BaseActivity4 implements View.OnClickListener, AdapterView.OnItemClickListener, RoamingLetterBar.OnLetterChangeListener, CountryListView {
    private Context context;
    private ListView countryList;
    private RoamingLetterBar letterBar;
    private View lineView;
    /**
     * itemWidth is one tab's width; lineOffset is the underline's current x offset in pixels,
     * updated after each tab animation.
     */
    private int itemWidth;
    private int lineOffset;
    private ContinentAdapter regionAdapter;
    private View headView;
    private TextView titleText;
    private TextView backText;
    private GridViewNoScroll regionGrid;
    private RoamingSectionQueryBean queryBean;
    private RomingSearchLayot searchLayout;
    private CountryListAdapter countryAdapter;
    private RoamingCountryPresenter presenter;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_roamingmore);
        initViews();
        initData();
        bindListeners();
    }

    private void initViews() {
        this.context = this;
        this.presenter = new RoamingCountryPresenter(this);
        this.headView = findViewById(R.id.in_head);
        this.titleText = (TextView) this.headView.findViewById(R.id.text_header_title);
        this.backText = (TextView) this.headView.findViewById(R.id.text_header_back);
        this.regionGrid = (GridViewNoScroll) findViewById(R.id.gv_titleList);
        this.lineView = findViewById(R.id.view_line);
        this.letterBar = (RoamingLetterBar) findViewById(R.id.rlb_letter);
        this.countryList = (ListView) findViewById(R.id.lv_continents);
        this.searchLayout = (RomingSearchLayot) findViewById(R.id.rsl_search);
    }

    private void initData() {
        this.letterBar.setStyle(13.0f, 17.0f, 13.0f, "#0085d0", "#0085d0", RoamingConstants.sansSerifTypeface);
        // The value DeviceInfo reports at index 0 is split five ways with integer division, so
        // 1080 gives 216-pixel tabs and a 216-pixel underline.
        this.itemWidth = DeviceInfo.getScreenSize(this)[0] / 5;
        this.lineView.getLayoutParams().width = this.itemWidth;
        // Only the LayoutParams object was changed, so requestLayout is what makes the new
        // underline width take effect.
        this.lineView.requestLayout();
        this.queryBean = (RoamingSectionQueryBean) getIntent().getSerializableExtra("stateinformation");
        this.titleText.setText(this.presenter.getTitle());
        this.backText.setText(this.presenter.getBackLabel());
        this.regionAdapter = new ContinentAdapter(this.context, this.presenter.getContinents());
        this.regionGrid.setAdapter(this.regionAdapter);
        this.presenter.loadCountries(this.queryBean);
        // Tab 0 is selected at start, so the first continent is active while the underline begins
        // at offset 0.
        this.presenter.selectContinent(this.regionAdapter.getContinentList(), 0);
        this.searchLayout.setData(this.queryBean);
    }

    private void bindListeners() {
        this.backText.setOnClickListener(this);
        this.regionGrid.setOnItemClickListener(this);
        this.countryList.setOnItemClickListener(this);
        this.letterBar.setOnTouchAssortListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.text_header_back:
                finish();
                return;
            default:
                return;
        }
    }

    @Override // app.roaming.view.CountryListView
    public void selectContinentTab(int page) {
        this.regionAdapter.notifyDataSetChanged();
        // Animates from the previous offset to page times itemWidth; with 216-pixel tabs, moving
        // from tab 1 to tab 3 slides from 216 to 648.
        TranslateAnimation translateAnimation = new TranslateAnimation(this.lineOffset, this.itemWidth * page, 0.0f, 0.0f);
        translateAnimation.setDuration(120);
        // setFillAfter keeps the underline drawn at the end position without moving its layout
        // position, which is why lineOffset tracks it separately.
        translateAnimation.setFillAfter(true);
        this.lineView.setAnimation(translateAnimation);
        this.lineOffset = page * this.itemWidth;
    }

    @Override // app.roaming.view.CountryListView
    public void showCountries(List<PartCountryBean> list) {
        // The adapter is built on the first call only; later calls hand the new list to the
        // existing adapter.
        if (this.countryAdapter == null) {
            this.countryAdapter = new CountryListAdapter(this.context, list);
            this.countryList.setAdapter(this.countryAdapter);
            return;
        }
        this.countryAdapter.setCountries(list);
    }

    @Override // app.roaming.view.CountryListView
    public void scrollToCountry(int position) {
        this.countryList.setSelection(position);
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The grid and the list both report here, so the parent's id decides whether a tap
        // switches continent or opens a country.
        switch (parent.getId()) {
            case R.id.gv_titleList:
                this.presenter.selectContinent(this.regionAdapter.getContinentList(), position);
                return;
            case R.id.lv_continents:
                PartCountryBean country = this.countryAdapter.getCountry(position);
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // The country's display name becomes the titletag extra, which the details
                // activity shows as its title and uses as its load key.
                bundle.putSerializable("titletag", country.getName());
                intent.putExtras(bundle);
                // The details screen is reached by action string rather than by class, and is
                // started through IntentRouter.
                intent.setAction("com.welveren.gmcchh.InternationalRoamingDetailsActivity");
                IntentRouter.getInstance().startGuardedIntent(this.context, intent, true);
                return;
            default:
                return;
        }
    }

    @Override // com.welveren.gmcchh.widget.RoamingLetterBar.OnLetterChangeListener
    public void onLetterChanged(String letter) {
        // Only the first character of the letter is used to find the list section; the resulting
        // position goes to the presenter instead of scrolling the list here.
        this.presenter.onCountrySelected(this.countryAdapter.getPositionForSection(letter.charAt(0)));
    }

}
