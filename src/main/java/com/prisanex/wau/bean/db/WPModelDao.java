/*
 * Maps WPModel objects to rows of the SQLite table WPMODEL through greenDAO's AbstractDao, keyed
 * by the nullable Long held in the _id column. Writes go through the two bindValues overloads,
 * which copy entity fields into statement slots 1 to 24; reads go through readKey and the
 * readEntity overloads, which pull the same 24 columns back by cursor offset. The column order in
 * Properties, createTable, the bind slots and the cursor offsets must stay in step: the column
 * with ordinal n is bound at slot n+1 and read at offset+n. The entity's createTime value is the
 * row key and is set from the SQLite rowid after an insert. Two StringListConverter instances turn
 * list fields into single TEXT values and back.
 */
package com.prisanex.wau.bean.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.prisanex.wau.bean.StringListConverter;
import com.prisanex.wau.bean.network.WPModel;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

/**
 * The key type is Long rather than long, so a null key can mean the row has not been inserted yet.
 */
public class WPModelDao extends AbstractDao<WPModel, Long> {

    /**
     * The table name is also written out literally in createTable and dropTable, so a rename has
     * to change all three places.
     */
    public static final String TABLENAME = "WPMODEL";
    /**
     * Encodes the list stored in the IMAGES column (ordinal 6) on write and decodes it on read.
     */
    private final StringListConverter imagesConverter = new StringListConverter();
    /**
     * Does the same for the TAGS column (ordinal 11), as a separate instance from imagesConverter.
     */
    private final StringListConverter tagsConverter = new StringListConverter();

    /**
     * Properties of entity WPModel.<br/>
     * Can be used for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property takes its ordinal, Java type, property name, primary-key flag and column
         * name, in that order. The ordinal must equal the column's position in createTable and its
         * cursor offset in readEntity.
         */
        public final static Property UploadDate = new Property(0, long.class, "upload_date", false, "UPLOAD_DATE");
        public final static Property Domain = new Property(1, String.class, "domain", false, "DOMAIN");
        public final static Property Author = new Property(2, String.class, "auhor", false, "AUHOR");
        public final static Property EffectDomain = new Property(3, String.class, "effect_domain", false, "EFFECT_DOMAIN");
        public final static Property PitchLevel = new Property(4, int.class, "pitch_level", false, "PITCH_LEVEL");
        public final static Property LikeCount = new Property(5, int.class, "like_count", false, "LIKE_COUNT");
        public final static Property Images = new Property(6, String.class, "images", false, "IMAGES");
        /**
         * This is the only property flagged as primary key. Its boxed Long type lets the key stay
         * null until SQLite assigns a rowid.
         */
        public final static Property LocalId = new Property(7, Long.class, "_id", true, "_id");
        public final static Property Id = new Property(8, int.class, "id", false, "ID");
        public final static Property Size = new Property(9, long.class, "size", false, "SIZE");
        public final static Property Thumb = new Property(10, String.class, "thumb", false, "THUMB");
        public final static Property Tags = new Property(11, String.class, "tags", false, "TAGS");
        public final static Property CommentCount = new Property(12, int.class, "comment_count", false, "COMMENT_COUNT");
        public final static Property PreviewEffectSize = new Property(13, long.class, "preview_effect_size", false, "PREVIEW_EFFECT_SIZE");
        public final static Property Price = new Property(14, float.class, "price", false, "PRICE");
        public final static Property Downloaded = new Property(15, int.class, "downloaded", false, "DOWNLOADED");
        public final static Property Key = new Property(16, String.class, "key", false, "KEY");
        public final static Property WallpaperType = new Property(17, String.class, "wallpaper_type", false, "WALLPAPER_TYPE");
        public final static Property Name = new Property(18, String.class, "name", false, "NAME");
        public final static Property ContainEffect = new Property(19, boolean.class, "contain_effect", false, "CONTAIN_EFFECT");
        public final static Property IsLive = new Property(20, boolean.class, "is_live", false, "IS_LIVE");
        public final static Property DaysRemaining = new Property(21, int.class, "days_remaining", false, "DAYS_REMAINING");
        public final static Property RollLevel = new Property(22, int.class, "roll_level", false, "ROLL_LEVEL");
        public final static Property ThumbUrl = new Property(23, String.class, "thumbUrl", false, "THUMB_URL");
    }


    /**
     * Passes the DAO configuration and the owning session to AbstractDao, which uses them for
     * statements and entity caching.
     */
    public WPModelDao(org.greenrobot.greendao.internal.DaoConfig config, WallpaperSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // For example, createTable(db, true) produces CREATE TABLE IF NOT EXISTS "WPMODEL" (...),
        // so it can run on every start without failing when the table already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Columns backed by primitive fields are NOT NULL because readEntity reads them without an
        // isNull check. TEXT columns and _id stay nullable. _id is declared INTEGER PRIMARY KEY,
        // so SQLite treats it as the rowid.
        db.execSQL("CREATE TABLE " + constraint + "\"WPMODEL\" (" +
                "\"UPLOAD_DATE\" INTEGER NOT NULL ," + // 0: upload_date
                "\"DOMAIN\" TEXT," + // 1: domain
                "\"AUHOR\" TEXT," + // 2: auhor
                "\"EFFECT_DOMAIN\" TEXT," + // 3: effect_domain
                "\"PITCH_LEVEL\" INTEGER NOT NULL ," + // 4: pitch_level
                "\"LIKE_COUNT\" INTEGER NOT NULL ," + // 5: like_count
                "\"IMAGES\" TEXT," + // 6: images
                "\"_id\" INTEGER PRIMARY KEY ," + // 7: localId
                "\"ID\" INTEGER NOT NULL ," + // 8: id
                "\"SIZE\" INTEGER NOT NULL ," + // 9: size
                "\"THUMB\" TEXT," + // 10: thumb
                "\"TAGS\" TEXT," + // 11: tags
                "\"COMMENT_COUNT\" INTEGER NOT NULL ," + // 12: comment_count
                "\"PREVIEW_EFFECT_SIZE\" INTEGER NOT NULL ," + // 13: preview_effect_size
                "\"PRICE\" REAL NOT NULL ," + // 14: price
                "\"DOWNLOADED\" INTEGER NOT NULL ," + // 15: downloaded
                "\"KEY\" TEXT," + // 16: key
                "\"WALLPAPER_TYPE\" TEXT," + // 17: wallpaper_type
                "\"NAME\" TEXT," + // 18: name
                "\"CONTAIN_EFFECT\" INTEGER NOT NULL ," + // 19: contain_effect
                "\"IS_LIVE\" INTEGER NOT NULL ," + // 20: is_live
                "\"DAYS_REMAINING\" INTEGER NOT NULL ," + // 21: days_remaining
                "\"ROLL_LEVEL\" INTEGER NOT NULL ," + // 22: roll_level
                "\"THUMB_URL\" TEXT);"); // 23: thumbUrl
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table makes execSQL fail instead of doing
        // nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WPMODEL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, WPModel entity) {
        // Clearing first matters because null fields below are skipped rather than bound. Without
        // this, a reused statement would keep the previous entity's values in those slots, where
        // the clear leaves NULL.
        stmt.clearBindings();
        // Slots are 1-based, so slot 1 fills column ordinal 0 (UPLOAD_DATE) with getWallpaperId.
        stmt.bindLong(1, entity.getWallpaperId());

        String domain = entity.getBasePath();
        // Leaving the slot unbound stores SQL NULL, which readEntity turns back into null through
        // its isNull check.
        if (domain != null) {
            stmt.bindString(2, domain);
        }

        String author = entity.getDisplayName();
        if (author != null) {
            stmt.bindString(3, author);
        }

        String effect_domain = entity.getEffectsDir();
        if (effect_domain != null) {
            stmt.bindString(4, effect_domain);
        }
        stmt.bindLong(5, entity.getWidth());
        stmt.bindLong(6, entity.getHeight());

        // The list from getTags goes to the IMAGES column (slot 7) in encoded form. A null list
        // leaves the slot NULL, and the converter is never called.
        List<String> images = entity.getTags();
        if (images != null) {
            stmt.bindString(7, imagesConverter.convertToDatabaseValue(images));
        }

        // When createTime is null, slot 8 (_id) stays NULL and SQLite assigns a new rowid.
        // updateKeyAfterInsert then copies that rowid back into the entity.
        Long localId = entity.getCreateTime();
        if (localId != null) {
            stmt.bindLong(8, localId);
        }
        stmt.bindLong(9, entity.getLayerCount());
        stmt.bindLong(10, entity.getFileSize());

        String thumb = entity.getFileName();
        if (thumb != null) {
            stmt.bindString(11, thumb);
        }

        List<String> tags = entity.getCategories();
        if (tags != null) {
            stmt.bindString(12, tagsConverter.convertToDatabaseValue(tags));
        }
        stmt.bindLong(13, entity.getSortIndex());
        stmt.bindLong(14, entity.getUpdateTime());
        // The float ratio is widened to double for the REAL column and narrowed again by getFloat
        // in readEntity.
        stmt.bindDouble(15, entity.getRatio());
        stmt.bindLong(16, entity.getStatus());

        String key = entity.getFolderName();
        if (key != null) {
            stmt.bindString(17, key);
        }

        String wallpaper_type = entity.getAuthor();
        if (wallpaper_type != null) {
            stmt.bindString(18, wallpaper_type);
        }

        String name = entity.getCoverUrl();
        if (name != null) {
            stmt.bindString(19, name);
        }
        // Booleans are stored as 1 or 0 in INTEGER columns. readEntity turns any nonzero value
        // back into true.
        stmt.bindLong(20, entity.isFavorite() ? 1L : 0L);
        stmt.bindLong(21, entity.isDownloaded() ? 1L : 0L);
        stmt.bindLong(22, entity.getPreviewWidth());
        stmt.bindLong(23, entity.getPreviewHeight());

        String thumbUrl = entity.getDescription();
        if (thumbUrl != null) {
            stmt.bindString(24, thumbUrl);
        }
    }

    /**
     * Mirrors the SQLiteStatement overload through greenDAO's Database abstraction. Both overloads
     * must bind the same getters to the same slots, or rows written through one path would read
     * back differently.
     */
    @Override
    protected final void bindValues(org.greenrobot.greendao.database.DatabaseStatement stmt, WPModel entity) {
        // Same reason as in the other overload: skipped null fields must end up NULL instead of
        // keeping earlier bindings.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getWallpaperId());

        String domain = entity.getBasePath();
        if (domain != null) {
            stmt.bindString(2, domain);
        }

        String author = entity.getDisplayName();
        if (author != null) {
            stmt.bindString(3, author);
        }

        String effect_domain = entity.getEffectsDir();
        if (effect_domain != null) {
            stmt.bindString(4, effect_domain);
        }
        stmt.bindLong(5, entity.getWidth());
        stmt.bindLong(6, entity.getHeight());

        List<String> images = entity.getTags();
        if (images != null) {
            stmt.bindString(7, imagesConverter.convertToDatabaseValue(images));
        }

        Long localId = entity.getCreateTime();
        if (localId != null) {
            stmt.bindLong(8, localId);
        }
        stmt.bindLong(9, entity.getLayerCount());
        stmt.bindLong(10, entity.getFileSize());

        String thumb = entity.getFileName();
        if (thumb != null) {
            stmt.bindString(11, thumb);
        }

        List<String> tags = entity.getCategories();
        if (tags != null) {
            stmt.bindString(12, tagsConverter.convertToDatabaseValue(tags));
        }
        stmt.bindLong(13, entity.getSortIndex());
        stmt.bindLong(14, entity.getUpdateTime());
        stmt.bindDouble(15, entity.getRatio());
        stmt.bindLong(16, entity.getStatus());

        String key = entity.getFolderName();
        if (key != null) {
            stmt.bindString(17, key);
        }

        String wallpaper_type = entity.getAuthor();
        if (wallpaper_type != null) {
            stmt.bindString(18, wallpaper_type);
        }

        String name = entity.getCoverUrl();
        if (name != null) {
            stmt.bindString(19, name);
        }
        stmt.bindLong(20, entity.isFavorite() ? 1L : 0L);
        stmt.bindLong(21, entity.isDownloaded() ? 1L : 0L);
        stmt.bindLong(22, entity.getPreviewWidth());
        stmt.bindLong(23, entity.getPreviewHeight());

        String thumbUrl = entity.getDescription();
        if (thumbUrl != null) {
            stmt.bindString(24, thumbUrl);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Offset lets the entity's columns start partway through a wider cursor row, as with
        // joined queries. Column 7 is _id, and a NULL there yields a null key.
        return cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7);
    }

    @Override
    public WPModel readEntity(Cursor cursor, int offset) {
        // Arguments are passed by position in column order 0 to 23, so their order must match the
        // WPModel constructor's parameter order. Nullable columns are checked with isNull first;
        // NOT NULL columns are read directly.
        WPModel entity = new WPModel( //
                cursor.getLong(offset + 0), // upload_date
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // domain
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // auhor
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // effect_domain
                cursor.getInt(offset + 4), // pitch_level
                cursor.getInt(offset + 5), // like_count
                cursor.isNull(offset + 6) ? null : imagesConverter.convertToEntityProperty(cursor.getString(offset + 6)), // images
                cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // localId
                cursor.getInt(offset + 8), // id
                cursor.getLong(offset + 9), // size
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // thumb
                cursor.isNull(offset + 11) ? null : tagsConverter.convertToEntityProperty(cursor.getString(offset + 11)), // tags
                cursor.getInt(offset + 12), // comment_count
                cursor.getLong(offset + 13), // preview_effect_size
                cursor.getFloat(offset + 14), // price
                cursor.getInt(offset + 15), // downloaded
                cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // key
                cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // wallpaper_type
                cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // name
                cursor.getShort(offset + 19) != 0, // contain_effect
                cursor.getShort(offset + 20) != 0, // is_live
                cursor.getInt(offset + 21), // days_remaining
                cursor.getInt(offset + 22), // roll_level
                cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23) // thumbUrl
        );
        // A new object is built for each call. Filling an existing instance is handled by the
        // three-argument readEntity.
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, WPModel entity, int offset) {
        // Refreshes an existing entity in place from the same offsets the constructor path uses,
        // so both read paths must change together.
        entity.setWallpaperId(cursor.getLong(offset + 0));
        entity.setBasePath(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDisplayName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setEffectsDir(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setWidth(cursor.getInt(offset + 4));
        entity.setHeight(cursor.getInt(offset + 5));
        // The IMAGES column decoded by imagesConverter is passed to setTags, the reverse of how
        // bindValues wrote it.
        entity.setTags(cursor.isNull(offset + 6) ? null : imagesConverter.convertToEntityProperty(cursor.getString(offset + 6)));
        // This sets the key field too, so a refreshed entity takes the _id stored in the row.
        entity.setCreateTime(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setLayerCount(cursor.getInt(offset + 8));
        entity.setFileSize(cursor.getLong(offset + 9));
        entity.setFileName(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setCategories(cursor.isNull(offset + 11) ? null : tagsConverter.convertToEntityProperty(cursor.getString(offset + 11)));
        entity.setSortIndex(cursor.getInt(offset + 12));
        entity.setUpdateTime(cursor.getLong(offset + 13));
        entity.setRatio(cursor.getFloat(offset + 14));
        entity.setStatus(cursor.getInt(offset + 15));
        entity.setFolderName(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setAuthor(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setCoverUrl(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        // getShort on an INTEGER 1/0 column gives 1 or 0, and the comparison maps it back to a
        // boolean.
        entity.setFavorite(cursor.getShort(offset + 19) != 0);
        entity.setDownloaded(cursor.getShort(offset + 20) != 0);
        entity.setPreviewWidth(cursor.getInt(offset + 21));
        entity.setPreviewHeight(cursor.getInt(offset + 22));
        entity.setDescription(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
    }

    @Override
    protected final Long updateKeyAfterInsert(WPModel entity, long rowId) {
        // rowId is the value SQLite assigned to the INTEGER PRIMARY KEY _id. Storing it in
        // createTime lets a later update or delete find the row, and returning it gives the base
        // class the same key.
        entity.setCreateTime(rowId);
        return rowId;
    }

    @Override
    public Long getKey(WPModel entity) {
        // A null entity gives a null key instead of an exception.
        if (entity != null) {
            return entity.getCreateTime();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(WPModel entity) {
        // Unlike getKey, this dereferences the entity directly, so callers must pass a non-null
        // entity. A null createTime means the entity has no row key yet.
        return entity.getCreateTime() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Reports to the base class that WPModel entities can be updated. The answer is fixed and
        // does not depend on the entity.
        return true;
    }

}
