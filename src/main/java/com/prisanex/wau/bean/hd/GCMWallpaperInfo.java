/*
 * Carries the same paged wallpaper payload as WallPapersInfo, parcelled as ret, message,
 * serverTime, the wallpaper list, page and upack. readFromParcel and writeToParcel both keep that
 * order, and the only constructor takes a Parcel.
 */
package com.prisanex.wau.bean.hd;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GCMWallpaperInfo extends PagedResponse<List<Wallpaper>> implements Parcelable {
    public int ret;
    public String message;
    public String serverTime;

    @SerializedName("data")
    public List<Wallpaper> wallpapers;

    public static final Parcelable.Creator CREATOR = new Parcelable.Creator<GCMWallpaperInfo>() {
        public GCMWallpaperInfo createFromParcel(Parcel parcel) {
            return new GCMWallpaperInfo(parcel);
        }

        public GCMWallpaperInfo[] newArray(int size) {
            return new GCMWallpaperInfo[size];
        }
    };

    public GCMWallpaperInfo(Parcel in) {
        readFromParcel(in);
    }

    private void readFromParcel(Parcel in) {
        this.ret = in.readInt();
        this.message = in.readString();
        this.serverTime = in.readString();
        // Each element is rebuilt through Wallpaper.CREATOR, found via Wallpaper's class loader,
        // and a list written as null reads back as null.
        this.wallpapers = in.readArrayList(Wallpaper.class.getClassLoader());
        this.page = in.readParcelable(PageInfo.class.getClassLoader());
        this.upack = in.readString();
    }

    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.ret);
        parcel.writeString(this.message);
        parcel.writeString(this.serverTime);
        parcel.writeList(this.wallpapers);
        parcel.writeParcelable(this.page, flags);
        parcel.writeString(this.upack);
    }

    public int describeContents() {
        return 0;
    }
}
