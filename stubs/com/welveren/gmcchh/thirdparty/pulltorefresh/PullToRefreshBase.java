// Stand-in for the vendored pull-to-refresh library: a layout holding a header and a refreshable view; pulling past the header's height and letting go calls the refresh listener.
package com.welveren.gmcchh.thirdparty.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean canPullStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean canPullEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    public enum State {
        RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnLastItemVisibleListener {
        void onLastItemVisible();
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public interface OnPullEventListener<V extends View> {
        void onPullEvent(PullToRefreshBase<V> refreshView, State state, Mode direction);
    }

    /** Distance (px, after halving) a pull must pass before letting go refreshes. */
    private static final int HEADER_PULL = 100;

    protected final T refreshableView;
    private final TextView header;
    private final TextView footer;
    private Mode mode = Mode.PULL_FROM_START;
    private Mode pullDirection = Mode.PULL_FROM_START;
    private State state = State.RESET;
    private OnRefreshListener<T> onRefreshListener;
    private OnRefreshListener2<T> onRefreshListener2;
    private OnPullEventListener<T> onPullEventListener;
    private boolean pullBlocked;
    private boolean beingDragged;
    private float downY;
    private final int touchSlop;
    private boolean built;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        header = new TextView(context);
        header.setGravity(Gravity.CENTER);
        header.setPadding(0, 30, 0, 30);
        header.setText("下拉刷新");
        header.setVisibility(GONE);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        refreshableView = createRefreshableView(context, attrs);
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        footer = new TextView(context);
        footer.setGravity(Gravity.CENTER);
        footer.setPadding(0, 30, 0, 30);
        footer.setText("上拉加载更多");
        footer.setVisibility(GONE);
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        built = true;
    }

    /** Children given after construction (from a layout file) go into the refreshable view. */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (built && refreshableView instanceof ViewGroup && !(refreshableView instanceof AdapterView)) {
            ((ViewGroup) refreshableView).addView(child, index, params);
        } else {
            super.addView(child, index, params);
        }
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    protected abstract boolean isReadyForPullStart();

    protected abstract boolean isReadyForPullEnd();

    public final T getRefreshableView() {
        return refreshableView;
    }

    public final Mode getMode() {
        return mode;
    }

    public final void setMode(Mode mode) {
        this.mode = mode;
    }

    public final State getState() {
        return state;
    }

    public final boolean isRefreshing() {
        return state == State.REFRESHING;
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        onRefreshListener = listener;
        onRefreshListener2 = null;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        onRefreshListener2 = listener;
        onRefreshListener = null;
    }

    public void setOnPullEventListener(OnPullEventListener<T> listener) {
        onPullEventListener = listener;
    }

    /** While true (an item of a grid inside is being dragged) no pull starts. */
    public void setGridViewLongClickToBase(boolean blocked) {
        pullBlocked = blocked;
    }

    public void setHeadBgColor(int color) {
        header.setBackgroundColor(color);
    }

    /** Shows or hides the footer that tells of a pull from the end. */
    public void setFooterLoadingViewVisibility(int visibility) {
        footer.setVisibility(visibility);
    }

    /** Shows the header and calls the refresh listener, as a pull would. */
    public final void setRefreshing() {
        setRefreshing(true);
    }

    public final void setRefreshing(boolean doScroll) {
        if (!isRefreshing()) {
            pullDirection = Mode.PULL_FROM_START;
            setState(State.REFRESHING);
            callRefreshListener();
        }
    }

    public final void onRefreshComplete() {
        if (isRefreshing()) {
            setState(State.RESET);
        }
    }

    private void callRefreshListener() {
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh(this);
        } else if (onRefreshListener2 != null) {
            if (pullDirection == Mode.PULL_FROM_END) {
                onRefreshListener2.onPullUpToRefresh(this);
            } else {
                onRefreshListener2.onPullDownToRefresh(this);
            }
        }
    }

    private void setState(State newState) {
        state = newState;
        switch (newState) {
            case RESET:
                header.setVisibility(GONE);
                header.setPadding(0, 30, 0, 30);
                footer.setText("上拉加载更多");
                scrollTo(0, 0);
                break;
            case PULL_TO_REFRESH:
                header.setText("下拉刷新");
                footer.setText("上拉加载更多");
                break;
            case RELEASE_TO_REFRESH:
                header.setText("松开刷新");
                footer.setText("松开加载更多");
                break;
            case REFRESHING:
                header.setText("正在加载...");
                footer.setText("正在加载...");
                header.setPadding(0, 30, 0, 30);
                scrollTo(0, 0);
                (pullDirection == Mode.PULL_FROM_END ? footer : header).setVisibility(VISIBLE);
                break;
        }
        if (onPullEventListener != null) {
            onPullEventListener.onPullEvent(this, newState, pullDirection);
        }
    }

    private boolean canPull(float dy) {
        if (pullBlocked || isRefreshing()) {
            return false;
        }
        if (dy > 0 && mode.canPullStart() && isReadyForPullStart()) {
            pullDirection = Mode.PULL_FROM_START;
            return true;
        }
        if (dy < 0 && mode.canPullEnd() && isReadyForPullEnd()) {
            pullDirection = Mode.PULL_FROM_END;
            return true;
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                beingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - downY;
                if (!beingDragged && Math.abs(dy) > touchSlop && canPull(dy)) {
                    beingDragged = true;
                    (pullDirection == Mode.PULL_FROM_START ? header : footer).setVisibility(VISIBLE);
                    setState(State.PULL_TO_REFRESH);
                }
                break;
        }
        return beingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!beingDragged) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                int offset = Math.round((event.getY() - downY) / 2);
                if (pullDirection == Mode.PULL_FROM_START) {
                    header.setPadding(0, Math.max(30, offset - 30), 0, 30);
                } else {
                    scrollTo(0, -offset);
                }
                State next = Math.abs(offset) > HEADER_PULL
                        ? State.RELEASE_TO_REFRESH : State.PULL_TO_REFRESH;
                if (next != state) {
                    setState(next);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                beingDragged = false;
                if (state == State.RELEASE_TO_REFRESH) {
                    setState(State.REFRESHING);
                    callRefreshListener();
                } else {
                    setState(State.RESET);
                }
                return true;
        }
        return true;
    }
}
