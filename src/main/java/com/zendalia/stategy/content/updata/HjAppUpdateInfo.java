/*
 * Holds the parsed result of an update check: a new-version flag, an error code and one UpdateItem
 * with the game's name, version, download URL, package and feature text. UpdateChecker reads
 * new_features to fill the dialog, and the download starts from update_url and game_name.
 */
package com.zendalia.stategy.content.updata;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 客户端更新接口返回结果的实体类
 */
public class HjAppUpdateInfo {

	/**
	 * Both int fields stay 0 until a setter runs.
	 */
	private int has_new_version = 0;
	/**
	 * A single UpdateItem; the dialog and the download read its fields through getList().
	 */
	private UpdateItem list;
	private int error_code = 0;

	@Override
	public String toString() {
		return "HjAppUpdateInfo [has_new_version=" + has_new_version + ", list=" + list + ", error_code=" + error_code
				+ "]";
	}

	public int getHas_new_version() {
		return has_new_version;
	}

	public void setHas_new_version(int has_new_version) {
		this.has_new_version = has_new_version;
	}

	public UpdateItem getList() {
		return list;
	}

	public void setList(UpdateItem list) {
		this.list = list;
	}

	public int getError_code() {
		return error_code;
	}

	public void setError_code(int error_code) {
		this.error_code = error_code;
	}

	public static class UpdateItem implements Parcelable {

		String game_id;
		String game_name;
		String version;
		String update_url;
		String apk_package;
		/**
		 * Kept apart from the outer has_new_version; neither one copies the other.
		 */
		private int has_new_version;
		/**
		 * Sentences separated by "。", which showUpdateDialog splits into numbered lines.
		 */
		private String new_features;

		@Override
		public String toString() {
			return "UpdateItem [game_id=" + game_id + ", game_name=" + game_name + ", version=" + version
					+ ", update_url=" + update_url + ", apk_package=" + apk_package + ", has_new_version="
					+ has_new_version + ", new_features=" + new_features + "]";
		}

		public String getNew_features() {
			return new_features;
		}
		public void setNew_features(String new_features) {
			this.new_features = new_features;
		}
		public int getHas_new_version() {
			return has_new_version;
		}
		public void setHas_new_version(int has_new_version) {
			this.has_new_version = has_new_version;
		}

		public String getGame_id() {
			return game_id;
		}
		public void setGame_id(String game_id) {
			this.game_id = game_id;
		}
		public String getGame_name() {
			return game_name;
		}
		public void setGame_name(String game_name) {
			this.game_name = game_name;
		}
		public String getVersion() {
			return version;
		}
		public void setVersion(String version) {
			this.version = version;
		}
		public String getUpdate_url() {
			return update_url;
		}
		public void setUpdate_url(String update_url) {
			this.update_url = update_url;
		}
		public String getApk_package() {
			return apk_package;
		}
		public void setApk_package(String apk_package) {
			this.apk_package = apk_package;
		}
		/**
		 * Rebuilds items from parcels; it must read the five strings in the order writeToParcel
		 * writes them.
		 */
		public static final Creator<UpdateItem> CREATOR = new UpdateItemCreator();

		@Override
		public int describeContents() {
			return 0;
		}

		/**
		 * Writes only the five string fields in this order; has_new_version and new_features do
		 * not travel through a parcel.
		 */
		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeString(game_id);
			dest.writeString(game_name);
			dest.writeString(version);
			dest.writeString(update_url);
			dest.writeString(apk_package);
		}
	}

}
