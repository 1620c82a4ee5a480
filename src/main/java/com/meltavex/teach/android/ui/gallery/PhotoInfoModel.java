/*
 * Parcelable description of a photo whose identity is its key, which the two-argument constructor
 * sets to the path. equals and hashCode both use only key, so two models with the same path but
 * different names are equal. The Parcel constructor reads the fields in the same order that
 * writeToParcel writes them: name, path, key, description.
 */
package com.meltavex.teach.android.ui.gallery;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 图片信息
 */
public class PhotoInfoModel implements Parcelable {

	public String name;
	public String path;
	public String key;
	public String description;

	public PhotoInfoModel(Parcel in) {
		name = in.readString();
		path = in.readString();
		key = in.readString();
		description = in.readString();
	}

	public PhotoInfoModel(String name, String path) {
		this.name = name;
		this.path = path;
		// description stays null here; it is only set by reading from a parcel or by direct
		// assignment.
		this.key = this.path;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(name);
		dest.writeString(path);
		dest.writeString(key);
		dest.writeString(description);
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		} else if (o == null) {
			return false;
		} else if (getClass() != o.getClass()) {
			return false;
		}
		PhotoInfoModel t = (PhotoInfoModel) o;
		if (key == null) {
			return t.key == null;
		} else {
			return key.equals(t.key);
		}
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		// Example: a model with a null key hashes to 31.
		return prime + (key == null ? 0 : key.hashCode());
	}

	/**
	 * createFromParcel and newArray hand off to the typed helpers createModel and createArray.
	 */
	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
		public PhotoInfoModel createModel(Parcel in) {
			return new PhotoInfoModel(in);
		}

		public PhotoInfoModel[] createArray(int size) {
			return new PhotoInfoModel[size];
		}

		@Override
		public Object createFromParcel(Parcel source) {
			return createModel(source);
		}

		@Override
		public Object[] newArray(int size) {
			return createArray(size);
		}
	};
}
