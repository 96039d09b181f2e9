/*
 * Parcelable pair of strings; is_game is kept as a string, not a boolean.
 */
package com.zendalia.stategy.mode;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A game package and whether it is a game; written in the order HjGameItemCreator reads.
 */
public class HjGameItem implements Parcelable {
	/**
	 * Android reads this static field by name when it rebuilds the item from a Parcel.
	 */
	public static final Parcelable.Creator CREATOR = new HjGameItemCreator();

	public String package_name;
	public String is_game;

	public HjGameItem() {
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(package_name);
		dest.writeString(is_game);
	}
}
