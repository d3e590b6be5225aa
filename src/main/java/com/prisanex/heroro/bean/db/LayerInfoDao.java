package com.prisanex.heroro.bean.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.prisanex.wau.bean.db.WallpaperSession;
import com.prisanex.wau.bean.network.LayerInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps LayerInfo to rows of the LAYER_INFO table, keyed by the nullable Long _id. createTable,
 * both bindValues methods, both readEntity methods and Properties share one column order. Column n
 * is bound at index n + 1 and read at offset + n, so adding or moving a column means changing all
 * of them together.
 */
public class LayerInfoDao extends AbstractDao<LayerInfo, Long> {

    public static final String TABLENAME = "LAYER_INFO";

    public LayerInfoDao(DaoConfig config) {
        super(config);
    }

    public LayerInfoDao(DaoConfig config, WallpaperSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // _id is AUTOINCREMENT, so SQLite never hands out the id of a deleted row again. NOT NULL
        // columns map to primitive fields and are read without a null check; the TEXT columns may
        // hold NULL.
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"LAYER_INFO\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TYPE\" INTEGER NOT NULL ," + // 1: type
                "\"NAME\" TEXT," + // 2: name
                "\"FLIP_VERTICALLY\" INTEGER NOT NULL ," + // 3: flip_vertically
                "\"FLIP_HORIZONTALLY\" INTEGER NOT NULL ," + // 4: flip_horizontally
                "\"ROTATION\" INTEGER NOT NULL ," + // 5: rotation
                "\"IS_STATIC\" INTEGER NOT NULL ," + // 6: IS_STATIC
                "\"BASE_PATH\" TEXT," + // 7: basePath
                "\"BASE_MINI_PATH\" TEXT," + // 8: baseMiniPath
                "\"BASE_URL\" TEXT," + // 9: baseUrl
                "\"BASE_MINI_URL\" TEXT," + // 10: baseMiniUrl
                "\"WALLPAPER_ID\" INTEGER NOT NULL );"); // 11: wallpaperId
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LAYER_INFO\"";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, LayerInfo entity) {
        // The statement may be reused, so its old bindings must be cleared. Null fields below are
        // skipped rather than bound, and without this clear they would keep the previous row's
        // value instead of becoming NULL.
        stmt.clearBindings();

        // A null id leaves parameter 1 NULL, so an insert lets SQLite choose the key.
        Long id = entity.getLayerId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getType());

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
        // Booleans are stored as 1 or 0; readEntity treats any nonzero value as true.
        stmt.bindLong(4, entity.isEnabled() ? 1L : 0L);
        stmt.bindLong(5, entity.isHidden() ? 1L : 0L);
        stmt.bindLong(6, entity.getOrder());
        stmt.bindLong(7, entity.isFlipped() ? 1L : 0L);

        String basePath = entity.getEffectZipPath();
        if (basePath != null) {
            stmt.bindString(8, basePath);
        }

        String baseMiniPath = entity.getPreviewPath();
        if (baseMiniPath != null) {
            stmt.bindString(9, baseMiniPath);
        }

        String baseUrl = entity.getBasePath();
        if (baseUrl != null) {
            stmt.bindString(10, baseUrl);
        }

        String baseMiniUrl = entity.getPreviewZipPath();
        if (baseMiniUrl != null) {
            stmt.bindString(11, baseMiniUrl);
        }
        stmt.bindLong(12, entity.getIndex());
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, LayerInfo entity) {
        // Binds exactly as the DatabaseStatement variant does; the two must stay in step or a
        // row's values depend on which statement type was used.
        stmt.clearBindings();

        Long id = entity.getLayerId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getType());

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
        stmt.bindLong(4, entity.isEnabled() ? 1L : 0L);
        stmt.bindLong(5, entity.isHidden() ? 1L : 0L);
        stmt.bindLong(6, entity.getOrder());
        stmt.bindLong(7, entity.isFlipped() ? 1L : 0L);

        String basePath = entity.getEffectZipPath();
        if (basePath != null) {
            stmt.bindString(8, basePath);
        }

        String baseMiniPath = entity.getPreviewPath();
        if (baseMiniPath != null) {
            stmt.bindString(9, baseMiniPath);
        }

        String baseUrl = entity.getBasePath();
        if (baseUrl != null) {
            stmt.bindString(10, baseUrl);
        }

        String baseMiniUrl = entity.getPreviewZipPath();
        if (baseMiniUrl != null) {
            stmt.bindString(11, baseMiniUrl);
        }
        stmt.bindLong(12, entity.getIndex());
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // _id is the first column, so the key sits at offset itself.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public LayerInfo readEntity(Cursor cursor, int offset) {
        // offset is the cursor index of this table's first column; column n is read at offset + n.
        LayerInfo entity = new LayerInfo(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getInt(offset + 1), // type
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
                cursor.getShort(offset + 3) != 0, // flip_vertically
                cursor.getShort(offset + 4) != 0, // flip_horizontally
                cursor.getInt(offset + 5), // rotation
                cursor.getShort(offset + 6) != 0, // IS_STATIC
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // basePath
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // baseMiniPath
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // baseUrl
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // baseMiniUrl
                cursor.getInt(offset + 11) // wallpaperId
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, LayerInfo entity, int offset) {
        // Fills an existing instance in place, using the same column mapping as the constructor
        // form above.
        entity.setLayerId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setType(cursor.getInt(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setEnabled(cursor.getShort(offset + 3) != 0);
        entity.setHidden(cursor.getShort(offset + 4) != 0);
        entity.setOrder(cursor.getInt(offset + 5));
        entity.setFlipped(cursor.getShort(offset + 6) != 0);
        entity.setEffectZipPath(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setPreviewPath(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setBasePath(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setPreviewZipPath(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setIndex(cursor.getInt(offset + 11));
    }


    /**
     * @inheritdoc
     */
    @Override
    protected final Long updateKeyAfterInsert(LayerInfo entity, long rowId) {
        // Copies the new row id into the entity so it carries its key after insert; rowId 42 makes
        // getLayerId() return 42.
        entity.setLayerId(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(LayerInfo entity) {
        if (entity != null) {
            return entity.getLayerId();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public boolean hasKey(LayerInfo entity) {
        // Unlike getKey, this dereferences entity, so entity must not be null.
        return entity.getLayerId() != null;
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Properties of entity LayerInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column ordinal and must match the position in createTable;
         * only _id is marked as primary key.
         */
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property Type = new Property(1, int.class, "type", false, "TYPE");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Flip_vertically = new Property(3, boolean.class, "flip_vertically", false, "FLIP_VERTICALLY");
        public final static Property Flip_horizontally = new Property(4, boolean.class, "flip_horizontally", false, "FLIP_HORIZONTALLY");
        public final static Property Rotation = new Property(5, int.class, "rotation", false, "ROTATION");
        public final static Property IsStatic = new Property(6, boolean.class, "isStatic", false, "IS_STATIC");
        public final static Property BasePath = new Property(7, String.class, "basePath", false, "BASE_PATH");
        public final static Property BaseMiniPath = new Property(8, String.class, "baseMiniPath", false, "BASE_MINI_PATH");
        public final static Property BaseUrl = new Property(9, String.class, "baseUrl", false, "BASE_URL");
        public final static Property BaseMiniUrl = new Property(10, String.class, "baseMiniUrl", false, "BASE_MINI_URL");
        public final static Property WallpaperId = new Property(11, int.class, "wallpaperId", false, "WALLPAPER_ID");
    }

}
