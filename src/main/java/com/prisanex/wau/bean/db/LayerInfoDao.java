/*
 * Persists LayerInfo records in the SQLite table LAYER_INFO through greenDAO, with twelve columns
 * and a generated _id as key. The bindValues overloads write an entity into a statement by 1-based
 * parameter index, and the readEntity overloads read it back by 0-based cursor offset, all
 * following the createTable column order. Booleans travel as the integers 1 and 0. The key is the
 * bean's layer id, which updateKeyAfterInsert fills from the rowid after an insert.
 */
package com.prisanex.wau.bean.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.prisanex.wau.bean.network.LayerInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class LayerInfoDao extends AbstractDao<LayerInfo, Long> {

    public static final String TABLENAME = "LAYER_INFO";

    /**
     * 属性映射关系表
     */
    public static class Properties {
        /**
         * Ordinals match the cursor offsets in readEntity; the three boolean properties are stored
         * in INTEGER columns.
         */
        public final static Property rowId = new Property(0, Long.class, "_id", true, "_id");
        public final static Property type = new Property(1, int.class, "type", false, "TYPE");
        public final static Property name = new Property(2, String.class, "name", false, "NAME");
        public final static Property flipVertically = new Property(3, boolean.class, "flip_vertically", false, "FLIP_VERTICALLY");
        public final static Property flipHorizontally = new Property(4, boolean.class, "flip_horizontally", false, "FLIP_HORIZONTALLY");
        public final static Property rotation = new Property(5, int.class, "rotation", false, "ROTATION");
        public final static Property isStatic = new Property(6, boolean.class, "isStatic", false, "IS_STATIC");
        public final static Property basePath = new Property(7, String.class, "basePath", false, "BASE_PATH");
        public final static Property baseMiniPath = new Property(8, String.class, "baseMiniPath", false, "BASE_MINI_PATH");
        public final static Property baseUrl = new Property(9, String.class, "baseUrl", false, "BASE_URL");
        public final static Property baseMiniUrl = new Property(10, String.class, "baseMiniUrl", false, "BASE_MINI_URL");
        public final static Property wallpaperId = new Property(11, int.class, "wallpaperId", false, "WALLPAPER_ID");
    }

    public LayerInfoDao(DaoConfig config, WallpaperSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // No column here is UNIQUE, so identical layers can be inserted as separate rows;
        // WALLPAPER_ID is NOT NULL and always bound from getIndex.
        db.execSQL("CREATE TABLE " + constraint + "\"LAYER_INFO\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: rowId
                "\"TYPE\" INTEGER NOT NULL ," + // 1: type
                "\"NAME\" TEXT," + // 2: name
                "\"FLIP_VERTICALLY\" INTEGER NOT NULL ," + // 3: flipVertically
                "\"FLIP_HORIZONTALLY\" INTEGER NOT NULL ," + // 4: flipHorizontally
                "\"ROTATION\" INTEGER NOT NULL ," + // 5: rotation
                "\"IS_STATIC\" INTEGER NOT NULL ," + // 6: isStatic
                "\"BASE_PATH\" TEXT," + // 7: basePath
                "\"BASE_MINI_PATH\" TEXT," + // 8: baseMiniPath
                "\"BASE_URL\" TEXT," + // 9: baseUrl
                "\"BASE_MINI_URL\" TEXT," + // 10: baseMiniUrl
                "\"WALLPAPER_ID\" INTEGER NOT NULL );"); // 11: wallpaperId
    }

    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LAYER_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, LayerInfo entity) {
        // Nullable strings are bound only when set, so clearing first makes every skipped index
        // NULL rather than keep the last entity's value.
        stmt.clearBindings();

        // A null layer id leaves _id NULL, so SQLite assigns one, and AUTOINCREMENT never reuses
        // an id from a deleted row.
        Long rowId = entity.getLayerId();
        if (rowId != null) {
            stmt.bindLong(1, rowId);
        }
        stmt.bindLong(2, entity.getType());

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
        // Booleans become 1 or 0: isEnabled goes to FLIP_VERTICALLY, isHidden to FLIP_HORIZONTALLY
        // and isFlipped to IS_STATIC, with getOrder in ROTATION between them.
        stmt.bindLong(4, entity.isEnabled() ? 1L : 0L);
        stmt.bindLong(5, entity.isHidden() ? 1L : 0L);
        stmt.bindLong(6, entity.getOrder());
        stmt.bindLong(7, entity.isFlipped() ? 1L : 0L);

        // The four path strings map in order: effectZipPath to BASE_PATH, previewPath to
        // BASE_MINI_PATH, basePath to BASE_URL and previewZipPath to BASE_MINI_URL; any null one
        // stays NULL.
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

    @Override
    protected final void bindValues(DatabaseStatement stmt, LayerInfo entity) {
        // Same bindings as the SQLiteStatement overload, for greenDAO's statement wrapper; change
        // both together.
        stmt.clearBindings();

        Long rowId = entity.getLayerId();
        if (rowId != null) {
            stmt.bindLong(1, rowId);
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

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the index of this table's first column in the cursor row; a NULL _id yields a
        // null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public LayerInfo readEntity(Cursor cursor, int offset) {
        // Arguments follow the column order. Any non-zero value reads as true, so a stored 1 gives
        // true and 0 gives false, and NOT NULL integer columns skip the isNull check.
        LayerInfo entity = new LayerInfo(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // rowId
                cursor.getInt(offset + 1), // type
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
                cursor.getShort(offset + 3) != 0, // flipVertically
                cursor.getShort(offset + 4) != 0, // flipHorizontally
                cursor.getInt(offset + 5), // rotation
                cursor.getShort(offset + 6) != 0, // isStatic
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // basePath
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // baseMiniPath
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // baseUrl
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // baseMiniUrl
                cursor.getInt(offset + 11) // wallpaperId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, LayerInfo entity, int offset) {
        // Refreshes an existing bean with the same column-to-setter pairing as the constructor
        // form; keep both in step with bindValues.
        entity.setLayerId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setType(cursor.getInt(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        // getShort(...) != 0 turns the stored 1 or 0 back into the boolean that isEnabled,
        // isHidden and isFlipped supplied.
        entity.setEnabled(cursor.getShort(offset + 3) != 0);
        entity.setHidden(cursor.getShort(offset + 4) != 0);
        entity.setOrder(cursor.getInt(offset + 5));
        entity.setFlipped(cursor.getShort(offset + 6) != 0);
        entity.setEffectZipPath(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setPreviewPath(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setBasePath(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setPreviewZipPath(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        // WALLPAPER_ID returns to the bean through setIndex, the reverse of getIndex in
        // bindValues.
        entity.setIndex(cursor.getInt(offset + 11));
    }

    @Override
    protected final Long updateKeyAfterInsert(LayerInfo entity, long rowId) {
        // _id is an INTEGER PRIMARY KEY, so the insert's rowid is the new key; storing it in the
        // bean lets later updates and deletes address the row.
        entity.setLayerId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(LayerInfo entity) {
        // A null entity gives a null key instead of an exception.
        if (entity != null) {
            return entity.getLayerId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(LayerInfo entity) {
        // A bean whose layer id is still null is treated as not yet inserted.
        return entity.getLayerId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true marks the bean as settable after construction, which updateKeyAfterInsert and the
        // setter-based readEntity rely on.
        return true;
    }
}
