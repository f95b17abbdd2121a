// Stand-in for Matisse 0.5.x internal.entity.Item: one picked image or video.
package com.zhihu.matisse.internal.entity;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

public class Item implements Parcelable {

    public final long id;
    public final String mimeType;
    public final Uri uri;
    public final long size;
    public final long duration;

    public Item(long id, String mimeType, Uri uri, long size, long duration) {
        this.id = id;
        this.mimeType = mimeType;
        this.uri = uri;
        this.size = size;
        this.duration = duration;
    }

    public Uri getContentUri() {
        return uri;
    }

    /**
     * Items match by uri alone here, where Matisse also compares id, MIME type, size and duration;
     * a null uri equals nothing, even itself.
     */
    @Override
    public boolean equals(Object obj) {
        return obj instanceof Item && uri != null && uri.equals(((Item) obj).uri);
    }

    @Override
    public int hashCode() {
        return uri == null ? 0 : uri.hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(mimeType);
        dest.writeParcelable(uri, 0);
        dest.writeLong(size);
        dest.writeLong(duration);
    }

    public static final Creator<Item> CREATOR = new Creator<Item>() {
        @Override
        public Item createFromParcel(Parcel source) {
            return new Item(source.readLong(), source.readString(), source.<Uri>readParcelable(Uri.class.getClassLoader()),
                    source.readLong(), source.readLong());
        }

        @Override
        public Item[] newArray(int size) {
            return new Item[size];
        }
    };
}
