/*
 * Wires SharkItOffHomeActivity's views for ButterKnife. The constructor looks up each required
 * view in source and stores it in the activity's public fields. It gives nine clickable views a
 * debouncing listener that forwards to onClickEvent. Those clickable views are also kept in this
 * object's own fields so unbind can detach their listeners. unbind reverses the constructor by
 * nulling the activity fields, clearing each listener and dropping target, so a second unbind
 * throws.
 */
package com.welveren.gmcchh.newui.other.sharkitoff.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welveren.gmcchh.R;
import com.welveren.gmcchh.widget.DetialGallery;
import com.welveren.gmcchh.widget.TurntableRelativeLayout;

public class SharkItOffHomeActivity_ViewBinding<T extends SharkItOffHomeActivity> implements Unbinder {
    /**
     * The bound activity; it is null once unbind has run, which is how a repeated unbind is
     * detected.
     */
    protected T target;

    /**
     * Kept only so unbind can remove the listeners; five of these views (header back, description,
     * record query, up and next) have no field in the activity.
     */
    private View viewNoData;
    private View viewLeftRefresh;
    private View viewLuckDraw;
    private View viewDrawCount;
    private View viewHeaderBack;
    private View viewActivityDescription;
    private View viewWinningQuery;
    private View viewHomeUp;
    private View viewHomeNext;

    @UiThread
    public SharkItOffHomeActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.mTvHeadBack = Utils.findRequiredViewAsType(source, R.id.text_header_back, "field 'mTvHeadBack'", TextView.class);
        target.mTvHeaderTitle = Utils.findRequiredViewAsType(source, R.id.text_header_title, "field 'mTvHeaderTitle'", TextView.class);
        target.mRlLoad = Utils.findRequiredView(source, R.id.loading_spinner, "field 'mRlLoad'");
        // The no-data view is both a field and a click target, so it is stored twice: in the
        // activity and in viewNoData.
        view = Utils.findRequiredView(source, R.id.notDataLlyt, "field 'mLlNoData' and method 'onClickEvent'");
        target.mLlNoData = view;
        viewNoData = view;
        // DebouncingOnClickListener ignores clicks until its reset runs on the main thread, so a
        // quick double tap reaches onClickEvent once; the listener calls the final target captured
        // from the constructor.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickEvent(v);
            }
        });
        target.mVSharkIfOffCon = Utils.findRequiredView(source, R.id.ll_sharkItOffCon, "field 'mVSharkIfOffCon'");
        target.mTvLuckDrawCountv1 = Utils.findRequiredViewAsType(source, R.id.tv_sharkLuckDrawCount1, "field 'mTvLuckDrawCountv1'", TextView.class);
        target.mTvLuckDrawCountv2 = Utils.findRequiredViewAsType(source, R.id.tv_sharkLuckDrawCount2, "field 'mTvLuckDrawCountv2'", TextView.class);
        target.mTvShareCount = Utils.findRequiredViewAsType(source, R.id.tv_sharkShareCount, "field 'mTvShareCount'", TextView.class);
        view = Utils.findRequiredView(source, R.id.txtview_header_left_second, "field 'mLeftRefresh' and method 'onClickEvent'");
        target.mLeftRefresh = view;
        viewLeftRefresh = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickEvent(v);
            }
        });
        target.mTvDescribe = Utils.findRequiredViewAsType(source, R.id.txt_describe, "field 'mTvDescribe'", TextView.class);
        target.mTivTurntalbe = Utils.findRequiredViewAsType(source, R.id.trl_sharkItOffLuckDraw, "field 'mTivTurntalbe'", TurntableRelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_sharkItOffLuckDraw, "field 'mIvLuckDraw' and method 'onClickEvent'");
        // castView checks that the found view is an ImageView before assigning it, and fails with
        // the field name otherwise.
        target.mIvLuckDraw = Utils.castView(view, R.id.iv_sharkItOffLuckDraw, "field 'mIvLuckDraw'", ImageView.class);
        viewLuckDraw = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickEvent(v);
            }
        });
        target.mTopView = Utils.findRequiredView(source, R.id.layoutRl, "field 'mTopView'");
        view = Utils.findRequiredView(source, R.id.iv_sharkAddLuckDrawCount, "field 'mIvDrawCount' and method 'onClickEvent'");
        target.mIvDrawCount = Utils.castView(view, R.id.iv_sharkAddLuckDrawCount, "field 'mIvDrawCount'", ImageView.class);
        viewDrawCount = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickEvent(v);
            }
        });
        target.mGallery = Utils.findRequiredViewAsType(source, R.id.gal_sharkIfOffPrize, "field 'mGallery'", DetialGallery.class);
        target.mRlTurntableParent = Utils.findRequiredViewAsType(source, R.id.rl_sharekIfOffTurntable, "field 'mRlTurntableParent'", RelativeLayout.class);
        // Header back is bound only for its click, so the view is held only in viewHeaderBack.
        view = Utils.findRequiredView(source, R.id.btn_header_back, "method 'onClickEvent'");
        viewHeaderBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickEvent(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_shareActivityDescription, "method 'onClickEvent'");
        viewActivityDescription = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickEvent(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_shareWinningQuery, "method 'onClickEvent'");
        viewWinningQuery = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickEvent(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_sharkItOffHomeUp, "method 'onClickEvent'");
        viewHomeUp = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickEvent(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_sharkItOffHomeNext, "method 'onClickEvent'");
        viewHomeNext = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickEvent(v);
            }
        });
    }

    /**
     * Undoes the constructor in the same groups and may succeed only once per binding.
     */
    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target means the bindings were already cleared.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Nulling the fields drops the activity's references into the view tree.
        target.mTvHeadBack = null;
        target.mTvHeaderTitle = null;
        target.mRlLoad = null;
        target.mLlNoData = null;
        target.mVSharkIfOffCon = null;
        target.mTvLuckDrawCountv1 = null;
        target.mTvLuckDrawCountv2 = null;
        target.mTvShareCount = null;
        target.mLeftRefresh = null;
        target.mTvDescribe = null;
        target.mTivTurntalbe = null;
        target.mIvLuckDraw = null;
        target.mTopView = null;
        target.mIvDrawCount = null;
        target.mGallery = null;
        target.mRlTurntableParent = null;

        // Each listener is removed before its reference is dropped, so no view keeps calling into
        // the activity.
        viewNoData.setOnClickListener(null);
        viewNoData = null;
        viewLeftRefresh.setOnClickListener(null);
        viewLeftRefresh = null;
        viewLuckDraw.setOnClickListener(null);
        viewLuckDraw = null;
        viewDrawCount.setOnClickListener(null);
        viewDrawCount = null;
        viewHeaderBack.setOnClickListener(null);
        viewHeaderBack = null;
        viewActivityDescription.setOnClickListener(null);
        viewActivityDescription = null;
        viewWinningQuery.setOnClickListener(null);
        viewWinningQuery = null;
        viewHomeUp.setOnClickListener(null);
        viewHomeUp = null;
        viewHomeNext.setOnClickListener(null);
        viewHomeNext = null;

        // Clearing target last marks this binding as spent for the check at the top.
        this.target = null;
    }
}
