// Stand-in for com.zhihu.android:matisse (not served): one picked media file, as the picker hands
// it back in its result Intent (s id, data path, x and uri where to read it, y size in bytes,
// z duration in ms, u x v size in pixels).
package com.zhihu.matisse.internal.entity;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

public class Item implements Parcelable {
    public final long s;
    public final String mimeType;
    public final Uri uri;
    public final String data;
    public final String x;
    public final long y;
    public final long z;
    public final int u;
    public final int v;

    public Item(long id, String mimeType, Uri uri, String path, long size, long duration, int width, int height) {
        this.s = id;
        this.mimeType = mimeType;
        this.uri = uri;
        this.data = path;
        this.x = uri.toString();
        this.y = size;
        this.z = duration;
        this.u = width;
        this.v = height;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Item && ((Item) o).s == s && ((Item) o).uri.equals(uri);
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
        dest.writeLong(s);
        dest.writeString(mimeType);
        dest.writeParcelable(uri, flags);
        dest.writeString(data);
        dest.writeLong(y);
        dest.writeLong(z);
        dest.writeInt(u);
        dest.writeInt(v);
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
