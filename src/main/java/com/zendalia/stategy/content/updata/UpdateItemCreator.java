/*
 * Rebuilds an UpdateItem field by field from a Parcel, reading five strings in a fixed order.
 */
package com.zendalia.stategy.content.updata;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads an UpdateItem back in the order writeToParcel wrote it.
 */
class UpdateItemCreator implements Parcelable.Creator<HjAppUpdateInfo.UpdateItem> {

	@Override
	public HjAppUpdateInfo.UpdateItem createFromParcel(Parcel source) {
		HjAppUpdateInfo.UpdateItem item = new HjAppUpdateInfo.UpdateItem();
		// The reads must stay in the same order as the writes; swapping two would shift every
		// later value into the wrong field.
		item.game_id = source.readString();
		item.game_name = source.readString();
		item.version = source.readString();
		item.update_url = source.readString();
		item.apk_package = source.readString();
		return item;
	}

	@Override
	public HjAppUpdateInfo.UpdateItem[] newArray(int size) {
		return new HjAppUpdateInfo.UpdateItem[size];
	}
}
