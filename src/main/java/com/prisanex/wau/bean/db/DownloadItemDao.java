/*
 * Stores download records in the SQLite table DOWNLOAD_ITEM through greenDAO, one ItemBean per row
 * of id, URL, file path, downloaded size and total size. The bindValues overloads write an entity
 * into a statement by 1-based parameter index, and the readEntity overloads read it back by
 * 0-based column offset, so both must follow the column order set in createTable.
 */
package com.prisanex.wau.bean.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.prisanex.wau.bean.ItemBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class DownloadItemDao extends AbstractDao<ItemBean, Long> {

    public static final String TABLENAME = "DOWNLOAD_ITEM";

    /**
     * 属性映射关系表
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property Url = new Property(1, String.class, "url", false, "URL");
        public final static Property Filepath = new Property(2, String.class, "filepath", false, "FILEPATH");
        public final static Property DownloadSize = new Property(3, long.class, "downloadSize", false, "DOWNLOAD_SIZE");
        public final static Property TotalSize = new Property(4, long.class, "totalSize", false, "TOTAL_SIZE");
    }

    public DownloadItemDao(DaoConfig config, WallpaperSession daoSession) {
        super(config, daoSession);
    }
    /**
     * 创建表语句
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Column order fixes the positions 0 to 4 used by binding and reading. UNIQUE on URL makes
        // a second row with the same non-null URL fail to insert.
        db.execSQL("CREATE TABLE " + constraint + "\"DOWNLOAD_ITEM\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"URL\" TEXT UNIQUE ," + // 1: url
                "\"FILEPATH\" TEXT," + // 2: filepath
                "\"DOWNLOAD_SIZE\" INTEGER NOT NULL ," + // 3: downloadSize
                "\"TOTAL_SIZE\" INTEGER NOT NULL );"); // 4: totalSize
    }
    /**
     * 删除表语句
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DOWNLOAD_ITEM\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ItemBean entity) {
        // Nullable values below are bound only when present, so clearing first makes a skipped
        // index go in as NULL rather than keep the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, so SQLite assigns the id; for example id null, title
        // "a", url null, start 10 and end 100 is written as (new id, "a", NULL, 10, 100).
        if (id != null) {
            stmt.bindLong(1, id);
        }

        // The bean's title goes to the URL column and its url goes to FILEPATH; readEntity
        // reverses the same pairing.
        String url = entity.getTitle();
        if (url != null) {
            stmt.bindString(2, url);
        }

        String filepath = entity.getUrl();
        if (filepath != null) {
            stmt.bindString(3, filepath);
        }
        stmt.bindLong(4, entity.getStart());
        stmt.bindLong(5, entity.getEnd());
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, ItemBean entity) {
        // Mirrors the SQLiteStatement overload for greenDAO's statement wrapper, so keep the two
        // in step.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String url = entity.getTitle();
        if (url != null) {
            stmt.bindString(2, url);
        }

        String filepath = entity.getUrl();
        if (filepath != null) {
            stmt.bindString(3, filepath);
        }
        stmt.bindLong(4, entity.getStart());
        stmt.bindLong(5, entity.getEnd());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public ItemBean readEntity(Cursor cursor, int offset) {
        // offset is where this table's columns start in the cursor row; the NOT NULL size columns
        // are read without an isNull check.
        ItemBean entity = new ItemBean(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // url
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // filepath
                cursor.getLong(offset + 3), // downloadSize
                cursor.getLong(offset + 4) // totalSize
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ItemBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUrl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setStart(cursor.getLong(offset + 3));
        entity.setEnd(cursor.getLong(offset + 4));
    }

    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(ItemBean entity, long rowId) {
        // Since _id is an INTEGER PRIMARY KEY, the insert's rowid is the new id, and storing it in
        // the bean lets later updates find the row.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(ItemBean entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(ItemBean entity) {
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // true marks the bean as settable after construction, as the setters in
        // updateKeyAfterInsert and readEntity require.
        return true;
    }
}
