/*
 * Shows a paged, pull-to-refresh grid of images for one apk_type_id and tag taken from the
 * fragment arguments. getUrl puts the current page and a page size of 12 into the request URL. The
 * parsed ImgListBean goes to showImgList, which replaces items on page 1 and appends on later
 * pages. onRefresh moves page forward on a footer pull or back to 1 on a header pull, and hasMore,
 * set from each response, decides whether a footer pull may load another page.
 */
package com.zendalia.stategy.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zendalia.stategy.global.MyApplication;
import com.zendalia.stategy.mode.HomepagInfo;
import com.zendalia.stategy.mode.ImgListBean;
import com.zendalia.stategy.ui.adapter.ImageListAdapter;
import com.zendalia.stategy.ui.pulltorefresh.library.PullToRefreshBase;
import com.zendalia.stategy.ui.pulltorefresh.library.PullToRefreshGridView;
import com.zendalia.stategy.util.ApiUrls;
import com.netease.onmyoji.gl.wx.R;

import java.util.ArrayList;

/**
 * 图片列表fragment
 */
public class ImgListFragment extends AbsNetFragment implements PullToRefreshBase.OnRefreshListener<GridView>{
    
    private View rootView;
    private PullToRefreshGridView refreshGrid;
    private GridView gridView;
    ArrayList<ImgListBean.ImgItme> items;
    private ImageListAdapter adapter;
    private String apkTypeId;
    private String tag;
    private HomepagInfo.HjItemInfo hjItem;
    /**
     * One-based: the first load and every header refresh use 1, and each footer pull with hasMore
     * adds one, so three footer pulls from a fresh start request page 4.
     */
    private int page = 1; 
    private static final int PAGE_SIZE = 12;
    private boolean hasMore = false;

    @Override
    protected Object parseResponse(String result) {
        
        return parseImgList(result);
    }
    @Override
    protected void showResult(Object obj) {
        showImgList((ImgListBean)obj);
    }

    @Override
    protected View createContentView() {
        try {
            rootView = View.inflate(MyApplication.getAppContext(),R.layout.imglist_fragment_layout,null);
            Bundle data = getArguments();
            // A null arguments Bundle throws here and the catch returns a blank TextView. Without
            // a non-empty apk_type_id the grid is never wired, so refreshGrid, items and adapter
            // stay null.
            hjItem = (HomepagInfo.HjItemInfo) data.getSerializable("32");
            tag = data.getString("tag");
            apkTypeId = data.getString("apk_type_id");
            if(!TextUtils.isEmpty(apkTypeId)){
                initGrid();
            }
        } catch (Exception e) {
            return new TextView(MyApplication.getAppContext());
        }
        return rootView;
    }
    private void initGrid() {
        refreshGrid = (PullToRefreshGridView) rootView.findViewById(R.id.img_gridview);
        refreshGrid.setOnRefreshListener(this);
        refreshGrid.setMode(PullToRefreshBase.Mode.BOTH);
        gridView = refreshGrid.getRefreshableView();
        items = new ArrayList<ImgListBean.ImgItme>();
        adapter = new ImageListAdapter(items);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new ImgItemClickListener(this));
    }
    /*以下是网络请求*/
    @Override
    protected String getUrl() {
        String url = String.format(
                ApiUrls.IMG_LIST_URL,
                apkTypeId,
                tag,
                page,
                PAGE_SIZE);
        return url;
    }
    protected ImgListBean parseImgList(String content) {
        Gson gson = new Gson();
        ImgListBean bean = gson.fromJson(content, ImgListBean.class);
        return bean;
    }
    protected void showImgList(ImgListBean imgListBean) {
        if(imgListBean != null){
            // has_more must be a numeric string: 0 or below means no further pages and disables
            // the footer, any positive value allows another footer pull, and non-numeric text
            // makes parseInt throw.
            hasMore = Integer.parseInt(imgListBean.getHas_more()) > 0;
            if(!hasMore){
                refreshGrid.setFooterEnabled(false);
            }
            //清空数据，防止二次加载数据
            if(page==1){
                items.clear();
                adapter.notifyDataSetChanged();
            }
            if(imgListBean.getList() != null && imgListBean.getList().size() != 0){
                items.addAll(imgListBean.getList());
                adapter.notifyDataSetChanged();
                refreshGrid.onRefreshComplete();
            }else{
                // An empty page adds nothing to items; on page 1 the list is left cleared.
                setRefreshing(true);
                refreshGrid.onRefreshComplete();
            }
        }else{
            refreshGrid.onRefreshComplete();
        }
        
    }
    
    @Override
    public void setRefreshing(boolean refresh) {
        super.setRefreshing(refresh);
    }
    
    
    @Override
    public void onRefresh(PullToRefreshBase<GridView> refreshView) {
        // A footer pull with hasMore advances the page and reloads; otherwise the indicator is
        // just closed. A header pull re-enables the footer that showImgList disabled, then resets
        // page to 1 so the next response replaces items.
        if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
            if (refreshView.isFooterEnabled()) {
                if (hasMore) {
                    page++;
                    reload();
                } else {
                    refreshGrid.onRefreshComplete();
                }
            } else {
                refreshGrid.onRefreshComplete();
            }
        } else if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
            if (refreshView.isHeaderEnabled()) {
                if(!hasMore){
                    refreshGrid.setFooterEnabled(true);
                }
                page = 1;
                reload();
            } else {
                refreshGrid.onRefreshComplete();
            }
        }

    }
    
}
