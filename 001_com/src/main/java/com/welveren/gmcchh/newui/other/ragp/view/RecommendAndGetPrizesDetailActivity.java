/*
 * Shows the prize activity detail as three tabs sharing one content area, each backed by a
 * fragment that is added once and then shown or hidden. onCreate reads the share code and QR code
 * URL from the intent and creates the three fragments. It then finds the title bar and tab views,
 * adds all fragments hidden and shows the first. Tapping a tab restyles the tab strip and swaps
 * the visible fragment. The second and third tabs also trigger their fragment's onRetry on their
 * first tap only, tracked by two one-shot flags.
 */
package com.welveren.gmcchh.newui.other.ragp.view;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import base.BaseActivity;
import base.BaseFragment;
import ui.callback.BaseCallback;
import ui.callback.PositionCallback;
import com.welveren.gmcchh.R;
import com.welveren.mobile.util.LogUtils;

public class RecommendAndGetPrizesDetailActivity extends BaseActivity implements View.OnClickListener,
		PositionCallback
{
	private static final String TAG = LogUtils.getTagFor(RecommendAndGetPrizesDetailActivity.class);

	public static final String EXTRA_CODE = "code";

	public static final String EXTRA_QRCODE = "qrcode";

	/** 标题栏 */
    private View backButton;

	private TextView backText;

	private TextView titleText;

    private View tab1Area;

    private View tab2Area;

    private View tab3Area;

	private TextView tab1Text;

	private TextView tab2Text;

	private TextView tab3Text;

    /**
     * Text colour of the selected tab; every other tab uses normalColor.
     */
    private int selectedColor = Color.parseColor("#FEFB08");

    private int normalColor = Color.parseColor("#FFFFFF");

	/**
	 * Filled from the launching intent in initData; null when the extra is missing.
	 */
	public String code;

	public String qrCode;

	/**
	 * Index 0, 1 and 2 match tab1, tab2 and tab3 and the pos values of onItemSelected.
	 */
	private BaseFragment[] tabFragments;

	/**
	 * True while the tab has not yet been sent onRetry. It is cleared after the first call.
	 */
	private boolean tab2NeedsLoad;

	/**
	 * Same one-shot rule as tab2NeedsLoad, for the fragment at index 2.
	 */
	private boolean tab3NeedsLoad;

	/**
	 * initData must run first because initTabs adds the fragments it creates, and initTitleBar
	 * must find the tab views before initTabs sets their listeners.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_other_ragp_detail_layout);
		initData();
		initTitleBar();
		initTabs();
	}

	/**
	 * Only tabs 2 and 3 get load flags; the first tab's fragment is never sent onRetry from this
	 * activity.
	 */
	private void initData() {
		code = getIntent().getStringExtra(EXTRA_CODE);
		qrCode = getIntent().getStringExtra(EXTRA_QRCODE);

		tabFragments = new BaseFragment[3];
		tabFragments[0] = new RulesFragment();
		tabFragments[1] = new MyRecommendFragment();
		tabFragments[2] = new RankingFragment();

		tab3NeedsLoad = true;
		tab2NeedsLoad = true;
	}

	/**
     * 隐藏所有视图
     */
    private void hideAllFragments(FragmentTransaction transaction) {
        for (BaseFragment fragment : tabFragments) {
            transaction.hide(fragment);
        }
    }

	private void initTitleBar()
	{
		ViewStub titleBarStub = (ViewStub) findViewById(R.id.vs_titleBar);
		View titleBar = titleBarStub.inflate();
		backButton = titleBar.findViewById(R.id.btn_header_back);
		backText = (TextView) titleBar.findViewById(R.id.text_header_back);
		titleText = (TextView) titleBar.findViewById(R.id.text_header_title);

        // Posts to the main thread so DetailShareViewHider runs after onCreate returns.
        new Handler().post(new DetailShareViewHider(this, titleBar));

		tab1Area = findViewById(R.id.rl_tab1);
		tab2Area = findViewById(R.id.rl_tab2);
		tab3Area = findViewById(R.id.rl_tab3);
		tab1Text = (TextView) findViewById(R.id.tv_tab1);
		tab2Text = (TextView) findViewById(R.id.tv_tab2);
		tab3Text = (TextView) findViewById(R.id.tv_tab3);
	}

	private void initTabs()
	{
		backButton.setOnClickListener(this);

		String backTitle = getIntent().getStringExtra("back_title");
		if (TextUtils.isEmpty(backTitle))
			backText.setText("返回");
		else
			backText.setText(backTitle);

		titleText.setText("推荐有奖");

		tab1Area.setOnClickListener(this);
		tab2Area.setOnClickListener(this);
		tab3Area.setOnClickListener(this);

        // Any fragment the manager restored under the same class-name tag, for example after the
        // activity is recreated, is removed first so each tag ends up with one fragment; each
        // class name is distinct, so the tags are unique.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (BaseFragment fragment : tabFragments) {
            String tag = fragment.getClass().getName();
            Fragment restored = getSupportFragmentManager().findFragmentByTag(tag);
            if (restored != null) {
                transaction.remove(restored);
            }
            transaction.add(R.id.fl_realContentArea, fragment, tag);
            transaction.hide(fragment);
        }
        transaction.show(tabFragments[0]);
        transaction.commit();
    }

	/**
	 * Each case highlights one tab, resets the other two and shows only the matching fragment; a
	 * pos outside 0 to 2 restyles nothing and commits an empty transaction. Called directly, it
	 * never triggers the first-load onRetry.
	 */
	@Override
	public void onItemSelected(int pos)
	{
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		switch (pos)
		{
			case 0:
				tab1Text.setTextColor(selectedColor);
				tab1Area.setBackgroundResource(R.drawable.ragp_tab_left_selected_bg);
				tab2Text.setTextColor(normalColor);
				tab2Area.setBackgroundResource(R.color.transparent);
				tab3Text.setTextColor(normalColor);
				tab3Area.setBackgroundResource(R.color.transparent);
                hideAllFragments(transaction);
                transaction.show(tabFragments[0]);
				break;
			case 1:
				tab1Text.setTextColor(normalColor);
				tab1Area.setBackgroundResource(R.color.transparent);
				tab2Text.setTextColor(selectedColor);
				tab2Area.setBackgroundResource(R.drawable.ragp_tab_middle_selected_bg);
				tab3Text.setTextColor(normalColor);
				tab3Area.setBackgroundResource(R.color.transparent);
                hideAllFragments(transaction);
                transaction.show(tabFragments[1]);
				break;
			case 2:
				tab1Text.setTextColor(normalColor);
				tab1Area.setBackgroundResource(R.color.transparent);
				tab2Text.setTextColor(normalColor);
				tab2Area.setBackgroundResource(R.color.transparent);
				tab3Text.setTextColor(selectedColor);
				tab3Area.setBackgroundResource(R.drawable.ragp_tab_right_selected_bg);
                hideAllFragments(transaction);
                transaction.show(tabFragments[2]);
				break;
		}
        transaction.commit();
    }

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.btn_header_back:
				finish();
				break;
			case R.id.rl_tab1:
				onItemSelected(0);
				break;
			case R.id.rl_tab2:
				onItemSelected(1);
				// Tapping tab 2 twice switches to it twice but calls onRetry only once; the cast
				// needs that fragment to implement BaseCallback.
				if (tab2NeedsLoad)
				{
					((BaseCallback) tabFragments[1]).onRetry();
					tab2NeedsLoad = false;
				}
				break;
			case R.id.rl_tab3:
				onItemSelected(2);
				if (tab3NeedsLoad)
				{
					((BaseCallback) tabFragments[2]).onRetry();
					tab3NeedsLoad = false;
				}
				break;
			default:
				break;
		}
	}
}
