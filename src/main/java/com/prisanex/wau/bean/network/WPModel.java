/*
 * Represents one wallpaper: its identity, storage fields (basePath, effectsDir, folderName,
 * fileName), display metadata, owner and render layers. EffectPaths turns the storage fields into
 * paths, and each LayerInfo resolves its own paths against this object. getLayers loads the layer
 * list lazily from WallpaperDbStore using layerCount. hasAllEffectAtlases, hasAllPreviewAtlases
 * and deleteFiles only act on a list that is already present. The object crosses component
 * boundaries as a Parcel that nests the layers and the owner.
 */
package com.prisanex.wau.bean.network;

import android.os.Parcel;
import android.os.Parcelable;

import com.prisanex.wau.bean.AdHolderBean;
import com.prisanex.wau.business.util.FileChecker;
import com.prisanex.wau.download.WallpaperDbStore;

import java.io.File;
import java.util.List;

public class WPModel extends AdHolderBean implements Parcelable {

    // === 基础信息 ===
    public long wallpaperId;
    /**
     * Not part of the parcel format, so a parcelled copy has a null createTime.
     */
    public Long createTime;

    // === 路径与文件信息 ===
    public String basePath;          // 基础路径（主目录）

    /**
     * When non-null, it replaces basePath as the root of the effects/ paths for non-type-2 layers.
     */
    public String effectsDir;        // 特效层资源目录
    public String fileName;          // 文件名
    /**
     * Names the wallpaper directory, the "data_<folderName>" folder and the prefix of type 2
     * preview cache files.
     */
    public String folderName;        // 文件夹名
    // === 视觉信息 ===
    public String displayName;       // 显示名称
    public String author;            // 作者名称
    public String coverUrl;          // 封面图片路径
    public int width;
    public int height;

    // === 元数据信息 ===
    public int previewWidth;         // 预览图宽
    public int previewHeight;        // 预览图高

    // === 标签和分类 ===
    List<String> tags;               // 标签列表
    public List<String> categories;        // 分类列表

    // === 排序/时间信息 ===
    public int sortIndex;         // 用于排序
    public long updateTime;          // 最后更新时间戳

    // === 扩展信息 ===
    public float ratio;              // 长宽比

    public String description;       // 描述信息


    /**
     * getLayers passes this to WallpaperDbStore.loadLayerInfos the first time layers is requested.
     */
    public int layerCount; // 包含层数

    public long fileSize;    // 文件大小
    // 状态字段
    public int status;

    /**
     * Read by EffectPaths. With 3, the wallpaper directory moves under the owner's user folder.
     * With -5, type 2 preview paths move into the local data folder.
     */
    public byte mediaType;

    /**
     * Must be non-null whenever mediaType is 3, because the path code reads its userId.
     */
    public UserModel owner;

    // === 用户个性化数据 ===
    public boolean favorite;      // 是否已收藏
    public boolean downloaded;    // 是否已下载到本地

    // === 与 LayerInfo 的关联 ===
    public List<LayerInfo> layers;   // 默认延迟加载层列表

    /**
     * Field order must match writeToParcel exactly. mediaType is a raw byte, layers come back
     * through LayerInfo.CREATOR, and owner is read with UserModel's class loader.
     */
    protected WPModel(Parcel in) {
        wallpaperId = in.readLong();
        basePath = in.readString();
        displayName = in.readString();
        effectsDir = in.readString();
        width = in.readInt();
        height = in.readInt();
        tags = in.createStringArrayList();
        layerCount = in.readInt();
        fileSize = in.readLong();
        fileName = in.readString();
        categories = in.createStringArrayList();
        sortIndex = in.readInt();
        updateTime = in.readLong();
        ratio = in.readFloat();
        status = in.readInt();
        folderName = in.readString();
        mediaType = in.readByte();
        author = in.readString();
        coverUrl = in.readString();
        favorite = in.readByte() != 0;
        layers = in.createTypedArrayList(LayerInfo.CREATOR);
        downloaded = in.readByte() != 0;
        previewWidth = in.readInt();
        previewHeight = in.readInt();
        owner = in.readParcelable(UserModel.class.getClassLoader());
        description =  in.readString();
    }

    public static final Creator<WPModel> CREATOR = new Creator<WPModel>() {
        @Override
        public WPModel createFromParcel(Parcel in) {
            return new WPModel(in);
        }

        @Override
        public WPModel[] newArray(int size) {
            return new WPModel[size];
        }
    };


    /**
     * Leaves mediaType at 0 and owner and layers at null. Such a wallpaper therefore takes the
     * /wallpapers/ path layout, and getLayers will lazy-load its layers.
     */
    public WPModel(long wallpaperId, String basePath, String displayName, String effectsDir,
                   int width, int height, List<String> tags, Long createTime,
                   int layerCount, long fileSize, String fileName, List<String> categories,
                   int sortIndex, long updateTime, float ratio, int status,
                   String folderName, String author, String coverUrl, boolean favorite,
                   boolean downloaded, int previewWidth, int previewHeight, String description) {

        this.wallpaperId = wallpaperId;
        this.basePath = basePath;
        this.displayName = displayName;
        this.effectsDir = effectsDir;
        this.width = width;
        this.height = height;
        this.tags = tags;
        this.createTime = createTime;
        this.layerCount = layerCount;
        this.fileSize = fileSize;
        this.fileName = fileName;
        this.categories = categories;
        this.sortIndex = sortIndex;
        this.updateTime = updateTime;
        this.ratio = ratio;
        this.status = status;
        this.folderName = folderName;
        this.author = author;
        this.coverUrl = coverUrl;
        this.favorite = favorite;
        this.downloaded = downloaded;
        this.previewWidth = previewWidth;
        this.previewHeight = previewHeight;
        this.description = description;
    }


    public WPModel() {

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(wallpaperId);
        dest.writeString(basePath);
        dest.writeString(displayName);
        dest.writeString(effectsDir);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeStringList(tags);
        dest.writeInt(layerCount);
        dest.writeLong(fileSize);
        dest.writeString(fileName);
        dest.writeStringList(categories);
        dest.writeInt(sortIndex);
        dest.writeLong(updateTime);
        dest.writeFloat(ratio);
        dest.writeInt(status);
        dest.writeString(folderName);
        dest.writeByte(mediaType);
        dest.writeString(author);
        dest.writeString(coverUrl);
        dest.writeByte((byte) (favorite ? 1 : 0));
        dest.writeTypedList(layers);
        dest.writeByte((byte) (downloaded ? 1 : 0));
        dest.writeInt(previewWidth);
        dest.writeInt(previewHeight);
        dest.writeParcelable(owner, flags);
        dest.writeString(description);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A null layer list counts as not ready, while an empty list returns true because no layer
     * fails. The loop stops at the first layer without an atlas, and every layer needs its paths
     * resolved first.
     */
    public boolean hasAllEffectAtlases() {
        if (layers == null) return false;
        for (LayerInfo layer : layers) {
            if (!layer.hasEffectAtlas()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Same rules as hasAllEffectAtlases, checking each layer's preview atlas instead.
     */
    public boolean hasAllPreviewAtlases() {
        if (layers == null) return false;
        for (LayerInfo layer : layers) {
            if (!layer.hasPreviewAtlas()) {
                return false;
            }
        }
        return true;
    }

    // ========== Getters & Setters ==========

    public long getWallpaperId() {
        return wallpaperId;
    }

    public void setWallpaperId(long wallpaperId) {
        this.wallpaperId = wallpaperId;
    }

    public String getBasePath() {
        return basePath;
    }

    public void setBasePath(String basePath) {
        this.basePath = basePath;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getEffectsDir() {
        return effectsDir;
    }

    public void setEffectsDir(String effectsDir) {
        this.effectsDir = effectsDir;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public int getLayerCount() {
        return layerCount;
    }

    public void setLayerCount(int layerCount) {
        this.layerCount = layerCount;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public List<String> getCategories() {
        return categories;
    }

    public void setCategories(List<String> categories) {
        this.categories = categories;
    }

    public int getSortIndex() {
        return sortIndex;
    }

    public void setSortIndex(int sortIndex) {
        this.sortIndex = sortIndex;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public float getRatio() {
        return ratio;
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getFolderName() {
        return folderName;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public void setDownloaded(boolean downloaded) {
        this.downloaded = downloaded;
    }

    public int getPreviewWidth() {
        return previewWidth;
    }

    public void setPreviewWidth(int previewWidth) {
        this.previewWidth = previewWidth;
    }

    public int getPreviewHeight() {
        return previewHeight;
    }

    public void setPreviewHeight(int previewHeight) {
        this.previewHeight = previewHeight;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public boolean isDownloaded() {
        return downloaded;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public List<LayerInfo> getLayers() {
        // The load result is cached in layers, so later changes to layerCount have no effect
        // unless layers is reset to null. If the store returns null, the next call loads again.
        if (layers == null) {
            layers = WallpaperDbStore.loadLayerInfos(layerCount);
        }
        return layers;
    }

    /**
     * Does nothing when layers was never loaded, because it reads the field and not getLayers. For
     * each layer it deletes the parents of effectZipPath and previewPath. For a type 2 layer the
     * preview parent is the whole preview cache directory.
     */
    public void deleteFiles() {
        if (layers != null) {
            for (LayerInfo item : layers) {
                FileChecker.Instance.delete(new File(item.getEffectDir()));
                FileChecker.Instance.delete(new File(item.getPreviewDir()));
            }
        }
    }
}
