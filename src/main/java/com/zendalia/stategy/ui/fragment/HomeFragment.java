/*
 * Builds the home screen as a pull-to-refresh list of six fixed sections: banner carousel, search
 * box, button grid, hot articles, a native ad slot and a recommended-games grid. A response string
 * is turned into a HomepagInfo by Gson through parseResponse, and showResult hands it to
 * showHomepage. showHomepage swaps the shared homepageInfo model and asks the inner HomeAdapter to
 * rebuild its rows. HomeAdapter reads that model on every getView and sends taps on banners,
 * buttons and list entries to detail, gallery, shop or list screens through Intents. When the
 * "initad" preference is 1, a native ad request starts while the content view is created, and the
 * ad row only appears once nativeAds holds at least one response.
 */
package com.zendalia.stategy.ui.fragment;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zendalia.sdk.ad.ssp_sdk.HjAdManager;
import com.zendalia.sdk.ad.ssp_sdk.HjNativeAd;
import com.zendalia.stategy.global.MyApplication;
import com.zendalia.stategy.mode.GalleryInfo;
import com.zendalia.stategy.mode.GameInfoBean;
import com.zendalia.stategy.mode.HjSaveArticleInfo;
import com.zendalia.stategy.mode.HomepagInfo;
import com.zendalia.stategy.mode.Shop_Detail;
import com.zendalia.stategy.ui.activity.DetailActivity;
import com.zendalia.stategy.ui.activity.ReplacFragmentActivity;
import com.zendalia.stategy.ui.adapter.HomeButtonAdapter;
import com.zendalia.stategy.ui.adapter.HotGameAdapter;
import com.zendalia.stategy.ui.pulltorefresh.library.PullToRefreshBase;
import com.zendalia.stategy.ui.pulltorefresh.library.PullToRefreshListView;
import com.zendalia.stategy.ui.view.NoScroolGridView;
import com.zendalia.stategy.ui.view.RatioImageView;
import com.zendalia.stategy.ui.view.hodler.BannerViewHolder;
import com.zendalia.stategy.ui.view.hodler.GrideButtongViewHodler;
import com.zendalia.stategy.ui.view.hodler.ListInfoViewHolder;
import com.zendalia.stategy.util.AppConfig;
import com.zendalia.stategy.util.ApiUrls;
import com.zendalia.stategy.util.AppUtils;
import com.zendalia.stategy.util.PrefsHelper;
import com.netease.onmyoji.gl.wx.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * desc :首页
 */
public class HomeFragment extends AbsNetFragment implements
        View.OnClickListener, PullToRefreshBase.OnRefreshListener<ListView> {

    private View rootView;

    /**
     * Starts as an empty model so the adapter can render before the first response arrives;
     * showHomepage replaces the whole object rather than merging into it.
     */
    private HomepagInfo homepageInfo = new HomepagInfo();

    private String keyword = "";

    private HomeAdapter adapter;

    /**
     * showHomepage and onRefresh use this without a null check, so they rely on createContentView
     * having built it first.
     */
    PullToRefreshListView refreshList;

    private ListView listView;

    private boolean adLoaded;

    private HjNativeAd nativeAd;

    /**
     * Read by row 4 of the adapter and passed to bindNativeAd, which binds only its first element;
     * while it is null or empty the ad row collapses to a blank TextView.
     */
    List<HjNativeAd.NativeResponse> nativeAds;

    @Override
    protected Object parseResponse(String result) {
        // Gson maps the JSON body onto HomepagInfo and leaves fields absent from the JSON at their
        // defaults, so bindButtons and the games row must cope with null collections.
        return parseHomepage(result);
    }

    @Override
    protected void showResult(Object obj) {
        // The cast relies on parseResponse having produced a HomepagInfo; a null result reaches
        // showHomepage and is ignored there.
        showHomepage((HomepagInfo) obj);
    }

    /**
     * The view setup runs on every call, so a recreated view gets its own list, listeners and
     * adapter. If inflation or setup throws, the host
     * activity is finished rather than showing a half-built screen.
     */
    @Override
    protected View createContentView() {
        try {
            rootView = AppUtils
                    .inflate(R.layout.fragment_home_layout);
            if (rootView != null) {
                refreshList = (PullToRefreshListView) rootView.findViewById(R.id.lv_home_refresh);
                // Only header pulls are enabled, so onRefresh here never sees a footer pull.
                refreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                refreshList.setOnRefreshListener(this);
                refreshList.getRefreshableView();
                adapter = new HomeAdapter();
                listView = refreshList.getRefreshableView();
                listView.setDividerHeight(0);
                listView.setSelector(android.R.color.transparent);
                listView.setVerticalScrollBarEnabled(false);
                // 设置滑动监听事件
                listView.setOnScrollListener(new HomeScrollListener(this));
                refreshList.setAdapter(adapter);
            }
        } catch (Exception e) {
            FragmentActivity activity = getActivity();
            if(activity != null){
                activity.finish();
            }
        }
        // 开启广告时加载原生广告
        if (PrefsHelper.getInt("initad", 0) == 1) {
            loadNativeAd();
        }

        return rootView;
    }

    /**
     * The ad object needs an attached activity; when the fragment is detached no request is made
     * and nativeAds keeps whatever it held.
     */
    private void loadNativeAd() {
        FragmentActivity activity = getActivity();
        if(activity != null){
            nativeAd = new HjNativeAd(activity, AppConfig.NATIVE_AD_ID);
            if (nativeAd != null) {
                HjAdManager.reqNativeAd(nativeAd, new HomeAdListener(this));
            }
        }
    }

    /**
     * Presents exactly six rows, one per home section, and caches each section's view in a field
     * instead of using convertView, so every section is built once and rebound on each getView. It
     * is also the click target for the button grid, banner and hot-article holders, and each tap
     * ends in openDetail, openHjItem or a direct Intent.
     */
    public class HomeAdapter extends BaseAdapter implements ListAdapter,
            HomeButtonAdapter.HomeButtonItemListener, BannerViewHolder.OnBannerViewClickListener,
            ListInfoViewHolder.OnListInfoViewClickListener {
        final HomeFragment fragment = HomeFragment.this;

        private View buttonsView;

        private NoScroolGridView buttonGrid;

        private BannerViewHolder bannerHolder;
        private ListInfoViewHolder listHolder;
        private GrideButtongViewHodler buttonHolder;
        private View seekView;
        private View hotGameView;
        private TextView moreButton;

        private NoScroolGridView hotGameGrid;

        private HotGameAdapter hotGameAdapter;

        private ArrayList<GameInfoBean> hotGameList;

        private View adView;

        @Override
        public int getCount() {
            // Fixed row count matching the six cases in getView; the blank default branch is
            // reached only if this count grows.
            return 6;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Rebuilt on each bindButtons call that finds buttons; an empty or null map leaves the
         * previous list and grid adapter in place.
         */
        private ArrayList<HomepagInfo.HjItemInfo> sortedButtons;

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Any exception while building a section is swallowed and that row becomes an empty
            // TextView, so one malformed section does not stop the other rows from showing.
            View v = null;
            try {
                switch (position) {
                    case 0://轮播图
                        if (bannerHolder == null) {
                            bannerHolder = new BannerViewHolder(this);
                        }
                        v = bannerHolder.setData(homepageInfo.carousels);
                        break;
                    case 1://搜索框
                        if(seekView == null){
                            seekView = AppUtils.inflate(R.layout.view_seek_layout);
                        }
                        // Listeners are created again on every getView even though seekView is
                        // cached; each new listener replaces the previous one on the same EditText
                        // and ImageView.
                        final EditText mSearch = (EditText)seekView.findViewById(R.id.ed_home_seek);
                        mSearch.setOnEditorActionListener(new SearchEditorActionListener(this,mSearch));
                        ImageView seekImg = (ImageView)seekView.findViewById(R.id.iv_seek);
                        seekImg.setOnClickListener(new SearchClickListener(this,mSearch));
                        v = seekView;
                        break;
                    case 2: //图标
                        if (buttonsView == null) {
                            buttonsView = View.inflate(MyApplication.getAppContext(),
                                    R.layout.view_button_layout, null);
                            buttonGrid = (NoScroolGridView) buttonsView
                                    .findViewById(R.id.noscrool_gridview);
                        }
                        // Runs on every getView of row 2, so the grid receives a freshly sorted
                        // adapter each time the list is notified.
                        bindButtons();
                        v = buttonsView;
                        break;
                    case 3://热门攻略
                        if (listHolder == null) {
                            // The holder is created once with this adapter as its click listener
                            // plus a ListOpenClickListener; later calls only push new hot_article
                            // data into it.
                            listHolder = new ListInfoViewHolder(this, new ListOpenClickListener(this), HomeFragment.this.getActivity());
                        }
                        v = listHolder.setDate(homepageInfo.hot_article);
                        break;
                    case 4://广告
                        // Inflated once and reused; when no ad is available it is set GONE and the
                        // list is given a separate blank TextView for this row.
                        if(adView == null){
                            adView = AppUtils.inflate(R.layout.advertisement_layout);
                        }
                        if (nativeAds != null && !nativeAds.isEmpty()) {
                            adView.setVisibility(View.VISIBLE);
                            bindNativeAd(nativeAds, adView);
                            v=adView;
                        } else {
                            adView.setVisibility(View.GONE);
                            v = new TextView(MyApplication.getAppContext());
                        }
                        break;
                    case 5://热门游戏
                        // With no recommended games the row is a blank TextView. The grid adapter
                        // is rebuilt whenever a refresh replaces the rec_game list.
                        ArrayList<GameInfoBean> rec_games = homepageInfo.rec_game;
                        if (rec_games != null && rec_games.size() > 0) {
                            if(hotGameView == null){
                                hotGameView = AppUtils.inflate(R.layout.view_hot_game_layout);
                                moreButton = (TextView)hotGameView.findViewById(R.id.home_hot_game_more);
                                hotGameGrid = (NoScroolGridView)hotGameView.findViewById(R.id.gv_home_hot_game);
                            }
                            moreButton.setOnClickListener(new HomeLoginClickListener(this));
                            hotGameGrid.setSelector(android.R.color.transparent);
                            // The list is compared by reference, not by contents: a refresh
                            // returning equal games in a new ArrayList still rebuilds
                            // HotGameAdapter, while repeated getView calls on the same model reuse
                            // it.
                            if(hotGameAdapter == null || hotGameList != rec_games){
                                hotGameAdapter = new HotGameAdapter(HomeFragment.this.getActivity(), rec_games, 1);
                                hotGameList = rec_games;
                            }
                            hotGameGrid.setAdapter(hotGameAdapter);
                            v = hotGameView;
                        }else {
                            v = new TextView(MyApplication.getAppContext());
                        }
                        break;
                    default:
                        v = new TextView(MyApplication.getAppContext());
                        break;
                }
            } catch (Exception e) {
                v = new TextView(MyApplication.getAppContext());
            }

            return v;
        }

        /**
         * Copies the map's values into a list because HashMap iteration order is unspecified;
         * TypePositionComparator then sets the display order. Null or empty buttons return early
         * and leave whatever adapter the grid already has.
         */
        private void bindButtons() {
            HashMap<String, HomepagInfo.HjItemInfo> buttons = homepageInfo.buttons;
            if (buttons == null || buttons.size() == 0) {
                return;
            }
            Set<String> keySet = buttons.keySet();
            sortedButtons = new ArrayList<HomepagInfo.HjItemInfo>();
            Iterator<String> it = keySet.iterator();
            while (it.hasNext()) {
                String key = it.next();
                HomepagInfo.HjItemInfo info = buttons.get(key);
                sortedButtons.add(info);
            }
            //排序
            Collections.sort(sortedButtons,new TypePositionComparator(this));
            HomeButtonAdapter homeButtonsAdapter = new HomeButtonAdapter(
                    sortedButtons, this);
            buttonGrid.setAdapter(homeButtonsAdapter);

        }

        @Override
        public void onItemClick(HomepagInfo.HjItemInfo hjItem) {
            FragmentActivity activity = getActivity();
            if(hjItem.is_tool==1){
                if(activity != null){
                    Intent intent = new Intent(activity,ReplacFragmentActivity.class);
                    intent.putExtra("postion", 25);
                    activity.startActivity(intent);
                    activity.overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
                }
            
            }else if(hjItem.is_list == 0){
                if(activity != null)
                    DetailActivity.start(activity, hjItem, "104");
            }else if(hjItem.is_list==1){
                openHjItem(hjItem);
            }
        }

        @Override
        public void OnBannerViewClick(HomepagInfo.HjItemInfo hjItem) {
            openDetail(hjItem,"home_banner");
        }
        /**
         * Picks the target screen from redirect_type. For the article types the source becomes
         * "100" for banner taps and "102" for every other caller, while the gallery and shop
         * screens get the raw from string. A null item or a detached fragment returns first, and
         * unknown redirect types reach the empty default so nothing opens.
         */
        private void openDetail(HomepagInfo.HjItemInfo masterItem,String from){
            
            FragmentActivity activity = getActivity();
            if(masterItem == null||activity==null){
                return;
            }
            HjSaveArticleInfo info = new HjSaveArticleInfo();
            Intent intent;
            switch(masterItem.redirect_type){
                case 1:
                case 2:
                case 3:
                case 5:
                case 500:
                    if(activity != null){
                        intent = new Intent(activity,DetailActivity.class);
                        info.setArticleName(masterItem.title);
                        info.setCtime(masterItem.mtime);
                        if(from.equals("home_banner")){
                            info.setFrom("100");
                        }else{
                            info.setFrom("102");
                        }
                        // For these types redirect_val is used as the article id, whereas case 504
                        // uses it as a URL.
                        info.setId(masterItem.redirect_val);
                        intent.putExtra("info", info);
                        activity.startActivity(intent);
                    }
                    break;
                case 4://图库
                    // The ReplacFragmentActivity screens pair the int "postion" extra with a
                    // payload stored under the same number as a string key, here 36 and "36"; the
                    // shop case and openHjItem follow the same pattern.
                    intent = new Intent(activity, ReplacFragmentActivity.class);
                    intent.putExtra("postion", 36);
                    GalleryInfo gInfo = new GalleryInfo();
                    gInfo.from = from;
                    gInfo.title = masterItem.title;
                    // redirect_val must be a decimal integer string here, e.g. "1024"; anything
                    // else makes Integer.valueOf throw NumberFormatException out of the click
                    // handler.
                    gInfo.gallery_id = Integer.valueOf(masterItem.redirect_val);
                    intent.putExtra("36", gInfo);
                    activity.startActivity(intent);
                    break;
                case 504:
                    // Unlike the article types, this case sets article_url and is_url instead of
                    // an id, and leaves ctime unset.
                    intent = new Intent(activity, DetailActivity.class);
                    info.setArticleName(masterItem.title);
                    info.setArticle_url(masterItem.redirect_val);
                    info.setFrom("108");
                    info.setIs_url("1");
                    intent.putExtra("info", info);
                    activity.startActivity(intent);
                    break;
                case 501://商城
                    Shop_Detail shopDetail = new Shop_Detail();
                    // Same integer precondition as the gallery case; the payload travels under
                    // "33" alongside postion 33.
                    shopDetail.gift_id = Integer.valueOf(masterItem.redirect_val);
                    shopDetail.title = masterItem.title;
                    shopDetail.from = from;
                    intent = new Intent(activity, ReplacFragmentActivity.class);
                    intent.putExtra("postion", 33);
                    intent.putExtra("33", shopDetail);
                    activity.startActivity(intent);
                    break;
                default:
            }
        }

        /**
         * Needs an attached activity and an item with both apk_type_id and tags; if any is missing
         * the tap is dropped and no screen opens. The item itself is passed whole under key "16".
         */
        private void openHjItem(HomepagInfo.HjItemInfo hjItem) {
            FragmentActivity activity = getActivity();
            if(activity == null){
                return;
            }
            Intent intent = new Intent(activity, ReplacFragmentActivity.class);
            if(hjItem == null || hjItem.apk_type_id == null || hjItem.tags ==null){
                return;
            }
            intent.putExtra("postion",16);
            intent.putExtra("16",hjItem);
            activity.startActivity(intent);
            activity.overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
        }

        @Override
        public void OnListInfoViewClick(int listPosition, HomepagInfo.HjItemInfo masterItem) {
            openDetail(masterItem,"hot_list");
        }

    }



    /*以下是请求数据*/
    @Override
    protected String getUrl() {
        String url =String.format(ApiUrls.HOME_URL);
        return url;
    }

    @Override
    protected void autoRefresh() {
        // Does nothing until createContentView has built refreshList.
        if (refreshList != null) {
            refreshList.autoRefresh();
        }
    }

    /**
     * Gson throws JsonSyntaxException on malformed JSON and returns null for null or empty input.
     */
    protected HomepagInfo parseHomepage(String result) {
        Gson gson = new Gson();
        HomepagInfo homepage = gson.fromJson(result, HomepagInfo.class);
        return homepage;
    }

    /**
     * A null homepage keeps the previous model and view, and onRefreshComplete is only reached
     * with a non-null result. notifyDataSetChanged makes getView run again for all six rows,
     * rebinding each section from the new model.
     */
    protected void showHomepage(HomepagInfo homepage) {

        if (homepage != null) {
            this.homepageInfo = homepage;
            adapter.notifyDataSetChanged();
            refreshList.onRefreshComplete();
        }
    }

    /**
     * Binds only the first response into the shared ad layout. Its getType picks which of three
     * prebuilt sections is made visible: 1 a group of three images, 2 a small image with text, 3 a
     * big image. Other types get only the click listener. Each bound branch calls recordImpression
     * after its titles and images are bound.
     */
    protected void bindNativeAd(List<HjNativeAd.NativeResponse> nativeAds, View adView) {
        if (nativeAds == null || nativeAds.isEmpty() || adView == null) {
            return;
        }
        Log.e("Main", "刷新广告");
        HjNativeAd.NativeResponse response = nativeAds.get(0);
        if (response != null) {
            adView.setOnClickListener(new AdClickListener(this, response, adView));
            switch (response.getType()) {
                case 1://组图
                    Log.e("Main", "组图");
                    LinearLayout llGroupImages = (LinearLayout) adView
                            .findViewById(R.id.ll_adver_group_images);
                    Log.e("Main", "组图布局 = " + llGroupImages);
                    if (llGroupImages != null) {
                        llGroupImages.setVisibility(View.VISIBLE);
                        Log.e("Main", "组图布局 不为空显示了");

                        // 三个图
                        RatioImageView view1 = (RatioImageView) adView
                                .findViewById(R.id.iv_adver_group_images_image1);
                        // The float cast keeps the fraction: a 640×360 creative gives about 1.78,
                        // where integer division would give 1. A zero or negative width or height
                        // leaves the view's existing ratio.
                        if (response.getW() > 0 && response.getH() > 0) {
                            view1.setRatio(response.getW()
                                    / (float) response.getH());
                        }
                        // All three image slots share one ratio, since the response carries a
                        // single width and height.
                        RatioImageView view2 = (RatioImageView) adView
                                .findViewById(R.id.iv_adver_group_images_image2);
                        if (response.getW() > 0 && response.getH() > 0) {
                            view2.setRatio(response.getW()
                                    / (float) response.getH());
                        }
                        RatioImageView view3 = (RatioImageView) adView
                                .findViewById(R.id.iv_adver_group_images_image3);
                        if (response.getW() > 0 && response.getH() > 0) {
                            view3.setRatio(response.getW()
                                    / (float) response.getH());
                        }

                        // 文字，主标题
                        response.bindingTitle(R.id.tv_adver_group_images_title);
                        // 文字，来源
                        response.bindingSource(R.id.tv_adver_group_images_source);
                        // 图片
                        response.bindingImgurl(
                                R.id.iv_adver_group_images_image1,
                                R.id.iv_adver_group_images_image2,
                                R.id.iv_adver_group_images_image3);
                        // 记录本条原生广告展示
                        response.recordImpression(adView);
                        Log.e("Main", "组图绑定完毕");
                    }
                    break;
                case 2://小图
                    Log.e("Main", "小图");
                    LinearLayout ll_adver_image_text = (LinearLayout) adView
                            .findViewById(R.id.ll_adver_image_text);
                    if (ll_adver_image_text != null) {
                        ll_adver_image_text.setVisibility(View.VISIBLE);

                        // 下载类广告显示下载标识
                        TextView tv_download = (TextView) adView
                                .findViewById(R.id.tv_adver_image_text_image_download);
                        // The badge is set in both directions because adView is reused across
                        // binds, so a previous download ad's badge has to be cleared.
                        if (response.isDownloadApp()) {
                            tv_download.setVisibility(View.VISIBLE);
                        } else {
                            tv_download.setVisibility(View.GONE);
                        }
                        RatioImageView iv_adver_image_text_image = (RatioImageView) adView
                                .findViewById(R.id.iv_adver_image_text_image);
                        if (response.getW() > 0 && response.getH() > 0) {
                            iv_adver_image_text_image.setRatio(response.getW()
                                    / (float) response.getH());
                        }
                        // 文字，主标题
                        response.bindingTitle(R.id.tv_adver_image_text_title);
                        // 文字，副标题
                        response.bindingSub_title(R.id.tv_adver_image_text_title);
                        // 文字，来源
                        response.bindingSource(R.id.tv_adver_image_text_resource);
                        // 图片
                        response.bindingImgurl(R.id.iv_adver_image_text_image);
                        // 记录本条原生广告展示
                        response.recordImpression(adView);
                        Log.e("Main", "小图绑定完毕");
                    }
                    break;
                case 3://大图
                    Log.e("Main", "大图");
                    LinearLayout ll_adver_big_image = (LinearLayout) adView
                            .findViewById(R.id.ll_adver_big_image);
                    ll_adver_big_image.setVisibility(View.VISIBLE);
                    if (ll_adver_big_image != null) {

                        // 下载类广告显示下载标识
                        TextView tv_download = (TextView) adView
                                .findViewById(R.id.tv_adver_big_image_download);
                        if (response.isDownloadApp()) {
                            tv_download.setVisibility(View.VISIBLE);
                        } else {
                            tv_download.setVisibility(View.GONE);
                        }
                        RatioImageView iv_adver_big_image_image = (RatioImageView) adView
                                .findViewById(R.id.iv_adver_big_image_image);
                        if (response.getW() > 0 && response.getH() > 0) {
                            iv_adver_big_image_image.setRatio(response.getW()
                                    / (float) response.getH());
                        }
                        // 文字，主标题
                        response.bindingTitle(R.id.tv_adver_big_image_title);
                        // 文字，来源
                        response.bindingSource(R.id.tv_adver_big_image_source);
                        // 图片
                        response.bindingImgurl(R.id.iv_adver_big_image_image);
                        // 记录本条原生广告展示
                        response.recordImpression(adView);
                        Log.e("Main", "大图绑定完毕");
                    }
                    break;
            }

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public boolean isShowable() {
        return false;
    }

    @Override
    protected boolean isAutoLoad() {
        return true;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
            if (refreshList.isHeaderEnabled()) {
                if (HotGameAdapter.downloadingNames.size() > 0) {
                    AppUtils.postDelayed(new DownloadingTask(this), 1000);
                } else {
                    reload();
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Notifying on resume runs getView again for every row, so the hot games grid and the ad
        // row are rebound against the current model and nativeAds.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
