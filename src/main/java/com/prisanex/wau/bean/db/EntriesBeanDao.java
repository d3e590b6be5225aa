/*
 * Persists EntriesBean records in the SQLite table ENTRIES_BEAN through greenDAO, with eleven
 * columns behind a generated _id. The bindValues overloads write an entity into a statement by
 * 1-based parameter index, and the readEntity overloads read a cursor row back by 0-based offset,
 * both following the createTable column order. The tag list alone passes through a converter: it
 * becomes one string on the way in and a list again on the way out.
 */
package com.prisanex.wau.bean.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.prisanex.wau.bean.EntriesBean;
import com.prisanex.wau.bean.StringListConverter;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class EntriesBeanDao extends AbstractDao<EntriesBean, Long> {

    public static final String TABLENAME = "ENTRIES_BEAN";

    /**
     * 属性映射关系表
     */
    public static class Properties {
        /**
         * Ordinals 0 to 10 here equal the cursor offsets read in readEntity and are one less than
         * the parameter indices in bindValues.
         */
        public final static Property rowId = new Property(0, Long.class, "_id", true, "_id");
        public final static Property entryId = new Property(1, int.class, "id", false, "ID");
        public final static Property title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property paperType = new Property(3, String.class, "paper_type", false, "PAPER_TYPE");
        public final static Property hot = new Property(4, int.class, "hot", false, "HOT");
        public final static Property cover = new Property(5, String.class, "cover", false, "COVER");
        public final static Property url = new Property(6, String.class, "url", false, "URL");
        public final static Property size = new Property(7, int.class, "size", false, "SIZE");
        public final static Property longCreateAt = new Property(8, long.class, "long_create_at", false, "LONG_CREATE_AT");
        public final static Property tagList = new Property(9, String.class, "tag_list", false, "TAG_LIST");
        public final static Property filepath = new Property(10, String.class, "filepath", false, "FILEPATH");
    }

    /**
     * One converter instance per DAO, shared by both bindValues overloads and both readEntity
     * overloads for the TAG_LIST column.
     */
    private final StringListConverter stringListConverter = new StringListConverter();

    public EntriesBeanDao(DaoConfig config, WallpaperSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // URL is UNIQUE, so inserting a second row with the same non-null URL fails, while rows
        // with a NULL URL may repeat; the NOT NULL columns hold the primitive fields, which are
        // always bound.
        db.execSQL("CREATE TABLE " + constraint + "\"ENTRIES_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +// 0: rowId
                "\"ID\" INTEGER NOT NULL ," + // 1: entryId
                "\"TITLE\" TEXT," + // 2: title
                "\"PAPER_TYPE\" TEXT," + // 3: paper_type
                "\"HOT\" INTEGER NOT NULL ," + // 4: hot
                "\"COVER\" TEXT," + // 5: cover
                "\"URL\" TEXT UNIQUE ," + // 6: url
                "\"SIZE\" INTEGER NOT NULL ," + // 7: size
                "\"LONG_CREATE_AT\" INTEGER NOT NULL ," + // 8: long_create_at
                "\"TAG_LIST\" TEXT," + // 9: tag_list
                "\"FILEPATH\" TEXT);"); // 10: filepath
    }

    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ENTRIES_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, EntriesBean entity) {
        // Nullable fields are bound only when non-null, so clearing first leaves every skipped
        // index as NULL instead of the previous row's value.
        stmt.clearBindings();

        Long rowId = entity.getId();
        if (rowId != null) {
            stmt.bindLong(1, rowId);
        }
        // getType is stored in the ID column; it and the later primitives (count to HOT, position
        // to SIZE, timestamp to LONG_CREATE_AT) are bound on every call.
        stmt.bindLong(2, entity.getType());

        String title = entity.getName();
        if (title != null) {
            stmt.bindString(3, title);
        }

        String paper_type = entity.getDesc();
        if (paper_type != null) {
            stmt.bindString(4, paper_type);
        }
        stmt.bindLong(5, entity.getCount());

        // The bean's url goes to the COVER column and its thumbUrl to the URL column, so the
        // UNIQUE rule applies to thumbUrl.
        String cover = entity.getUrl();
        if (cover != null) {
            stmt.bindString(6, cover);
        }

        String url = entity.getThumbUrl();
        if (url != null) {
            stmt.bindString(7, url);
        }
        stmt.bindLong(8, entity.getPosition());
        stmt.bindLong(9, entity.getTimestamp());

        // A null tag list leaves TAG_LIST NULL and reads back as null, not as an empty list; a
        // non-null list is stored as whatever string the converter returns.
        List<String> tag_list = entity.getTags();
        if (tag_list != null) {
            stmt.bindString(10, stringListConverter.convertToDatabaseValue(tag_list));
        }

        String filepath = entity.getCover();
        if (filepath != null) {
            stmt.bindString(11, filepath);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, EntriesBean entity) {
        // Same bindings as the SQLiteStatement overload, for greenDAO's statement wrapper; change
        // both together.
        stmt.clearBindings();

        Long rowId = entity.getId();
        if (rowId != null) {
            stmt.bindLong(1, rowId);
        }
        stmt.bindLong(2, entity.getType());

        String title = entity.getName();
        if (title != null) {
            stmt.bindString(3, title);
        }

        String paper_type = entity.getDesc();
        if (paper_type != null) {
            stmt.bindString(4, paper_type);
        }
        stmt.bindLong(5, entity.getCount());

        String cover = entity.getUrl();
        if (cover != null) {
            stmt.bindString(6, cover);
        }

        String url = entity.getThumbUrl();
        if (url != null) {
            stmt.bindString(7, url);
        }
        stmt.bindLong(8, entity.getPosition());
        stmt.bindLong(9, entity.getTimestamp());

        List<String> tag_list = entity.getTags();
        if (tag_list != null) {
            stmt.bindString(10, stringListConverter.convertToDatabaseValue(tag_list));
        }

        String filepath = entity.getCover();
        if (filepath != null) {
            stmt.bindString(11, filepath);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the index of this table's first column in the cursor row; a NULL _id yields a
        // null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public EntriesBean readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow the column order; for example a row starting (7, 3, "a",
        // NULL, 5) gives id 7, type 3, name "a", desc null and count 5, and NOT NULL integer
        // columns are read without an isNull check.
        EntriesBean entity = new EntriesBean(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // rowId
                cursor.getInt(offset + 1), // entryId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // paperType
                cursor.getInt(offset + 4), // hot
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // cover
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // url
                cursor.getInt(offset + 7), // size
                cursor.getLong(offset + 8), // longCreateAt
                cursor.isNull(offset + 9) ? null : stringListConverter.convertToEntityProperty(cursor.getString(offset + 9)), // tagList
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10) // filepath
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, EntriesBean entity, int offset) {
        // Refreshes an existing bean with the same column-to-setter pairing as the constructor
        // form, so the two methods must change together.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setType(cursor.getInt(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDesc(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCount(cursor.getInt(offset + 4));
        entity.setUrl(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setThumbUrl(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setPosition(cursor.getInt(offset + 7));
        entity.setTimestamp(cursor.getLong(offset + 8));
        // TAG_LIST goes back through the converter only when it is not NULL, matching the null
        // check in bindValues.
        entity.setTags(cursor.isNull(offset + 9) ? null : stringListConverter.convertToEntityProperty(cursor.getString(offset + 9)));
        entity.setCover(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
    }

    @Override
    protected final Long updateKeyAfterInsert(EntriesBean entity, long rowId) {
        // _id is an INTEGER PRIMARY KEY, so the insert's rowid is the new id; writing it into the
        // bean lets later updates and deletes find the row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(EntriesBean entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(EntriesBean entity) {
        // A bean whose id is still null is treated as not yet inserted.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
