// Stand-in for com.zhihu.android:matisse (not served): one picked media file, as the picker hands
// it back in its result Intent (id, data path, uriString and uri where to read it, size in bytes,
// duration in ms, width x height in pixels).
package com.zhihu.matisse.internal.entity;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

public class Item implements Parcelable {
    public final long id;
    public final String mimeType;
    public final Uri uri;
    public final String data;
    public final String uriString;
    public final long size;
    public final long duration;
    public final int width;
    public final int height;

    public Item(long id, String mimeType, Uri uri, String path, long size, long duration, int width, int height) {
        this.id = id;
        this.mimeType = mimeType;
        this.uri = uri;
        this.data = path;
        this.uriString = uri.toString();
        this.size = size;
        this.duration = duration;
        this.width = width;
        this.height = height;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Item && ((Item) o).id == id && ((Item) o).uri.equals(uri);
    }

    @Override
    public int hashCode() {
        return uri.hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(mimeType);
        dest.writeParcelable(uri, flags);
        dest.writeString(data);
        dest.writeLong(size);
        dest.writeLong(duration);
        dest.writeInt(width);
        dest.writeInt(height);
    }

    public static final Creator<Item> CREATOR = new Creator<Item>() {
        @Override
        public Item createFromParcel(Parcel in) {
            return new Item(in.readLong(), in.readString(), in.readParcelable(Uri.class.getClassLoader()),
                    in.readString(), in.readLong(), in.readLong(), in.readInt(), in.readInt());
        }

        @Override
        public Item[] newArray(int size) {
            return new Item[size];
        }
    };
}
