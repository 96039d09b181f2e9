/*
 * BaseActivity's hooks build the screen in order: initActivity reads the article and makes the
 * handler, initViews sets up the WebView, chooses the URL and may show an insert ad, and
 * initTitleBar wires the back and favourite buttons. Helper classes (web client, long click,
 * retry, ad listener, favourite threads and handler) get the activity and work through its
 * package-level fields such as loadFailed, atStart and favoriteButton. onDestroy empties the
 * handler's queue and destroys the WebView.
 */
package com.zendalia.stategy.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.zendalia.sdk.ad.ssp_sdk.HjAdManager;
import com.zendalia.stategy.mode.HjSaveArticleInfo;
import com.zendalia.stategy.mode.HomepagInfo;
import com.zendalia.stategy.ui.view.hodler.TitleBar;
import com.zendalia.stategy.util.ApiUrls;
import com.zendalia.stategy.util.AppConfig;
import com.zendalia.stategy.util.Logger;
import com.zendalia.stategy.util.PrefsHelper;
import com.netease.onmyoji.gl.wx.R;

/**
 * 文章详情页: shows the article of the "info" extra (HjSaveArticleInfo) in a WebView, either its
 * own URL (is_url "1") or the article page for its id. The title-bar button saves it to the
 * favourites; a load error shows the error view, which reloads on a tap.
 */
public class DetailActivity extends BaseActivity {

    /**
     * Never null after initActivity(), since a missing extra becomes an empty HjSaveArticleInfo
     * for the later getters to read.
     */
    HjSaveArticleInfo article;
    Handler favoriteHandler;
    TextView favoriteButton;
    boolean adDisplayed;
    boolean loadFailed;
    /**
     * Starts true; while it holds, updateNavigation() shows the article name rather than the page
     * title.
     */
    boolean atStart = true;
    String currentUrl;
    WebView webView;
    View webContainer;
    View errorView;
    Logger logger = Logger.getLogger("DetailActivity");
    private TitleBar titleBar;

    /**
     * Opens the article of a home or list item.
     */
    public static void start(Activity activity, HomepagInfo.HjItemInfo item, String from) {
        // is_url is turned into a string by concatenation, because initViews compares it with "1".
        HjSaveArticleInfo info = new HjSaveArticleInfo(item.detail_id, item.title, item.ctime,
                item.title, from, item.is_url + "", item.url);
        Intent intent = new Intent(activity, DetailActivity.class);
        intent.putExtra("info", info);
        activity.startActivity(intent);
        // Called right after startActivity, so the fade replaces the default transition.
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    protected void initActivity() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_detail);
        article = getIntent().getParcelableExtra("info");
        if (article == null) {
            article = new HjSaveArticleInfo();
        }
        // Made here, before initTitleBar(), whose favourite button sends messages to it.
        favoriteHandler = new FavoriteHandler(this);
    }

    @Override
    protected void initViews() {
        webContainer = findViewById(R.id.fl_detail_web);
        errorView = findViewById(R.id.ll_detail_error);
        webView = (WebView) findViewById(R.id.wv_detail);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new DetailWebViewClient(this));
        webView.setOnLongClickListener(new DetailLongClickListener(this));
        errorView.setOnClickListener(new DetailRetryClickListener(this));
        // For example is_url "1" loads article_url as given; any other value formats
        // ARTICLE_DETAIL_URL with the id and from, and the stored url is not used.
        currentUrl = "1".equals(article.getIs_url()) ? article.getArticle_url()
                : String.format(ApiUrls.ARTICLE_DETAIL_URL, article.getId(), article.getFrom());
        // An empty URL, such as is_url "1" with no article_url, goes straight to the error view
        // and nothing is loaded.
        if (!TextUtils.isEmpty(currentUrl)) {
            webView.loadUrl(currentUrl);
        } else {
            showErrorView();
        }
        // The insert ad shows only when the initad pref is 1 and adDisplayed is still false.
        if (PrefsHelper.getInt("initad", 0) == 1 && !adDisplayed) {
            HjAdManager.showInsertAdView(this, AppConfig.insertAdId, new DetailAdListener(this));
        }
    }

    @Override
    protected void initTitleBar() {
        titleBar = new TitleBar(this);
        titleBar.setTitle(article.getArticleName());
        titleBar.setBackBtnEnable(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setRightBtnEnable("收藏", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The save runs on its own thread while a message with what 0 and arg1 0 goes to
                // favoriteHandler at once; FavoriteHandler decides what those values mean.
                new SaveFavoriteThread(DetailActivity.this).start();
                Message message = Message.obtain();
                message.what = 0;
                message.arg1 = 0;
                favoriteHandler.sendMessage(message);
            }
        });
        favoriteButton = titleBar.getRightTextView();
        // An article without an id can't be saved.
        if (TextUtils.isEmpty(article.getId())) {
            titleBar.setHintRightButton();
        } else {
            new CheckFavoriteThread(this).start();
        }
    }

    /**
     * After a page has loaded: the title shows the article's name on its first page and the
     * page's own title once a link was followed.
     */
    void updateNavigation() {
        String pageTitle = webView.getTitle();
        // Falls back to the article name when the page has no title, for example with atStart
        // false and an empty title.
        titleBar.setTitle(atStart || TextUtils.isEmpty(pageTitle) ? article.getArticleName() : pageTitle);
    }

    void showErrorView() {
        // The page is hidden and the tap-to-retry view takes its place.
        webContainer.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back walks the WebView history first; after a load failure, or with no history left, it
        // closes the screen as usual.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView != null && !loadFailed && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Pending favourite messages are dropped so the handler does not act on a destroyed
        // screen.
        favoriteHandler.removeCallbacksAndMessages(null);
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
