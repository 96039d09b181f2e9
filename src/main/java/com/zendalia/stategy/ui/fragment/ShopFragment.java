/*
 * Shop screen that loads a paged shop list from the server and shows it in a pull-to-refresh list.
 * Row 0 is a banner carousel. Row 1 is either a recommended-gift grid or an empty placeholder.
 * Each later row shows up to three shop items. A request is built from the current page and the
 * login token and is sent through a generic request task. Results arrive on a weak-reference
 * handler as a data or error message, and either refill the lists, append to them, or show the
 * error layout. Pulling down resets to page 1, pulling up advances the page, and the error path
 * rolls the page back.
 */
package com.zendalia.stategy.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendalia.stategy.content.request.GenericRequestTask;
import com.zendalia.stategy.global.MyApplication;
import com.zendalia.stategy.mode.GalleryInfo;
import com.zendalia.stategy.mode.HjSaveArticleInfo;
import com.zendalia.stategy.mode.ShopBean;
import com.zendalia.stategy.mode.Shop_Detail;
import com.zendalia.stategy.ui.activity.DetailActivity;
import com.zendalia.stategy.ui.activity.ReplacFragmentActivity;
import com.zendalia.stategy.ui.adapter.ShopGiftAdapter;
import com.zendalia.stategy.ui.pulltorefresh.library.PullToRefreshBase;
import com.zendalia.stategy.ui.pulltorefresh.library.PullToRefreshListView;
import com.zendalia.stategy.ui.view.NoScroolGridView;
import com.zendalia.stategy.ui.view.hodler.ShopBanner;
import com.zendalia.stategy.util.ApiUrls;
import com.zendalia.stategy.util.AppUtils;
import com.zendalia.stategy.util.ImageLoader2;
import com.zendalia.stategy.util.PrefsHelper;
import com.netease.onmyoji.gl.wx.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * 商店显示页面
 */
public class ShopFragment extends BaseFragment implements View.OnClickListener,PullToRefreshBase.OnRefreshListener<ListView> {
    /**
     * Handler 数据
     */
    public static final int WHAT_DATA = 1;
    /**
     * Handler错误页面
     */
    public static final int WHAT_ERROR = 2;
    /**
     * 根View
     */
    private View rootView;
    /**
     * 加载中布局
     */
    private FrameLayout loadingLayout;
    /**
     * 加载错误布局
     */
    private RelativeLayout errorLayout;
    /**
     * 重试按钮
     */
    private Button retryButton;
    /**
     * 商店列表
     */
    private ArrayList<ShopBean.ShopList> shopList;
    /**
     * 礼包列表数据
     */
    private ArrayList<ShopBean.RecGiftList> recGiftList;
    /**
     * 轮播数据
     */
    private ArrayList<ShopBean.SlideList> slideList;
    /**
     * 第一次进入的标志位
     */
    private boolean firstLoad = true;
    /**
     * 列表
     */
    PullToRefreshListView listView;
    /**
     * 数据适配器
     */
    private ShopAdapter adapter;
    /**
     * 当前页
     */
    private int page = 1;

    /**
     * The root view is reused across view recreations. The first call inflates and initialises it,
     * and later calls detach it from its old parent and start a refresh. Any exception returns a
     * blank TextView, so the fragment still hands back a view.
     */
    @Override
    public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle) {
        try {
            if (rootView == null) {
                rootView = AppUtils.inflate(R.layout.fragment_shop_layout);
                initViews();
            } else {
                // A view can have only one parent, so it must be removed from the old container
                // before the new one adds it.
                AppUtils.removeFromParent(rootView);
                refreshList();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return new TextView(MyApplication.getAppContext());
        }
        return rootView;
    }
    /**
     * 刷新列表
     */
    private void refreshList() {
        // Does nothing until initViews has found the list.
        if (listView != null) {
            listView.autoRefresh();
        }
    }
    /**
     * 初始化界面
     */
    private void initViews() {

        // The lists, adapter and handler are all created here, so loadData, requestShopData and
        // the handler callbacks depend on initViews having run.
        if (rootView != null) {
            // 查找加载中布局
            loadingLayout = (FrameLayout) rootView.findViewById(R.id.shop_loading);
            // 查找加载错误布局
            errorLayout = (RelativeLayout) rootView.findViewById(R.id.shop_error);
            // 重试按钮
            retryButton = (Button) rootView.findViewById(R.id.btn_contentpager);
            // 查找列表控件
            listView = (PullToRefreshListView) rootView.findViewById(R.id.lv_shop);
            // 设置刷新模式
            listView.setMode(PullToRefreshBase.Mode.BOTH);
            // 轮播bean
            slideList = new ArrayList<>();
            //礼包list
            recGiftList = new ArrayList<>();
            // 商店列表
            shopList = new ArrayList<>();
            // 获取到listview
            ListView actualListView = listView.getRefreshableView();
            // 无分割线
            actualListView.setDividerHeight(0);
            // A transparent selector removes the press highlight on whole rows. Clicks are handled
            // by listeners on each item layout instead.
            actualListView.setSelector(android.R.color.transparent);
            // 适配器
            adapter = new ShopAdapter();
            // The adapter reads the fragment's three lists directly. Changing those lists and then
            // calling notifyDataSetChanged is how new data reaches the screen.
            listView.setAdapter(adapter);
            // 刷新监听
            listView.setOnRefreshListener(this);
            // hander
            handler = new ShopHandler(this);
            //设置重试按钮点击监听
            retryButton.setOnClickListener(this);
            //数据加载
            loadData();
        }
    }
    /**
     * load data
     */
    private void loadData() {
        // 可用
        if (AppUtils.isNetworkAvailable()) {
            // Without a network, no request is sent and the error layout with its retry button is
            // shown at once.
            requestShopData();
        } else {
            showErrorView();
        }
    }

    /**
     * 消息处理
     */
    ShopHandler handler;

    /**
     * 请求商店数据
     */
    private void requestShopData() {
        // The full-screen loading layout appears only for the first request. Later refreshes rely
        // on the pull-to-refresh indicator.
        if (firstLoad) {
            loadingLayout.setVisibility(View.VISIBLE);
            firstLoad = false;
        }
        String userToken = PrefsHelper.getString("login_token", "");
        // Formats the current page, the constant 10 and the stored login token into the shop list
        // URL. An absent token becomes an empty string.
        String url = String.format(ApiUrls.SHOP_LIST, page, 10, userToken);

        ShopResponseCallback callback = new ShopResponseCallback(this);
        GenericRequestTask requestTask = new GenericRequestTask(MyApplication.getAppContext(), url, null, callback);
        requestTask.execute();
    }
    /**
     * 下拉刷新上拉加载
     */
    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // Chooses by the current mode. Pulling from the end requests the next page while the
        // footer is enabled; otherwise it posts a no-more-data runnable after 1000 ms. Pulling
        // from the start resets to page 1 and re-enables the footer before requesting. Example: on
        // page 3, a pull-down sets page to 1, so the next result replaces every list.
        if (listView != null) {
            if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
                // 上拉加载
                if (refreshView.isFooterEnabled()) {
                    // The page is incremented before the request so the URL carries the next page.
                    // If the error path runs, showErrorView steps it back.
                    page++;
                    requestShopData();
                } else {
                    AppUtils.postDelayed(new ShopNoMoreRunnable(this), 1000);
                }
            } else if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
                // 下拉刷新
                if (refreshView.isHeaderEnabled()) {
                    page = 1;
                    // Loading more is re-enabled because an earlier last page may have disabled
                    // the footer.
                    listView.setFooterEnabled(true);
                    requestShopData();
                } else {
                    // With the header disabled no request is sent, but the refresh state must
                    // still end or the indicator would stay on screen.
                    listView.onRefreshComplete();
                }
            }
        }
    }

    /**
     * 展示错误布局
     */
    private void showErrorView() {
        // Rolls back a page that was advanced by pulling up, and never goes below 1. Example: if
        // page 3 fails, page becomes 2, so the next pull-up asks for page 3 again.
        if (page > 1) {
            page--;
        }
        // The refresh state and the loading layout are both cleared so that neither indicator
        // stays visible with the error layout.
        listView.onRefreshComplete();
        loadingLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.VISIBLE);
    }
    /**
     * 处理数据
     * @param bean 数据bean
     */
    public void handleShopData(ShopBean bean) {
        if (bean != null) {
            // A has-more value of zero or less disables the pull-up footer. After that, further
            // pull-ups take the no-more-data path instead of requesting.
            if(Integer.valueOf(bean.shop_list_has_more)<=0){
                listView.setFooterEnabled(false);
            }
            Log.e("Main","准备更新页面");
            // Page 1 replaces all three lists, including the banner and gift data. Later pages
            // only append shop items and leave the banner and gifts unchanged.
            if (page == 1) {
                slideList.clear();
                shopList.clear();
                recGiftList.clear();
                slideList.addAll(bean.slide_list);
                shopList.addAll(bean.shop_list);
                recGiftList.addAll(bean.rec_gift_list);
                adapter.notifyDataSetChanged();
                loadingLayout.setVisibility(View.GONE);
                listView.onRefreshComplete();
                Log.e("Main","更新页面结束");
            } else {
                shopList.addAll(bean.shop_list);
                loadingLayout.setVisibility(View.GONE);
                listView.onRefreshComplete();
                adapter.notifyDataSetChanged();
            }
        }
    }
    /**
     * 数据适配器
     *
     */
    public class ShopAdapter extends BaseAdapter implements ShopBanner.OnBannerViewClickListener {
        /**
         * The views for rows 0 and 1 are created lazily once and kept in these fields for every
         * later bind.
         */
        private ShopBanner banner;
        private View giftView;
        private TextView giftTitle;
        private NoScroolGridView giftGrid;
        private ShopGiftAdapter giftAdapter;
        // 没有礼包布局
        private View notGiftView;
        //没有礼包布局的LinearLayout
        private LinearLayout notGiftLayout;

        /**
         * Shop rows are cached by position instead of being recycled through convertView. Each
         * position keeps its own inflated view for the adapter's lifetime.
         */
        private SparseArray<View> itemViews = new SparseArray<View>();

        /**
         * A null observer is ignored, so the base class never receives null.
         */
        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            if (observer != null) {
                super.unregisterDataSetObserver(observer);
            }
        }

        /**
         * 获取到Item总数
         */
        @Override
        public int getCount() {
            // With no shop items, there is one row for the banner, plus row 1 when slides exist.
            // Otherwise, two fixed rows come first, then one row per three items, rounded up.
            // Example: 6 items give 2+2=4 rows, and 7 items give 2+3=5 rows.
            if(shopList==null || shopList.isEmpty()){
                if(slideList==null || slideList.isEmpty()){
                    return 1;
                }else{
                    return 2;
                }
            }
            return shopList.size()%3==0?(shopList.size()/3)+2:(shopList.size()/3)+3;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view = null;
            ShopItemHolder holder = null;
            // Position 0 is the banner, position 1 the gift section, and every later position a
            // row of three shop items.
            if (position == 0) {
                if (banner == null) {
                    banner = new ShopBanner(this);
                }
                view = banner.setData(slideList);
            } else if (position == 1) {
                // A missing or empty gift list shows the placeholder layout instead, with its
                // inner layout hidden from the start.
                if (recGiftList != null && !recGiftList.isEmpty()) {
                    if(giftView == null){
                        giftView = AppUtils.inflate(R.layout.shop_gift_layout);
                        giftTitle = (TextView) giftView.findViewById(R.id.shop_gift_title);
                        giftGrid = (NoScroolGridView) giftView.findViewById(R.id.shop_gift_gv);
                    }
                    view = bindGiftView();
                }else{
                    if(notGiftView == null){
                        notGiftView = AppUtils.inflate(R.layout.shop_not_gift_layout);
                        notGiftLayout = (LinearLayout) notGiftView.findViewById(R.id.ll_not_gift);
                        notGiftLayout.setVisibility(View.GONE);
                    }
                    view = getNotGiftView();
                }
            } else {
                view = itemViews.get(position);
                if (view == null) {
                    view = AppUtils.inflate(R.layout.shop_shop_item);
                    itemViews.put(position, view);
                }
                holder = ShopItemHolder.from(view);
                // Maps a row to its first item: row 2 starts at item 0, row 3 at item 3 and row 4
                // at item 6. Only row 2, where the index is 0, shows the section title.
                int index = (position *3)-6;
                //只有第一行显示标题
                if(index == 0){
                    holder.titleView.setVisibility(View.VISIBLE);
                }else{
                    holder.titleView.setVisibility(View.GONE);
                }
                // The first slot is read without a size check. getCount only produces rows whose
                // first item exists; for example, 7 items give rows up to 4, whose index 6 is the
                // last item.
                ShopBean.ShopList list1 = shopList.get(index);
                if (list1 != null) {
                    ImageLoader2.displayImage(list1.icon, holder.icon1);
                    String text = "兑换积分 : " + list1.score;
                    // Locates the score inside the label so that only the score is coloured red.
                    // Example: score "50" in "兑换积分 : 50" starts at 7 and ends at 9.
                    int startIndex = text.indexOf(list1.score);
                    int endindex = startIndex + list1.score.length();
                    Log.e("Main","字符串长度 = "+list1.score.length());
                    SpannableStringBuilder spannableString = new SpannableStringBuilder(text);
                    // 设置指定位置文字的颜色
                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.RED);
                    // EXCLUSIVE_INCLUSIVE would also colour text added at the span's end, and here
                    // the span already reaches the end of the label.
                    spannableString.setSpan(colorSpan, startIndex, endindex,
                            Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    holder.score1.setText(spannableString);
                    holder.itemTitle1.setText(list1.title);
                    //按钮状态设置，1为领取，其余为查看
                    if(list1.gift_status == 1){
                        holder.button1.setText("领取");
                        holder.button1.setBackgroundColor(AppUtils.getColor(R.color.shop_lingqu_back1));
                    }else{
                        holder.button1.setText("查看");
                        holder.button1.setBackgroundColor(AppUtils.getColor(R.color.shop_lingqu_back2));
                    }
                    holder.item1Layout.setOnClickListener(new ShopItemClickListener(this,list1));
                }
                // The second and third slots are filled only when their item exists. Otherwise
                // they are made invisible, which keeps the row's spacing. Example: with 7 items,
                // the last row holds item 6 alone.
                if (index + 1 < shopList.size()) {
                    // The slot is set back to visible because a cached row may have been hidden
                    // when the list was shorter.
                    holder.item2Layout.setVisibility(View.VISIBLE);
                    ShopBean.ShopList list2 = shopList.get(index + 1);
                    ImageLoader2.displayImage(list2.icon, holder.icon2);
                    String text = "兑换积分 : " + list2.score;
                    int startIndex = text.indexOf(list2.score);
                    int endindex = startIndex + list2.score.length();
                    Log.e("Main","字符串长度 = "+list1.score.length());
                    SpannableStringBuilder spannableString = new SpannableStringBuilder(text);
                    // 设置指定位置文字的颜色
                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.RED);
                    spannableString.setSpan(colorSpan, startIndex, endindex,
                            Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    holder.score2.setText(spannableString);
                    holder.itemTitle2.setText(list2.title);
                    if(list2.gift_status == 1){
                        holder.button2.setText("领取");
                        holder.button2.setBackgroundColor(AppUtils.getColor(R.color.shop_lingqu_back1));
                    }else{
                        holder.button2.setText("查看");
                        holder.button2.setBackgroundColor(AppUtils.getColor(R.color.shop_lingqu_back2));
                    }
                    holder.item2Layout.setOnClickListener(new ShopItemDetailListener(this,list2));
                } else {
                    holder.item2Layout.setVisibility(View.INVISIBLE);
                }
                if (index + 2 < shopList.size()) {
                    holder.item3Layout.setVisibility(View.VISIBLE);
                    ShopBean.ShopList list3 = shopList.get(index + 2);
                    ImageLoader2.displayImage(list3.icon, holder.icon3);
                    String text = "兑换积分 : " + list3.score;
                    int startIndex = text.indexOf(list3.score);
                    int endindex = startIndex + list3.score.length();
                    Log.e("Main","字符串长度 = "+list1.score.length());
                    SpannableStringBuilder spannableString = new SpannableStringBuilder(text);
                    // 设置指定位置文字的颜色
                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.RED);
                    spannableString.setSpan(colorSpan, startIndex, endindex,
                            Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    holder.score3.setText(spannableString);
                    holder.itemTitle3.setText(list3.title);
                    if(list3.gift_status == 1){
                        holder.button3.setText("领取");
                        holder.button3.setBackgroundColor(AppUtils.getColor(R.color.shop_lingqu_back1));
                    }else{
                        holder.button3.setText("查看");
                        holder.button3.setBackgroundColor(AppUtils.getColor(R.color.shop_lingqu_back2));
                    }
                    holder.item3Layout.setOnClickListener(new ShopItemOpenListener(this,list3));
                } else {
                    holder.item3Layout.setVisibility(View.INVISIBLE);
                }
            }
            return view;
        }
        /**
         * 打开礼包的详情页
         * @param detail
         */
        protected void openGiftDetail(Shop_Detail detail) {
            // getActivity returns null once the fragment is detached, and then no screen is
            // opened.
            Activity activity = getActivity();
            if (activity != null) {
                Intent intent = new Intent(activity, ReplacFragmentActivity.class);
                // The same number given under the "postion" key is also used as the extra key that
                // carries the detail.
                intent.putExtra("postion", 33);
                intent.putExtra("33", detail);
                activity.startActivity(intent);
            }
        }
        /**
         * 获取到没有礼包布局
         * @return
         */
        private View getNotGiftView() {
            return notGiftView;
        }
        /**
         * 绑定礼包布局
         * @return
         */
        private View bindGiftView() {
            giftGrid.setSelector(android.R.color.transparent);
            // The gift adapter is created once over the shared gift list, so later clears and
            // additions to that list show through the same adapter.
            if (giftAdapter == null) {
                giftAdapter = new ShopGiftAdapter(getActivity(), recGiftList);
            }
            giftGrid.setAdapter(giftAdapter);
            return giftView;
        }
        /**
         * 轮播滚动条目点击监听
         */
        @Override
        public void OnBannerViewClick(ShopBean.SlideList mSlideList) {
            Activity activity  = getActivity();
            if (mSlideList != null && activity !=null) {
                HjSaveArticleInfo info = new HjSaveArticleInfo();
                // Dispatches on the slide's redirect type, which is parsed from text. Types 1, 2,
                // 3, 5 and 500 open an article by id. Type 4 opens a gallery, 501 opens a gift
                // detail, and 504 opens the given link in the detail screen. Any other type does
                // nothing.
                switch (Integer.valueOf(mSlideList.redirect_type)) {
                    case 1:
                    case 2:
                    case 3:
                    case 5:
                    case 500:
                        if (activity != null) {
                            Intent intent = new Intent(activity, DetailActivity.class);
                            info.setArticleName(mSlideList.title);
                            info.setCtime(0L);
                            info.setFrom("108");
                            info.setId(mSlideList.redirect_val);
                            intent.putExtra("info", info);
                            activity.startActivity(intent);
                        }
                        break;
                    case 4:
                        // 相册
                        Intent intent = new Intent(activity, ReplacFragmentActivity.class);
                        intent.putExtra("postion", 36);
                        GalleryInfo gallery = new GalleryInfo();
                        gallery.from = "shop_banner";
                        gallery.title = mSlideList.title;
                        // Here the redirect value is parsed as an integer id, while the article
                        // cases pass it on as text.
                        gallery.gallery_id = Integer.valueOf(mSlideList.redirect_val);
                        intent.putExtra("36", gallery);
                        activity.startActivity(intent);
                        break;
                    case 501:
                        // 礼包跳转
                        Shop_Detail detail = new Shop_Detail();
                        detail.gift_id = Integer.valueOf(mSlideList.redirect_val);
                        detail.title = mSlideList.title;
                        detail.from = "shop_banner";
                        openGiftDetail(detail);
                        break;
                    case 504:
                        // 设置跳转服务器给的链接
                        Intent intent1 = new Intent(activity, DetailActivity.class);
                        info.setArticleName(mSlideList.title);
                        info.setArticle_url(mSlideList.redirect_val);
                        info.setFrom("108");
                        // Unlike the article cases, this branch sets the link and a link flag
                        // instead of an id and a creation time.
                        info.setIs_url("1");
                        intent1.putExtra("info", info);
                        activity.startActivity(intent1);
                        break;
                    default:
                        break;
                }
            }
        }
    }
    /**
     * 商店列表条目类
     */
    public static class ShopItemHolder {
        LinearLayout item1Layout;
        LinearLayout item2Layout;
        LinearLayout item3Layout;
        ImageView icon1;
        ImageView icon2;
        ImageView icon3;
        TextView score1;
        TextView score2;
        TextView score3;
        TextView itemTitle1;
        TextView itemTitle2;
        TextView itemTitle3;
        TextView button1;
        TextView button2;
        TextView button3;
        TextView titleView;
        /**
         * Looks up every child view of one three-item row once, so later binds can reuse the
         * references.
         */
        public ShopItemHolder(View view) {
            titleView = (TextView) view.findViewById(R.id.shop_shop_title);
            item1Layout = (LinearLayout) view.findViewById(R.id.ll_shop_shop_item1);
            item2Layout = (LinearLayout) view.findViewById(R.id.ll_shop_shop_item2);
            item3Layout = (LinearLayout) view.findViewById(R.id.ll_shop_shop_item3);
            icon1 = (ImageView) view.findViewById(R.id.iv_shop_shop_item_image1);
            icon2 = (ImageView) view.findViewById(R.id.iv_shop_shop_item_image2);
            icon3 = (ImageView) view.findViewById(R.id.iv_shop_shop_item_image3);
            score1 = (TextView) view.findViewById(R.id.tv_shop_shop_item_jifen1);
            score2 = (TextView) view.findViewById(R.id.tv_shop_shop_item_jifen2);
            score3 = (TextView) view.findViewById(R.id.tv_shop_shop_item_jifen3);
            itemTitle1 = (TextView) view.findViewById(R.id.tv_shop_shop_item_title1);
            itemTitle2 = (TextView) view.findViewById(R.id.tv_shop_shop_item_title2);
            itemTitle3 = (TextView) view.findViewById(R.id.tv_shop_shop_item_title3);
            button1 = (TextView) view.findViewById(R.id.tv_shop_shop_item_lingqu1);
            button2 = (TextView) view.findViewById(R.id.tv_shop_shop_item_lingqu2);
            button3 = (TextView) view.findViewById(R.id.tv_shop_shop_item_lingqu3);
        }

        /**
         * The holder is stored in the view's tag. Combined with the per-position view cache, each
         * row looks up its children only on its first bind.
         */
        public static ShopItemHolder from(View view) {
            ShopItemHolder retHolder = (ShopItemHolder) view.getTag();
            if (retHolder == null) {
                retHolder = new ShopItemHolder(view);
                view.setTag(retHolder);
            }
            return retHolder;
        }
    }
    /**
     * 重试按钮点击监听
     *
     */
    @Override
    public void onClick(View v) {
        // Only the retry button is handled. It swaps the error layout for the loading layout and
        // repeats the request for the current page, which showErrorView has already rolled back.
        switch (v.getId()){
            case R.id.btn_contentpager:
                // 错误页面重试按钮
                errorLayout.setVisibility(View.GONE);
                loadingLayout.setVisibility(View.VISIBLE);
                requestShopData();
                break;
        }
    }
    /**
     * Hander类
     *
     */
    public static class ShopHandler extends Handler {
        /**
         * A weak reference lets the fragment be collected while messages are still queued.
         * Messages that arrive after that are dropped.
         */
        WeakReference<ShopFragment> fragmentRef;

        public ShopHandler(ShopFragment fragment) {
            fragmentRef = new WeakReference<ShopFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            ShopFragment fragment = fragmentRef.get();
            // The cast runs before the message type is checked, so an error message's obj must
            // also be a ShopBean or null.
            ShopBean bean = (ShopBean) msg.obj;
            switch (msg.what) {
                case WHAT_DATA:
                    // 处理结果
                    if (fragment != null)
                        fragment.handleShopData(bean);
                    break;
                case WHAT_ERROR:
                    if (fragment != null)
                        fragment.showErrorView();
                    break;
                default:
                    break;
            }
        }
    }
}
