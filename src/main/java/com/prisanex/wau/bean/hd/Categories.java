/*
 * Carries a paged list of categories and lets the whole response travel between Android components
 * as a Parcel. Gson maps the JSON "data" array into items. writeToParcel writes the header fields,
 * then the item list, then the inherited page and upack, and the Parcel constructor reads them
 * back in exactly that order. Each CategoriesItem in the list is written through its own
 * writeToParcel and rebuilt through its CREATOR.
 */
package com.prisanex.wau.bean.hd;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.prisanex.wau.bean.AdHolderBean;

import java.util.List;

public class Categories extends PagedResponse<List<Categories.CategoriesItem>> implements Parcelable {
    public int retCode;
    public String message;
    public String serverTime;
    public int count;

    @SerializedName("data")
    public List<CategoriesItem> items;

    public Categories() {
    }

    protected Categories(Parcel in) {
        this.retCode = in.readInt();
        this.message = in.readString();
        this.serverTime = in.readString();
        this.count = in.readInt();
        // readArrayList uses the item class loader to find CategoriesItem.CREATOR for each
        // element, and a list written as null comes back as null.
        this.items = in.readArrayList(CategoriesItem.class.getClassLoader());
        // page and upack are inherited from PagedResponse, and writeToParcel writes them last, so
        // they are read after the items.
        this.page = in.readParcelable(PageInfo.class.getClassLoader());
        this.upack = in.readString();
    }

    public static final Creator CREATOR = new Creator<Categories>() {
        public Categories createFromParcel(Parcel parcel) {
            return new Categories(parcel);
        }

        public Categories[] newArray(int size) {
            return new Categories[size];
        }
    };

    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.retCode);
        parcel.writeString(this.message);
        parcel.writeString(this.serverTime);
        parcel.writeInt(this.count);
        parcel.writeList(this.items);
        parcel.writeParcelable(this.page, flags);
        parcel.writeString(this.upack);
    }

    public int describeContents() {
        return 0;
    }

    public static class CategoriesItem extends AdHolderBean implements Parcelable {

        @SerializedName("category_id")
        public int categoryId;

        @SerializedName("category_name")
        public String categoryName = "";

        public String description = "";
        @SerializedName("lang_text")
        public String langText = "";

        @SerializedName("thumbnail")
        public String thumbnail = "";

        public String extra;

        /**
         * Reads in writeToParcel's order, which puts extra between categoryName and description
         * rather than following declaration order. Changing the order on one side only would shift
         * every later string into the wrong field.
         */
        protected CategoriesItem(Parcel in) {
            this.categoryId = in.readInt();
            this.categoryName = in.readString();
            this.extra = in.readString();
            this.description = in.readString();
            this.thumbnail = in.readString();
            this.langText = in.readString();
        }

        public static final Creator CREATOR = new Creator<CategoriesItem>() {
            public CategoriesItem createFromParcel(Parcel parcel) {
                return new CategoriesItem(parcel);
            }

            public CategoriesItem[] newArray(int size) {
                return new CategoriesItem[size];
            }
        };

        public boolean isValid(){
            // Both thumbnail and categoryName must be non-null and non-empty; description,
            // langText and extra are not checked. For example, thumbnail "" with categoryName
            // "Nature" gives false.
            return !TextUtils.isEmpty(thumbnail) && !TextUtils.isEmpty(categoryName);
        }

        public void writeToParcel(Parcel parcel, int flags) {
            parcel.writeInt(this.categoryId);
            parcel.writeString(this.categoryName);
            parcel.writeString(this.extra);
            parcel.writeString(this.description);
            parcel.writeString(this.thumbnail);
            parcel.writeString(this.langText);
        }

        public int describeContents() {
            return 0;
        }
    }
}
