/*
 * Holds a paged list of wallpapers plus an Extension taken from the "extension" JSON key, and
 * parcels them. readFromParcel is called from the Parcel constructor and reads the seven values
 * that writeToParcel writes, in the same order: ret, message, serverTime, the wallpaper list,
 * extension, page and upack.
 */
package com.prisanex.wau.bean.hd;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DailyWallpaperInfo extends PagedResponse<List<Wallpaper>> implements Parcelable {
    public int ret;
    public String message;
    public String serverTime;

    @SerializedName("extension")
    public Extension extension;

    @SerializedName("data")
    public List<Wallpaper> wallpapers;

    protected DailyWallpaperInfo(Parcel in) {
        readFromParcel(in);
    }

    private void readFromParcel(Parcel in) {
        this.ret = in.readInt();
        this.message = in.readString();
        this.serverTime = in.readString();
        this.wallpapers = in.readArrayList(Wallpaper.class.getClassLoader());
        // extension sits between the list and page, unlike in the other wallpaper responses, so
        // its position must match writeToParcel. A null extension is written and read back as
        // null.
        this.extension = in.readParcelable(Extension.class.getClassLoader());
        this.page = in.readParcelable(PageInfo.class.getClassLoader());
        this.upack = in.readString();
    }

    public static final Creator<DailyWallpaperInfo> CREATOR = new Creator<DailyWallpaperInfo>() {
        public DailyWallpaperInfo createFromParcel(Parcel parcel) {
            return new DailyWallpaperInfo(parcel);
        }

        public DailyWallpaperInfo[] newArray(int size) {
            return new DailyWallpaperInfo[size];
        }
    };

    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.ret);
        parcel.writeString(this.message);
        parcel.writeString(this.serverTime);
        parcel.writeList(this.wallpapers);
        parcel.writeParcelable(this.extension, flags);
        parcel.writeParcelable(this.page, flags);
        parcel.writeString(this.upack);
    }

    public int describeContents() {
        return 0;
    }
}
