/*
 * Shows the score explanation page in a WebView that is scaled to the display width, with a title
 * bar and two action buttons. Both buttons broadcast a finish request on ReplacFragmentActivity's
 * action. The download button also first broadcasts a tab switch on MainActivity's action with
 * value 2.
 */
package com.zendalia.stategy.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.zendalia.stategy.global.MyApplication;
import com.zendalia.stategy.ui.activity.MainActivity;
import com.zendalia.stategy.ui.activity.ReplacFragmentActivity;
import com.zendalia.stategy.ui.view.hodler.TitleBar;
import com.zendalia.stategy.util.ApiUrls;
import com.zendalia.stategy.util.AppUtils;
import com.netease.onmyoji.gl.wx.R;

public class ScoreExplainFragment extends BaseFragment implements View.OnClickListener {

	private WebView webView;
	private TextView downloadButton;
	private TextView signinButton;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Unlike RegisterFragment, this inflates a new view on every call, so the WebView reloads
		// the page each time the view is created.
		View rootView = View.inflate(MyApplication.getAppContext(),R.layout.scroe_explain_fragment,null);
		initViews(rootView);
		initTitleBar();
		return rootView;
	}

	private void initViews(View rootView) {
		webView = (WebView) rootView.findViewById(R.id.wv_scroe_explain);
		downloadButton = (TextView) rootView.findViewById(R.id.tv_scroe_explain_download);
		signinButton = (TextView) rootView.findViewById(R.id.tv_scroe_explain_signin);
		
		// Built-in zoom controls are turned off, so the page's scale comes only from the initial
		// scale set below.
		webView.getSettings().setBuiltInZoomControls(false);
		Activity activity = getActivity();
		if (activity != null) {
			double displayWidth = activity.getWindowManager().getDefaultDisplay().getWidth();
			// Scales the page in proportion to the display width with 720 px as 100 percent. A
			// 1080 px display gives 1080/720*100 = 150, and 480 px gives 66 after truncation.
			// Without an activity, the WebView's default scale is used.
			webView.setInitialScale((int)(displayWidth/720*100));
		}
		// The page is loaded even when no activity was available to compute the scale.
		webView.loadUrl(ApiUrls.SCORE_EXPLAIN_URL);
		
		downloadButton.setOnClickListener(this);
		signinButton.setOnClickListener(this);
	}

	private void initTitleBar() {
		FragmentActivity activity = getActivity();
		if (activity != null) {
			TitleBar title = new TitleBar(activity);
			title.setTitle(AppUtils.getString(R.string.score_explain));
			// Back handling is left to ScoreExplainBackListener, which receives this fragment.
			title.setBackBtnEnable(new ScoreExplainBackListener(this));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The tab switch is broadcast before the finish request, so the tab change is sent out
		// ahead of closing the host.
		case R.id.tv_scroe_explain_download:
			Activity activity = getActivity();
			if (activity != null) {
				Intent intent = new Intent();
				intent.setAction(MainActivity.ACTION_SWITCH_TAB);
				intent.putExtra(MainActivity.ACTION_SWITCH_TAB, 2);
				// Sent through the application context, while the finish request below goes
				// through the activity. Both are ordinary broadcasts.
				MyApplication.getAppContext().sendBroadcast(intent);
				activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
				Intent fInent = new Intent(ReplacFragmentActivity.ACTION_ACTIVITY);
				fInent.putExtra(ReplacFragmentActivity.ACTION_FINISH, "finish");
				activity.sendBroadcast(fInent);
			}
			break;
		// Sends only the finish request, with no tab switch.
		case R.id.tv_scroe_explain_signin:
			Activity activity2 = getActivity();
			if (activity2 != null) {
				Intent fInent = new Intent(ReplacFragmentActivity.ACTION_ACTIVITY);
				fInent.putExtra(ReplacFragmentActivity.ACTION_FINISH, "finish");
				activity2.sendBroadcast(fInent);
			}
			break;
		default:
			break;
		}
	}

}
