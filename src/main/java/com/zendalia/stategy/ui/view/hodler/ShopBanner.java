/*
 * Builds an auto-scrolling banner of shop slides. The constructor inflates the shared banner
 * layout and wires up the pager, the touch listener and the dots; setData fills it from a list of
 * slides. The adapter reports an effectively endless count and maps each page to a slide by taking
 * the position modulo the list size, so the banner loops forward. A runnable advances one page
 * every five seconds, and ShopBannerTouchListener pauses it while the user touches the pager. Page
 * selection and clicks use the same modulo for the indicator and for the slide reported to the
 * listener.
 */
package com.zendalia.stategy.ui.view.hodler;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.a.a.f_2;
import com.a.a.h.a.d;
import com.zendalia.stategy.mode.ShopBean;
import com.zendalia.stategy.ui.fragment.PagerManger;
import com.zendalia.stategy.ui.view.IndicatorView;
import com.zendalia.stategy.util.AppUtils2;
import com.zendalia.stategy.util.ImageLoader2;
import com.zendalia.stategy.util.AppUtils;
import com.netease.onmyoji.gl.wx.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：Banner
 */
public class ShopBanner extends BaseViewHolder implements
		ViewPager.OnPageChangeListener, View.OnClickListener {
	/**
	 * Milliseconds between auto-advances, so 5000 means one page every five seconds.
	 */
	private static final int INTERVAL_TIME = 5000;
	@d(a = R.id.banner_indicator)
	private IndicatorView mIndicator;
	@d(a = R.id.banner_pv)
	private ViewPager mViewPager;

	private View rootView;
	private ShopBannerPagerAdapter mAdaper;
	/**
	 * Pool of page views that destroyItem fills and instantiateItem drains, so paging does not
	 * allocate a new ImageView each time.
	 */
	private List<ImageView> mViewCache = new ArrayList<ImageView>();

	private OnBannerViewClickListener li;
	private ArrayList<ShopBean.SlideList> data;

	public interface OnBannerViewClickListener {
		public void OnBannerViewClick(ShopBean.SlideList info);
	}

	public ShopBanner(OnBannerViewClickListener l) {
		this.li = l;
		initBanner();
	}

	public void initBanner() {
		rootView = AppUtils.inflate(R.layout.view_banner_layout);
		f_2.a(this, rootView);
		mViewPager.setOnPageChangeListener(this);
		mAutoPlayRunnable = new ShopBannerAutoPlayRunnable();
		mViewPager.setOnTouchListener(new ShopBannerTouchListener(this));
		mIndicator.setInterval(5);
		mIndicator
				.setIndicatorDrawable(AppUtils
						.getDrawable(R.drawable.banner_dot_selector));
	}

	/**
	 * Null or empty lists return the root view as it is. Otherwise auto-play stops before the list
	 * changes, and it restarts only when there are at least two slides to cycle through.
	 */
	public View setData(ArrayList<ShopBean.SlideList> list) {
		PagerManger.LoadState state = checkData(list);
		if (!state.equals(PagerManger.LoadState.STATE_SUCCESS)) {
			return rootView;
		}
		mAutoPlayRunnable.stop();
		data = list;
		mIndicator.setCount(list.size());
		if (mAdaper == null) {
			mAdaper = new ShopBannerPagerAdapter();
		}
		// set again on each call, so the pager rebuilds its pages from the new list
		mViewPager.setAdapter(mAdaper);
		mIndicator.setSelection(0);
		if (list.size() > 1) {
			mAutoPlayRunnable.start();
		}
		return rootView;

	}

	class ShopBannerPagerAdapter extends PagerAdapter {
		private static final String TAG = "MyBannerAdaper";

		public ShopBannerPagerAdapter() {
		}

		// practically endless so the banner can keep looping
		@Override
		public int getCount() {
			return Integer.MAX_VALUE;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView view = null;
			if (mViewCache.size() > 0) {
				view = mViewCache.remove(0);
			} else {
				view = new ImageView(AppUtils2.getContext());
				view.setOnClickListener(ShopBanner.this);
				view.setScaleType(ImageView.ScaleType.FIT_XY);

			}
			// Wraps the endless index onto the slides; for example, position 10 with 4 slides
			// shows slide 2.
			position = position % data.size();
			try {
				ImageLoader2.displayImage(data.get(position).img, view);
			} catch (Exception e) {
				// A load that throws leaves the placeholder image on the page.
				view.setImageResource(R.drawable.new_list_page_img_back);
			}
			container.addView(view, 0);
			return view;

		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			if (object != null && object instanceof ImageView) {
				ImageView view = (ImageView) object;
				container.removeView(view);
				// Recycled for the next page the pager creates.
				mViewCache.add(view);
			}
		}

	}

	/**
	 * ShopBannerTouchListener calls stop and start on this runnable, so it is package-visible.
	 */
	ShopBannerAutoPlayRunnable mAutoPlayRunnable;

	class ShopBannerAutoPlayRunnable implements Runnable {
		private int interval = INTERVAL_TIME;
		private boolean running = false;

		public ShopBannerAutoPlayRunnable() {

		}

		/**
		 * A start while already running does nothing; clearing callbacks before posting keeps at
		 * most one pending run.
		 */
		public void start() {
			if (running)
				return;
			running = true;
			AppUtils.removeCallbacks(this);
			AppUtils.postDelayed(this, interval);
		}

		public void stop() {
			if (!running)
				return;
			AppUtils.removeCallbacks(this);
			running = false;
		}

		@Override
		public void run() {
			// Each run steps one page forward with animation and re-posts itself, which continues
			// until stop clears the flag and removes the queued run.
			if (!running)
				return;
			AppUtils.removeCallbacks(this);
			int currentItem = mViewPager.getCurrentItem();
			mViewPager.setCurrentItem((currentItem + 1), true);
			AppUtils.postDelayed(this, interval);
		}

	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int position) {
		// Keeps the dots in step with the looping pager; for example, page 9 with 4 slides selects
		// dot 1.
		mIndicator.setSelection(position % data.size());
	}

	@Override
	public void onClick(View arg0) {
		if (data == null || data.isEmpty()) {
			return;
		}
		// Every slide image reports the slide on the current page, found with the adapter's
		// modulo.
		li.OnBannerViewClick(data.get(mViewPager.getCurrentItem() % data.size()));
	}
}
