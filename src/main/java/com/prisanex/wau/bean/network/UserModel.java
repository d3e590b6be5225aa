/*
 * Carries a user's profile and two id sets, favorites and downloads, and can travel through an
 * Android Parcel. Identity rests on userId alone: equals and hashCode ignore every other field, so
 * two profiles with the same id collapse into one entry in hash sets and maps. EffectPaths reads
 * getUserId to place wallpapers whose mediaType is 3.
 */
package com.prisanex.wau.bean.network;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class UserModel implements Parcelable {

    // 用户ID
    private String userId;

    // 用户昵称
    private String nickname;

    // 头像URL
    private String avatarUrl;

    // 当前等级
    private int level;

    // 是否是VIP
    private boolean vip;

    // 城市
    private String city;

    // 国家
    private String country;

    // 粉丝数量
    private int followerCount;

    // 个人简介
    private String signature;

    // 生日
    private String birthday;

    // 用户主页URL
    private String homepage;

    // 发布的作品数量
    private int postCount;

    // 是否已验证
    private boolean verified;

    // 是否被禁言
    private boolean banned;

    /**
     * These sets are written to the parcel as string lists and rebuilt as HashSets. Iteration
     * order is not kept, and duplicate ids collapse.
     */
    private HashSet<String> favoriteIds;
    private HashSet<String> downloadedIds;

    public static final Creator<UserModel> CREATOR = new Creator<UserModel>() {
        @Override
        public UserModel createFromParcel(Parcel in) {
            return new UserModel(in);
        }

        @Override
        public UserModel[] newArray(int size) {
            return new UserModel[size];
        }
    };

    public UserModel() {

    }

    /**
     * Reads the two id lists first and then the scalars. This order differs from the field
     * declaration order and must match writeToParcel field for field.
     */
    protected UserModel(Parcel in) {
        List<String> tempFavoriteIds = new ArrayList<>();
        List<String> tempDownloadedIds = new ArrayList<>();
        in.readStringList(tempFavoriteIds);
        in.readStringList(tempDownloadedIds);
        favoriteIds = new HashSet<>(tempFavoriteIds);
        downloadedIds = new HashSet<>(tempDownloadedIds);

        nickname = in.readString();
        avatarUrl = in.readString();
        verified = in.readByte() != 0;
        vip = in.readByte() != 0;
        banned = in.readByte() != 0;
        level = in.readInt();
        city = in.readString();
        country = in.readString();
        followerCount = in.readInt();
        signature = in.readString();
        homepage = in.readString();
        postCount = in.readInt();
        birthday = in.readString();
        userId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Replaces null sets with empty ones before writing, so the copy that is read back always
        // has non-null sets. This also changes the object being written.
        if (favoriteIds == null) favoriteIds = new HashSet<>();
        if (downloadedIds == null) downloadedIds = new HashSet<>();
        dest.writeStringList(new ArrayList<>(favoriteIds));
        dest.writeStringList(new ArrayList<>(downloadedIds));

        dest.writeString(nickname);
        dest.writeString(avatarUrl);
        dest.writeByte((byte) (verified ? 1 : 0));
        dest.writeByte((byte) (vip ? 1 : 0));
        dest.writeByte((byte) (banned ? 1 : 0));
        dest.writeInt(level);
        dest.writeString(city);
        dest.writeString(country);
        dest.writeInt(followerCount);
        dest.writeString(signature);
        dest.writeString(homepage);
        dest.writeInt(postCount);
        dest.writeString(birthday);
        dest.writeString(userId);
    }

    @Override
    public boolean equals(Object o) {
        // TextUtils.equals treats two null ids as equal, so any two users without an id compare
        // equal, and hashCode gives both of them 0.
        return o instanceof UserModel && TextUtils.equals(((UserModel) o).getUserId(), getUserId());
    }

    /**
     * Follows equals: built from userId alone, 0 when it is null.
     */
    @Override
    public int hashCode() {
        return userId == null ? 0 : userId.hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getUserId() {
        return userId;
    }
}
