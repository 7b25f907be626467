/*
 * Describes one photo in an album, with a selection flag that the grid reads and toggles.
 * Parcelable lets the item travel between components.
 */
package com.draleno.album;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 相册中的一张照片：媒体库 id、文件路径、拍摄时间与是否选中。
 */
public class PhotoItem implements Parcelable {
    private int photoID;
    private String photoPath;
    private String dateTaken;
    /**
     * New items start unselected, because the constructor does not set this flag.
     */
    private boolean select;

    public PhotoItem(int photoID, String photoPath, String dateTaken) {
        this.photoID = photoID;
        this.photoPath = photoPath;
        this.dateTaken = dateTaken;
    }

    public int getPhotoID() {
        return photoID;
    }

    public String getPhotoPath() {
        return photoPath;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public static final Parcelable.Creator<PhotoItem> CREATOR = new Parcelable.Creator<PhotoItem>() {
        @Override
        public PhotoItem createFromParcel(Parcel parcel) {
            // The reads must follow the same order as writeToParcel: int, string, string, int.
            PhotoItem item = new PhotoItem(parcel.readInt(), parcel.readString(), parcel.readString());
            item.select = parcel.readInt() == 1;
            return item;
        }

        @Override
        public PhotoItem[] newArray(int size) {
            return new PhotoItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(photoID);
        parcel.writeString(photoPath);
        parcel.writeString(dateTaken);
        // Written as 1 or 0, because createFromParcel treats exactly 1 as selected.
        parcel.writeInt(select ? 1 : 0);
    }
}
