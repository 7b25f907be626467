/*
 * Holds one image bucket's name, id, photo count and photo list, and passes across Intent or
 * Bundle boundaries by flattening itself to a single Gson JSON string, which CREATOR parses back
 * into a new instance. The count is kept as a decimal string, so callers parse and reformat it to
 * change it.
 */
package com.draleno.album;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;

public class Album implements Parcelable {
    private String name;
    private String count;
    /**
     * Media store _ID of the photo used as the album's cover; the album loaders set it from a row
     * id.
     */
    private int bitmap;
    private String bucketId;

    public String getBucketId() {
        return bucketId;
    }

    public void setBitmap(int bitmap) {
        this.bitmap = bitmap;
    }

    public void setBucketId(String bucketId) {
        this.bucketId = bucketId;
    }



    private List<PhotoItem> photoItems = new ArrayList<PhotoItem>();

    /**
     * Reads exactly the one string that writeToParcel writes, so the write and the read must stay
     * paired at one JSON string per Album.
     */
    public static final Parcelable.Creator<Album> CREATOR = new Parcelable.Creator<Album>() {
        @Override
        public Album createFromParcel(Parcel parcel) {
            return new GsonBuilder().create().fromJson(parcel.readString(), Album.class);
        }


        @Override
        public Album[] newArray(int i) {
            return new Album[i];
        }
    };

    public List<PhotoItem> getPhotoItems() {
        return photoItems;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setCount(String count) {
        this.count = count;

    }

    public String getCount() {
        return count;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "PhotoAlbum [name=" + name + ", count=" + count + ", bitmap="
                + bitmap + ", bitList=" + photoItems + "]";
    }

    @Override
    public void writeToParcel(Parcel parcel, int flag) {
        // Gson serializes every non-transient field, photoItems included, so a large album yields
        // a long string.
        parcel.writeString(new GsonBuilder().create().toJson(this));
    }
}
