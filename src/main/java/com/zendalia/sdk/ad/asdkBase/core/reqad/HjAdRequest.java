/*
 * Builds the JSON body of an ad request from an AdParameter. The constructor gathers app, device,
 * slot, network and GPS values into private nested holders. serializeJson then writes them as one
 * JSON object, with one nested object per section in a fixed key order. getParamse is the entry
 * point that LoadAdTask calls, and it builds a new request on every call.
 */
package com.zendalia.sdk.ad.asdkBase.core.reqad;

import android.text.TextUtils;

import com.zendalia.sdk.ad.asdkBase.common.HjConfig;
import com.zendalia.sdk.ad.asdkBase.common.utils.HjNetworkUtils;
import com.zendalia.sdk.ad.asdkBase.common.utils.HjSystemUtils;
import com.zendalia.sdk.ad.asdkBase.common.utils.HjUIUtils;

import org.json.JSONException;
import org.json.JSONStringer;

/**
 * 广告请求数据
 *
 */
public class HjAdRequest {
	private String api_version = "1.1.0";
	private App app;
	private HjDevice device;
	private Adslot adslot;
	private Network network;
	private GPS gps;

	/**
	 * 获取发送给服务器的参数
	 */
	public static String getParamse(AdParameter objdata) {
		HjAdRequest bd = new HjAdRequest(objdata);
		return serializeJson(bd);
	}

	/**
	 * Device, network and GPS values are read here, when the request is built, so each getParamse
	 * call reflects the state at that moment.
	 */
	public HjAdRequest(AdParameter data) {
		app = new App(data.getAppId(), data.getPk());
		device = new HjDevice();
		adslot = new Adslot(data.getAdslot_id(),data.getAdViewSize());
		gps = new GPS();
		network = new Network();
	}

	/**
	 * Each section is written only when its field is non-null. The constructor sets all five, so
	 * all five appear. A JSONException is only printed, and toString is still returned.
	 */
	private static String serializeJson(HjAdRequest bd) {
		JSONStringer JSONStringer = new JSONStringer();
		try {
			JSONStringer.object().key("api_version").value(bd.api_version);
			App app = bd.app;
			if (app != null) {
				JSONStringer.key("app");
				JSONStringer.object().key("app_id").value(app.app_id)
						.key("channel_id").value(app.channel_id)
						.key("app_version").value(app.app_version)
						.key("package_name").value(app.package_name)
						.endObject();
			}

			HjDevice device = bd.device;
			if (device != null) {
				JSONStringer.key("device");
				JSONStringer.object().key("device_type")
						.value(device.device_type).key("os_type")
						.value(device.os_type).key("os_version")
						.value(device.os_version).key("vendor")
						.value(device.vendor).key("model").value(device.model)
						.key("android_id").value(device.android_id)
						.key("imei_md5").value(device.imei_md5).key("imei")
						.value(device.imei).key("mac").value(device.mac)
						.key("w").value(device.w).key("h").value(device.h)
						.endObject();
			}

			Adslot adslot = bd.adslot;
			if (adslot != null) {
				JSONStringer.key("adslot");
				JSONStringer.object().key("adslot_id").value(adslot.adslot_id)
						.key("adslot_w").value(adslot.adslot_w)
						.key("adslot_h").value(adslot.adslot_h).endObject();
			}

			Network network = bd.network;
			if (network != null) {
				JSONStringer.key("network");
				JSONStringer.object().key("ip").value(network.ip)
						.key("connect_type").value(network.connect_type)
						.key("carrier").value(network.carrier)
						.key("cellular_id").value(network.cellular_id)
						.endObject();
			}

			GPS gps = bd.gps;
			if (gps != null) {
				JSONStringer.key("gps");
				JSONStringer.object().key("coordinate_type")
						.value(gps.coordinate_type).key("lon").value(gps.lon)
						.key("lat").value(gps.lat).key("timestamp")
						.value(gps.timestamp).endObject();
			}

			JSONStringer.endObject();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return JSONStringer.toString();
	}

	private static class App {
		private String app_id;
		private String package_name;
		private String channel_id;
		private String app_version;

		/**
		 * Null or empty values fall back to HjConfig. For example, the three-argument AdParameter
		 * constructor leaves both null, so HjConfig.mAppId and HjConfig.APP_PACKAGE_NAME are sent.
		 */
		public App(String appId, String pk) {
			if (TextUtils.isEmpty(appId)) {
				app_id = HjConfig.mAppId;
			} else {
				app_id = appId;
			}
			if (TextUtils.isEmpty(pk)) {
				package_name = HjConfig.APP_PACKAGE_NAME;
			} else {
				package_name = pk;
			}
			channel_id = HjConfig.SDK_CHANNEL;
			app_version = HjConfig.APP_VER;
		}

	}

	private static class Adslot {
		private String adslot_id;
		private int adslot_w;
		private int adslot_h;

		public Adslot(String adslotId,int[] adViewSize) {
			adslot_id = adslotId;
			// A null or zero-length size leaves width and height at 0. A non-empty array needs at
			// least two entries, because index 1 is read.
			if (adViewSize!=null && adViewSize.length != 0) {
				adslot_w = adViewSize[0];
				adslot_h = adViewSize[1];
			}
		}
	}

	private static class Network {
		private String ip;
		private int connect_type;
		private int carrier;
		private String cellular_id;

		public Network() {
			this.ip = HjNetworkUtils.getIpAddress(true);
			// Clamps a negative network type to 0, so -1 is sent as 0.
			this.connect_type = Math.max(0,
					HjNetworkUtils.getNetworkType());
			this.carrier = HjSystemUtils.getOperatorsName();
			this.cellular_id = HjSystemUtils.getCellularId();
		}
	}

	private static class GPS {
		private int coordinate_type = 1;
		/**
		 * No location is read here, so lat and lon are sent as -1.
		 */
		private double lat = -1;
		private double lon = -1;
		/**
		 * Set when the request is built, so the timestamp marks creation time, not serialization
		 * time.
		 */
		private long timestamp = System.currentTimeMillis();

		public GPS() {
		}
	}

	private static class HjDevice {
		private int device_type = HjConfig.DEVICE_TYPE;
		private String os_type = "Android";
		private String os_version = HjConfig.OS_VER;
		private String vendor = HjConfig.VENDOR;
		private String model = HjConfig.MODEL;
		private String android_id = HjConfig.ANDROID_ID;
		private String imei = HjConfig.IMEI;
		private String imei_md5 = HjConfig.IMEI_MD5;
		private String mac = HjConfig.MAC;
		private int w;
		private int h;

		public HjDevice() {
			// The result is read as {width, height}.
			int arr[] = HjUIUtils.getScreenSize(false);
			this.w = arr[0];
			this.h = arr[1];
		}
	}

}
