/*
 * Builds a banner ad view that shows either a single image or GIF (creative type 2) or an
 * icon-and-text layout (creative type 3), and paints text labels and a logo over it. renderAdView
 * must run first: it stores the ad and fetches its image bytes. showView then reads that stored
 * ad, adds the matching child view to this view's parent and fills it in. Drawing of labels is
 * handed to an optional listener from onDraw. Label strings are static, so every instance shares
 * them, and bundled asset properties can override them once when the class loads.
 */
package com.zendalia.sdk.ad.asdkBase.core.adProxy;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendalia.sdk.ad.asdkBase.common.AbsHjAd;
import com.zendalia.sdk.ad.asdkBase.common.HjConfig;
import com.zendalia.sdk.ad.asdkBase.common.gif_view.GifView;
import com.zendalia.sdk.ad.asdkBase.common.interfaces.AdInnerViewInterface;
import com.zendalia.sdk.ad.asdkBase.common.listeners.AdInnerViewOnDrawListener;
import com.zendalia.sdk.ad.asdkBase.common.utils.DrawableUtils;
import com.zendalia.sdk.ad.asdkBase.common.utils.HjAdFileUtils;
import com.zendalia.sdk.ad.asdkBase.common.utils.HjAdLogUtils;
import com.zendalia.sdk.ad.asdkBase.common.utils.HjSystemUtils;
import com.zendalia.sdk.ad.asdkBase.common.utils.HjUIUtils;
import com.zendalia.sdk.ad.asdkBase.core.imageloader.ImageLoader;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

public class AdInnerView extends FrameLayout implements AdInnerViewInterface {
	/** 控制关闭按钮文字*/
	public static String CLO_TEXT = "跳过";
	/** 控制关闭按钮符号 */
	public static String CLO_SIGN = "×";
	/** 控制广告标识文字 */
	public  static String AD_TEXT = "广告";
	/**
	 * Compared as plain strings with compareTo in drawtext and drawAdLogo, so version order
	 * follows character order.
	 */
	private static String BASE_SDK_VR = HjUIUtils.getSDKbaseVer();

	static {
		// Runs once at class load; each key keeps its current default when absent, and any
		// exception leaves all three defaults in place.
		Properties prop;
        try {
            prop = getProperties("zendalia_ad");
            if (prop != null) {
                CLO_SIGN = prop.getProperty("cloSign", CLO_SIGN);
                CLO_TEXT = prop.getProperty("cloText", CLO_TEXT);
                AD_TEXT = prop.getProperty("adText", AD_TEXT);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

	}

	private GifView imageView;
	private AbsHjAd.Ad adInfo;
	private MixView mixView;
	/**
	 * w sets every size derived by getSize, including those used inside MixView; h is only passed
	 * to the GIF view as its display height.
	 */
	private int w, h;

	// 广告logo
	private Bitmap logo;
	private Paint mPaint;
	private AdInnerViewOnDrawListener onDrawListener;
	

	@Override
	public void setOnDrawListener(AdInnerViewOnDrawListener onDrawListener) {
		this.onDrawListener = onDrawListener;
	}

	/**
	 * Reads assets/zendalia_ad/ad_init_config as UTF-8 properties; returns null on IOException or
	 * when the SDK level is 8 or lower.
	 */
	@SuppressLint("NewApi")
	private static Properties getProperties(String config_path) {
		InputStream in = null;
		Properties prop = null;
		InputStreamReader inputStreamReader = null;
		try {
			in = HjUIUtils.getContext().getAssets()
					.open(config_path + "/ad_init_config");
			prop = new Properties();
			// the config is only read above API 8; otherwise no properties are returned
			if (HjSystemUtils.getSDK_INT() > 8) {
				inputStreamReader = new InputStreamReader(in, "UTF-8");
				prop.load(inputStreamReader);
			} else {
				prop = null;
			}
		} catch (IOException e) {
			e.printStackTrace();
			prop = null;
		} finally {
			// Closing the reader also closes the stream it wraps, so only one of the two is
			// closed.
			if (inputStreamReader != null) {
				HjAdFileUtils.close(inputStreamReader);
			} else {
				HjAdFileUtils.close(in);
			}
		}

		return prop;
	}

	/**
	 * Height defaults to 16% of width, truncated; for example, a width of 720 gives a height of
	 * 115.
	 */
	public AdInnerView(Context context, int width) {
		this(context, width, (int) (width*0.16));
	}

	public AdInnerView(Context context, int width, int height) {
		super(context);
		this.w = width;
		this.h = height;
		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		if (HjConfig.isShowLogo()){
			logo = getLogo();
		}
		// The alpha byte is 00, so the background is fully transparent and the ad beneath shows
		// through.
		setBackgroundColor(Color.parseColor("#00ff0000"));
	}

	/**
	 * Returns null if the asset cannot be opened, and drawAdLogo then draws nothing.
	 */
	private Bitmap getLogo() {
		Bitmap logo = null;
		InputStream is;
		try {
			is = getContext().getAssets().open("zendalia_ad/trade_logo.png");
			logo = BitmapFactory.decodeStream(is);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return logo;
	}

	/**
	 * Stores the ad for the later showView call, and loads the image bytes for type 2 or the icon
	 * bytes for type 3. Any other creative type returns false.
	 */
	@Override
	public boolean renderAdView(com.zendalia.sdk.ad.asdkBase.common.AbsHjAd.Ad adInfo) {
		this.adInfo = adInfo;
		boolean s = false;
		switch (adInfo.creative_type) {
		case 2:
			String url = adInfo.imgurl;
			long l1 = System.currentTimeMillis();

			HjAdLogUtils.i("start call ImageLoader.getByteArray() ");
			adInfo.img = ImageLoader.getByteArray(url);
			HjAdLogUtils.i("end call ImageLoader.getByteArray() cast "+  (System.currentTimeMillis() -l1));

			// Success requires a non-empty byte array, so an empty download counts as a failure.
			s = adInfo.img != null && adInfo.img.length > 0;
			break;
		case 3:
			AbsHjAd.Ad.Mix mix = adInfo.mix;
			InputStream in = null;
			try {
				mix.icon = ImageLoader.getByteArray(mix.imgurl);
				if (TextUtils.isEmpty(mix.acimgurl)) {
					// fall back to the bundled action icon for this interaction type
					in = getContext().getAssets().open(
							String.format("zendalia_ad/ac_%s.png", Integer.valueOf(adInfo.interaction_type)));
					if (in != null) {
						mix.acicon = HjAdFileUtils.getByteFromStream(in);
					}
				} else {
					mix.acicon = ImageLoader.getByteArray(mix.acimgurl);
				}
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				HjAdFileUtils.close(in);
			}
			// Only the main icon and a title decide success; the action icon is optional.
			s = mix.icon != null && mix.icon.length > 0 && !TextUtils.isEmpty(mix.title);
			break;
		}
		return s;
	}

	/**
	 * Requires a parent ViewGroup and an ad already stored by renderAdView. Child views are
	 * created once and reused on later calls.
	 */
	@Override
	public boolean showView() {
		boolean isShow = false;
		final ViewGroup pView = (ViewGroup) getParent();
		int type = adInfo.creative_type;
		switch (type) {
		case 2:
			if (imageView == null) {
				imageView = new GifView(getContext());
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				// Inserted at index 0 of the parent, so it lies beneath this transparent view and
				// the painted labels and logo stay on top.
				pView.addView(imageView, 0, new android.widget.FrameLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			}

			byte[] img = adInfo.img;
			Bitmap gifBitmap = ImageLoader.adapterData(imageView, img);
			// A null bitmap from adapterData means the bytes are treated as a GIF and shown at w
			// by h.
			if (gifBitmap == null) {
				imageView.setGifImageType(GifView.GifImageType.COVER);
				imageView.setShowDimension(w, h);
				imageView.setGifImage(img);
			} else {
				imageView.setImageBitmap(gifBitmap);
			}
			// Drops the bytes from the ad once they are handed over; the result still uses the
			// local copy.
			adInfo.img = null;
			isShow = img != null;
			break;
		case 3:
			if (mixView == null) {
				mixView = new MixView(getContext());
				pView.addView(mixView, 0, new FrameLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			}
			isShow = mixView.showMix(adInfo.mix);
			break;
		default:
			return isShow;
		}

		// Shows only the child matching the current type, so switching between type 2 and type 3
		// hides the earlier one.
		if (imageView != null) {
			imageView.setVisibility(type== 2?View.VISIBLE : View.INVISIBLE);
		}
		if (mixView != null) {
			mixView.setVisibility(type== 3?View.VISIBLE : View.INVISIBLE);
		}
		pView.setVisibility(View.VISIBLE);
		return isShow;
	}


	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	/**
	 * Measures the label, places a rectangle from gravity, distance and padding, paints it, and
	 * returns the area from DrawableUtils.getArea.
	 */
	@Override
	public RectF drawtext(Canvas canvas, String text, int size, int distance,
			int padding, int gravity, boolean hasIcon) {

		String numStr = null;
		// Splits a countdown label such as CLO_TEXT followed by "5" into CLO_TEXT and numStr "5".
		// numStr is padded to "05", and the box is measured as CLO_TEXT plus "00" so it fits two
		// digits.
		if (hasIcon&& !CLO_SIGN.equals(text) && BASE_SDK_VR.compareTo("1.4.2")>=0) {

			numStr = text.substring(CLO_TEXT.length(), text.length());

			StringBuilder sb = new StringBuilder(CLO_TEXT);

			if (!TextUtils.isEmpty(numStr)) {
				sb.append("00");

				if (numStr.length() == 1) {
					numStr =  "0"+numStr;
				}
			}else {
				// Without a number, the box and text become CLO_TEXT followed by AD_TEXT, and that
				// combined string is drawn.
				sb.append(AD_TEXT);
			}
			text = sb.toString();
		}

		RectF rf = new RectF();
		Rect r = new Rect();

		mPaint.setTextSize(size);
		mPaint.getTextBounds(text, 0, text.length(), r);


		// The low nibble holds horizontal gravity (LEFT or RIGHT), and the high nibble of the low
		// byte holds vertical gravity (TOP or BOTTOM). Any other value leaves that axis of the
		// rectangle at 0.
		int h_gravity =gravity & 0x0f;
		if (h_gravity==Gravity.LEFT) {
			rf.left = distance;
			rf.right= rf.left+r.width()+2*padding;
		}else if (h_gravity==Gravity.RIGHT) {
			rf.right = getMeasuredWidth() - distance;
			rf.left=rf.right-r.width()-2*padding;
		}

		int v_gravity = gravity & 0xf0;
		if (v_gravity == Gravity.TOP) {
			rf.top = distance;
			rf.bottom = rf.top + r.height()+2*padding;
		}else if (v_gravity == Gravity.BOTTOM) {
			rf.bottom = getHeight() - distance;
			rf.top = rf.bottom-r.height()-2*padding;
		}


		// Labels with an icon get a translucent rounded box. When a number was split off, only
		// CLO_TEXT is drawn here and the digits are drawn afterwards.
		if (hasIcon&&!CLO_SIGN.equals(text) ) {
			mPaint.setColor(Color.parseColor("#66000000"));
			canvas.drawRoundRect(rf, size*0.5f, size*0.5f, mPaint);
			if (!TextUtils.isEmpty(numStr)) {
				text=CLO_TEXT;
			}
		}else {
			// Draws a grey-shadowed stroke behind the text as an outline. The shadow layer is
			// never cleared, so it stays on the shared paint for every later draw.
			mPaint.setShadowLayer(25, 0, 0, Color.GRAY);
			mPaint.setColor(Color.parseColor("#66000000"));
			mPaint.setStrokeWidth(4);
			mPaint.setStyle(Paint.Style.STROKE);
			canvas.drawText(text, rf.left+padding, rf.bottom-padding-2 , mPaint);
		}

		mPaint.setColor(Color.parseColor("#aaffffff"));
		mPaint.setStrokeWidth(3);
		mPaint.setStyle(Paint.Style.FILL);
		canvas.drawText(text, rf.left+padding, rf.bottom-padding-2 , mPaint);

		if (!TextUtils.isEmpty(numStr)) {

			r = new Rect();
			mPaint.setColor(Color.parseColor("#ffffff"));
			mPaint.setTextSize(size);
			mPaint.getTextBounds(text, 0, text.length(), r);
			// Measures CLO_TEXT again so the digits start 6 px after it, on the same baseline.
			canvas.drawText(numStr, rf.left+padding +6 + r.width(), rf.bottom-padding-2 , mPaint);
		}

		return DrawableUtils.getArea(this, rf, getSize(0.35));
	}

	/**
	 * Scales the logo (and multiplies by DPI/1.5 for versions above "1.3.3"), then draws it flush
	 * with the bottom-right corner. A new scaled bitmap is built on every call.
	 */
	@Override
	public void drawAdLogo(Canvas canvas, float scale) {
		if (logo != null) {
			Matrix matrix = new Matrix();
			if (BASE_SDK_VR.compareTo("1.3.3")>0) {
				matrix.postScale(scale * HjConfig.DPI/ 1.5f, scale * HjConfig.DPI/ 1.5f);
			}else {
			matrix.postScale(scale, scale);
			}
			Bitmap scaledLogo = Bitmap.createBitmap(logo, 0, 0,
					logo.getWidth(), logo.getHeight(), matrix, true);
			canvas.drawBitmap(scaledLogo, getWidth()
					- scaledLogo.getWidth(), getHeight() - scaledLogo.getHeight(), null);
		}
	}

	/**
	 * Passes the canvas to the listener after this view's own drawing, so the listener paints over
	 * the ad content.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (onDrawListener!=null) {
			onDrawListener.onAdDraw(canvas);
		}
	}

	/**
	 * Places the icon on the left and the action icon on the right, with the title and subtitle
	 * stacked between them. All sizes come from the outer view's width through getSize.
	 */
	public class MixView extends RelativeLayout {
		/**
		 * These ids tie the RelativeLayout rules together and let showMix find each child again.
		 */
		private static final int ICON_ID = 16;
		private static final int AC_ICON_ID = 17;
		private static final int TITLE_ID = 18;
		private static final int SUB_TITLE_ID = 19;

		public MixView(Context c) {
			super(c);
			init();
		}

		private void init() {
			setBackgroundColor(Color.parseColor("#333333"));
			initIcon();
			initAcIcon();
			initTitle();
			initSubTitle();
		}

		private void initIcon() {
			GifView icon = new GifView(getContext());
			icon.setScaleType(ImageView.ScaleType.FIT_XY);
			icon.setId(ICON_ID);

			// With w = 720, getSize(0.74) is 74 px square, with a left margin of 20 px.
			LayoutParams rl = new LayoutParams(getSize( 0.74),getSize(0.74));
			rl.leftMargin = getSize( 0.2);
			rl.addRule(RelativeLayout.CENTER_VERTICAL);
			icon.setLayoutParams(rl);
			this.addView(icon, rl);
		}

		private void initAcIcon() {
			GifView ac = new GifView(getContext());
			ac.setScaleType(ImageView.ScaleType.FIT_XY);
			ac.setId(AC_ICON_ID);

			LayoutParams rl = new LayoutParams(getSize( 0.54),getSize( 0.44));
			rl.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			rl.addRule(RelativeLayout.CENTER_VERTICAL);
			rl.rightMargin = getSize(0.54);
			ac.setLayoutParams(rl);
			this.addView(ac, rl);
		}

		private void initTitle() {
			TextView tv = new TextView(getContext());
			tv.setIncludeFontPadding(false);
			tv.setId(TITLE_ID);
			tv.setSingleLine();
			tv.setTextColor(Color.parseColor("#ffffff"));
			tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getSize( 0.24));

			LayoutParams rl = new LayoutParams(LayoutParams.WRAP_CONTENT, getSize(0.28));
			rl.addRule(RelativeLayout.RIGHT_OF, ICON_ID);
			rl.addRule(RelativeLayout.ALIGN_TOP, ICON_ID);
			rl.addRule(RelativeLayout.LEFT_OF, AC_ICON_ID);
			rl.leftMargin = getSize( 0.18);
			rl.rightMargin = getSize(0.4);
			tv.setLayoutParams(rl);
			this.addView(tv, rl);
		}

		private void initSubTitle() {
			TextView st = new TextView(getContext());
			st.setIncludeFontPadding(false);
			st.setId(SUB_TITLE_ID);
			st.setGravity(Gravity.CENTER_VERTICAL);
			st.setMaxLines(2);
			st.setText("副标题");
			st.setTextSize(TypedValue.COMPLEX_UNIT_PX, getSize(0.16));
			st.setTextColor(Color.parseColor("#80ffffff"));
			st.setTextColor(Color.WHITE);

			LayoutParams rl = new LayoutParams(LayoutParams.WRAP_CONTENT, getSize(0.4));
			rl.addRule(RelativeLayout.RIGHT_OF, ICON_ID);
			rl.addRule(RelativeLayout.LEFT_OF, AC_ICON_ID);
			rl.addRule(RelativeLayout.BELOW, TITLE_ID);
			rl.topMargin = getSize( 0.1);
			rl.leftMargin = getSize( 0.18);
			rl.rightMargin = getSize( 0.4);
			st.setLayoutParams(rl);
			this.addView(st, rl);
		}

		/**
		 * Returns false if anything throws, for example a missing child view.
		 */
		public boolean showMix(AbsHjAd.Ad.Mix mix) {
			try {
				TextView t = (TextView) findViewById(TITLE_ID);
				TextView st = (TextView) findViewById(SUB_TITLE_ID);
				t.setText(mix.title);
				st.setText(mix.sub_title);

				try {
					t.setTextColor(Color.parseColor("#"+mix.text_color));
					// Colors are hex strings without '#'. The subtitle adds alpha 80 in front,
					// which parses only when text_color has six digits. A bad color is logged, and
					// any colors not yet applied keep their defaults.
					st.setTextColor(Color.parseColor("#80"+mix.text_color));
					setBackgroundColor(Color.parseColor("#"+mix.bg_color));
				} catch (Exception e) {
					HjAdLogUtils.w("服务器给的图文中，颜色字段格式不对");
				}

				if (mix.icon != null && mix.icon.length != 0) {
					GifView iv = (GifView) findViewById(ICON_ID);
					Bitmap bmp = ImageLoader.adapterData(iv, mix.icon);
					if (bmp != null) {
						iv.setImageBitmap(DrawableUtils.getRoundedCornerBitmap(bmp, getSize(0.08)));
					} else {
						iv.setGifImageType(GifView.GifImageType.COVER);
						iv.setShowDimension(getSize(0.74), getSize(0.74));
						iv.showCover();
						iv.setGifImage(mix.icon);
						iv.showAnimation();
					}
					// Clears the bytes after display; the action icon below is cleared the same
					// way.
					mix.icon = null;
				}

				if (mix.acicon != null && mix.acicon.length != 0) {
					GifView iv = (GifView) findViewById(AC_ICON_ID);
					Bitmap bmp = ImageLoader.adapterData(iv, mix.acicon);
					if (bmp != null) {
						iv.setImageBitmap(DrawableUtils.getRoundedCornerBitmap(bmp, getSize(0.04)));
					} else {
						iv.setGifImageType(GifView.GifImageType.COVER);
						iv.setShowDimension(getSize(0.54), getSize(0.44));
						iv.setGifImage(mix.acicon);
					}
					mix.acicon = null;
				}

                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }

		}

		@Override
		protected void onDraw(Canvas canvas) {
			super.onDraw(canvas);
			// Requests a redraw of both text views on each draw pass of this layout.
			findViewById(TITLE_ID).invalidate();
			findViewById(SUB_TITLE_ID).invalidate();
		}
	}

    /**
     * Returns a fraction of 14% of the width, truncated; for example, w = 720 with percent 0.35
     * gives 35.
     */
    private int getSize(double percent) {
		int ret = (int) (w * 0.14 * percent);
        return ret;
    }

	@Override
	public View getView() {
		return this;
	}
}
