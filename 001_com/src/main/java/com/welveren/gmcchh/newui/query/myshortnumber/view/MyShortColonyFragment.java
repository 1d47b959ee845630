/*
 * Drives the short-number colony screen as the view side of ColonyPresenter. It inflates two
 * header views and a swipe-menu list, binds the loading, guide and header widgets, and wires
 * listeners that forward user actions to the presenter. The presenter calls back through the
 * ColonyInfoView methods to switch between spinner, reload message, colony list and no-colony
 * guide panel, to fill header texts, and to raise dialogs. The host must be a MyShortNumActivity,
 * because several callbacks cast to it. initView must run before loadData and initListeners, since
 * both use the views it binds.
 */
package com.welveren.gmcchh.newui.query.myshortnumber.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.daos.BaseDao;
import com.welveren.gmcchh.newui.query.myshortnumber.data.entity.ColonyInfoBean;
import com.welveren.gmcchh.thirdparty.pulltorefresh.CustomClipLoading;
import com.welveren.gmcchh.thirdparty.swipemenulistview.sample.PullToRefreshSwipeMenuListView;
import com.welveren.mobile.util.IntentRouter;
import com.welveren.gmcchh.widget.RoundedDialog;
import shortnumber.adapter.ColonyListAdapter;
import app.base.BaseMvpFragment;
import shortnumber.contract.ColonyInfoView;
import mvp.contract.MvpContract;
import app.family.ColonyPresenter;
import swipemenu.SwipeMenuCreator;

/**
 * Only the FAQ image is handled here through onClick. The other listeners are separate
 * package-private classes that reach presenter, listView, listAdapter and activity through package
 * access, which is why those fields are not private.
 */
public class MyShortColonyFragment extends BaseMvpFragment implements View.OnClickListener, ColonyInfoView {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The headers are inflated before the root layout so that setupListView can add them
        // later. Inflating with a null parent means no parent layout params are applied.
        inflateHeaders(inflater);
        rootView = inflater.inflate(R.layout.activity_swipe_menu_listview, null);
        return rootView;
    }

    private void inflateHeaders(LayoutInflater inflater)
    {
        flyHeadView = inflater.inflate(R.layout.component_my_short_fly_head, null);
        colonyHeadView = inflater.inflate(R.layout.component_my_short_colony_listhead, null);
    }

    private View rootView;
    private CustomClipLoading loadingSpinner;
    private TextView reloadMessageText;
    PullToRefreshSwipeMenuListView listView;
    ColonyListAdapter listAdapter;
    /**
     * This initializer runs when the fragment is constructed, before it is attached, so
     * getActivity() gives null here. bindLoadingViews assigns the field again.
     */
    Activity activity = getActivity();
    private View noHandlePanel;
    private View reloadView;
    private View loadingContainer;
    private View flyHeadView;
    private View colonyHeadView;
    private ImageView guideImage;
    private TextView guideTitleText;
    private TextView guideDescText;
    private TextView guideTipsText;
    private TextView moreDetailButton;
    private TextView colonyHintText;
    private TextView headTitleText;
    private ImageView faqImage;
    private TextView colonyShortNumText;
    private TextView ratesText;
    private TextView guideHintText;
    /**
     * Created in loadData rather than in createPresenter, and null until then. onHiddenChanged and
     * clearList check it for null.
     */
    ColonyPresenter presenter;

    /**
     * Looks up the header's text and FAQ views, which showMessage, showHint, showNotice and
     * initListeners later use.
     */
    private void bindFlyHeadViews()
    {
        headTitleText = (TextView) flyHeadView.findViewById(R.id.tv_fly_head_title);
        colonyShortNumText = (TextView) flyHeadView.findViewById(R.id.tv_fly_colony_short_num);
        faqImage = (ImageView) flyHeadView.findViewById(R.id.iv_family_faq);
        ratesText = (TextView) flyHeadView.findViewById(R.id.tv_rates);
    }

    private void setupListView()
    {
        listView = (PullToRefreshSwipeMenuListView) rootView.findViewById(R.id.listView);
        listView.setFastScrollEnabled(false);
        listView.setVerticalScrollBarEnabled(false);
        // Both headers are added before loadData sets the adapter, and with isSelectable false
        // they do not act as selectable list items. They take positions 0 and 1, so positions
        // reported by the list include them.
        listView.addHeaderView(flyHeadView, null, false);
        listView.addHeaderView(colonyHeadView, null, false);
        // Pull-to-load and pull-to-refresh are both off. Reloading goes through the loading area
        // tap, the quit-result dialog or onHiddenChanged instead.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(false);
    }

    private void bindLoadingViews() {
        // Stores the host once the fragment is attached. initView calls this first so that later
        // dialogs, the adapter and getContext have a context.
        this.activity = getActivity();
        loadingContainer = rootView.findViewById(R.id.loading_container);
        loadingSpinner = (CustomClipLoading) rootView.findViewById(R.id.loading_spinner);
        reloadView = rootView.findViewById(R.id.txt_reload);
        reloadMessageText = (TextView) rootView.findViewById(R.id.reload_message);
    }

    @Override
    public void onClick(View v) {
        // Only the FAQ image is routed here; any other view falls through with no action.
        switch (v.getId()) {
            case R.id.iv_family_faq:
                // FAQ
            {
                // Opens the browser screen by intent action, with the page chosen by the
                // wap_url_code extra, and launches it through IntentRouter rather than
                // startActivity.
                Intent it = new Intent("com.welveren.gmcchh.BrowserActivity");
                it.putExtra("wap_url_code", "080");
                IntentRouter.getInstance().startGuardedIntent(activity, it, false);
            }
            break;
            default:
                break;
        }

    }

    @Override
    public void showMessage(String message) {
        // A null or empty message leaves the current title text as it was. showHint and showNotice
        // follow the same rule for their own fields.
        if (TextUtils.isEmpty(message))
        {

        } else
        {
            headTitleText.setText(message);
        }
    }

    @Override
    public void showHint(String hint) {
        if (TextUtils.isEmpty(hint))
        {

        } else
        {
            colonyShortNumText.setText(hint);
        }
    }

    @Override
    public void showNotice(String notice) {
        if (TextUtils.isEmpty(notice))
        {

        } else
        {
            ratesText.setText(notice);
        }

    }

    @Override
    public void onDestroy() {
    	super.onDestroy();
    	// Cancels the presenter's outstanding work when the fragment is destroyed. This relies on
    	// loadData having created the presenter.
    	presenter.cancelPending();
    }

    @Override
    protected MvpContract.Presenter createPresenter() {
        // No presenter is supplied to the base class; the real one is built in loadData once the
        // list view exists.
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState, Intent intent) {
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Order matters. bindLoadingViews sets activity, setupListView needs rootView and both
        // header views from onCreateView, and bindNoHandlePanel searches inside rootView.
        bindLoadingViews();
        bindFlyHeadViews();
        setupListView();
        bindNoHandlePanel();
    }

    /**
     * Guide panel children are looked up inside noHandlePanel. showNoColonyPanel and initListeners
     * use them.
     */
    private void bindNoHandlePanel() {
        this.noHandlePanel = rootView.findViewById(R.id.no_handle_short_family_panel);

        this.guideImage = (ImageView) noHandlePanel.findViewById(R.id.iv_my_short_guide);
        this.guideTitleText = (TextView) noHandlePanel.findViewById(R.id.tv_my_short_guide_title);
        this.guideDescText = (TextView) noHandlePanel
                .findViewById(R.id.tv_my_short_guide_desc);
        this.guideTipsText = (TextView) noHandlePanel
                .findViewById(R.id.tv_my_short_guide_tips);
        this.moreDetailButton = (TextView) noHandlePanel.findViewById(R.id.btn_moreDetail);
    }

    @Override
    public void loadData(Bundle savedInstanceState) {
        // The presenter and adapter are created only here, after initView has bound listView. The
        // adapter starts with null data and receives a bean later through showColonyInfo.
        presenter = new ColonyPresenter(this);
        listAdapter = new ColonyListAdapter(activity, listView,null);
        listView.setAdapter(listAdapter);
    }

    @Override
    public void initListeners(Bundle savedInstanceState) {
    	// Every view used here comes from initView. The delegating listeners read presenter only
    	// when they fire, so it must exist by the first user action.
    	faqImage.setOnClickListener(this);
        listView.setOnMenuItemClickListener(new MenuItemClickListener(this));
        listView.setOnItemClickListener(new ItemClickListener(this));
        flyHeadView.setOnClickListener(new HeaderClickListener(this));
        loadingContainer.setOnClickListener(new LoadingRetryClickListener(this));
        listView.setOnMenuStateListener(new MenuStateListener(this));
        moreDetailButton.setOnClickListener(new MoreDetailClickListener(this));
    }

    @Override
    public void onHiddenChanged(boolean hidden)
    {
        super.onHiddenChanged(hidden);
        if (!hidden)
        {
            // displayed to user
            if (presenter != null)
            {
                // When the fragment becomes visible again, colony info is reloaded only if the
                // presenter exists and reports itself editable. Otherwise the current display is
                // kept.
                if (presenter.isEditable())
                {
                    showLoadingSpinner();
                    presenter.loadColonyInfo();
                } else
                {
                    // do nothing
                }
            }
        }
    }

    @Override
    public void showLoadingSpinner() {
        // Shows the container with the spinner and hides the retry view. reloadMessageText keeps
        // its own visibility, so a message shown earlier stays visible.
        reloadView.setVisibility(View.GONE);
        loadingContainer.setVisibility(View.VISIBLE);
        loadingSpinner.setVisibility(View.VISIBLE);
    }

    @Override
    public void showReloadMessage(String message) {
        loadingContainer.setVisibility(View.VISIBLE);
        reloadView.setVisibility(View.VISIBLE);
        loadingSpinner.setVisibility(View.GONE);
        reloadMessageText.setVisibility(View.VISIBLE);
        // A null or empty message keeps the previous text while still making the message view
        // visible.
        if (!TextUtils.isEmpty(message))
        {
            reloadMessageText.setText(message);
        }
    }

    @Override
    public void hideLoadingViews() {
        // Hides all four loading widgets, including the container that carries the retry listener,
        // so no retry tap is possible until a show method runs again.
        reloadView.setVisibility(View.GONE);
        loadingSpinner.setVisibility(View.GONE);
        reloadMessageText.setVisibility(View.GONE);
        loadingContainer.setVisibility(View.GONE);
    }

    @Override
    public void showNoColonyPanel() {
        // Swaps the list and loading area for the guide panel and fills it with a fixed icon and
        // texts. The host is then switched to guide mode, so it must be a MyShortNumActivity.
        loadingContainer.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);
        noHandlePanel.setVisibility(View.VISIBLE);
        guideImage.setImageResource(R.drawable.myshort_icon_colony);
        guideTitleText.setText("短号互拨");
        guideDescText.setText("加入属于你的团队、全国漫游、轻松畅聊");
        guideTipsText.setVisibility(View.VISIBLE);
        ((MyShortNumActivity)getActivity()).setMode("COLONYGUIDEMODE","");
    }

    @Override
    public void reload() {
        // Shows a two-button confirmation dialog. The left button only dismisses it, and the right
        // button dismisses it and then calls presenter.quitGroup.
        final RoundedDialog dialog = new RoundedDialog(activity);
        dialog.setTitleText("退出群组");
        dialog.setContent("您将退出短号集群网？退出后，立即生效。不再享受网内互打免费。");
        dialog.setLeftColor("#999999");
        dialog.setLeftSize(17);
        dialog.setLeftText("取消");
        dialog.setOnLeftClickListener(new CancelDialogListener(this, dialog));
        dialog.setRightColor("#e40077");
        dialog.setRightSize(17);
        dialog.setRightText("退出");
        dialog.setOnRightClickListener(new ExitConfirmDialogListener(this, dialog));
        dialog.show();
    }

    @Override
    public void showQuitGroupResult(String message) {
        // Shows the quit result. The single button runs ExitDialogListener, which reloads colony
        // info, and touches outside the dialog do not close it.
        final RoundedDialog dialog = new RoundedDialog(activity);
        dialog.setTitleText("退出群组");
        dialog.setContent(message);
        dialog.setSingleColor("#0085d0");
        dialog.setSingleText("确定");
        dialog.setLeftSize(17);
        dialog.setOnSingleClickListener(new ExitDialogListener(this, dialog));
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

	@Override
	public void showColonyInfo(ColonyInfoBean bean) {
		// A null bean, or an adapter that loadData has not yet created, is ignored. Otherwise the
		// adapter is given the bean together with the activity and list view.
		if(bean != null){
			if(listAdapter != null){
				listAdapter.updateData(activity,listView,bean);
			}
		}

	}

    @Override
    public Context getContext() {
        // Returns the activity cached by bindLoadingViews instead of the base Fragment lookup, so
        // it reflects whatever that method last stored.
        return activity;
    }

    @Override
    public void showLoadingDialog(BaseDao dao) {
        // Registers the DAO with BaseMvpFragment before showing the progressDialog it provides.
        registerDao(dao);
        progressDialog.show();
    }


    @Override
    public void refreshTabState() {
        ((MyShortNumActivity) activity).refreshData();
    }

    @Override
    public void showMessageDialog(String title, String message) {
        final RoundedDialog dialog = new RoundedDialog(activity);
        dialog.setTitleText(title);
        dialog.centerContent();
        dialog.setContent(message);
        dialog.setSingleColor("#0085d0");
        dialog.setSingleText("确定");
        dialog.setSingleSize(17);
        dialog.setOnSingleClickListener(new DialogDismissListener(this, dialog));
        dialog.show();
    }

    @Override
    public void setActivityMode(String mode,String code) {
        // Skipped while activity is null; otherwise the mode and code are passed to the host
        // MyShortNumActivity.
        if(activity != null){
            ((MyShortNumActivity)activity).setMode(mode,code);
        }
    }

    @Override
    public void showRecord(SwipeMenuCreator swipeMenuCreator) {
        // The swipe menu creator is applied only once initView has bound listView.
        if(listView != null){
            listView.setMenuCreator(swipeMenuCreator);
        }
    }

    public void clearList() {
        // Delegates to presenter.applyActivityMode and does nothing before loadData has created
        // the presenter.
        if (presenter!=null)
        {
            presenter.applyActivityMode();
        }
    }

    /**
     * set current item's arrow visibility
     */
    public void setArrowVisibility(int position, int visibility)
    {
        // The position here counts header rows, because MenuStateListener adds getHeaderViewsCount
        // before calling. Child views are indexed from the first visible row.
        int firstVisiblePosition = listView.getFirstVisiblePosition();
        int lastVisiblePosition = listView.getLastVisiblePosition();

        // Header rows and rows scrolled off screen have no child to update, so they are skipped.
        // For example, with two headers, adapter row 3 arrives as position 5; if the first visible
        // position is 4, the arrow is looked up in child 1.
        if (position >= listView.getHeaderViewsCount()
                && position >= firstVisiblePosition && position <= lastVisiblePosition)
        {
            ImageView imageView = (ImageView)listView.getChildAt(position - firstVisiblePosition)
                    .findViewById(R.id.iv_right_arrow);
            // The row view is expected to contain iv_right_arrow. Rows of type
            // IGNORE_ITEM_VIEW_TYPE are filtered out by MenuStateListener before this point.
            imageView.setVisibility(visibility);

        }
    }
}
