/*
 * Shows a grid of seven image buttons whose height follows the screen width. initView collects the
 * button ImageViews in layout order and makes this holder their click listener. setData loads each
 * item's image into the button named by its type_position. onClick turns the clicked button's
 * index into a "button" key and passes the matching item to the listener.
 */
package com.zendalia.stategy.ui.view.hodler;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zendalia.stategy.mode.HomepagInfo;
import com.zendalia.stategy.util.AppUtils2;
import com.zendalia.stategy.util.ImageLoader2;
import com.zendalia.stategy.util.AppUtils;
import com.netease.onmyoji.gl.wx.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

public class GrideButtongViewHodler extends BaseViewHolder implements
		View.OnClickListener {
	private static final String BUTTON_TAG = "button";
	private View rootView;
	private ArrayList<ImageView> buttons = new ArrayList<ImageView>();
	private static final int[] BUTTIONS = { R.id.button1, R.id.button2,
			R.id.button3, R.id.button4, R.id.button5, R.id.button6, R.id.button7 };

	private OnGrideButtongClickListener onClickListener;
	private HashMap<String, HomepagInfo.HjItemInfo> data;

	public interface OnGrideButtongClickListener {
		public void OnGrideButtongClick(HomepagInfo.HjItemInfo adapterInfo);
	}

	public GrideButtongViewHodler(OnGrideButtongClickListener l,
			ViewGroup.LayoutParams clp) {
		this.onClickListener = l;
		initView(clp);

	}

	private void initView(ViewGroup.LayoutParams clp) {
		this.rootView = AppUtils.inflate(R.layout.view_gride_button_layout);
		// Keeps a 678:359 width-to-height ratio; for example, a 1080-pixel-wide screen gives a
		// height of 571.
		int h = (int) (AppUtils2.getScreenWidth() * 359f / 678f);
		clp.height = h;
		this.rootView.setLayoutParams(clp);
		// If one button fails, the error is logged and that button is not added to buttons, while
		// the rest continue.
		for (int i = 0; i < BUTTIONS.length; i++) {
			try {
				View v = rootView.findViewById(BUTTIONS[i]);
				ImageView iv = (ImageView) v;
				LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) iv
						.getLayoutParams();
				lp.leftMargin=5;
				lp.topMargin=5;
				lp.rightMargin=5;
				lp.bottomMargin=5;
				iv.setOnClickListener(this);
				buttons.add(iv);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	public View setData(HashMap<String, HomepagInfo.HjItemInfo> d) {
		// Anything other than exactly seven entries leaves the grid unchanged.
		if (d == null || d.size() != 7) {
			return rootView;
		}
		this.data = d;
		Set<String> keySet = d.keySet();
		for (String key : keySet) {
			HomepagInfo.HjItemInfo info = d.get(key);
			int position = info.type_position;
			// type_position is one-based, so 1 fills the first button; zero or negative positions
			// are skipped.
			if (position <= 0) {
				continue;
			}
			try {
				ImageLoader2.displayImage(info.image_url,
						buttons.get(position - 1));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return rootView;
	}

	@Override
	public void onClick(View v) {
		if (data == null || data.isEmpty() || !buttons.contains(v)) {
			return;
		}
		int index = buttons.indexOf(v);
		// Index 0 looks up key "button1" and index 6 looks up "button7".
		HomepagInfo.HjItemInfo info = data.get(BUTTON_TAG + String.valueOf(index + 1));
		onClickListener.OnGrideButtongClick(info);

	}
}
