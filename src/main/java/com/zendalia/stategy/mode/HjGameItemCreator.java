/*
 * Rebuilds HjGameItem objects from a Parcel for Android's Parcelable machinery; both creator
 * methods hand off to typed helpers that return the concrete class.
 */
package com.zendalia.stategy.mode;

import android.os.Parcel;
import android.os.Parcelable;

final class HjGameItemCreator implements Parcelable.Creator {
	@Override
	public Object createFromParcel(Parcel parcel) {
		return readItem(parcel);
	}

	@Override
	public Object[] newArray(int size) {
		return createArray(size);
	}

	public HjGameItem readItem(Parcel parcel) {
		HjGameItem item = new HjGameItem();
		// Fields are read strictly in sequence, so this order must match the order the writer
		// used.
		item.package_name = parcel.readString();
		item.is_game = parcel.readString();
		return item;
	}

	public HjGameItem[] createArray(int size) {
		return new HjGameItem[size];
	}
}
