/*
 * Turns server ad records into native ad objects that the app renders in its own layouts, then
 * tracks their display and clicks. requestAd stores the listener and starts the base request.
 * onAdReach hands the list to HjUIUtils.post, keeps only records that have native content, and
 * passes them to the listener, or reports error -7 if none remain. The caller binds view ids to
 * each NativeResponse, either directly or through a BindDataProxy, and then calls
 * recordImpression. That call fills or checks the views and, on its first call only, starts a
 * background check that reports the display once the view stops counting as covered. handleClick
 * counts a click only after that first call.
 */
package com.zendalia.sdk.ad.ssp_sdk;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zendalia.sdk.ad.asdkBase.common.AbsHjAd;
import com.zendalia.sdk.ad.asdkBase.common.ConstantPool;
import com.zendalia.sdk.ad.asdkBase.common.HjConfig;
import com.zendalia.sdk.ad.asdkBase.common.schedule.ThreadManager;
import com.zendalia.sdk.ad.asdkBase.common.utils.HjUIUtils;
import com.zendalia.sdk.ad.ssp_sdk.listener.HjNativeAdListener;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 原生广告
 **/

public final class HjNativeAd extends AbsHjAd<HjNativeAdListener> {
	public HjNativeAd(Activity mActivity, String posId) {
		super(mActivity, posId);
		adType = ConstantPool.AdType.NATIVE;
	}

	@Override
	public void onAdReach(final List<Ad> list) {
		HjUIUtils.post(new Runnable() {

			@Override
			public void run() {
				// The list is converted inside the posted runnable, so the listener callback runs
				// from the same runnable.
				List<NativeResponse> nativeResponse = parseData(list);
				if (nativeResponse != null && nativeResponse.size() > 0)
					hjAdInterface.onAdReach(nativeResponse);
				else
					hjAdInterface.onAdError("广告返回为空", -7);
			}
		});
	}

	public void requestAd(HjNativeAdListener listener) {
		this.hjAdInterface = listener;
		// The listener must be stored in hjAdInterface before the base request, because onAdReach
		// reads it from there; the base call itself gets null.
		super.requestAd(null);
	}

	/**
	 * Null records and records without nativ are dropped, so three ads with one null nativ give
	 * two responses.
	 */
	final List<NativeResponse> parseData(List<Ad> list) {
		List<NativeResponse> xadResponseInfos = new ArrayList<NativeResponse>(
				list.size());
		for (Ad ad : list) {
			if (ad != null && ad.nativ != null)
				xadResponseInfos.add(new NativeResponse(ad));
		}
		return xadResponseInfos;
	}

	/**
	 * The caller builds or fills views from the data and returns them; only the returned views'
	 * ids are kept.
	 */
	public interface BindDataProxy<T, D> {
		public T BindData(D data);
	}

	public class NativeResponse {
		private AdText adTitle;
		private AdText adSub_title;
		private AdText adSource;
		private AdImags adImags;
		/**
		 * These values match what getType returns for multi-image, small-image and big-image
		 * layouts.
		 */
		public static final int IMAGS = 1;
		public static final int SMALL_IMAG = 2;
		public static final int BIG_IMAG = 3;
		private BindDataProxy<View, String> titleBindDataProxy;
		private BindDataProxy<View[], String[]> imagsBindDataProxy;
		private Ad adInfo;// 广告返回内容详细信息
		/**
		 * Set by the first recordImpression so the visibility check is submitted once; handleClick
		 * ignores clicks until it is true.
		 */
		boolean isShow = false;

		/**
		 * adInfo.nativ must be non-null here, which parseData guarantees.
		 */
		NativeResponse(Ad adInfo) {
			this.adInfo = adInfo;
			adTitle = new AdText(adInfo.nativ.title);
			adSub_title = new AdText(adInfo.nativ.sub_title);
			adImags = new AdImags(adInfo.nativ.imgurl);
			adSource = new AdText(adInfo.nativ.source);
		}

		/**
		 * 绑定标题
		 * 
		 * @param viewId
		 */
		public void bindingTitle(int viewId) {
			adTitle.textViewId = viewId;
		}

		/**
		 * 绑定副标题
		 * 
		 * @param viewId
		 */
		public void bindingSub_title(int viewId) {
			adSub_title.textViewId = viewId;
		}

		/**
		 * 绑定来源
		 * 
		 * @param viewId
		 */
		public void bindingSource(int viewId) {
			adSource.textViewId = viewId;
		}

		/**
		 * 绑定图片
		 * 
		 * @param viewIds
		 */
		public void bindingImgurl(int... viewIds) {
			// Ids line up by index with the image URLs: the i-th view receives the i-th URL.
			adImags.imagViewIds = viewIds;
		}

		public String getTitle() {
			return adTitle.text;
		}

		public String getSubTitle() {
			return adSub_title.text;
		}

		public String getSource() {
			return adSource.text;
		}

		/**
		 * 获取广告的id
		 */
		public String getAdUUid() {
			return adInfo.adUUID;
		}

		/**
		 * 获取广告的类型， <br>
		 * 样式：</br><br>
		 * 1：多图</br><br>
		 * 2：小图</br><br>
		 * 3：大图</br>
		 * 
		 * @return 广告的类型
		 */
		public int getType() {
			return adInfo.nativ.type;
		}

		public int getW() {
			return adInfo.w;
		}

		public int getH() {
			return adInfo.h;
		}

		public void setImagsBindDataProxy(
				BindDataProxy<View[], String[]> dataProxy) {
			this.imagsBindDataProxy = dataProxy;

			// The proxy receives all image URLs and returns the views it filled, and their ids are
			// stored in the same order; a null or empty result throws.
			View[] vs = dataProxy.BindData(adImags.imagurls);
			if (vs != null && vs.length > 0) {
				int[] Ids = new int[vs.length];
				for (int i = 0; i < vs.length; i++) {// 将view的id放入数组，供上面使用
					Ids[i] = vs[i].getId();
				}
				adImags.setImagViewIds(Ids);
			} else
				throw new RuntimeException("绑定视图不存在");
		}

		public void setTitlBindDataProxy(BindDataProxy<View, String> dataProxy) {
			this.titleBindDataProxy = dataProxy;
			View view = dataProxy.BindData(adTitle.text);
			adTitle.textViewId = view.getId();

		}

		/**
		 * Title and images are required, so a missing view throws. When a proxy filled them, only
		 * the ids are checked, and the proxy is cleared so later calls write the data directly.
		 * Subtitle and source are optional and are set only when they have text and a bound id.
		 */
		public void recordImpression(final View view) {
			if (titleBindDataProxy == null)
				adTitle.setValue(view, true);
			else {
				checkSubView(view, adTitle.textViewId);
				titleBindDataProxy = null;
			}
			if (imagsBindDataProxy != null) {
				for (int viewId : adImags.imagViewIds)
					checkSubView(view, viewId);
				imagsBindDataProxy = null;
			} else
				adImags.setValue(view);
			if (!TextUtils.isEmpty(adSub_title.text)
					&& adSub_title.textViewId != 0)
				adSub_title.setValue(view, false);
			if (!TextUtils.isEmpty(adSource.text) && adSource.textViewId != 0)
				adSource.setValue(view, false);

			if (!isShow) {
				// 开启异步任务，检测view是否已经显示成功
				submitCheckViewTask(view, adInfo);
				isShow = true;
			}
		}

		void checkSubView(View view, int viewId) {
			if (view.findViewById(viewId) == null)
				throw new RuntimeException("数据和视图不匹配");
		}

		private void submitCheckViewTask(final View view, final Ad ad) {

			ThreadManager.getCheckViewPool().execute(new Runnable() {
				@Override
				public void run() {
					// 检测view有没有遮挡,500ms检测一次
					long start = System.currentTimeMillis();
					// The view is polled every 500 ms while isViewCovered reports it covered at
					// 0.5f. After 30000 ms, roughly 60 polls, or if isShow is cleared meanwhile,
					// the task reports -5 and stops without reporting a display.
					while (isViewCovered(view, 0.5f)) {
						if (System.currentTimeMillis() - start >= 30 * 1000) {
							String errorMsg = "eorroMsg:广告没有展现成功,aduid:"
									+ getAdUUid();
							onAdError(errorMsg, -5);
							return;
						}
						try {
							Thread.sleep(500);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						if (!isShow) {
							String errorMsg = "eorroMsg:广告展现失败,aduid:"
									+ getAdUUid();
							onAdError(errorMsg, -5);
							return;
						}
					}
					// 展现成功，开始上报
					adController.reportDisCase(ad);

				}
			});
		}

		/**
		 * A click is reported only after recordImpression and while the view is not covered, and
		 * the display is reported with it; in monkey-test mode the view is then removed.
		 */
		public void handleClick(final View view) {
			if (isShow) {
				if (!isViewCovered(view, 0.5f)) {
					adController.clickAd(adInfo, null);
					adController.reportDisCase(adInfo);

					if (HjConfig.isMonkeyTest())
						HjUIUtils.removeSelf(view);
				}
			}
		}

		/** 是下载应用 */
		public boolean isDownloadApp() {
			return adInfo.interaction_type == 2;
		}

		public void loadImage(View imageView, String imgurl) {
			if (imageView != null && !TextUtils.isEmpty(imgurl)
					&& (imgurl.startsWith("http://") || imgurl.startsWith("https://")))
				adController.loadImage(imageView, imgurl);
		}

		public class AdText {
			private String text;
			private int textViewId;

			public AdText(String text) {
				this.text = text;
			}

			/**
			 * Only required fields pass isCheck true, so a missing view for the title throws while
			 * one for the subtitle or source is skipped.
			 */
			public void setValue(View fatherView, boolean isCheck) {
				TextView textView = (TextView) fatherView
						.findViewById(textViewId);
				if (textView != null)
					textView.setText(text);
				else
					if (isCheck)
						throw new RuntimeException("数据和视图不匹配");
			}
		}

		public class AdImags {
			/**
			 * Starts empty, but the constructor may replace it with null, which setValue
			 * tolerates.
			 */
			private String[] imagurls = new String[0];
			private int[] imagViewIds = new int[0];

			public AdImags(String[] imagurls) {
				this.imagurls = imagurls;
			}

			public void setImagViewIds(int[] viewIds) {
				this.imagViewIds = viewIds;
			}

			public void setValue(View fatherView) {
				if (imagurls != null && imagurls.length > 0) {
					for (int i = 0; i < imagurls.length; i++) {
						// Every URL needs a view for the id at the same index, otherwise a
						// RuntimeException is thrown.
						View imgView = fatherView.findViewById(imagViewIds[i]);
						if (imgView != null)
							adController.loadImage(imgView, imagurls[i]);
						else
							throw new RuntimeException("数据和视图不匹配");
					}
				}
			}
		}
	}

}
