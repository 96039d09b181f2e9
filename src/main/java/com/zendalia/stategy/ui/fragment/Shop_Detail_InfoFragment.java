/*
 * Shows the detail page of one shop item, loaded from the server, and lets the user redeem it with
 * points, send a shipping address, copy a received code and download or open the linked game. The
 * request is built by getUrl from the Serializable argument under key "33" and the stored login
 * token. parseResponse turns the JSON into a Shop_DetailBean with Gson, and showResult passes it
 * to showDetail, which fills the views according to gift_type, gift_status and order_status.
 * Redeem and address-upload outcomes reach the UI as FragmentHandler messages, and
 * DownloadManager2 callbacks for this item's task are routed to updateDownloadUi.
 * createContentView runs initViews first, because every display method reads the view fields that
 * initViews assigns.
 */
package com.zendalia.stategy.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zendalia.stategy.content.download.AppInfo2;
import com.zendalia.stategy.content.download.DownloadInfo;
import com.zendalia.stategy.content.download.DownloadManager2;
import com.zendalia.stategy.content.network.RequestHelper;
import com.zendalia.stategy.content.login.LoginTask;
import com.zendalia.stategy.global.MyApplication;
import com.zendalia.stategy.mode.GiftCodeBean;
import com.zendalia.stategy.mode.HjSaveArticleInfo;
import com.zendalia.stategy.mode.Shop_Detail;
import com.zendalia.stategy.mode.Shop_DetailBean;
import com.zendalia.stategy.ui.activity.DetailActivity;
import com.zendalia.stategy.ui.activity.MainActivity;
import com.zendalia.stategy.ui.activity.ReplacFragmentActivity;
import com.zendalia.stategy.ui.view.TextMoveLayout;
import com.zendalia.stategy.ui.view.dialog.GiftDialog;
import com.zendalia.stategy.ui.view.dialog.SignAddressDialog;
import com.zendalia.stategy.ui.view.dialog.WifeDialog;
import com.zendalia.stategy.ui.view.hodler.TitleBar;
import com.zendalia.stategy.util.ApiUrls;
import com.zendalia.stategy.util.AppConfig;
import com.zendalia.stategy.util.AppUtils;
import com.zendalia.stategy.util.DateUtils;
import com.zendalia.stategy.util.ImageLoader2;
import com.zendalia.stategy.util.PrefsHelper;
import com.zendalia.stategy.util.ToastUtils;
import com.netease.onmyoji.gl.wx.R;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;

/**
 * Listens for clicks on six views and observes DownloadManager2. Observer callbacks are filtered
 * to the id of its own downloadTask before they touch the UI.
 */
public class Shop_Detail_InfoFragment extends AbsNetFragment implements View.OnClickListener,
        DownloadManager2.DownloadObserver {
    private static final int STATE_INITIAL = 0x00;
    private static final int STATE_LOADING = 0x01;
    private static final int STATE_SUCCESS = 0x02;
    private static final int STATE_FAILED = 0x03;

    private View rootView;
    /**
     * Item passed in the arguments. Its gift_id, from and title feed the request URL, the title
     * bar and the download id. It stays null when no arguments were given, and getUrl then sends
     * gift id 0 and an empty from.
     */
    Shop_Detail shopDetail;
    /**
     * Latest gift_info from the server. It is null until showDetail has received a bean that has
     * gift_info, which is why the click and dialog code checks it before use.
     */
    private Shop_DetailBean.Shop_Detail_Info shopInfo;
    ProgressBar loadingProgress;
    WifeDialog confirmDialog;
    ProgressBar downloadProgress;
    /**
     * Download descriptor created at most once, inside setupDownloadButton. Its id is the key that
     * onStateChanged, onProgressChanged and updateDownloadUi compare incoming DownloadInfo
     * against.
     */
    private AppInfo2 downloadTask;
    /**
     * Created in initViews with a weak reference back to this fragment. onDestroy clears its
     * queue.
     */
    FragmentHandler handler;
    GiftDialog giftDialog;
    private TextView contentText;
    private TextView contentTitleText;
    private TextView instructionsText;
    private TextView platformText;
    private TextView dateText;
    SignAddressDialog addressDialog;
    private TextView giftCodeText;
    private LinearLayout userMsgLayout;
    private TextView nameAndPhoneText;
    private TextView addressText;
    private TextView logisticsText;
    TextView placeholderText;
    TextMoveLayout textMoveLayout;
    private ImageView giftImage;
    private TextView conditionText;
    private TextView myGiftButton;
    private LinearLayout contentLayout;
    LinearLayout giftNumLayout;
    private TextView copyButton;
    LinearLayout addressLayout;
    private TextView addressButton;
    TextView exchangeButton;
    TextView downloadButton;
    ImageView closeButton;
    RequestHelper helper;
    /**
     * Created on first use in postAddress and reused for later uploads. It is passed to LoginTask
     * as its listener.
     */
    private RequestHelper requestHelper;
    /**
     * The three receiver fields hold the last values read from the address dialog by
     * submitAddress. showOrderStatus prefers them over the server's order fields when all three
     * are non-empty.
     */
    private String receiverName;
    private String receiverAddress;
    private String receiverPhone;
    /**
     * File picked for the current download in startDownload. updateDownloadUi deletes it when the
     * download reports state 5.
     */
    private File downloadFile;
    /**
     * Set after each shown result. onResume then reloads exactly once and clears it, so coming
     * back to the page fetches fresh redeem and order state.
     */
    private boolean pendingRefresh = false;

    @Override
    protected Object parseResponse(String content) {
        // Any exception from Gson here propagates out of this hook.
        return parseShopDetail(content);
    }

    @Override
    protected void showResult(Object result) {
        // The cast relies on parseResponse returning a Shop_DetailBean or null; showDetail ignores
        // null.
        showDetail((Shop_DetailBean) result);
    }

    @Override
    protected View createContentView() {
        // If inflating the layout, initViews or initTitleBar throws, a blank TextView is returned
        // instead. In that case rootView and the view fields may be only partly set.
        try {
            rootView = View
                    .inflate(MyApplication.getAppContext(), R.layout.fragment_gift_info_layout, null);
            initViews();
            initTitleBar();
        } catch (Exception e) {
            return new TextView(MyApplication.getAppContext());
        }
        return rootView;

    }

    @Override
    public void onResume() {
        // On the first resume after creation the flag is still false, so this does not duplicate
        // the automatic load. It becomes true only after showDetail has received a non-null bean.
        if (pendingRefresh) {
            reload();
            pendingRefresh = false;
        }
        super.onResume();
    }

    /**
     * Static handler that holds the fragment weakly, so queued messages do not keep a destroyed
     * fragment in memory. Codes 0 and 2 need the fragment and are dropped when it is gone; codes 1
     * and 3 only show a toast.
     */
    public static class FragmentHandler extends Handler {
        WeakReference<Shop_Detail_InfoFragment> fragmentRef;

        public FragmentHandler(Shop_Detail_InfoFragment fragment) {
            super();
            fragmentRef = new WeakReference<Shop_Detail_InfoFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            Shop_Detail_InfoFragment fragment = fragmentRef.get();
            switch (msg.what) {
                case 0:
                    if (fragment != null) {
                        // msg.obj must be a GiftCodeBean for code 0, or the cast throws.
                        fragment.handleExchangeResult((GiftCodeBean) msg.obj);
                    }
                    break;
                case 1:
                    ToastUtils.showConnectError(MyApplication.getAppContext());
                    break;
                case 2:
                    if (fragment != null) {
                        ToastUtils.showToast(MyApplication.getAppContext(), "上传成功!");
                        // The receiver fields were just filled by submitAddress, so
                        // showOrderStatus shows the entered name, phone and address with the
                        // unreviewed label. shopInfo only has to be non-null for this.
                        fragment.showOrderStatus(fragment.shopInfo);
                    }
                    break;
                case 3:

                    String result = (String) msg.obj;
                    // An empty or null obj gives a generic failure toast; otherwise the server's
                    // text is shown as is.
                    if (TextUtils.isEmpty(result)) {
                        ToastUtils.showToast(MyApplication.getAppContext(), "上传失败,请稍后再试");
                    } else {
                        ToastUtils.showToast(MyApplication.getAppContext(), result);
                    }
                    break;
            }
        }
    }

    /**
     * Acts only when error_code is 0; order_type then carries the outcome. Type 1 shows the
     * received code, type 2 opens the notice dialog, and the other listed types toast a reason:
     * failed, not enough points, not logged in, level too low, already claimed, expired, stopped,
     * or over the claim limit. Unlisted values and non-zero error codes show nothing.
     */
    protected void handleExchangeResult(GiftCodeBean result) {
        if (result != null && result.error_code == 0) {
            switch (result.order_type) {
                case 1:
                    showGiftCodeState(result);
                    break;
                case 7:
                    ToastUtils.showToast(MyApplication.getAppContext(), "领取失败");
                    break;
                case 8:
                    ToastUtils.showToast(MyApplication.getAppContext(), "积分不足");
                    break;
                case 2:
                    showExchangeNotice();
                    break;
                case 6:
                    ToastUtils.showToast(MyApplication.getAppContext(), "未登录");
                    break;
                case 9:
                    ToastUtils.showToast(MyApplication.getAppContext(), "等级不足");
                    break;
                case 10:
                    ToastUtils.showToast(MyApplication.getAppContext(), "已领取过");
                    break;
                case 3:
                    ToastUtils.showToast(MyApplication.getAppContext(), "礼包已过期");
                    break;
                case 4:
                    ToastUtils.showToast(MyApplication.getAppContext(), "礼包已停止");
                    break;
                case 5:
                    ToastUtils.showToast(MyApplication.getAppContext(), "领取超过限制次数");
                    break;
            }
        }
    }

    /**
     * Reuses the single giftDialog that onExchangeClick also uses. The title, yes text and hidden
     * user row set here stay on that dialog for its later shows unless they are set again.
     */
    private void showExchangeNotice() {
        Activity activity = getActivity();
        if (activity != null && !activity.isFinishing()) {
            if (giftDialog == null) {
                giftDialog = new GiftDialog(activity);
            }
            giftDialog.setDialogTitle("兑换通知");
            giftDialog.setYesText("查看其他物品");
            giftDialog.setHideUser();
            giftDialog.setYesListener(new mListener(this));
            giftDialog.show();
        }
    }

    /**
     * Runs after a successful redeem. The exchange button is hidden and the "my gifts/orders" hint
     * is shown. For types 1, 3 and 4 the returned code is shown in the code row; for type 2 the
     * address row is hidden and the address dialog opens in success mode for the returned
     * order_id.
     */
    private void showGiftCodeState(GiftCodeBean result) {
        exchangeButton.setVisibility(View.GONE);
        myGiftButton.setVisibility(View.VISIBLE);
        if (result != null) {
            // gift_type arrives as a string in this bean and must be numeric, or Integer.valueOf
            // throws NumberFormatException.
            Integer giftType = Integer.valueOf(result.gift_type);
            switch (giftType) {
                case 1:
                    exchangeButton.setVisibility(View.GONE);
                    giftNumLayout.setVisibility(View.VISIBLE);
                    giftCodeText.setText(result.gift_code);
                    String str = "可以进入 \"我的礼包\" 查看其他已经领取的礼包";
                    // The highlight bounds are the first and last spaces, which wrap the quoted
                    // page name. For "可以进入 \"我的礼包\" 查看…" that gives start 4 and end 11.
                    int start = str.indexOf(" ");
                    int end = str.lastIndexOf(" ");
                    myGiftButton.setText(AppUtils.highlightText(str, start, end, true));
                    break;
                case 3:
                    exchangeButton.setVisibility(View.GONE);
                    giftNumLayout.setVisibility(View.VISIBLE);
                    giftCodeText.setText(result.gift_code);
                    String str3 = "可以进入 \"我的订单\" 查看其他兑换记录";
                    int start3 = str3.indexOf(" ");
                    int end3 = str3.lastIndexOf(" ");
                    myGiftButton.setText(AppUtils.highlightText(str3, start3, end3, true));
                    break;
                case 4:
                    exchangeButton.setVisibility(View.GONE);
                    giftNumLayout.setVisibility(View.VISIBLE);
                    giftCodeText.setText(result.gift_code);
                    String str4 = "可以进入 \"我的订单\" 查看其他兑换记录";
                    int start4 = str4.indexOf(" ");
                    int end4 = str4.lastIndexOf(" ");
                    myGiftButton.setText(AppUtils.highlightText(str4, start4, end4, true));
                    break;
                case 2:
                    exchangeButton.setVisibility(View.GONE);
                    addressLayout.setVisibility(View.GONE);
                    String str1 = "可以进入 \"我的订单\" 查看其他兑换记录";
                    int start1 = str1.indexOf(" ");
                    int end1 = str1.lastIndexOf(" ");
                    myGiftButton.setText(AppUtils.highlightText(str1, start1, end1, true));
                    // Mode 1 sets the success title and item message on the dialog before it is
                    // shown.
                    showAddressDialog(1, result.order_id);
                    break;
            }
        }
    }

    private void onGiftCodeReceived(GiftCodeBean result) {

    }

    private void onGiftCodeReady(GiftCodeBean result) {

    }

    /**
     * Runs after initViews, so shopDetail from the arguments is already known. The item title is
     * used when it exists, otherwise a generic detail label.
     */
    private void initTitleBar() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            TitleBar titleHolder = new TitleBar(activity);
            if (shopDetail != null) {
                titleHolder.setTitle(shopDetail.title);
            } else {
                titleHolder.setTitle("物品详情");
            }
            titleHolder.setBackBtnEnable(new DetailBackListener(this, titleHolder, activity));
        }
    }

    @Override
    protected boolean isAutoLoad() {
        return true;
    }

    private void initViews() {
        // The arguments are read before anything else, because getUrl and initTitleBar depend on
        // shopDetail.
        Bundle args = this.getArguments();
        if (args != null) {
            shopDetail = (Shop_Detail) args.getSerializable("33");
        }
        handler = new FragmentHandler(this);
        giftImage = (ImageView) rootView.findViewById(R.id.iv_shop_detail_gift_image);
        conditionText = (TextView) rootView.findViewById(R.id.tv_shop_detail_gift_tiaojian);
        dateText = (TextView) rootView.findViewById(R.id.tv_shop_detail_gift_riqi);
        textMoveLayout = (TextMoveLayout) rootView.findViewById(R.id.shop_detail_gift_textLayout);
        loadingProgress = (ProgressBar) rootView.findViewById(R.id.pb_shop_detail_gift_progress);
        placeholderText = new TextView(MyApplication.getAppContext());
        contentText = (TextView) rootView.findViewById(R.id.tv_shop_detail_gift_content);
        contentTitleText = (TextView) rootView.findViewById(R.id.tv_shop_detail_gift_content_title);
        instructionsText = (TextView) rootView.findViewById(R.id.tv_shop_detail_gift_shuoming);
        myGiftButton = (TextView) rootView.findViewById(R.id.tv_shop_detail_gift_me);
        platformText = (TextView) rootView.findViewById(R.id.tv_shop_detail_gift_terrace);
        downloadButton = (TextView) rootView.findViewById(R.id.tv_shop_detail_gift_download_and_start);
        downloadProgress = (ProgressBar) rootView
                .findViewById(R.id.pb_shop_detail_gift_download_progress);
        closeButton = (ImageView) rootView.findViewById(R.id.iv_shop_detail_gift_close);
        exchangeButton = (TextView) rootView.findViewById(R.id.tv_shop_detail_gift_duihuan);
        giftNumLayout = (LinearLayout) rootView.findViewById(R.id.ll_shop_detail_gift_num_layout);
        giftCodeText = (TextView) rootView.findViewById(R.id.tv_shop_detail_gift_num);
        copyButton = (TextView) rootView.findViewById(R.id.tv_shop_detail_gift_copy);
        addressLayout = (LinearLayout) rootView.findViewById(R.id.ll_shop_detail_gift_address_layout);
        addressButton = (TextView) rootView.findViewById(R.id.tv_shop_detail_gift_address_button);
        userMsgLayout = (LinearLayout) rootView.findViewById(R.id.ll_shop_detail_gift_user_msg);
        nameAndPhoneText = (TextView) rootView.findViewById(R.id.tv_shop_detail_gift_name_and_phone);
        addressText = (TextView) rootView.findViewById(R.id.tv_shop_detail_gift_address);
        logisticsText = (TextView) rootView.findViewById(R.id.tv_shop_detail_gift_wuliu_msg);
        // All six listeners go to onClick, which dispatches on the view id.
        addressButton.setOnClickListener(this);
        exchangeButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        downloadButton.setOnClickListener(this);
        copyButton.setOnClickListener(this);
        myGiftButton.setOnClickListener(this);
    }

    @Override
    protected String getUrl() {
        // Example: with no arguments the URL is formatted with the token, 0 and "". A logged-out
        // user sends an empty token because of the "" default.
        int giftId = 0;
        String from = "";
        if (shopDetail != null) {
            giftId = shopDetail.gift_id;
            from = shopDetail.from;
        }
        // Argument order must match the placeholders in GIFT_DETAIL_URL: token, an integer gift
        // id, then the from string.
        String url = String.format(ApiUrls.GIFT_DETAIL_URL, PrefsHelper.getString("login_token", ""), giftId, from);
        return url;
    }

    protected Shop_DetailBean parseShopDetail(String json) {
        // A new Gson is created on each call. Malformed JSON makes fromJson throw, and null or
        // empty input gives null, which showDetail skips.
        Gson gson = new Gson();
        Shop_DetailBean detailBean = gson.fromJson(json, Shop_DetailBean.class);
        return detailBean;
    }

    protected void showDetail(Shop_DetailBean detailBean) {
        if (detailBean != null) {
            // The flag is set even when gift_info is missing, so the next onResume still reloads.
            pendingRefresh = true;
            Shop_DetailBean.Shop_Detail_Info gift_info = detailBean.gift_info;
            if (gift_info != null) {
                // shopInfo is stored before the helpers run, because the click handlers and
                // showOrderStatus read it later.
                shopInfo = gift_info;
                ImageLoader2.displayImage(gift_info.background_img, giftImage);
                showRedeemCondition(gift_info.score);
                showEndDate(gift_info.end_time);
                showGiftCount(gift_info.giftcode_totalcnt, gift_info.giftcode_leftcnt);
                setupPlatform(gift_info);
                showContentInfo(gift_info);

            }
        }
    }

    /**
     * Types 1 and 4 get the pack-content heading and all other types the exchange-content heading.
     * Content and instructions are server HTML rendered with Html.fromHtml.
     */
    private void showContentInfo(Shop_DetailBean.Shop_Detail_Info gift_info) {
        if (gift_info != null) {
            int gift_type = gift_info.gift_type;
            if (gift_type == 1 || gift_type == 4) {
                contentTitleText.setText("礼包内容");
            } else {
                contentTitleText.setText("兑换内容");
            }
            contentText.setText(Html.fromHtml(gift_info.content));
            instructionsText.setText(Html.fromHtml(gift_info.instructions));
        }

    }

    private void setupPlatform(Shop_DetailBean.Shop_Detail_Info gift_info) {
        // Type 3 hides the download button and then calls setupDownloadButton, which shows it
        // again if a download URL exists. For a gift_type outside 1 to 4, updateGiftStatus is not
        // called and the exchange button keeps its layout state.
        switch (gift_info.gift_type) {
            case 1: {
                String platform = gift_info.plat;
                String str = "适用平台 : " + platform;
                platformText.setText(str);
                setupDownloadButton(gift_info);
                updateGiftStatus(gift_info);
            }
            break;
            case 2:
                platformText.setText("适用平台 : 通用");
                downloadButton.setVisibility(View.GONE);
                updateGiftStatus(gift_info);
                break;
            case 3:
                platformText.setText("适用平台 : 通用");
                downloadButton.setVisibility(View.GONE);
                setupDownloadButton(gift_info);
                updateGiftStatus(gift_info);
                break;
            case 4:
                platformText.setVisibility(View.VISIBLE);
                String platform = gift_info.plat;
                String str = "适用平台 : " + platform;
                platformText.setText(str);
                setupDownloadButton(gift_info);
                updateGiftStatus(gift_info);
                break;
        }
    }

    /**
     * Status 1 shows the exchange button and status 2 switches to the already-redeemed view.
     * Statuses 3, 4 and 5 show a grey, disabled sold-out button. Any other status leaves the
     * buttons as they are.
     */
    private void updateGiftStatus(Shop_DetailBean.Shop_Detail_Info detailBean) {
        if (detailBean != null) {
            switch (detailBean.gift_status) {
                case 1:
                    exchangeButton.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    showRedeemState(detailBean);
                    break;
                case 5:
                case 3:
                case 4:
                    exchangeButton.setVisibility(View.VISIBLE);
                    exchangeButton.setBackgroundColor(AppUtils.getColor(R.color.gray_ccc));
                    exchangeButton.setText("已抢光");
                    exchangeButton.setEnabled(false);
                    break;
            }
        }

    }

    /**
     * Already-redeemed view. Types 1, 3 and 4 show the first stored code; type 2 shows the order
     * and shipping state through showOrderStatus. The hint text uses the same space-bounded
     * highlight as showGiftCodeState.
     */
    private void showRedeemState(Shop_DetailBean.Shop_Detail_Info detailBean) {
        exchangeButton.setVisibility(View.GONE);
        myGiftButton.setVisibility(View.VISIBLE);
        if (detailBean != null) {
            int giftType = detailBean.gift_type;
            switch (giftType) {
                case 3:
                    Log.e("Main", "进入虚拟物品显示ui了");
                    exchangeButton.setVisibility(View.GONE);
                    giftNumLayout.setVisibility(View.VISIBLE);
                    // gift_code_list must hold at least one entry, or get(0) throws.
                    giftCodeText.setText(detailBean.gift_code_list.get(0));
                    String str3 = "可以进入 \"我的订单\" 查看其他兑换记录";
                    int start3 = str3.indexOf(" ");
                    int end3 = str3.lastIndexOf(" ");
                    myGiftButton.setText(AppUtils.highlightText(str3, start3, end3, true));
                    break;
                case 4:
                    exchangeButton.setVisibility(View.GONE);
                    giftNumLayout.setVisibility(View.VISIBLE);
                    giftCodeText.setText(detailBean.gift_code_list.get(0));
                    String str4 = "可以进入 \"我的订单\" 查看其他兑换记录";
                    int start4 = str4.indexOf(" ");
                    int end4 = str4.lastIndexOf(" ");
                    myGiftButton.setText(AppUtils.highlightText(str4, start4, end4, true));
                    break;
                case 2:
                    showOrderStatus(detailBean);
                    String str1 = "可以进入 \"我的订单\" 查看其他兑换记录";
                    int start1 = str1.indexOf(" ");
                    int end1 = str1.lastIndexOf(" ");
                    myGiftButton.setText(AppUtils.highlightText(str1, start1, end1, true));
                    break;
                case 1:
                    exchangeButton.setVisibility(View.GONE);
                    giftNumLayout.setVisibility(View.VISIBLE);
                    giftCodeText.setText(detailBean.gift_code_list.get(0));
                    String str = "可以进入 \"我的礼包\" 查看其他已经领取的礼包";
                    int start = str.indexOf(" ");
                    int end = str.lastIndexOf(" ");
                    myGiftButton.setText(AppUtils.highlightText(str, start, end, true));
                    break;
            }
        }
    }

    /**
     * Receiver values entered in this session win over the server fields, which covers the moment
     * right after an upload, before a reload. Otherwise order_status picks the view: 1 ends with
     * the address-entry row visible, and 2 to 5 show the stored name, phone and address with a
     * status line. Status 2 is unreviewed, 3 shows feedback, 4 is approved but not shipped, and 5
     * shows the courier name and number.
     */
    private void showOrderStatus(Shop_DetailBean.Shop_Detail_Info detailBean) {
        if (detailBean != null) {
            if (!TextUtils.isEmpty(receiverName) && !TextUtils.isEmpty(receiverAddress)
                    && !TextUtils.isEmpty(receiverPhone)) {
                addressLayout.setVisibility(View.GONE);
                exchangeButton.setVisibility(View.GONE);
                giftNumLayout.setVisibility(View.GONE);
                userMsgLayout.setVisibility(View.VISIBLE);
                // Name and phone are joined by two tab characters, the same format used in the
                // server-backed branches.
                nameAndPhoneText.setText(receiverName + "\t\t" + receiverPhone);
                addressText.setText(receiverAddress);
                logisticsText.setText("未审核");
            } else {
                switch (detailBean.order_status) {
                    case 1:
                        addressLayout.setVisibility(View.GONE);
                        exchangeButton.setVisibility(View.GONE);
                        giftNumLayout.setVisibility(View.GONE);
                        addressLayout.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        addressLayout.setVisibility(View.GONE);
                        exchangeButton.setVisibility(View.GONE);
                        giftNumLayout.setVisibility(View.GONE);
                        userMsgLayout.setVisibility(View.VISIBLE);
                        nameAndPhoneText.setText(detailBean.name + "\t\t" + detailBean.mobile);
                        addressText.setText(detailBean.address);
                        logisticsText.setText("未审核");
                        break;
                    case 3:
                        addressLayout.setVisibility(View.GONE);
                        exchangeButton.setVisibility(View.GONE);
                        giftNumLayout.setVisibility(View.GONE);
                        userMsgLayout.setVisibility(View.VISIBLE);
                        nameAndPhoneText.setText(detailBean.name + "\t\t" + detailBean.mobile);
                        addressText.setText(detailBean.address);
                        logisticsText.setText(detailBean.feedback);
                        break;
                    case 4:
                        addressLayout.setVisibility(View.GONE);
                        exchangeButton.setVisibility(View.GONE);
                        giftNumLayout.setVisibility(View.GONE);
                        userMsgLayout.setVisibility(View.VISIBLE);
                        nameAndPhoneText.setText(detailBean.name + "\t\t" + detailBean.mobile);
                        addressText.setText(detailBean.address);
                        logisticsText.setText("审核已通过,未发货");
                        break;
                    case 5:
                        addressLayout.setVisibility(View.GONE);
                        exchangeButton.setVisibility(View.GONE);
                        giftNumLayout.setVisibility(View.GONE);
                        userMsgLayout.setVisibility(View.VISIBLE);
                        nameAndPhoneText.setText(detailBean.name + "\t\t" + detailBean.mobile);
                        addressText.setText(detailBean.address);
                        logisticsText.setText(detailBean.express_name + "\t\t" + detailBean.express_num);
                        break;
                }
            }
        }
    }

    /**
     * Needs a non-empty game_download_url, or the button is hidden. is_download 1 is download mode
     * and 2 opens a detail page; the two use different button backgrounds, and any other value
     * hides the button.
     */
    private void setupDownloadButton(Shop_DetailBean.Shop_Detail_Info gift_info) {
        if (gift_info != null && !TextUtils.isEmpty(gift_info.game_download_url)) {
            downloadButton.setVisibility(View.VISIBLE);
            if (gift_info.is_download == 1) {// 1：下载；2：打开详情页
                downloadButton.setBackgroundResource(R.drawable.shop_detail_download);
                // The task is built only once per fragment. The observer is registered in the same
                // branch, and the current DownloadInfo for this gift id is applied so a running or
                // finished download is reflected on reload.
                if (downloadTask == null) {
                    if (shopDetail != null) {
                        downloadTask = new AppInfo2();
                        downloadTask.setId(shopDetail.gift_id);
                        downloadTask.setName(gift_info.title);
                        downloadTask.setDownloadUrl(gift_info.game_download_url);
                    }
                    // Paired with removeObserver in onDestroy.
                    DownloadManager2.getInstance().addObserver(this);
                    if (shopDetail != null) {
                        updateDownloadUi(DownloadManager2.getInstance().getDownloadInfo(shopDetail.gift_id));
                    }
                }

            } else if (gift_info.is_download == 2) {
                downloadButton.setBackgroundResource(R.drawable.shop_detail_duihuan);
            } else {
                downloadButton.setVisibility(View.GONE);
            }

        } else {
            downloadButton.setVisibility(View.GONE);
        }
    }

    /**
     * Ignores info for other ids, and all info while no downloadTask exists. States 0, 1, 2, 4 and
     * 5 are handled; any other state leaves the views unchanged.
     */
    protected void updateDownloadUi(DownloadInfo info) {
        if (info != null) {
            if (downloadTask == null || info.getId() != downloadTask.getId()) {
                return;
            }
            switch (info.getDownloadState()) {
                case 0:
                    downloadProgress.setVisibility(View.GONE);
                    closeButton.setVisibility(View.GONE);
                    downloadButton.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    downloadButton.setVisibility(View.GONE);
                    downloadProgress.setVisibility(View.VISIBLE);
                    closeButton.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    downloadButton.setVisibility(View.GONE);
                    downloadProgress.setVisibility(View.VISIBLE);
                    closeButton.setVisibility(View.VISIBLE);
                    break;
                case 4:
                    // Resetting the shared DownloadInfo to 0 means a later call with the same info
                    // shows the button again instead of starting another install.
                    info.setDownloadState(0);
                    AppUtils.installApk(info.getFile(), MyApplication.getAppContext());
                    downloadProgress.setVisibility(View.GONE);
                    closeButton.setVisibility(View.GONE);
                    downloadButton.setVisibility(View.VISIBLE);
                    Intent inten = new Intent();
                    // The action string and the extra key are the same string; a receiver must
                    // register that exact action to get the value 3.
                    inten.setAction("com.zendalia.stategy.ui.fragment.MeFragment");
                    inten.putExtra("com.zendalia.stategy.ui.fragment.MeFragment", 3);
                    MyApplication.getAppContext().sendBroadcast(inten);
                    break;
                case 5:
                    ToastUtils.showToast(MyApplication.getAppContext(), "网络错误！");
                    downloadProgress.setVisibility(View.GONE);
                    closeButton.setVisibility(View.GONE);
                    downloadButton.setVisibility(View.VISIBLE);
                    if (downloadFile != null) {
                        // The delete result is not checked.
                        downloadFile.delete();
                    }
                    break;
            }
        }
    }

    /**
     * scoreStr must be numeric, or Integer.valueOf throws. Example: "500" gives "兑换条件 : 500", and
     * the score sits at index 7 so the highlight covers 7 to 10. A score of 0 highlights the free
     * label instead.
     */
    private void showRedeemCondition(String scoreStr) {
        Integer score = Integer.valueOf(scoreStr);
        if (score != 0) {
            String str = "兑换条件 : " + scoreStr;
            int start = str.indexOf(scoreStr);
            int end = start + scoreStr.length();
            conditionText.setText(AppUtils.highlightText(str, start, end, false));
        } else {
            String str = "兑换条件 : " + "免费";
            String relpac = "免费";
            int start = str.indexOf(relpac);
            int end = start + relpac.length();
            conditionText.setText(AppUtils.highlightText(str, start, end, false));
        }
    }

    private void showEndDate(long endTime) {
        // end_time is in seconds; multiplying by 1000L converts it to milliseconds in long
        // arithmetic.
        String d = DateUtils.formatDate(endTime * 1000L, "yyyy.MM.dd");
        String str = "截止日期 : " + d;
        // The prefix is 7 characters, so a 10-character yyyy.MM.dd date is highlighted from 7 to
        // 17.
        int start = str.indexOf(d);
        int end = start + d.length();
        dateText.setText(AppUtils.highlightText(str, start, end, false));
    }

    private void showGiftCount(int totalCount, int remainCount) {
        // The counts are not applied directly. They go to a global-layout listener on
        // loadingProgress, so they take effect on a layout pass of the view tree.
        loadingProgress.getViewTreeObserver()
                .addOnGlobalLayoutListener(new DetailProgressLayoutListener(this, totalCount, remainCount));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_shop_detail_gift_download_and_start:
                onDownloadButtonClick();
                break;
            case R.id.iv_shop_detail_gift_close:
                // The close button only prompts when a task exists, that is, in download mode.
                if (downloadTask != null) {
                    showDownloadPrompt(downloadTask);
                }
                break;
            case R.id.tv_shop_detail_gift_duihuan:
                onExchangeClick();
                break;
            case R.id.tv_shop_detail_gift_copy:
                // The code text is trimmed before it is copied.
                AppUtils.copyToClipboard(giftCodeText.getText().toString().trim());
                break;
            case R.id.tv_shop_detail_gift_address_button:
                // Uses shopInfo.order_id, so it depends on showDetail having stored shopInfo.
                showAddressDialog(0, shopInfo.order_id);
                break;
            case R.id.tv_shop_detail_gift_me:
                openMyGifts();
                break;
        }
    }

    /**
     * One SignAddressDialog is reused. Mode 1 sets the success title and item message, while mode
     * 0 keeps whatever text the dialog already has. Both listeners are replaced on each call, so
     * the commit listener carries the order id given here.
     */
    private void showAddressDialog(int type, String startOrderId) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            if (addressDialog == null) {
                addressDialog = new SignAddressDialog(activity);
            }
            if (type == 1) {
                addressDialog.setDialogTitle("成功通知");
                if (shopInfo != null) {
                    String shopTitle = shopInfo.title;
                    addressDialog.setShopInfo(shopTitle + "兑换成功,请完善个人收件地址方便我们邮寄给您");
                }
            }
            addressDialog.setCommitListener(new DetailCopyClickListener(this, startOrderId));
            addressDialog.setCancleListener(new DetailTabSwitchListener(this));

            addressDialog.show();
        }
    }

    /**
     * The three fields are copied into the receiver members before validation, so rejected input
     * still overwrites them. The first empty field is reported in the order name, address, phone;
     * only when all three are present is the upload sent.
     */
    protected void submitAddress(String startOrderId) {
        if (addressDialog != null) {
            receiverName = addressDialog.getName();
            receiverAddress = addressDialog.getAddress();
            receiverPhone = addressDialog.getPhone();
            if (TextUtils.isEmpty(receiverName)) {
                ToastUtils.showToast(MyApplication.getAppContext(), "姓名不为空");
            } else if (TextUtils.isEmpty(receiverAddress)) {
                ToastUtils.showToast(MyApplication.getAppContext(), "地址不能为空");
            } else if (TextUtils.isEmpty(receiverPhone)) {
                ToastUtils.showToast(MyApplication.getAppContext(), "电话不能为空");
            } else if (!TextUtils.isEmpty(receiverName) && !TextUtils.isEmpty(receiverAddress)
                    && !TextUtils.isEmpty(receiverPhone)) {
                postAddress(receiverName, receiverAddress, receiverPhone, startOrderId);
            }
        }

    }

    /**
     * Sends name, address and mobile, plus order_id only when shopInfo is set, as a UTF-8 form
     * body. The result goes to ShopInfoResponseCallback.
     */
    private void postAddress(String name, String address, String mobile, String startOrderId) {
        if (requestHelper == null) {
            requestHelper = new RequestHelper(MyApplication.getAppContext());
        }
        String url = ApiUrls.EXCHANGE_ADDRESS_URL;
        List<BasicNameValuePair> list = new ArrayList<BasicNameValuePair>();
        list.add(new BasicNameValuePair("name", name));
        list.add(new BasicNameValuePair("address", address));
        list.add(new BasicNameValuePair("mobile", mobile));
        if (shopInfo != null) {
            list.add(new BasicNameValuePair("order_id", startOrderId));
        }
        try {
            UrlEncodedFormEntity entity = new UrlEncodedFormEntity(list, "utf-8");
            LoginTask loginTask =
                    new LoginTask(MyApplication.getAppContext(), url, entity,
                            new ShopInfoResponseCallback(this));
            loginTask.setListener(requestHelper);
            loginTask.execute();
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform must support, so this catch does not expect
            // to run.
            e.printStackTrace();
        }
    }

    /**
     * Reuses confirmDialog and does nothing if it is already showing or the activity is finishing.
     * The cancel listener receives the task to act on, and any exception thrown while building or
     * showing the dialog is swallowed.
     */
    private void showDownloadPrompt(final AppInfo2 info) {
        Log.e("Main", "进入弹出对话框了");
        try {
            Activity activity = getActivity();
            if (activity != null) {
                if (confirmDialog == null) {
                    confirmDialog = new WifeDialog(activity);
                }
                if (!confirmDialog.isShowing() && !activity.isFinishing()) {
                    confirmDialog.setTitle(AppUtils.getString(R.string.download_hint));
                    confirmDialog.setMessage(AppUtils.getString(R.string.download_message));
                    confirmDialog.setConfrim(new DismissDialogClickListener(this));
                    confirmDialog.setCancel(new ApplyItemClickListener(this, info));
                    confirmDialog.show();
                }
            }
        } catch (Exception e) {

        }
    }

    private void onDownloadButtonClick() {
        if (shopInfo != null) {
            // Mode 1 downloads. Mode 2 opens DetailActivity with the download URL as the article
            // URL, from set to "108" and is_url set to "1".
            if (shopInfo.is_download == 1) {
                startDownload();
            } else if (shopInfo.is_download == 2) {
                Activity activity = getActivity();
                if (activity != null && !activity.isFinishing() && shopInfo != null) {
                    HjSaveArticleInfo info = new HjSaveArticleInfo();
                    Intent intent = new Intent(activity, DetailActivity.class);
                    info.setArticleName(shopInfo.title);
                    info.setArticle_url(shopInfo.game_download_url);
                    info.setFrom("108");
                    info.setIs_url("1");
                    intent.putExtra("info", info);
                    activity.startActivity(intent);
                }
            }
        }

    }

    /**
     * A new dialog is built on each call rather than cached, and both listeners receive that
     * instance. Exceptions are swallowed.
     */
    public void showMobileNetworkDialog() {
        try {
            FragmentActivity activity = getActivity();
            if (activity != null) {
                WifeDialog singleBtnDialog = new WifeDialog(activity);
                singleBtnDialog.setConfrim(new DialogConfirmClickListener(this, singleBtnDialog));
                singleBtnDialog.setCancel(new DetailDialogDismissListener(this, singleBtnDialog));
                singleBtnDialog.show();
            }
        } catch (Exception e) {}
    }

    /**
     * Downloads only over Wi-Fi; otherwise the mobile-network dialog is shown. It also needs a
     * URL, the progress bar, a target file and downloadTask, and quietly does nothing if any of
     * these is missing. The bar is reset to 0 before the task and the absolute path go to
     * DownloadManager2.
     */
    protected void startDownload() {
        if (shopInfo != null) {
            String url = shopInfo.game_download_url;
            if (!TextUtils.isEmpty(url)) {
                if (AppUtils.isWifiConnected()) {
                    downloadFile = AppUtils.getDownloadFile();
                    Log.e("Main", "mDownloadProgress = " + downloadProgress);
                    if (downloadProgress != null) {
                        downloadProgress.setProgress(0);
                        if (downloadFile != null) {
                            String fileAbsolutePath = downloadFile.getAbsolutePath();
                            if (downloadTask != null) {
                                DownloadManager2.getInstance().download(downloadTask, fileAbsolutePath);
                            }
                        }
                    }

                } else {
                    showMobileNetworkDialog();
                }
            }
        }
    }

    /**
     * A logged-out user gets position 51. A logged-in user gets 55 for gift_type 1 and 57
     * otherwise. Nothing opens when logged in and shopInfo is null. The extra key is spelled
     * "postion" and must match the reader of the intent.
     */
    private void openMyGifts() {
        Activity activity = getActivity();
        if (activity != null) {
            Intent targetIntent = new Intent(activity, ReplacFragmentActivity.class);
            String token = PrefsHelper.getString("login_token", "");
            if (TextUtils.isEmpty(token)) {
                targetIntent.putExtra("postion", 51);
                activity.startActivity(targetIntent);
                activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            } else {
                if (shopInfo != null) {
                    if (shopInfo.gift_type == 1) {
                        targetIntent.putExtra("postion", 55);
                        activity.startActivity(targetIntent);
                        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    } else {
                        targetIntent.putExtra("postion", 57);
                        activity.startActivity(targetIntent);
                        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    }
                }
            }
        }
    }

    /**
     * A logged-out user is routed by AppConfig.loginType, which must parse as an integer. Type 1
     * opens position 51. Type 2 toasts, broadcasts a switch to tab 1, also broadcasts a finish to
     * ReplacFragmentActivity for gift_type 1, and then finishes this activity. A logged-in user
     * gets the cost dialog or the not-enough-points dialog.
     */
    private void onExchangeClick() {
        String token = PrefsHelper.getString("login_token", "");
        if (TextUtils.isEmpty(token)) {
            Activity activity = getActivity();
            if (activity != null) {
                int loginType = Integer.valueOf(AppConfig.loginType);
                if (loginType == 1) {
                    Intent targetIntent = new Intent(activity, ReplacFragmentActivity.class);
                    targetIntent.putExtra("postion", 51);
                    activity.startActivity(targetIntent);
                    activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                } else if (loginType == 2) {
                    try {
                        ToastUtils.showToast(MyApplication.getAppContext(), "未登录,请先登录");
                        Intent intent = new Intent(MainActivity.ACTION_SWITCH_TAB);
                        intent.putExtra(MainActivity.ACTION_SWITCH_TAB, 1);
                        activity.sendBroadcast(intent);
                        if (shopInfo != null) {
                            if (shopInfo.gift_type == 1) {
                                Intent replaceIntent = new Intent(ReplacFragmentActivity.ACTION_ACTIVITY);
                                replaceIntent.putExtra(ReplacFragmentActivity.ACTION_FINISH, "finish");
                                activity.sendBroadcast(replaceIntent);
                            }
                        }
                        activity.finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            if (shopDetail != null) {
                Activity activity = getActivity();
                if (shopInfo != null && activity != null && !activity.isFinishing()) {
                    int userScore = PrefsHelper.getInt("user_score", 0);
                    // The score string must be numeric, as in showRedeemCondition.
                    int needScore = Integer.valueOf(shopInfo.score);
                    if (giftDialog == null) {
                        giftDialog = new GiftDialog(activity);
                    }
                    String userID = "当前账号 : " + PrefsHelper.getString("user_phone_num", "");
                    giftDialog.setUserID(userID);
                    giftDialog.setJiFen("当前积分 : " + userScore);
                    // Example: a stored user_score of 300 against a needed 500 gives -200, so the
                    // not-enough-points dialog is shown. Equal values pass.
                    if (userScore - needScore >= 0) {
                        String message = "兑换" + shopInfo.title + "需要消耗 " + shopInfo.score + " 积分";
                        // Example: title "X" gives "兑换X需要消耗 500 积分". The first space is at 7, so
                        // the highlight runs from 8 to 11 over "500".
                        int start = message.indexOf(" ") + 1;
                        int end = start + shopInfo.score.length();
                        giftDialog.setMessage(AppUtils.highlightText(message, start, end, false));
                        giftDialog.setCancleListener(new DetailCloseListener(this));
                        giftDialog.setYesListener(new DetailExchangeClickListener(this,token));
                        giftDialog.show();
                    } else {
                        giftDialog.setDialogTitle("积分通知");
                        giftDialog.setYesText("获取积分");
                        String journal = "抱歉您当前积分无法兑换该物品";
                        giftDialog.setMessageSizeAndColor(journal);
                        giftDialog.setYesListener(new DetailOpenReplaceListener(this,activity));
                        giftDialog.setCancleListener(new DetailCancelListener(this));
                        giftDialog.show();
                    }
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // Pending messages are removed and the observer is unregistered before super, so no
        // handler message or download callback reaches this fragment after destroy.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        DownloadManager2.getInstance().removeObserver(this);
        super.onDestroy();
    }

    @Override
    public void onStateChanged(DownloadInfo data) {
        // Callbacks for other downloads are ignored. The UI update is handed to the main thread
        // through AppUtils.runOnMainThread.
        if (downloadTask != null && data.getId() == downloadTask.getId()) {
            AppUtils.runOnMainThread(new DetailResultRunnable(this, data));
        }
    }

    @Override
    public void onProgressChanged(DownloadInfo data) {
        // The raw current size is written as the progress value, so the bar's maximum has to be on
        // the same scale for the fill to be right.
        if (downloadTask != null && data.getId() == downloadTask.getId() && downloadProgress != null) {
            downloadProgress.setProgress(data.getCurrentSize());
        }

    }

}
