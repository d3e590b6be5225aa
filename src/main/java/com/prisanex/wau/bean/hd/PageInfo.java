/*
 * Holds the paging state of a response as four ints, which writeToParcel and the Parcel
 * constructor both handle in the order hasMore, count, offset, total. offset starts at 0 when the
 * object comes from the no-arg constructor, and toString prints all four fields on one line.
 */
package com.prisanex.wau.bean.hd;

import android.os.Parcel;
import android.os.Parcelable;

public class PageInfo implements Parcelable {

    /**
     * hasMore is an int, not a boolean, so it is parcelled with writeInt like the other three
     * fields.
     */
    public int hasMore;
    public int count;
    public int offset = 0;
    public int total;

    protected PageInfo() {
    }

    protected PageInfo(Parcel in) {
        hasMore = in.readInt();
        count = in.readInt();
        offset = in.readInt();
        total = in.readInt();
    }

    public static final Creator CREATOR = new Creator<PageInfo>() {
        public PageInfo createFromParcel(Parcel parcel) {
            return new PageInfo(parcel);
        }

        public PageInfo[] newArray(int size) {
            return new PageInfo[size];
        }
    };

    public String toString() {
        return "hasMore = " + hasMore + " ; "
                + "count = " + count + " ; "
                + "offset = " + offset + " ; "
                + "total = " + total + " ; ";

    }

    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.hasMore);
        parcel.writeInt(this.count);
        parcel.writeInt(this.offset);
        parcel.writeInt(this.total);
    }

    public int describeContents() {
        return 0;
    }
}
