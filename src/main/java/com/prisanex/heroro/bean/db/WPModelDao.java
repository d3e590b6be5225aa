package com.prisanex.heroro.bean.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.prisanex.wau.bean.StringListConverter;
import com.prisanex.wau.bean.db.WallpaperSession;
import com.prisanex.wau.bean.network.WPModel;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps WPModel to rows of the WPMODEL table, keyed by the nullable Long _id. createTable, both
 * bindValues methods, both readEntity methods and Properties share one column order. Column n is
 * bound at index n + 1 and read at offset + n, so adding or moving a column means changing all of
 * them together.
 */
public class WPModelDao extends AbstractDao<WPModel, Long> {

    public static final String TABLENAME = "WPMODEL";

    public WPModelDao(DaoConfig config) {
        super(config);
    }

    public WPModelDao(DaoConfig config, WallpaperSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id is the eighth column, not the first, so its bind index is 8 and its cursor offset is
        // 7. It is INTEGER PRIMARY KEY without AUTOINCREMENT, so SQLite may reuse the id of a
        // deleted row. ID is a separate NOT NULL column and not the key. IMAGES and TAGS are TEXT
        // holding lists converted to a single string.
        db.execSQL("CREATE TABLE " + constraint + "\"WPMODEL\" (" +
                "\"UPLOAD_DATE\" INTEGER NOT NULL ," +
                "\"DOMAIN\" TEXT," +
                "\"AUHOR\" TEXT," +
                "\"EFFECT_DOMAIN\" TEXT," +
                "\"PITCH_LEVEL\" INTEGER NOT NULL ," +
                "\"LIKE_COUNT\" INTEGER NOT NULL ," +
                "\"IMAGES\" TEXT," +
                "\"_id\" INTEGER PRIMARY KEY ," +
                "\"ID\" INTEGER NOT NULL ," +
                "\"SIZE\" INTEGER NOT NULL ," +
                "\"THUMB\" TEXT," +
                "\"TAGS\" TEXT," +
                "\"COMMENT_COUNT\" INTEGER NOT NULL ," +
                "\"PREVIEW_EFFECT_SIZE\" INTEGER NOT NULL ," +
                "\"PRICE\" REAL NOT NULL ," +
                "\"DOWNLOADED\" INTEGER NOT NULL ," +
                "\"KEY\" TEXT," +
                "\"WALLPAPER_TYPE\" TEXT," +
                "\"NAME\" TEXT," +
                "\"CONTAIN_EFFECT\" INTEGER NOT NULL ," +
                "\"IS_LIVE\" INTEGER NOT NULL ," +
                "\"DAYS_REMAINING\" INTEGER NOT NULL ," +
                "\"ROLL_LEVEL\" INTEGER NOT NULL ," +
                "\"THUMB_URL\" TEXT);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WPMODEL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WPModel entity) {
        // The statement may be reused, so its old bindings must be cleared. Null fields below are
        // skipped rather than bound, and without this clear they would keep the previous row's
        // value instead of becoming NULL.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getWallpaperId());

        String domain = entity.getBasePath();
        if (domain != null) {
            stmt.bindString(2, domain);
        }

        String auhor = entity.getDisplayName();
        if (auhor != null) {
            stmt.bindString(3, auhor);
        }

        String effectDomain = entity.getEffectsDir();
        if (effectDomain != null) {
            stmt.bindString(4, effectDomain);
        }
        stmt.bindLong(5, entity.getWidth());
        stmt.bindLong(6, entity.getHeight());

        // imagesConverter turns the list into one string. A null list leaves the column NULL, and
        // readEntity turns a NULL column back into a null list.
        List<String> images = entity.getTags();
        if (images != null) {
            stmt.bindString(7, imagesConverter.convertToDatabaseValue(images));
        }

        // A null id leaves parameter 8 NULL, so an insert lets SQLite choose the key.
        Long id = entity.getCreateTime();
        if (id != null) {
            stmt.bindLong(8, id);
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
        // PRICE is REAL and bound as a double, but both readEntity methods use getFloat, so only
        // float precision survives a round trip.
        stmt.bindDouble(15, entity.getRatio());
        stmt.bindLong(16, entity.getStatus());

        String key = entity.getFolderName();
        if (key != null) {
            stmt.bindString(17, key);
        }

        String wallpaperType = entity.getAuthor();
        if (wallpaperType != null) {
            stmt.bindString(18, wallpaperType);
        }

        String name = entity.getCoverUrl();
        if (name != null) {
            stmt.bindString(19, name);
        }
        // Booleans are stored as 1 or 0; readEntity treats any nonzero value as true.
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
     * @inheritdoc
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, WPModel entity) {
        // Binds exactly as the DatabaseStatement variant does; the two must stay in step or a
        // row's values depend on which statement type was used.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getWallpaperId());

        String domain = entity.getBasePath();
        if (domain != null) {
            stmt.bindString(2, domain);
        }

        String auhor = entity.getDisplayName();
        if (auhor != null) {
            stmt.bindString(3, auhor);
        }

        String effectDomain = entity.getEffectsDir();
        if (effectDomain != null) {
            stmt.bindString(4, effectDomain);
        }
        stmt.bindLong(5, entity.getWidth());
        stmt.bindLong(6, entity.getHeight());

        List<String> images = entity.getTags();
        if (images != null) {
            stmt.bindString(7, imagesConverter.convertToDatabaseValue(images));
        }

        Long id = entity.getCreateTime();
        if (id != null) {
            stmt.bindLong(8, id);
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

        String wallpaperType = entity.getAuthor();
        if (wallpaperType != null) {
            stmt.bindString(18, wallpaperType);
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

    /**
     * @inheritdoc
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is read at offset + 7 because _id is the eighth column; offset + 0 would return
        // UPLOAD_DATE instead.
        return cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7);
    }

    /**
     * @inheritdoc
     */
    @Override
    public WPModel readEntity(Cursor cursor, int offset) {
        // NOT NULL columns are read without a null check; nullable columns yield null when NULL.
        // ID is read with getInt, while SIZE and PREVIEW_EFFECT_SIZE are read with getLong.
        WPModel entity = new WPModel(
                cursor.getLong(offset + 0), // upload_date
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // domain
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // auhor
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // effect_domain
                cursor.getInt(offset + 4), // pitch_level
                cursor.getInt(offset + 5), // like_count
                cursor.isNull(offset + 6) ? null : imagesConverter.convertToEntityProperty(cursor.getString(offset + 6)), // images
                cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // _id
                cursor.getInt(offset + 8), // id
                cursor.getLong(offset + 9), // size
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // thumb
                cursor.isNull(offset + 11) ? null : tagsConverter.convertToEntityProperty(cursor.getString(offset + 11)), // tags
                cursor.getInt(offset + 12), // comment_count
                cursor.getLong(offset + 13), // preview_effect_size
                cursor.getFloat(offset + 14), // price
                cursor.getInt(offset + 15), // downloaded
                cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // key
                cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // wallpaperType
                cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // name
                cursor.getShort(offset + 19) != 0, // containEffect
                cursor.getShort(offset + 20) != 0, // isLive
                cursor.getInt(offset + 21), // days_remaining
                cursor.getInt(offset + 22), // roll_level
                cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23) // thumbUrl
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, WPModel entity, int offset) {
        // Fills an existing instance in place, using the same column mapping as the constructor
        // form above.
        entity.setWallpaperId(cursor.getLong(offset + 0));
        entity.setBasePath(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDisplayName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setEffectsDir(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setWidth(cursor.getInt(offset + 4));
        entity.setHeight(cursor.getInt(offset + 5));
        entity.setTags(cursor.isNull(offset + 6) ? null : imagesConverter.convertToEntityProperty(cursor.getString(offset + 6)));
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
        entity.setFavorite(cursor.getShort(offset + 19) != 0);
        entity.setDownloaded(cursor.getShort(offset + 20) != 0);
        entity.setPreviewWidth(cursor.getInt(offset + 21));
        entity.setPreviewHeight(cursor.getInt(offset + 22));
        entity.setDescription(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final Long updateKeyAfterInsert(WPModel entity, long rowId) {
        // Copies the new row id into the entity; since _id is the rowid alias, rowId 42 makes
        // getCreateTime() return 42.
        entity.setCreateTime(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(WPModel entity) {
        if (entity != null) {
            return entity.getCreateTime();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public boolean hasKey(WPModel entity) {
        // Unlike getKey, this dereferences entity, so entity must not be null.
        return entity.getCreateTime() != null;
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Each DAO instance has its own converters. Field initializers run during construction, so
     * these exist before any bind or read even though they are declared after the methods.
     */
    private final StringListConverter imagesConverter = new StringListConverter();
    private final StringListConverter tagsConverter = new StringListConverter();

    /**
     * Properties of entity WPModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column ordinal and must match the position in createTable.
         * Images and Tags are typed String because the column stores the converted text rather
         * than the list.
         */
        public final static Property Upload_date = new Property(0, long.class, "upload_date", false, "UPLOAD_DATE");
        public final static Property Domain = new Property(1, String.class, "domain", false, "DOMAIN");
        public final static Property Auhor = new Property(2, String.class, "auhor", false, "AUHOR");
        public final static Property Effect_domain = new Property(3, String.class, "effect_domain", false, "EFFECT_DOMAIN");
        public final static Property Pitch_level = new Property(4, int.class, "pitch_level", false, "PITCH_LEVEL");
        public final static Property Like_count = new Property(5, int.class, "like_count", false, "LIKE_COUNT");
        public final static Property Images = new Property(6, String.class, "images", false, "IMAGES");
        public final static Property _id = new Property(7, Long.class, "_id", true, "_id");
        public final static Property Id = new Property(8, int.class, "id", false, "ID");
        public final static Property Size = new Property(9, long.class, "size", false, "SIZE");
        public final static Property Thumb = new Property(10, String.class, "thumb", false, "THUMB");
        public final static Property Tags = new Property(11, String.class, "tags", false, "TAGS");
        public final static Property Comment_count = new Property(12, int.class, "comment_count", false, "COMMENT_COUNT");
        public final static Property Preview_effect_size = new Property(13, long.class, "preview_effect_size", false, "PREVIEW_EFFECT_SIZE");
        public final static Property Price = new Property(14, float.class, "price", false, "PRICE");
        public final static Property Downloaded = new Property(15, int.class, "downloaded", false, "DOWNLOADED");
        public final static Property Key = new Property(16, String.class, "key", false, "KEY");
        public final static Property Wallpaper_type = new Property(17, String.class, "wallpaper_type", false, "WALLPAPER_TYPE");
        public final static Property Name = new Property(18, String.class, "name", false, "NAME");
        public final static Property Contain_effect = new Property(19, boolean.class, "contain_effect", false, "CONTAIN_EFFECT");
        public final static Property Is_live = new Property(20, boolean.class, "is_live", false, "IS_LIVE");
        public final static Property Days_remaining = new Property(21, int.class, "days_remaining", false, "DAYS_REMAINING");
        public final static Property Roll_level = new Property(22, int.class, "roll_level", false, "ROLL_LEVEL");
        public final static Property ThumbUrl = new Property(23, String.class, "thumbUrl", false, "THUMB_URL");
    }

}
