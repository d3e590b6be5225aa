/*
 * Registers the five DAO classes under schema version 1 and builds sessions that share the
 * resulting per-class configs. Static helpers create or drop all five tables in one call. The open
 * helpers connect those helpers to the Android database lifecycle: a new database gets every
 * table, and a version change wipes all tables and recreates them.
 */
package com.prisanex.wau.bean.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.AbstractDaoSession;

public class WallpaperDatabase extends AbstractDaoMaster {

    @Override
    public AbstractDaoSession newSession() {
        return createSession();
    }

    @Override
    public AbstractDaoSession newSession(IdentityScopeType type) {
        return createSession(type);
    }

    /**
     * Calls each DAO's createTable in turn. With ifNotExists false, an existing table makes the
     * call throw at that point, and the tables created before it remain.
     */
    public static void createAllTables(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        DownloadItemDao.createTable(db, ifNotExists);
        EntriesBeanDao.createTable(db, ifNotExists);
        WallpaperDao.createTable(db, ifNotExists);
        LayerInfoDao.createTable(db, ifNotExists);
        WPModelDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        DownloadItemDao.dropTable(db, ifExists);
        EntriesBeanDao.dropTable(db, ifExists);
        WallpaperDao.dropTable(db, ifExists);
        LayerInfoDao.dropTable(db, ifExists);
        WPModelDao.dropTable(db, ifExists);
    }

    public static abstract class SchemaHelper extends org.greenrobot.greendao.database.DatabaseOpenHelper {
        public SchemaHelper(Context context, String name) {
            // Passes version 1 to the open helper; raising this number makes the helper call
            // onUpgrade on databases stored at an older version. It must stay equal to the version
            // that the WallpaperDatabase constructor passes to its superclass.
            super(context, name, 1);
        }

        @Override
        public void onCreate(org.greenrobot.greendao.database.Database db) {
            Log.i("greenDAO", "Creating tables for schema version 1");
            createAllTables(db, false);
        }
    }

    /** Drops all tables on upgrade and creates them again. */
    public static class UpgradingHelper extends SchemaHelper {
        public UpgradingHelper(Context context, String name) {
            super(context, name);
        }

        @Override
        public void onUpgrade(org.greenrobot.greendao.database.Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    public WallpaperDatabase(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    /**
     * registerDaoClass adds one config per DAO class to daoConfigMap, and a session can build DAOs
     * only for the classes registered here.
     */
    public WallpaperDatabase(org.greenrobot.greendao.database.Database db) {
        super(db, 1);
        registerDaoClass(DownloadItemDao.class);
        registerDaoClass(EntriesBeanDao.class);
        registerDaoClass(WallpaperDao.class);
        registerDaoClass(LayerInfoDao.class);
        registerDaoClass(WPModelDao.class);
    }

    /**
     * With the Session scope, loading the same key more than once within one session returns the
     * same cached object.
     */
    public WallpaperSession createSession() {
        return new WallpaperSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public WallpaperSession createSession(IdentityScopeType type) {
        return new WallpaperSession(db, type, daoConfigMap);
    }

}
