/*
 * Carries a paged wallpaper list: Gson maps the "data" array to wallpapers, and the object is
 * parcelled as ret, message, serverTime, the list, page and upack. readFromParcel mirrors
 * writeToParcel's order exactly, and the no-arg constructor lets code build an empty instance
 * directly.
 */
package com.prisanex.wau.bean.hd;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WallPapersInfo extends PagedResponse<List<Wallpaper>> implements Parcelable {
    public int ret;
    public String message;
    public String serverTime;

    @SerializedName("data")
    public List<Wallpaper> wallpapers;

    public WallPapersInfo() {
    }

    public WallPapersInfo(Parcel in) {
        readFromParcel(in);
    }

    private void readFromParcel(Parcel in) {
        this.ret = in.readInt();
        this.message = in.readString();
        this.serverTime = in.readString();
        // Rebuilds each Wallpaper through its CREATOR using Wallpaper's class loader, and a null
        // list stays null.
        this.wallpapers = in.readArrayList(Wallpaper.class.getClassLoader());
        this.page = in.readParcelable(PageInfo.class.getClassLoader());
        this.upack = in.readString();
    }

    public static final Parcelable.Creator CREATOR = new Parcelable.Creator<WallPapersInfo>() {
        public WallPapersInfo createFromParcel(Parcel parcel) {
            return new WallPapersInfo(parcel);
        }

        public WallPapersInfo[] newArray(int size) {
            return new WallPapersInfo[size];
        }
    };

    /**
     * Builds a multi-line dump in which wallpapers and page are rendered by their own toString, so
     * the list prints each Wallpaper's field subset inside brackets, and an unset field prints as
     * "null".
     */
    public String toString() {
        return "ret = " + ret + " ;\n"
                + "msg = " + message + " ;\n"
                + "stime = " + serverTime + " ;\n"
                + "\t\twallpapers = " + wallpapers + " ;\n"
                + "page = " + page + " ;\n"
                + "upack = " + upack + " ;\n";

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
