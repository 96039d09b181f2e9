/*
 * Searches articles by keyword and shows paged results in a pull-to-refresh list, built on
 * AbsNetFragment's load cycle. Loading starts automatically: getUrl builds the request from the
 * input and the current page, parseResponse turns the JSON into a SearchBean, and showResult hands
 * it to showSearchResult. The page field holds paging state: search() and pull-down reset it to 1,
 * and pull-up increments it before reload(). The articles and recommendedGames lists are shared
 * with SearchResultAdapter, which is refreshed after every change.
 */
package com.zendalia.stategy.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.google.gson.Gson;
import com.zendalia.stategy.global.MyApplication;
import com.zendalia.stategy.mode.GameInfoBean;
import com.zendalia.stategy.mode.HjSaveArticleInfo;
import com.zendalia.stategy.mode.SearchBean;
import com.zendalia.stategy.mode.SearchBean.SearchArticleInfo;
import com.zendalia.stategy.ui.activity.DetailActivity;
import com.zendalia.stategy.ui.adapter.SearchResultAdapter;
import com.zendalia.stategy.ui.pulltorefresh.library.PullToRefreshBase;
import com.zendalia.stategy.ui.pulltorefresh.library.PullToRefreshBase.Mode;
import com.zendalia.stategy.ui.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.zendalia.stategy.ui.pulltorefresh.library.PullToRefreshListView;
import com.zendalia.stategy.ui.view.hodler.TitleBar;
import com.zendalia.stategy.util.ApiUrls;
import com.zendalia.stategy.util.AppUtils;
import com.zendalia.stategy.util.Logger;
import com.zendalia.stategy.util.PrefsHelper;
import com.netease.onmyoji.gl.wx.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

public class SearchArticleFragment extends AbsNetFragment implements
        View.OnClickListener, OnItemClickListener, OnEditorActionListener,
        OnRefreshListener<ListView> {

    private View rootView;
    private EditText searchInput;
    private ImageView searchButton;
    PullToRefreshListView listView;
    /**
     * This list and recommendedGames are the same instances the adapter reads. They are cleared
     * and appended in place and never replaced, so the adapter stays bound to them.
     */
    private ArrayList<SearchBean.SearchArticleInfo> articles;
    private ArrayList<GameInfoBean> recommendedGames;
    private SearchResultAdapter adapter;
    private TextView resultHint;
    private LinearLayout loadingLayout;
    /**
     * One-based page index sent to the server. A value of 1 makes showSearchResult clear earlier
     * results before appending.
     */
    private int page = 1;
    Logger logger = Logger.getLogger("SearchArticleFragment");

    /**
     * A non-SearchBean value from this method would make the cast in showResult fail.
     */
    @Override
    protected Object parseResponse(String response) {
        return parseSearchBean(response);
    }

    @Override
    protected void showResult(Object response) {
        SearchBean searchBean = (SearchBean) response;
        showSearchResult(searchBean);
    }

    /**
     * If inflation or setup throws, a blank TextView is used instead of the search layout.
     */
    @Override
    protected View createContentView() {
        try {
            rootView = View.inflate(MyApplication.getAppContext(),
                    R.layout.fragment_search_layout, null);
            initViews();
            initTitleBar();
        } catch (Exception e) {
            return new TextView(MyApplication.getAppContext());
        }
        return rootView;
    }

    private void initViews() {
        // Pre-fills the input with the keyword stored under "search_word", or leaves it empty, so
        // the auto-load searches that keyword.
        String oldKeyword = PrefsHelper.getString("search_word",
                "");
        searchInput = (EditText) rootView.findViewById(R.id.ed_search_seek);
        searchInput.setText(oldKeyword);
        searchButton = (ImageView) rootView.findViewById(R.id.iv_search_seek);
        listView = (PullToRefreshListView) rootView
                .findViewById(R.id.lv_search_list);
        listView.setOnScrollListener(new SearchArticleScrollListener(this));
        loadingLayout = (LinearLayout) rootView
                .findViewById(R.id.ll_search_loading);
        resultHint = (TextView) rootView.findViewById(R.id.tv_search_result);

        // Both pulls are enabled: pull-down refreshes from page 1 and pull-up loads the next page,
        // as decided in onRefresh.
        listView.setMode(Mode.BOTH);
        // The lists are created only once, so results survive when the content view is built
        // again.
        if (articles == null) {
            articles = new ArrayList<SearchBean.SearchArticleInfo>();
        }
        if (recommendedGames == null) {
            recommendedGames = new ArrayList<GameInfoBean>();
        }
        listView.setOnRefreshListener(this);
        listView.setOnScrollListener(new HomeScrollListener(this));

        searchButton.setOnClickListener(this);
        // The adapter gets the live lists and a close listener that refers back to this fragment.
        adapter = new SearchResultAdapter(getActivity(), articles,
                recommendedGames, new SearchArticleCloseListener(this));
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        searchInput.setOnEditorActionListener(this);
    }

    private void initTitleBar() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            TitleBar title = new TitleBar(activity);
            title.setTitle(AppUtils.getString(R.string.home_search));
            title.setBackBtnEnable(new SearchArticleBackListener(this, title, activity));
        }
    }

    /**
     * True, so AbsNetFragment loads as soon as the content is ready and shows results for the
     * saved keyword without any user action.
     */
    @Override
    protected boolean isAutoLoad() {
        return true;
    }

    /**
     * Also updates the result caption. Keys of 10 or more characters are cut to 8 plus "...", so
     * "abcdefghijk" shows as "abcdefgh...", while a 9-character key is shown whole.
     */
    @Override
    protected String getUrl() {
        String key = searchInput.getText().toString().trim();
        if (key.length() >= 10) {
            String temp = key.substring(0, 8) + "...";
            resultHint.setText("\"" + temp + "\"搜索结果");
        } else {
            resultHint.setText("\"" + key + "\"搜索结果");
        }
        try {
            // Encodes the key for the query string. If UTF-8 encoding were unavailable, the raw
            // key would be used.
            key = URLEncoder.encode(key, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Fills SEARCH_URL with the encoded key, the current page and the constant 15, in that
        // order.
        return String.format(ApiUrls.SEARCH_URL, key, page, 15);
    }

    protected SearchBean parseSearchBean(String response) {
        Gson gson = new Gson();
        SearchBean searchBean = gson.fromJson(response, SearchBean.class);
        return searchBean;
    }

    /**
     * Reverses search()'s loading state, then merges the reply. A null bean leaves the lists
     * untouched and does not complete the refresh.
     */
    protected void showSearchResult(SearchBean searchBean) {
    	listView.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
        if (searchBean != null) {
            // A first-page reply replaces earlier results, so stale items are cleared before
            // appending.
            if (page == 1) {
            	articles.clear();
            	recommendedGames.clear();
            	adapter.notifyDataSetChanged();
            }
            // A has_more of 0 or less turns off the footer, which makes a later pull-up show the
            // no-more path in onRefresh.
            if (searchBean.has_more <= 0) { // 没有更多数据
                listView.setFooterEnabled(false);
            }
            if (searchBean.total_cnt > 0) { // 有搜索内容
                // has_more 0 appends both articles and recommended games, and has_more 1 appends
                // articles only. Any other value appends nothing but still completes the refresh.
                switch (searchBean.has_more) {
                case 0:
                    ArrayList<SearchArticleInfo> article_list = searchBean.article_list;
                    ArrayList<GameInfoBean> rec_game_list = searchBean.rec_game_list;
                    if (article_list != null && !article_list.isEmpty()
                            && articles != null) {
                        articles.addAll(article_list);
                    }
                    if (rec_game_list != null && !rec_game_list.isEmpty()
                            && recommendedGames != null) {
                        recommendedGames.addAll(rec_game_list);
                    }
                    adapter.notifyDataSetChanged();
                    break;
                // On this path recommended games from the reply are not added, and the article
                // list is appended without a null check.
                case 1:
                    ArrayList<SearchArticleInfo> articleList = searchBean.article_list;
                    articles.addAll(articleList);
                    adapter.notifyDataSetChanged();
                    break;
                }
                listView.onRefreshComplete();

            } else { // 没有搜索到内容
                // With total_cnt of 0 or less, only recommended games are appended, so the list
                // can show suggestions without any articles.
                ArrayList<GameInfoBean> recGameList = searchBean.rec_game_list;
                if (recommendedGames != null && recGameList != null && !recGameList.isEmpty()) {
                    recommendedGames.addAll(recGameList);
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
                listView.onRefreshComplete();
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
        case R.id.iv_search_seek:
            search();
            break;
        }
    }

    /**
     * Starts a new search: resets to page 1, clears results, shows the loading layout, re-enables
     * the footer, hides the keyboard, then reloads.
     */
    private void search() {
        page = 1;
        articles.clear();
        recommendedGames.clear();
        adapter.notifyDataSetChanged();
        // INVISIBLE rather than GONE keeps the list's space in the layout while the loading layout
        // shows. showSearchResult makes it visible again.
        listView.setVisibility(View.INVISIBLE);
        loadingLayout.setVisibility(View.VISIBLE);
        listView.setFooterEnabled(true);

        Activity activity = getActivity();
        if (activity != null) {
            try {
                Window win = activity.getWindow();
                if (win != null) {
                    // Hides the soft keyboard using the decor view's window token. Exceptions are
                    // logged and do not stop the reload.
                    View searchView = win.peekDecorView();
                    final InputMethodManager inputMethodManager = MyApplication.getInputMethodManager();
                    IBinder windowToken = searchView.getWindowToken();
                    if (searchView != null && inputMethodManager != null
                            && windowToken != null) {
                        inputMethodManager.hideSoftInputFromWindow(windowToken,0);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                logger.error("虚拟键盘出错3");
            }
        }
        // reload() comes from AbsNetFragment and requests getUrl() again with the reset page.
        reload();
    }

    /**
     * Pull-up with the footer enabled loads page + 1. With the footer disabled,
     * SearchArticleNoMoreRunnable is posted after 1000 ms. Pull-down with the header enabled
     * restarts at page 1, and otherwise the refresh simply completes.
     */
    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        if (refreshView.getCurrentMode() == Mode.PULL_FROM_END) {
            if (refreshView.isFooterEnabled()) {
                ++page;
                reload();
            } else {
                // The delay lets the pull animation run for a second before the runnable acts on
                // this fragment.
                AppUtils.postDelayed(new SearchArticleNoMoreRunnable(
                        this), 1000);
            }
        } else { // 下拉刷新
            if (refreshView.isHeaderEnabled()) {
                page = 1;
                // A refresh from the top may bring more pages again, so the footer that an earlier
                // has_more of 0 turned off is turned back on.
                listView.setFooterEnabled(true);
                reload();
            } else {
                listView.onRefreshComplete();
            }
        }
    }

    /**
     * Opens DetailActivity for the tapped article. Nothing happens when no articles are loaded or
     * the fragment is detached.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        if (articles != null && articles.size() > 0) {
            // The list position is treated as one ahead of the index in articles, so position 1
            // opens the first article.
            SearchArticleInfo detailInfo = articles.get(position - 1);
            HjSaveArticleInfo info = new HjSaveArticleInfo();
            
            info.setArticleName(detailInfo.title);
            info.setId(detailInfo.detail_id);
            info.setCtime(detailInfo.ctime);
            info.setFrom("107");
           
            Activity activity = getActivity();
            if (activity != null) {
                Intent intent = new Intent(activity, DetailActivity.class);
                intent.putExtra("info", info);
                activity.startActivity(intent);
                activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        }
    }

    /**
     * Either the IME search action or an Enter key event starts a search. Returning true consumes
     * the event, and other actions return false so default handling continues.
     */
    @Override
    public boolean onEditorAction(TextView view, int keyCode, KeyEvent event) {
        if (keyCode == EditorInfo.IME_ACTION_SEARCH || (null != event && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            search();
            return true;
        }
        return false;
    }

}
