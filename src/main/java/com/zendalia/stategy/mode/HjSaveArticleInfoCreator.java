/*
 * Rebuilds HjSaveArticleInfo objects from a Parcel; the two Parcelable.Creator methods delegate to
 * readArticle and createArray, which return the concrete types.
 */
package com.zendalia.stategy.mode;

import android.os.Parcel;
import android.os.Parcelable;

final class HjSaveArticleInfoCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel parcel) {
        return readArticle(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return createArray(size);
    }

    public HjSaveArticleInfo readArticle(Parcel parcel) {
        HjSaveArticleInfo item = new HjSaveArticleInfo();
        // Reads seven values in a fixed sequence, ctime as a long and the rest as strings; if the
        // writer's sequence differs, every later field is misread.
        item.id = parcel.readString();
        item.articleName = parcel.readString();
        item.ctime = parcel.readLong();
        item.is_url = parcel.readString();
        item.pageName = parcel.readString();
        item.from = parcel.readString();
        item.article_url = parcel.readString();
        return item;
    }

    public HjSaveArticleInfo[] createArray(int size) {
        return new HjSaveArticleInfo[size];
    }
}
