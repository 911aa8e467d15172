// Stand-in for com.zhihu.android:matisse (not served): one album of the device's media, read from a
// row of the picker's album cursor (bucket_id, bucket_display_name, uri of its cover, count);
// getCount() is its number of items and getCoverUri() its cover.
package com.zhihu.matisse.internal.entity;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

public class Album {
    private final String id;
    private final Uri coverUri;
    private final String displayName;
    private final long count;

    public Album(String id, Uri coverUri, String displayName, long count) {
        this.id = id;
        this.coverUri = coverUri;
        this.displayName = displayName;
        this.count = count;
    }

    public static Album valueOf(Cursor cursor) {
        String uri = cursor.getString(cursor.getColumnIndexOrThrow("uri"));
        return new Album(
                cursor.getString(cursor.getColumnIndexOrThrow("bucket_id")),
                Uri.parse(uri == null ? "" : uri),
                cursor.getString(cursor.getColumnIndexOrThrow("bucket_display_name")),
                cursor.getLong(cursor.getColumnIndexOrThrow("count")));
    }

    public String getDisplayName(Context context) {
        return displayName;
    }

    public long getCount() {
        return count;
    }

    public Uri getCoverUri() {
        return coverUri;
    }
}
