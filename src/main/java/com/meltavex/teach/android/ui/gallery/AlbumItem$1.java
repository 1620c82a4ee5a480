/*
 * Parcelable creator for AlbumItem: createFromParcel builds an item with the parcel constructor,
 * and newArray allocates a typed AlbumItem array.
 */
package com.meltavex.teach.android.ui.gallery;

import android.os.Parcel;
import android.os.Parcelable;

final class AlbumItem$1 implements Parcelable.Creator {
    public final AlbumItem[] newAlbumArray(int size) {
        return new AlbumItem[size];
    }

    public final AlbumItem createAlbumItem(Parcel parcel) {
        return new AlbumItem(parcel);
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return createAlbumItem(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return newAlbumArray(size);
    }

}
