/*
 * Holds one DAO per table for a single session. Each DAO is built from its own copy of the
 * master's config, set up with the requested identity scope. Registering each entity class against
 * its DAO lets the base session's generic methods find the right DAO for a given object.
 */
package com.prisanex.wau.bean.db;

import com.prisanex.wau.bean.EntriesBean;
import com.prisanex.wau.bean.ItemBean;
import com.prisanex.wau.bean.hd.Wallpaper;
import com.prisanex.wau.bean.network.LayerInfo;
import com.prisanex.wau.bean.network.WPModel;

import java.util.Map;

import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.AbstractDaoSession;

public class WallpaperSession extends AbstractDaoSession {

    private final org.greenrobot.greendao.internal.DaoConfig downloadItemConfig;
    private final org.greenrobot.greendao.internal.DaoConfig entriesBeanConfig;
    private final org.greenrobot.greendao.internal.DaoConfig wallpaperConfig;
    private final org.greenrobot.greendao.internal.DaoConfig layerInfoConfig;
    private final org.greenrobot.greendao.internal.DaoConfig wpModelConfig;

    private final DownloadItemDao downloadItemDao;
    private final EntriesBeanDao entriesBeanDao;
    private final WallpaperDao wallpaperDao;
    private final LayerInfoDao layerInfoDao;
    private final WPModelDao wpModelDao;

    public WallpaperSession(org.greenrobot.greendao.database.Database db, IdentityScopeType type, Map<Class<? extends org.greenrobot.greendao.AbstractDao<?, ?>>, org.greenrobot.greendao.internal.DaoConfig> daoConfigMap) {
        super(db);

        // Cloning keeps the identity scope set up here private to this session instead of changing
        // the master's shared config. If a class were missing from daoConfigMap, get would return
        // null and the clone call would throw.
        downloadItemConfig = daoConfigMap.get(DownloadItemDao.class).clone();
        downloadItemConfig.initIdentityScope(type);

        entriesBeanConfig = daoConfigMap.get(EntriesBeanDao.class).clone();
        entriesBeanConfig.initIdentityScope(type);

        wallpaperConfig = daoConfigMap.get(WallpaperDao.class).clone();
        wallpaperConfig.initIdentityScope(type);

        layerInfoConfig = daoConfigMap.get(LayerInfoDao.class).clone();
        layerInfoConfig.initIdentityScope(type);

        wpModelConfig = daoConfigMap.get(WPModelDao.class).clone();
        wpModelConfig.initIdentityScope(type);

        // The DAOs are built only after every config has its identity scope, because each DAO
        // takes its config when it is constructed.
        downloadItemDao = new DownloadItemDao(downloadItemConfig, this);
        entriesBeanDao = new EntriesBeanDao(entriesBeanConfig, this);
        wallpaperDao = new WallpaperDao(wallpaperConfig, this);
        layerInfoDao = new LayerInfoDao(layerInfoConfig, this);
        wpModelDao = new WPModelDao(wpModelConfig, this);

        // Maps entity types to the DAOs that handle them; note that DownloadItemDao is the DAO
        // registered for ItemBean objects.
        registerDao(ItemBean.class, downloadItemDao);
        registerDao(EntriesBean.class, entriesBeanDao);
        registerDao(Wallpaper.class, wallpaperDao);
        registerDao(LayerInfo.class, layerInfoDao);
        registerDao(WPModel.class, wpModelDao);
    }

    public EntriesBeanDao getEntriesBeanDao() {
        return entriesBeanDao;
    }

    public WallpaperDao getWallpaperDao() {
        return wallpaperDao;
    }

    public LayerInfoDao getLayerInfoDao() {
        return layerInfoDao;
    }

    public WPModelDao getWPModelDao() {
        return wpModelDao;
    }

}
