/*
 * Persists wallpaper models, layers, entries and wallpapers through one lazily opened GreenDAO
 * session and reads them back. The session opens wallpaper.db on first use. IdentityScopeType.None
 * turns off GreenDAO's identity cache, so each query builds fresh entity objects.
 */
package com.prisanex.wau.download

import com.prisanex.wau.app.WallpaperApp
import com.prisanex.wau.bean.EntriesBean
import com.prisanex.wau.bean.db.LayerInfoDao
import com.prisanex.wau.bean.db.WallpaperDatabase
import com.prisanex.wau.bean.db.WallpaperSession
import com.prisanex.wau.bean.hd.Wallpaper
import com.prisanex.wau.bean.network.LayerInfo
import com.prisanex.wau.bean.network.WPModel
import org.greenrobot.greendao.identityscope.IdentityScopeType

/**
 * Thin persistence facade over the GreenDAO session.
 */
object WallpaperDbStore {

    private val daoSession: WallpaperSession by lazy {
        val helper = WallpaperDatabase.UpgradingHelper(WallpaperApp.instance, "wallpaper.db")
        val db = helper.writableDatabase
        WallpaperDatabase(db).createSession(IdentityScopeType.None)
    }

    // ----------------
    // Saves
    // ----------------

    fun saveModel(wpModel: WPModel) {
        // The model row is written before its layers; insertOrReplace overwrites any row with the
        // same key.
        daoSession.insertOrReplace(wpModel)
        wpModel.layers.forEach { daoSession.insertOrReplace(it) }
    }

    fun saveEntry(entry: EntriesBean) {
        daoSession.insertOrReplace(entry)
    }

    fun saveWallpaper(wallpaper: Wallpaper) {
        daoSession.insertOrReplace(wallpaper)
    }

    // ----------------
    // Loads / queries
    // ----------------

    fun loadAll(): List<Any> {
        // The result mixes types in a fixed order (models, then wallpapers, then entries), so
        // callers must tell them apart by class.
        val all = ArrayList<Any>()

        val wpModels = daoSession.wpModelDao.queryBuilder().list()
        // Touch each model's layers before returning (the getter loads them; `layers` is the field)
        for (model in wpModels) {
            model.getLayers()
        }
        all.addAll(wpModels)
        all.addAll(daoSession.wallpaperDao.queryBuilder().list())
        all.addAll(daoSession.entriesBeanDao.queryBuilder().list())
        return all
    }

    // ----------------
    // Deletes
    // ----------------

    fun deleteRecord(item: Any) {
        // GreenDAO picks the DAO from the object's class.
        daoSession.delete(item)
    }

    /**
     * Lets Java callers invoke this as a static method.
     */
    @JvmStatic
    fun loadLayerInfos(wallpaperId: Int): List<LayerInfo> {
        val list = daoSession.layerInfoDao.queryBuilder().list()
        for (item in list) {
        }
        // Only layers whose wallpaperId (LayerInfo.index) equals the argument.
        return daoSession.layerInfoDao.queryBuilder()
            .where(LayerInfoDao.Properties.wallpaperId.eq(wallpaperId))
            .list()
    }
}
