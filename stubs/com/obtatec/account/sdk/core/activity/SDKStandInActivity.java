/*
 * Stand-in for the SDK's in-app account screens (sign-in service, not rebuilt): a plain screen
 * saying that signing in is not available, with a button that closes it. It always ends with
 * RESULT_CANCELED (also on Back), which AssistActivity hands to GioneeAccount as a cancel.
 */
package com.obtatec.account.sdk.core.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.onmyoji.gl.wx.R;

public abstract class SDKStandInActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setResult(RESULT_CANCELED);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		TextView message = new TextView(this);
		message.setText(R.string.account_sdk_unavailable);
		layout.addView(message);
		Button cancel = new Button(this);
		cancel.setId(R.id.account_sdk_cancel);
		cancel.setText(R.string.account_sdk_cancel);
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		layout.addView(cancel);
		setContentView(layout);
	}
}
