/*
 * Wraps a single date string from a response extension and parcels it as one string. toString
 * formats it as "sDate = <date> ; " and prints "null" when date is unset.
 */
package com.prisanex.wau.bean.hd;

import android.os.Parcel;
import android.os.Parcelable;

public class Extension implements Parcelable {
    public String date;

    protected Extension(Parcel in) {
        date = in.readString();
    }

    public static final Creator CREATOR = new Creator<Extension>() {
        public Extension createFromParcel(Parcel parcel) {
            return new Extension(parcel);
        }

        public Extension[] newArray(int size) {
            return new Extension[size];
        }
    };

    public String toString() {
        return "sDate = " + date + " ; ";

    }

    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.date);
    }

    public int describeContents() {
        return 0;
    }
}
