/*
 * Album record that can be passed in a Parcel. It holds the album's id, name, cover, type, path,
 * photo count and a count of chosen photos. writeToParcel and the parcel constructor must handle
 * the fields in the same order, because Parcel values carry no names. increaseSelectedCount and
 * decreaseSelectedCount adjust the chosen count, and decreasing stops at zero.
 */
package com.meltavex.teach.android.ui.gallery;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class AlbumItem implements Parcelable {
    public String albumId;
    public String name;
    public String coverUrl;
    public int type;
    public String path;
    public int photoCount;
    public int selectedCount;
    public ArrayList selectedPaths;

    public AlbumItem(Parcel parcel)
    {
        this.albumId = parcel.readString();
        this.name = parcel.readString();
        this.coverUrl = parcel.readString();
        this.type = parcel.readInt();
        this.path = parcel.readString();
        this.photoCount = parcel.readInt();
        this.selectedCount = parcel.readInt();
        // The list has to exist before readStringList fills it. It is read last because
        // writeToParcel writes it last.
        this.selectedPaths = new ArrayList();
        parcel.readStringList(this.selectedPaths);
    }

    public AlbumItem(String albumId, String name, String coverUrl, int type, String path, int photoCount)
    {
        this.albumId = albumId;
        this.name = name;
        this.coverUrl = coverUrl;
        this.type = type;
        this.path = path;
        this.photoCount = photoCount;
        // A new album starts with nothing selected and an empty path list.
        this.selectedCount = 0;
        this.selectedPaths = new ArrayList();
    }

    @Override
    public final int describeContents()
    {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags)
    {
        parcel.writeString(this.albumId);
        parcel.writeString(this.name);
        parcel.writeString(this.coverUrl);
        parcel.writeInt(this.type);
        parcel.writeString(this.path);
        parcel.writeInt(this.photoCount);
        parcel.writeInt(this.selectedCount);
        parcel.writeStringList(this.selectedPaths);
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild an AlbumItem from a Parcel.
     */
    public static final Creator CREATOR = new AlbumItem$1();


    public final void increaseSelectedCount()
    {
        this.selectedCount = (1 + this.selectedCount);
    }

    public final void decreaseSelectedCount()
    {
        // Decreasing at zero does nothing, so extra calls cannot push the count below zero.
        if (this.selectedCount > 0)
            this.selectedCount = (-1 + this.selectedCount);
    }
}
