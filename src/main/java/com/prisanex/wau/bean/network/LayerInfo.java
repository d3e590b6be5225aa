/*
 * Describes one render layer of a wallpaper: its type, name, order and flags, plus four stored
 * paths. resolvePaths fills effectZipPath and previewPath with absolute local file paths, and
 * basePath and previewZipPath with the source paths EffectPaths builds. It must run before the
 * atlas and directory helpers, which build File objects from those strings. The type field
 * switches both the path layout and the atlas check: type 2 checks the file itself, while other
 * types look for effect.atlas beside the zip. Instances cross component boundaries as a Parcel.
 */
package com.prisanex.wau.bean.network;

import android.os.Parcel;
import android.os.Parcelable;

import com.prisanex.wau.business.util.FileChecker;

import java.io.File;
import java.io.Serializable;

public class LayerInfo implements Parcelable, Serializable {
    //反序列化id
    public static final long serialVersionUID = 0x20000060L;

    /**
     * Rebuilds layers through the Parcel constructor. WPModel uses it to read its nested layer
     * list.
     */
    public static final Creator<LayerInfo> CREATOR = new Creator<LayerInfo>() {
        @Override
        public LayerInfo createFromParcel(Parcel in) {
            return new LayerInfo(in);
        }

        @Override
        public LayerInfo[] newArray(int size) {
            return new LayerInfo[size];
        }
    };
    /**
     * Neither layerId nor index is part of the parcel format, so a parcelled copy has a null
     * layerId and an index of 0.
     */
    public Long layerId;
    /**
     * 层类型
     */
    public int type;
    public String name;        // 层名字
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }
    // 层顺序
    public int order;
    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isHidden() {
        return hidden;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public boolean isFlipped() {
        return flipped;
    }

    public void setFlipped(boolean flipped) {
        this.flipped = flipped;
    }

    public String getEffectZipPath() {
        return effectZipPath;
    }

    public void setEffectZipPath(String effectZipPath) {
        this.effectZipPath = effectZipPath;
    }

    public String getPreviewPath() {
        return previewPath;
    }

    public void setPreviewPath(String previewPath) {
        this.previewPath = previewPath;
    }

    public String getBasePath() {
        return basePath;
    }

    public void setBasePath(String basePath) {
        this.basePath = basePath;
    }

    public String getPreviewZipPath() {
        return previewZipPath;
    }

    public void setPreviewZipPath(String previewZipPath) {
        this.previewZipPath = previewZipPath;
    }

    public Long getLayerId() {
        return layerId;
    }

    public void setLayerId(Long layerId) {
        this.layerId = layerId;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    // 渲染属性
    public boolean enabled;    // 是否启用
    public boolean hidden;     // 是否隐藏
    public boolean flipped;    // 是否翻转

    public int index;
    // 资源路径
    public String effectZipPath; // 特效 ZIP 路径
    public String previewPath;         // 预览图 ZIP 路径
    public String basePath; // 特效 ZIP 源路径
    public String previewZipPath; // 预览 ZIP 源路径

    /**
     * Reads fields in exactly the order writeToParcel writes them. Changing one side alone shifts
     * every later field and misreads it.
     */
    protected LayerInfo(Parcel in) {
        type = in.readInt();
        name = in.readString();
        enabled = in.readByte() != 0;
        hidden = in.readByte() != 0;
        order = in.readInt();
        flipped = in.readByte() != 0;
        effectZipPath = in.readString();
        previewPath = in.readString();
        basePath = in.readString();
        previewZipPath = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeString(name);
        dest.writeByte((byte) (enabled ? 1 : 0));
        dest.writeByte((byte) (hidden ? 1 : 0));
        dest.writeInt(order);
        dest.writeByte((byte) (flipped ? 1 : 0));
        dest.writeString(effectZipPath);
        dest.writeString(previewPath);
        dest.writeString(basePath);
        dest.writeString(previewZipPath);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Needs effectZipPath to be set, normally by resolvePaths. A null path makes the File
     * constructor throw NullPointerException.
     */
    public boolean hasEffectAtlas() {
        if (this.type == 2) {
            //type 为 2 时直接检查文件本身
            return FileChecker.Instance.existsPath(this.effectZipPath);
        }
        // Looks for a sibling atlas. Example: "/a/b/effect.zip" checks "/a/b/effect.atlas".
        return FileChecker.Instance.exists(new File(new File(this.effectZipPath).getParentFile(), "effect.atlas"));
    }

    public String getPreviewAtlasPath() {
        // Uses the same sibling rule as hasPreviewAtlas, but returns the path without checking
        // that it exists, whatever the type.
        return new File(previewPath).getParent() + File.separator + "effect.atlas";
    }

    public String getEffectAtlasPath() {
        return new File(effectZipPath).getParent() + File.separator + "effect.atlas";
    }

    /**
     * WPModel.deleteFiles removes this directory.
     */
    public String getEffectDir() {
        return new File(effectZipPath).getParent();
    }

    public String getPreviewDir() {
        return new File(previewPath).getParent();
    }

    /**
     * Mirrors hasEffectAtlas but reads previewPath. For type 2 that is the cached "_mini_" file
     * itself.
     */
    public boolean hasPreviewAtlas() {
        if (this.type == 2) {
            return FileChecker.Instance.existsPath(this.previewPath);
        }
        return FileChecker.Instance.exists(new File(new File(this.previewPath).getParentFile(), "effect.atlas"));
    }


    public LayerInfo() {

    }

    /**
     * 生成层级资源路径
     */
    public void resolvePaths(WPModel wallpaper) {
        // Each call reads only this layer's type and name and the wallpaper's fields, so the calls
        // need no particular order. getEffectZipFile and getPreviewZipFile rebuild the source path
        // internally.
        this.effectZipPath = EffectPaths.getEffectZipFile(wallpaper, this).getAbsolutePath();
        this.previewPath = EffectPaths.getPreviewZipFile(wallpaper, this).getAbsolutePath();
        this.basePath = EffectPaths.getEffectZipPath(wallpaper, this);
        this.previewZipPath = EffectPaths.getPreviewZipPath(wallpaper, this);
    }

    /**
     * Unlike the Parcel constructor, this one also sets layerId and index.
     */
    public LayerInfo(Long layerId, int type, String name, boolean enabled,
            boolean hidden, int order, boolean flipped, String effectZipPath,
            String previewPath, String basePath, String previewZipPath, int index) {
        this.layerId = layerId;
        this.type = type;
        this.name = name;
        this.enabled = enabled;
        this.hidden = hidden;
        this.order = order;
        this.flipped = flipped;
        this.effectZipPath = effectZipPath;
        this.previewPath = previewPath;
        this.basePath = basePath;
        this.previewZipPath = previewZipPath;
        this.index = index;
    }


}
