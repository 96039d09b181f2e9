/*
 * Builds a confirm/cancel dialog whose view fields are annotated with layout ids and passed,
 * together with the inflated view, to f_2.a before setContentView. The title and content setters
 * return the dialog, so calls can be chained. confirm and cancel each make their button visible
 * and attach the caller's listener.
 */
package com.zendalia.stategy.ui.view.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.a.a.f_2;
import com.a.a.h.a.d;
import com.zendalia.stategy.util.AppUtils2;
import com.zendalia.stategy.util.AppUtils;
import com.netease.onmyoji.gl.wx.R;

public class SelecteDialog extends BaseDialog {
	@d(a=R.id.dialog_title)
	private TextView tv_title;
	@d(a=R.id.btn_cancle)
	private Button btn_cancle;
	@d(a=R.id.btn_confirm)
	private Button btn_confirm;
	@d(a=R.id.dialog_content)
	private TextView tv_content;
	@d(a=R.id.ll_title_below)
	LinearLayout ll_title_below;
	public SelecteDialog(Context context) {
		super(context);
		View view = AppUtils.inflate(R.layout.dialog_select);
		view.setMinimumWidth((int) (AppUtils2.getScreenWidth() * 0.7));
		f_2.a(this, view);
		setContentView(view);
	}

	public SelecteDialog setTile(String title) {
		// A null title leaves the title and the layout below it with whatever visibility the
		// layout gives them.
		if(title!=null){
		tv_title.setVisibility(View.VISIBLE);
		ll_title_below.setVisibility(View.VISIBLE);
		tv_title.setText(title);
		}
		return this;
	}

	public SelecteDialog setContentText(String content) {
		tv_content.setVisibility(View.VISIBLE);
		tv_content.setText(content);
		return this;
	}

	/**
	 * Returns void, so it ends a chain such as setTile(t).setContentText(c).confirm(l).
	 */
	public void confirm(View.OnClickListener listener ) {
		btn_confirm.setVisibility(View.VISIBLE);
		btn_confirm.setOnClickListener(listener);
	}

	public void cancle(View.OnClickListener listener) {
		btn_cancle.setVisibility(View.VISIBLE);
		btn_cancle.setOnClickListener(listener);
	}
}
