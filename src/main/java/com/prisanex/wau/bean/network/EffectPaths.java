/*
 * Builds the source paths and local files for a wallpaper and its layers, using a WPModel's
 * basePath, effectsDir, folderName and mediaType plus a LayerInfo's type and name. Layers of type
 * 2 sit inside the wallpaper's own directory or its "data_" folder. Every other layer gets an
 * effects/<name>/ subtree, rooted at effectsDir or, when that is null, at basePath. Local File
 * objects come from AppConfig, keyed by a folder name and the source path. LayerInfo.resolvePaths
 * calls four of these methods to fill a layer's stored paths.
 */
package com.prisanex.wau.bean.network;

import com.prisanex.wau.business.util.AppConfig;

import java.io.File;

public final class EffectPaths {

    /**
     * Picks the wallpaper directory. With mediaType 3 it nests under /user/<owner id>/, so owner
     * must then be non-null; otherwise it nests under /wallpapers/. Example: basePath "/b" and
     * folderName "f" give "/b/wallpapers/f".
     */
    private static String getWallpaperDir(WPModel wallpaperModel) {
        final StringBuilder builder = new StringBuilder();
        if (3 == wallpaperModel.mediaType) {
            return getBasePath(wallpaperModel) + "/user/" + wallpaperModel.owner.getUserId() + "/" + wallpaperModel.folderName;
        }
        return builder.append(getBasePath(wallpaperModel)).append("/wallpapers/").append(wallpaperModel.folderName).toString();
    }


    /**
     * 获取基础路径
     */
    public static String getBasePath(WPModel wallpaperModel) {
        return wallpaperModel.basePath;
    }

    /**
     * 获取特效资源路径（zip）
     */
    public static String getEffectZipPath(WPModel wallpaperModel, LayerInfo layer) {
        final StringBuilder builder = new StringBuilder();
        // A type 2 layer points straight at a file named after the layer inside the wallpaper
        // directory, with no effect.zip appended.
        if (layer.getType() == 2) {
            return getWallpaperDir(wallpaperModel) + "/" + layer.getName();
        }

        // effectsDir takes priority over basePath when it is set. Example: effectsDir "/e" and
        // layer "glow" give "/e/effects/glow/effect.zip".
        if (wallpaperModel.getEffectsDir() != null) {
            return builder.append(wallpaperModel.getEffectsDir()).append("/effects/").append(layer.getName()).append("/effect.zip").toString();
        } else {
            return builder.append(getBasePath(wallpaperModel)).append("/effects/").append(layer.getName()).append("/effect.zip").toString();
        }
    }


    /**
     * 获取特效文件
     */
    public static File getEffectZipFile(WPModel wallpaperModel, LayerInfo layer) {
        String remoteFilePath = getEffectZipPath(wallpaperModel, layer);
        // Other types are stored under a per-layer "<name>/effect" folder with the fixed name
        // effect.zip. Type 2 goes to the wallpaper's data folder and passes null as the file name.
        if (layer.getType() != 2) {
            return AppConfig.getLocalFile(layer.getName() + "/effect", remoteFilePath, "effect.zip", false);
        }
        // type 为 2 时存放在壁纸的数据文件夹中
        return AppConfig.getLocalFile(getDataFolderName(wallpaperModel), remoteFilePath, null, false);
    }

    /**
     * 获取预览文件
     */
    public static File getPreviewZipFile(WPModel wallpaperModel, LayerInfo layer) {
        // Other types pass the effect zip path, not getPreviewZipPath, as the source. Type 2
        // previews are the file "<folderName>_mini_<layer name>" in the preview cache directory
        // and skip AppConfig.getLocalFile.
        if (layer.getType() != 2) {
            String remoteFilePath = getEffectZipPath(wallpaperModel, layer);
            return AppConfig.getLocalFile(layer.getName() + "/preview_effect", remoteFilePath, "preview_effect.zip", false);
        }
        return new File(AppConfig.getPreviewCacheDir(), wallpaperModel.getFolderName() + "_mini_" + layer.name);
    }


    /**
     * 数据文件夹名
     */
    public static String getDataFolderName(WPModel wallpaperModel) {
        return "data_" + wallpaperModel.folderName;
    }

    /**
     * 获取预览资源路径（zip）
     */
    public static String getPreviewZipPath(WPModel wallpaperModel, LayerInfo layer) {
        StringBuilder builder = new StringBuilder();
        // Same effects/ layout and effectsDir priority as getEffectZipPath, but ending in
        // preview_effect.zip.
        if (layer.getType() != 2) {
            if (wallpaperModel.getEffectsDir() != null) {
                return builder.append(wallpaperModel.getEffectsDir()).append("/effects/").append(layer.getName()).append("/preview_effect.zip").toString();
            } else {
                return builder.append(getBasePath(wallpaperModel)).append("/effects/").append(layer.getName()).append("/preview_effect.zip").toString();
            }
        }

        // A type 2 layer with mediaType -5 resolves to the layer file inside the local data
        // folder. Otherwise it resolves to a "mini_" prefixed file in the wallpaper directory.
        if (wallpaperModel.mediaType == -5) {
            return AppConfig.getFolderPath(getDataFolderName(wallpaperModel)) + File.separator + layer.getName();
        }
        return getWallpaperDir(wallpaperModel) + "/mini_" + layer.getName();
    }


    /**
     * 获取壁纸文件路径
     */
    public static String getWallpaperFilePath(WPModel wallpaperModel) {
        // Inherits getWallpaperDir's mediaType 3 rule, so owner must be set for those wallpapers.
        return getWallpaperDir(wallpaperModel) + "/" + wallpaperModel.fileName;
    }
}
