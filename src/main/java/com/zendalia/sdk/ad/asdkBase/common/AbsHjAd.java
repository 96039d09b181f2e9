/*
 * Base class for one ad slot. The constructor gets an AdControlInterface for the slot from
 * HjDexManager and passes itself as the state listener, so the controller's errors come back
 * through onAdError here. adType must be set before requestAd runs, because requestAd calls
 * adType.getType() and sends it, with the size, to that controller. A static set of slot ids,
 * shared by every instance, turns away a second request for a slot that is already claimed.
 * onAdError frees the claim again, passes the error to the user's listener on the main thread and
 * reports it through the controller.
 */
package com.zendalia.sdk.ad.asdkBase.common;

import android.content.Context;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;

import com.zendalia.sdk.ad.asdkBase.common.interfaces.AdControlInterface;
import com.zendalia.sdk.ad.asdkBase.common.listeners.AdErrorListener;
import com.zendalia.sdk.ad.asdkBase.common.listeners.AdStateChangListener;
import com.zendalia.sdk.ad.asdkBase.common.sdkdexloader.HjDexManager;
import com.zendalia.sdk.ad.asdkBase.common.utils.HjAdLogUtils;
import com.zendalia.sdk.ad.asdkBase.common.utils.HjUIUtils;
import com.zendalia.sdk.ad.ssp_sdk.normalAd.AbsHjAdNormal;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

/**
 * 广告抽象基类，通过{@link AdControlInterface}控制广告。
 */
public abstract class AbsHjAd<T extends AdErrorListener> implements AdStateChangListener {
    /**
     * Slot ids currently claimed, shared by every subclass instance: requestAd adds to it under a
     * class lock, and onAdError removes from it.
     */
    protected static Set<String> adIds = new HashSet<String>();
    protected Context context;
    protected String adslot_id;
    public AdControlInterface adController;
    /**
     * 该广告的类型（开屏、插屏、banner）
     */
    public ConstantPool.AdType adType;
    /**
     * 广告数据
     */
    public Ad adInfo;
    /**
     * 广告否展示
     */
    public boolean isShow;

    /**
     * 一个adslot_id 只支持一个广告位
     */
    protected AbsHjAd(Context context, String adslot_id) {
        this.context = context;
        this.adslot_id = adslot_id;
        adController = HjDexManager.getInstance(context).getAdControl(context, adslot_id, this);
    }

    /*------------------------------------------广告接口类---------------------------------*/
    public T hjAdInterface;

    /**
     * 设置HjAdListener 的实现类(处理广告事件)
     *
     * @param hjAdInterface HjAdListener 的实现类
     */
    public void setHjAdListener(T hjAdInterface) {
        // A null listener is ignored, so it never clears a listener that was set before.
        if (hjAdInterface != null) {
            this.hjAdInterface = hjAdInterface;
        }

    }

    /*------------------------------------------接口类 - ---------------------------------*/
    @Override
    public void onStart() {

    }


    @Override
    public void onAdError(final String msg, final int code) {
        // The id removal and the listener callback are posted to the main thread, while the report
        // and log below run at once on the calling thread.
        HjUIUtils.runInMainThread(new Runnable() {

            @Override
            public void run() {
                // The duplicate-slot error keeps the id, because it belongs to the ad that claimed
                // it first. Any other error frees the slot, so the same id can be requested again.
                if(code != ConstantPool.EroType.INVALID_ID){
                    adIds.remove(adslot_id);
                }
                if (hjAdInterface != null) {
                    hjAdInterface.onAdError(msg, code);
                }
            }
        });

        String eorroMsg = "eorroMsg:" + msg + ",eorroCode:" + code;
        // adInfo is passed as it stands, so the report can carry null when the error comes before
        // any ad data has been set.
        adController.reportEro(adInfo, eorroMsg, isShow);
        HjAdLogUtils.e(msg);
    }

    /*------------------------------------------广告业务逻辑 - -----------------------------*/
    protected void requestAd(int[] size) {
        synchronized (AbsHjAdNormal.class) {
            HjAdLogUtils.i("call requestAd() ");
            // API and NATIVE types never claim the id, so they can be requested repeatedly. For
            // example, two BANNER requests on slot "a" make the second fail with INVALID_ID, while
            // two NATIVE requests on "a" both go through.
            if (!adIds.contains(adslot_id)) {
                if (adType != ConstantPool.AdType.API && adType != ConstantPool.AdType.NATIVE) {
                    adIds.add(adslot_id);
                }

                adController.requestAd(adType.getType(), size);
            } else {
                // With no listener the duplicate is only written to the log, so no error report
                // goes to the controller.
                if (hjAdInterface != null) {
                    onAdError("一个adslot_id 只支持一个广告位", ConstantPool.EroType.INVALID_ID);
                } else {
                    Log.w("HjAdManager", "一个adslot_id 只支持一个广告位");
                }
            }
        }

    }

    /**
     * 监测广告是否被遮罩物体覆盖
     *
     * @param target 被监测的view
     * @param visibilityRatio 监测度的系数（max=1）
     */
    public boolean isViewCovered(View target, float visibilityRatio) {
        return adController.isViewCovered(target, visibilityRatio);
    }

    /*------------------------------------------内部类 - ---------------------------------*/
    public static class Ad {

        public static class Nativ {

            public String[] imgurl;
            public int type;
            public String title;
            public String sub_title;
            public String source;

        }

        public static class Mix {
            public byte[] icon; //app图标对应byte数据
            public byte[] acicon; //广告图标对应byte数据（可选）
            public String title;
            public String imgurl;
            public String text_color;
            public String bg_color;
            public String sub_title;
            public String acimgurl;

        }

        public static final int CRE_TYPE_NONE = 0;//创意类型为无
        public static final int CRE_TYPE_TEXT = 1;//创意类型为文本
        public static final int CRE_TYPE_IMAGE = 2;//创意类型为图片
        public static final int CRE_TYPE_MIX = 3;//创意类型为图文
        public static final int CRE_TYPE_H5 = 4;//创意类型为H5
        public static final int CRE_TYPE_NATIVE = 5;//创意类型为原生

        /**
         * A new random id is made for each Ad object when it is created, and it stays fixed after
         * that.
         */
        public final String adUUID = UUID.randomUUID().toString();
        public int creative_type;//创意类型(0:无 1：纯文字 2：纯图片 3：图文混合 4：HTML5 5:原生)
        public byte[] img;//广告图片对应byte数据
        public int w, h;  //广告宽高
        public String clkurl = "";//点击链接
        public SparseArray<String[]> trackerGroup; //广告行为跟踪上报地址统计
        public Nativ nativ;//原生
        public Mix mix;
        public String imgurl;
        public String bundle;
        public boolean ispush;
        public String adslot_id;
        public boolean isSubDisTrk;
        public boolean isSubmitClkTrk;
        public boolean isSubSLoadTrk;//s_load trk标记
        public boolean isSubLoadTrk;
        public int interaction_type;
        public boolean isSubOpenTrk;
        public boolean isSubInstallTrk;
        public long closeTime;
        public long displayTime;
        public boolean useDefaltClickPolicy = true; //是否使用默认点击策略
        public boolean isGDTdownladAd;
        public boolean isSumbGDTClickTrac;
        public String GDTClickTrac;
        public int ad_type;
    }
}
