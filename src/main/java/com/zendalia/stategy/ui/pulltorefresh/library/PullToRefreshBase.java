/*
 * Stacks a hidden header hint, the scrolling view built by the subclass and a hidden footer hint
 * in a vertical layout, and watches every touch without consuming it. A press records whether the
 * list is at its top or its end. On release, a long enough vertical drag toward an allowed end
 * calls startRefresh, which shows a hint, stores the pulled end in currentMode and calls the
 * listener once. The refreshing flag then blocks further pulls and autoRefresh until the owner
 * calls onRefreshComplete, which hides both hints.
 */
package com.zendalia.stategy.ui.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A vertical container around a scrolling view: pulling down at its top refreshes, pulling up at
 * its end loads more. The listener is told which end was pulled through getCurrentMode().
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean allowsStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean allowsEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    /**
     * Built by the subclass inside the base constructor; both readiness checks cast it to
     * AbsListView, so it must be a list or a grid.
     */
    private final T refreshableView;
    private final TextView headerText;
    private final TextView footerText;
    /**
     * Which ends may start a refresh, pull-down only by default; the touch handler, autoRefresh
     * and isHeaderEnabled read it.
     */
    private Mode mode = Mode.PULL_FROM_START;
    /**
     * The end that started the latest refresh, kept after onRefreshComplete until the next one, so
     * a listener can choose between reloading and loading more.
     */
    private Mode currentMode = Mode.PULL_FROM_START;
    private OnRefreshListener<T> refreshListener;
    /**
     * True from startRefresh until onRefreshComplete; while it is true every pull and autoRefresh
     * is ignored.
     */
    private boolean refreshing;
    /**
     * Only picks the footer text: when false, a pull-up still refreshes and still calls the
     * listener, and the footer reads 没有更多了.
     */
    private boolean footerEnabled = true;
    /**
     * Taken on ACTION_DOWN and read on ACTION_UP, together with the two readiness flags, so a drag
     * that starts mid-list and only later reaches the top does not count.
     */
    private float downY;
    private boolean downAtStart;
    private boolean downAtEnd;
    private final int pullDistance;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Four touch slops; with a slop of 8 px, the release must be more than 32 px from the
        // press.
        pullDistance = ViewConfiguration.get(context).getScaledTouchSlop() * 4;
        headerText = createHintText(context);
        footerText = createHintText(context);
        // Created before addHeader runs so an override can reach it through getRefreshableView;
        // this runs inside the base constructor, before any subclass field is initialised.
        refreshableView = createRefreshableView(context, attrs);
        FrameLayout header = new FrameLayout(context);
        header.addView(headerText);
        addHeader(header);
        // Height 0 with weight 1 gives the list all the space the hints leave free.
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        addView(footerText);
    }

    private static TextView createHintText(Context context) {
        TextView text = new TextView(context);
        text.setGravity(Gravity.CENTER);
        text.setPadding(0, 20, 0, 20);
        text.setVisibility(View.GONE);
        return text;
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** Puts the pull-down hint above the content; a list view takes it as its header row. */
    protected void addHeader(View header) {
        addView(header);
    }

    public final T getRefreshableView() {
        return refreshableView;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public Mode getCurrentMode() {
        return currentMode;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        refreshListener = listener;
    }

    public boolean isHeaderEnabled() {
        return mode.allowsStart();
    }

    public boolean isFooterEnabled() {
        return footerEnabled;
    }

    public void setFooterEnabled(boolean enabled) {
        footerEnabled = enabled;
    }

    /** Shows the refreshing header and asks the listener to reload, as a pull-down would. */
    public void autoRefresh() {
        // The refresh is posted to the view's queue, so it starts after the caller returns, with
        // whatever listener is set by then.
        if (mode.allowsStart()) {
            post(new Runnable() {
                @Override
                public void run() {
                    startRefresh(Mode.PULL_FROM_START);
                }
            });
        }
    }

    /**
     * Hides both hints whichever end refreshed; currentMode keeps its value.
     */
    public void onRefreshComplete() {
        refreshing = false;
        headerText.setVisibility(View.GONE);
        footerText.setVisibility(View.GONE);
    }

    private void startRefresh(Mode pulled) {
        if (refreshing) {
            return;
        }
        refreshing = true;
        currentMode = pulled;
        if (pulled == Mode.PULL_FROM_START) {
            headerText.setText("正在刷新...");
            headerText.setVisibility(View.VISIBLE);
        } else {
            footerText.setText(footerEnabled ? "正在加载..." : "没有更多了");
            footerText.setVisibility(View.VISIBLE);
        }
        // With no listener, nothing reloads, and refreshing stays true until onRefreshComplete.
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                downAtStart = isReadyForPullStart();
                downAtEnd = isReadyForPullEnd();
                break;
            case MotionEvent.ACTION_UP:
                float dy = ev.getY() - downY;
                // dy is positive when the finger moved down. A pull-down needs the list at its top
                // at the press; a pull-up needs it at its end both at the press and at the
                // release.
                if (dy > pullDistance && downAtStart && mode.allowsStart()) {
                    startRefresh(Mode.PULL_FROM_START);
                } else if (-dy > pullDistance && downAtEnd && isReadyForPullEnd() && mode.allowsEnd()) {
                    startRefresh(Mode.PULL_FROM_END);
                }
                break;
        }
        // Events always go on to super, so the list still scrolls and takes clicks; the pull is
        // only observed.
        return super.dispatchTouchEvent(ev);
    }

    protected boolean isReadyForPullStart() {
        AbsListView list = (AbsListView) refreshableView;
        // An empty list counts as at its top; otherwise the first row must be position 0 and must
        // not be scrolled above the top padding.
        return list.getChildCount() == 0 || (list.getFirstVisiblePosition() == 0
                && list.getChildAt(0).getTop() >= list.getPaddingTop());
    }

    protected boolean isReadyForPullEnd() {
        AbsListView list = (AbsListView) refreshableView;
        int count = list.getChildCount();
        // An empty list also counts as at its end, so on an empty list both pulls qualify; for a
        // ListView, getCount includes the header row.
        return count == 0 || (list.getLastVisiblePosition() >= list.getCount() - 1
                && list.getChildAt(count - 1).getBottom() <= list.getHeight() - list.getPaddingBottom());
    }
}
