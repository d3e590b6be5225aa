/*
 * Describes one wallpaper, which Gson fills from JSON through the @SerializedName keys and which
 * passes between components as a Parcel through CREATOR and writeToParcel. The no-arg constructor
 * keeps the field defaults below, the 29-argument constructor sets every field from its arguments,
 * and the Parcel constructor overwrites every field from the stream. isValid decides whether an
 * entry has the four strings it needs. The nested Tag class is itself parcelable, so the tags list
 * can be parcelled element by element.
 */
package com.prisanex.wau.bean.hd;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.prisanex.wau.bean.AdHolderBean;

import java.util.List;

/**
 * One wallpaper entry. The parcel carries 29 values in writeToParcel's order. The Parcel
 * constructor must read the same types in the same order, and a new field goes in at the same
 * position in both.
 */
public class Wallpaper extends AdHolderBean implements Parcelable {

    /**
     * Defaults to 0, and it is the second-last value in the parcel, just before id.
     */
    @SerializedName("type")
    public int type = 0;

    /**
     * Starts at 1 rather than 0, so an object built through the no-arg constructor keeps 1 when
     * its JSON has no "multi_screen" key.
     */
    @SerializedName("multi_screen")
    public int multiScreenFlag = 1;

    /**
     * The empty-string defaults keep these URLs non-null for objects built without a Parcel, but
     * isValid still rejects them because TextUtils.isEmpty is true for "".
     */
    @SerializedName("preview")
    public String previewUrl = "";

    @SerializedName("thumbnail_url")
    public String thumbnailUrl = "";

    /**
     * uploadTime is a String, and its default is the text "0", not a number.
     */
    public String uploadTime = "0";

    /**
     * Parcelled with writeList, so each Tag goes out through Tag.writeToParcel and comes back
     * through Tag.CREATOR.
     */
    public List<Tag> tags;

    @SerializedName("package")
    public String packageName;

    /**
     * A plain list of strings; String needs no CREATOR, so readArrayList restores it as an
     * ArrayList.
     */
    @SerializedName("previews")
    public List<String> previews;

    @SerializedName("alias_title")
    public String aliasTitle;

    public String title;

    @SerializedName("publish_time")
    public String publishTime;

    public String source;
    public String description;
    public String author;

    @SerializedName("category_id")
    public int categoryId;

    public String cpack;

    /**
     * A boxed Long so it can be null. It is parcelled last with writeValue, which records the type
     * and round-trips null.
     */
    public Long id;

    /**
     * Kept as a String, unlike downloadCount, which is an int.
     */
    @SerializedName("favorite_count")
    public String favoriteCount;

    /**
     * Parcelled as one byte: 1 for true, 0 for false.
     */
    public boolean vip;

    /**
     * The JSON key "image_path" maps here, and isValid requires this field.
     */
    @SerializedName("image_path")
    public String largeImageUrl = "";

    public String middleImageUrl="";
    public String tagLine="";
    public String smallImageUrl="";
    public String previewSmallUrl="";
    public String titleEn="";
    public String subtitle="";
    public int sortOrder;
    public int downloadCount;

    @SerializedName("wp_apk_url")
    public String lwpApkUrl;

    public Wallpaper() {
    }


    /**
     * Reads the 29 values in writeToParcel's order, so the vip byte lands at position 15 and id
     * comes last. Every field is assigned here, so the initializer defaults play no part after a
     * Parcel read.
     */
    protected Wallpaper(Parcel in) {
        this.aliasTitle = in.readString();
        this.title = in.readString();
        this.uploadTime = in.readString();
        this.source = in.readString();
        this.description = in.readString();
        this.author = in.readString();
        this.thumbnailUrl = in.readString();
        this.downloadCount = in.readInt();
        this.largeImageUrl = in.readString();
        this.previewUrl = in.readString();
        this.favoriteCount = in.readString();
        this.lwpApkUrl = in.readString();
        this.packageName = in.readString();
        this.categoryId=in.readInt();
        // Any non-zero byte is read as true, matching the 1 or 0 written for vip.
        this.vip = in.readByte() != 0;
        this.tags = in.readArrayList(Tag.class.getClassLoader());
        // Strings are written by writeList as typed entries, so the String class loader is enough
        // to read them back, and a null previews list reads back as null.
        this.previews = in.readArrayList(String.class.getClassLoader());
        this.multiScreenFlag = in.readInt();
        this.smallImageUrl =in.readString();
        this.previewSmallUrl =in.readString();
        this.middleImageUrl =in.readString();
        this.sortOrder =in.readInt();
        this.tagLine =in.readString();
        this.cpack =in.readString();
        this.publishTime =in.readString();
        this.titleEn =in.readString();
        this.subtitle =in.readString();
        this.type = in.readInt();
        // readValue returns null when null was written, so the cast keeps a missing id as null.
        this.id = (Long) in.readValue(Long.class.getClassLoader());
    }

    /**
     * {@code 返回该图片是否应该显示出来}
     */
    public boolean isValid(){
        // All four of aliasTitle, thumbnailUrl, largeImageUrl and previewUrl must be non-null and
        // non-empty; title is not checked. For example, an object from the no-arg constructor has
        // a null aliasTitle and "" for the three URLs, so it returns false.
        return !TextUtils.isEmpty(aliasTitle)
                && !TextUtils.isEmpty(thumbnailUrl)
                && !TextUtils.isEmpty(largeImageUrl)
                && !TextUtils.isEmpty(previewUrl);
    }


    /**
     * Sets all 29 fields from arguments whose order differs from the parcel order. Several String
     * parameters sit next to each other, so swapped arguments compile without error. The lists are
     * stored as given, not copied, so later changes made by the caller show through.
     */
    public Wallpaper(Long id, String aliasTitle, String author, int categoryId,String cpack,
                     String description, int sortOrder, int downloadCount,
                     String favoriteCount,boolean vip,String largeImageUrl, String middleImageUrl,
                     String tagLine,String smallImageUrl,String previewSmallUrl,String lwpApkUrl,
                     String titleEn,String subtitle, String packageName,int type,int multiScreenFlag,String previewUrl, List<String> previews, String publishTime, String source,
                     List<Tag> tags, String thumbnailUrl, String title, String uploadTime) {
        this.id = id;
        this.aliasTitle =aliasTitle;
        this.author = author;
        this.categoryId = categoryId;
        this.cpack=cpack;
        this.description = description;
        this.sortOrder =sortOrder;
        this.downloadCount = downloadCount;
        this.favoriteCount =favoriteCount;
        this.vip = vip;
        this.largeImageUrl=largeImageUrl;
        this.middleImageUrl=middleImageUrl;
        this.tagLine=tagLine;
        this.smallImageUrl=smallImageUrl;
        this.previewSmallUrl=previewSmallUrl;
        this.lwpApkUrl=lwpApkUrl;
        this.titleEn =titleEn;
        this.subtitle=subtitle;
        this.packageName = packageName;
        this.type=type;
        this.multiScreenFlag = multiScreenFlag;
        this.previewUrl =previewUrl;
        this.previews = previews;
        this.publishTime = publishTime;
        this.source = source;
        this.tags = tags;
        this.thumbnailUrl = thumbnailUrl;
        this.title = title;
        this.uploadTime = uploadTime;
    }

    /**
     * Android looks up this public static CREATOR by name when it reads a Wallpaper from a Parcel,
     * including each element that readArrayList restores in the response classes.
     */
    public static final Creator CREATOR = new Creator<Wallpaper>() {
        public Wallpaper createFromParcel(Parcel parcel) {
            return new Wallpaper(parcel);
        }

        public Wallpaper[] newArray(int size) {
            return new Wallpaper[size];
        }
    };

    /**
     * Joins a subset of fields on one line. id, vip, tags, previews, middleImageUrl, smallImageUrl
     * and previewSmallUrl are left out, so two different wallpapers can print the same text.
     */
    public String toString() {
        return "aliasTitle = " + aliasTitle + " ;"
                + "title = " + title + " ;"
                + "upload_time = " + uploadTime + " ;"
                + "source = " + source + " ;"
                + "description = " + description + " ;"
                + "author = " + author + " ;"
                + "thumbnail_url = " + thumbnailUrl + " ;"
                + "author = " + author + " ;"
                + "download_count = " + downloadCount + " ;"
                + "largeImageUrl = " + largeImageUrl + " ;"
                + "previewUrl = " + previewUrl + " ;"
                + "favoriteCount = " + favoriteCount + " ;"
                + "lwpApkUrl = " + lwpApkUrl + " ;"
                + "multiScreenFlag = "+ multiScreenFlag +" ;"
                + "cpack = "+ cpack +" ;"
                + "publishTime = "+ publishTime +" ;"
                + "type = "+ type +" ;";

    }

    /**
     * Defines the layout that the Parcel constructor reads: tags and previews follow the vip byte,
     * and type then id close the stream.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.aliasTitle);
        parcel.writeString(this.title);
        parcel.writeString(this.uploadTime);
        parcel.writeString(this.source);
        parcel.writeString(this.description);
        parcel.writeString(this.author);
        parcel.writeString(this.thumbnailUrl);
        parcel.writeInt(this.downloadCount);
        parcel.writeString(this.largeImageUrl);
        parcel.writeString(this.previewUrl);
        parcel.writeString(this.favoriteCount);
        parcel.writeString(this.lwpApkUrl);
        parcel.writeString(this.packageName);
        parcel.writeInt(this.categoryId);
        parcel.writeByte((byte) (vip ? 1 : 0));
        // For a null list, writeList writes a -1 length, which readArrayList turns back into null;
        // otherwise it writes each Tag's class name followed by that Tag's own fields.
        parcel.writeList(this.tags);
        parcel.writeList(this.previews);
        parcel.writeInt(this.multiScreenFlag);
        parcel.writeString(smallImageUrl);
        parcel.writeString(previewSmallUrl);
        parcel.writeString(middleImageUrl);
        parcel.writeInt(sortOrder);
        parcel.writeString(tagLine);
        parcel.writeString(cpack);
        parcel.writeString(publishTime);
        parcel.writeString(titleEn);
        parcel.writeString(subtitle);
        parcel.writeInt(type);
        // writeValue tags the value with its type, so a null id is written as a null marker,
        // whereas writeLong would throw on unboxing null.
        parcel.writeValue(id);
    }

    public int describeContents() {
        return 0;
    }

    /**
     * These accessors read and write the public fields directly, so setting a field and calling
     * its setter have the same effect, with no validation or copying.
     */
    public String getAliasTitle() {
        return aliasTitle;
    }

    public void setAliasTitle(String aliasTitle) {
        this.aliasTitle = aliasTitle;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public String getCpack() {
        return cpack;
    }

    public void setCpack(String cpack) {
        this.cpack = cpack;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public int getDownloadCount() {
        return downloadCount;
    }

    public void setDownloadCount(int downloadCount) {
        this.downloadCount = downloadCount;
    }

    public String getFavoriteCount() {
        return favoriteCount;
    }

    public void setFavoriteCount(String favoriteCount) {
        this.favoriteCount = favoriteCount;
    }

    public boolean isVip() {
        return vip;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }

    public String getLargeImageUrl() {
        return largeImageUrl;
    }

    public void setLargeImageUrl(String largeImageUrl) {
        this.largeImageUrl = largeImageUrl;
    }

    public String getMiddleImageUrl() {
        return middleImageUrl;
    }

    public void setMiddleImageUrl(String middleImageUrl) {
        this.middleImageUrl = middleImageUrl;
    }

    public String getTagLine() {
        return tagLine;
    }

    public void setTagLine(String tagLine) {
        this.tagLine = tagLine;
    }

    public String getSmallImageUrl() {
        return smallImageUrl;
    }

    public void setSmallImageUrl(String smallImageUrl) {
        this.smallImageUrl = smallImageUrl;
    }

    public String getPreviewSmallUrl() {
        return previewSmallUrl;
    }

    public void setPreviewSmallUrl(String previewSmallUrl) {
        this.previewSmallUrl = previewSmallUrl;
    }

    public String getLwpApkUrl() {
        return lwpApkUrl;
    }

    public void setLwpApkUrl(String lwpApkUrl) {
        this.lwpApkUrl = lwpApkUrl;
    }

    public String getTitleEn() {
        return titleEn;
    }

    public void setTitleEn(String titleEn) {
        this.titleEn = titleEn;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getMultiScreenFlag() {
        return multiScreenFlag;
    }

    public void setMultiScreenFlag(int multiScreenFlag) {
        this.multiScreenFlag = multiScreenFlag;
    }

    public String getPreviewUrl() {
        return previewUrl;
    }

    public void setPreviewUrl(String previewUrl) {
        this.previewUrl = previewUrl;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUploadTime() {
        return uploadTime;
    }

    public void setUploadTime(String uploadTime) {
        this.uploadTime = uploadTime;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this wallpaper; getTags
     * behaves the same way.
     */
    public List<String> getPreviews() {
        return previews;
    }

    public void setPreviews(List<String> previews) {
        this.previews = previews;
    }

    public List<Tag> getTags() {
        return tags;
    }

    public void setTags(List<Tag> tags) {
        this.tags = tags;
    }

    /**
     * Holds one tag of a wallpaper, parcelled as tagId then tagName, an order its constructor and
     * writeToParcel must both keep. readArrayList uses its CREATOR when Wallpaper's tags are
     * restored.
     */
    public static class Tag implements Parcelable {

        public int tagId;
        public String tagName;

        public Tag() {
        }

        protected Tag(Parcel in) {
            tagId = in.readInt();
            tagName = in.readString();
        }

        public static final Creator CREATOR = new Creator<Tag>() {
            public Tag createFromParcel(Parcel parcel) {
                return new Tag(parcel);
            }

            public Tag[] newArray(int size) {
                return new Tag[size];
            }
        };

        public void writeToParcel(Parcel parcel, int flags) {
            parcel.writeInt(this.tagId);
            parcel.writeString(this.tagName);
        }

        public int describeContents() {
            return 0;
        }
    }
}
