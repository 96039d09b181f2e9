/*
 * Sends a batch of tracking URLs by HTTP GET, reports the outcome to a TrackerTaskListener, and
 * caches failed URLs through HjTrackerDao for a later retry. run calls doTracker, which calls
 * reprotDisplayTracker once per URL and builds a JSON summary in js. When every URL succeeds, run
 * also resends the cached URLs through reprotTrackerCache and deletes the ones that go through. A
 * URL counts as sent when its result is "1" or contains "ok!statuscode", which means a status from
 * 200 to 399.
 */
package com.zendalia.sdk.ad.asdkBase.core.track;

import android.text.TextUtils;

import com.zendalia.sdk.ad.asdkBase.common.AbsHjAd;
import com.zendalia.sdk.ad.asdkBase.common.listeners.TrackerTaskListener;
import com.zendalia.sdk.ad.asdkBase.common.schedule.HjTask;
import com.zendalia.sdk.ad.asdkBase.common.utils.HjAdLogUtils;
import com.zendalia.sdk.ad.asdkBase.core.net.http.HttpHelper;
import com.zendalia.sdk.ad.asdkBase.core.patch.GDTpatch;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONStringer;

public class TrackersTask implements HjTask {

    private String[] trackers;
    private TrackerTaskListener listener;
    /**
     * Stays -1 unless a constructor sets it. It is also passed to GDTpatch.needReportTrack to
     * choose the result format.
     */
    private int trckType = -1;
    private AbsHjAd.Ad adInfo;
    private JSONStringer js;
    private String taskName = "trackers";
    /**
     * Set to true once any URL in this task needs the status-code format, and never reset. After
     * that, run reports the js summary instead of "Ok".
     */
    private boolean needReportResult;

    public TrackersTask(int trckType, String... trackUrl) {
        super();
        this.trckType = trckType;
        this.trackers = trackUrl;
        js = new JSONStringer();
    }

    public TrackersTask(AbsHjAd.Ad ad, int trckType) {
        super();
        this.adInfo = ad;
        this.trckType = trckType;
        // Takes the URL array stored under trckType in the ad's trackerGroup. A missing entry
        // leaves trackers null, and run then reports "TrackerUrls is null".
        this.trackers = ad.trackerGroup.get(trckType);
        js = new JSONStringer();
    }

    public void setTrackerListener(TrackerTaskListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        try {
            if(trackers!=null&&trackers.length>0){
                if (doTracker()) {
                    if (listener != null) {
                        if (!needReportResult) {
                            listener.onTrackersRetrun(adInfo, trckType, "Ok");
                        }else {
                            // Passes 6 instead of trckType, with the JSON summary as the message.
                            listener.onTrackersRetrun(adInfo, 6, js.toString());
                        }
                    }
                    // Cached URLs are retried only after a batch in which every URL succeeded.
                    reprotTrackerCache();
                } else {
                    if (listener != null) {
                        listener.onTrackersRetrun(adInfo, trckType, js.toString());
                    }
                }
            }else {
                if (listener != null) {
                    listener.onTrackersRetrun(adInfo, trckType, "TrackerUrls is null");
                }
            }
        } catch (JSONException e) {
            if (listener != null) {
                listener.onTrackersRetrun(adInfo, trckType, e.toString());
            }
            HjAdLogUtils.w(e);
        }
    }

    /**
     * 上报统计
     */
    private boolean doTracker() throws JSONException {
        boolean isSucess = true;
        js.object();
        js.key("track_type").value(trckType);
        js.key("details").object();
        // Working copy from which each successful URL is removed, so what remains is the list of
        // failures to cache.
        List<String> list = new ArrayList<String>(Arrays.asList(trackers));
        for (int i = 0; i < trackers.length; i++) {
            String result = reprotDisplayTracker(trackers[i]);
            boolean success = result.equals("1") || result.contains("ok!statuscode");
            if (success) {
                list.remove(trackers[i]);
            }
            isSucess = isSucess && success;
            // For two URLs where the second got a 404 without the status-code format, this builds
            // {"track_type":t,"details":{"0":"1","1":"httpcode:404,Msg:...,url--->..."}}.
            js.key(i + "").value(result);
        }
        js.endObject();
        js.endObject();
        // 如果没有全部成功
        if (!isSucess) {
            HjTrackerDao dao = new HjTrackerDao();
            // 缓存没上报成功的统计地址
            dao.addTracker(list);
        }
        return isSucess;
    }

    synchronized private void reprotTrackerCache() {
        HjTrackerDao dao = new HjTrackerDao();
        Map<String, String> caches = dao.getTrackerCaches();
        if (caches == null || caches.isEmpty()) {
            return;
        }
        // keySet is a view of caches, so iter.remove also drops failed ids from the map. What
        // stays is the set of ids that were sent, and only those are deleted. Failed rows remain
        // for a later retry until they expire.
        Set<String> trackers = caches.keySet();
        Iterator<String> iter = trackers.iterator();
        while (iter.hasNext()) {
            String key = iter.next();
            String result = reprotDisplayTracker(caches.get(key));
            if (!(result.equals("1") || result.contains("ok!statuscode"))) {
                iter.remove();
            }
        }
        // 删除已上报过的 历史记录
        dao.removeTrackerCaches(trackers);
    }


    private String reprotDisplayTracker(String url) {
        String rString = "";
        // An empty URL returns "", which neither success check accepts, so it counts as failed.
        if (TextUtils.isEmpty(url)) {
            return rString;
        }
        HttpHelper.HttpResult httpResult = null;
        try {
            httpResult = HttpHelper.get(url);
            if (httpResult == null) {
                return "HttpResult is null ;Net Exception--->" + url;
            }
            int statusCode = httpResult.getCode();
            boolean needReportTrack = GDTpatch.needReportTrack(trckType, url);
            needReportResult |= needReportTrack;
            // Example: a 302 with the status-code format gives "ok!statuscode:302" and counts as
            // sent, while a 500 gives "ero!statuscode:500" and counts as failed.
            if (statusCode < 200 || statusCode >= 400) {
                //状态码有错
                if (needReportTrack) {
                    // 需要拼接状态码上报
                    rString = "ero!statuscode:" + statusCode;
                } else {
                    rString = "httpcode:" + statusCode + ",Msg:" + HttpHelper.HttpResult.getMsgByEorroCode(statusCode) + ",url--->" + url;
                }
            } else {
                if (needReportTrack) {
                    // 需要拼接状态码上报
                    rString = "ok!statuscode:" + statusCode;
                } else {
                    rString = "1";
                }
            }
        } finally {
            if (null != httpResult) {
                // Closes the response even when building the result throws.
                httpResult.close();
            }
        }
        return rString;
    }

    @Override
    public LaunchMode getLaunchMode() {
        return LaunchMode.ADD_NEW;
    }

    @Override
    public String getName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

}
