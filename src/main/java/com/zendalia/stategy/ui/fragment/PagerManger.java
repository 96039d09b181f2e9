/*
 * A FrameLayout that stacks four full-size children, the loading, error, empty and subclass-made
 * success views, and makes visible only the one that matches state. initViews creates the missing
 * views, adds all four and then applies state. updateViewVisibility touches all four views, so it
 * depends on initViews having run first. loadData runs a ProgressRequestTask for getUrl with a
 * PagerLoadCallback bound to this pager. resolveState maps a loaded object to SUCCESS or ERROR,
 * and setEmptyState switches the view between EMPTY and LOADING.
 */
package com.zendalia.stategy.ui.fragment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import com.zendalia.stategy.content.request.ProgressRequestTask;
import com.netease.onmyoji.gl.wx.R;

import java.util.List;

/**
 * 所有展示不同加载页面的包装类
 */
public abstract class PagerManger extends FrameLayout {

    private View loadingView;
    private View errorView;
    private View successView;
    private View emptyView;
    /**
     * Starts as LOADING, so the first updateViewVisibility call shows the loading view.
     */
    LoadState state = LoadState.STATE_LOADING;
    /**
     * The constructor's context is kept for ProgressRequestTask in loadData.
     */
    private Context context;

    public PagerManger(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // initViews calls the abstract createSuccessView, so the subclass runs it once its own
        // fields are set.
    }


    public PagerManger(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public PagerManger(Context context) {
        this(context, null);
    }

    /**
     * 加载四种状态页面
     */
    void initViews() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        // Views are inflated only when null, but addView runs on every call; a second initViews
        // would add children that already have a parent, which ViewGroup rejects, so it must run
        // once.
        if (loadingView == null) {
            loadingView = View.inflate(getContext(), R.layout.pager_loading, null);

        }
        addView(loadingView, params);

        if (errorView == null) {
            errorView = View.inflate(getContext(), R.layout.pager_error, null);
            // 给重试按钮添加点击事件
            Button button = (Button) errorView.findViewById(R.id.btn_contentpager);
            // The error view's retry button calls PagerReloadClickListener, which is given this
            // pager.
            button.setOnClickListener(new PagerReloadClickListener(this));

        }
        addView(errorView, params);
        if (emptyView == null) {
            emptyView = View.inflate(getContext(), R.layout.pager_empty, null);
            Button emptyButton = (Button) emptyView
                    .findViewById(R.id.btn_contentpager_empty);
            // The empty view's button uses PagerRetryClickListener, also given this pager.
            emptyButton.setOnClickListener(new PagerRetryClickListener(this));
        }

        addView(emptyView, params);

        if (successView == null) {
            successView = createSuccessView();
        }
        // A subclass that returns null from createSuccessView makes setup fail right here, before
        // anything tries to show that view.
        if (successView == null) {
            throw new IllegalArgumentException("加载成功页面的方法必须实现getSuccessView()");
        }
        addView(successView, params);

        updateViewVisibility();
    }

    /**
     * The request URL comes from the subclass through getUrl at the moment the task is created.
     */
    public void loadData() {
        // 联网进行数据加载
        new ProgressRequestTask(context, getUrl(), new PagerLoadCallback(
                this)).execute();
    }

    protected abstract String getUrl();

    abstract protected View createSuccessView();

    abstract protected void onDataLoaded(String data);

    /**
     * 根据加载回的数据判断状态：null 或空集合为错误，其余为成功
     *
     * @param obj
     * @return
     */
    protected LoadState resolveState(Object obj) {
        // Returns a state without storing it, so the field and the visible view do not change; for
        // example null or an empty list gives ERROR, while a one-element list or any non-list
        // object gives SUCCESS.
        LoadState state = null;
        if (obj != null) {
            if (obj instanceof List) {
                List<?> list = (List<?>) obj;
                if (list.size() == 0) {// 判断集合是否为空
                    state = LoadState.STATE_ERROR;
                } else {
                    state = LoadState.STATE_SUCCESS;
                }
            } else {
                state = LoadState.STATE_SUCCESS;
            }
        } else {
            state = LoadState.STATE_ERROR;
        }
        return state;
    }

    /**
     * 检查 state状态，并且将对应状态的view显示出来
     */
    final void updateViewVisibility() {
        // Every view is hidden first, so only the one selected below ends up visible.
        loadingView.setVisibility(View.INVISIBLE);
        successView.setVisibility(View.INVISIBLE);
        errorView.setVisibility(View.INVISIBLE);
        emptyView.setVisibility(View.INVISIBLE);
        // The cases are the numeric values of LoadState; a new enum value would need its own case
        // to show any view.
        switch (state.getValue()) {
            case 0:
                loadingView.setVisibility(View.VISIBLE);
                break;
            case 1:
                successView.setVisibility(View.VISIBLE);
                break;
            case 2:
                errorView.setVisibility(View.VISIBLE);
                break;
            case 3:// 没有数据
                emptyView.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Passing false goes back to LOADING, not to SUCCESS.
     */
    protected void setEmptyState(boolean isEmpty) {
        if (isEmpty) {
            state = LoadState.STATE_EMPTY;
        } else {
            state = LoadState.STATE_LOADING;
        }
        updateViewVisibility();
    }

    /**
     * Each constant carries the int that updateViewVisibility switches on.
     */
    public enum LoadState {

        STATE_LOADING(0),
        STATE_SUCCESS(1),
        STATE_ERROR(2),
        STATE_EMPTY(3);

        private int value;

        LoadState(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

}
