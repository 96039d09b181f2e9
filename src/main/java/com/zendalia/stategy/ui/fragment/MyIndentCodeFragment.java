/*
 * Lists the user's indent entries in a pull-to-refresh list that pages from the end, 10 per page,
 * using the same AbsNetFragment hooks as the gift code list. getUrl refreshes the token field from
 * "login_token" and formats it with pageIndex, parseResponse parses a MyIndentInfo with Gson, and
 * showResult passes it to showIndents. showIndents clears children on page 1, appends later pages
 * and switches between the list and the empty layout. onDestroy has the adapter cancel its pending
 * messages and clear its downloads before the fragment is destroyed.
 */
package com.zendalia.stategy.ui.fragment;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zendalia.stategy.global.MyApplication;
import com.zendalia.stategy.mode.MyIndentInfo;
import com.zendalia.stategy.ui.adapter.MyIndentAdapter;
import com.zendalia.stategy.ui.pulltorefresh.library.PullToRefreshBase;
import com.zendalia.stategy.ui.pulltorefresh.library.PullToRefreshListView;
import com.zendalia.stategy.ui.view.hodler.TitleBar;
import com.zendalia.stategy.util.ApiUrls;
import com.zendalia.stategy.util.AppUtils;
import com.zendalia.stategy.util.PrefsHelper;
import com.zendalia.stategy.util.ToastUtils;
import com.netease.onmyoji.gl.wx.R;

import java.util.ArrayList;

public class MyIndentCodeFragment extends AbsNetFragment implements
		PullToRefreshBase.OnRefreshListener<ListView> {

	PullToRefreshListView listView;
	private ArrayList<MyIndentInfo.Child> children;
	private MyIndentAdapter adapter;
	private MyIndentInfo indentInfo;
	private LinearLayout emptyLayout;
	private TextView emptyText;
	private TextView emptyButton;

	private View rootView;
	private int pageIndex = 1;
	private String token = "";

	@Override
	protected Object parseResponse(String response) {
		MyIndentInfo info = parseIndentInfo(response);
		return info;
	}

	@Override
	protected void showResult(Object decodedData) {
		MyIndentInfo info = (MyIndentInfo) decodedData;
		showIndents(info);
	}

	@Override
	protected View createContentView() {
		// Unlike the gift screen, there is no fallback view here, so an exception during inflation
		// or setup propagates out of this method.
		rootView = View.inflate(MyApplication.getAppContext(),
				R.layout.fragment_me_indent_layout, null);
		initViews();
		initTitleBar();
		return rootView;
	}

	private void initTitleBar() {
		FragmentActivity activity = this.getActivity();
		if (null != activity) {
			TitleBar bar = new TitleBar(activity);
			bar.setTitle(AppUtils.getString(R.string.me_intent));
			// IndentBackListener gets this fragment and the activity, but not the bar.
			bar.setBackBtnEnable(new IndentBackListener(this, activity));
		}
	}

	private void initViews() {
		listView = (PullToRefreshListView) rootView
				.findViewById(R.id.ptrflv_me_indent);
		emptyLayout = (LinearLayout) rootView
				.findViewById(R.id.ll_none_indent);
		emptyText = (TextView) rootView.findViewById(R.id.tv_indent_none_text);
		emptyButton = (TextView) rootView
				.findViewById(R.id.tv_indent_none_button);
		listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		listView.getRefreshableView().setSelector(android.R.color.transparent);
		children = new ArrayList<MyIndentInfo.Child>();
		adapter = new MyIndentAdapter(children, getActivity());
		listView.setAdapter(adapter);
		listView.setOnRefreshListener(this);
		// The button in the empty layout is wired to IndentCloseClickListener.
		emptyButton.setOnClickListener(new IndentCloseClickListener(this));
	}

	@Override
	protected String getUrl() {
		// The token is re-read from preferences each time a URL is built, so a newly saved token
		// is used on the next load.
		token = PrefsHelper.getString("login_token", "");
		String url = String.format(ApiUrls.MY_INDENT_URL, token, pageIndex, 10);
		return url;
	}

	protected MyIndentInfo parseIndentInfo(String response) {
		MyIndentInfo result = null;
		Gson gson = new Gson();
		result = gson.fromJson(response, MyIndentInfo.class);
		return result;
	}

	@Override
	protected boolean isAutoLoad() {
		return true;
	}

           protected void showIndents(MyIndentInfo info) {
		if(null != info){
			if(info.error_code == 0){
				ArrayList<MyIndentInfo.Child> list = info.list;
				// A has_more of 0 or less disables the footer, and onRefresh then shows the
				// no-more-data toast instead of loading.
				if (info.has_more <= 0) {
					listView.setFooterEnabled(false);
				}
				// 第一页需要清空重新加载
				if (pageIndex == 1) {
					children.clear();
				}
				// An empty page shows the empty layout only when no earlier items are loaded
				// either.
				if (list != null && !list.isEmpty()) {
					listView.setVisibility(View.VISIBLE);
					emptyLayout.setVisibility(View.GONE);
					children.addAll(list);
					adapter.notifyDataSetChanged();
				} else if (children.isEmpty()) {
					listView.setVisibility(View.GONE);
					emptyLayout.setVisibility(View.VISIBLE);
				}
				listView.onRefreshComplete();
			}else {
				listView.setVisibility(View.GONE);
				emptyLayout.setVisibility(View.VISIBLE);
				listView.onRefreshComplete();
			}
		}else{
			// A null result only ends the refresh animation; the views and the page number stay as
			// they were.
			listView.onRefreshComplete();
		}

	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
			// The footer state is read from the listView field, the same view that this fragment
			// registered as its refresh source.
			if (listView.isFooterEnabled()) {
				pageIndex++;
				reload();
			} else {
				ToastUtils.showToast(MyApplication.getAppContext(),
						"没有更多数据了!");
				// IndentRefreshRunnable is posted with this fragment after 1000 ms.
				AppUtils.postDelayed(new IndentRefreshRunnable(this),
						1000);
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroy() {
		// The adapter is released in two steps, cancelling its pending messages and then clearing
		// its downloads, each skipped if the adapter was never created.
		if (adapter != null) {
			adapter.cancelPendingMessages();
		}
		if (adapter != null) {
			adapter.clearDownloads();
		}
		super.onDestroy();
	}

}
