/*
 * Maps Wallpaper objects to and from rows of the WALLPAPER SQLite table for greenDAO's
 * AbstractDao, with the _id column as the Long key. createTable and dropTable create and remove
 * the table. The two bindValues methods copy an entity's fields into statement parameters for
 * writes, and the two readEntity methods build or refill an entity from a cursor row. All of these
 * share one column order: a column's bind index is its Properties ordinal plus one, and its cursor
 * index is offset plus that ordinal. The previews and tags lists pass through the two converter
 * fields, stored as text and parsed back on read.
 */
package com.prisanex.heroro.bean.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.prisanex.wau.bean.StringListConverter;
import com.prisanex.wau.bean.TagJsonConverter;
import com.prisanex.wau.bean.db.WallpaperSession;
import com.prisanex.wau.bean.hd.Wallpaper;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "WALLPAPER".
*/
public class WallpaperDao extends AbstractDao<Wallpaper, Long> {

    /**
     * The SQL in createTable and dropTable spells the table name out literally instead of using
     * this constant, so a rename has to change all three places.
     */
    public static final String TABLENAME = "WALLPAPER";

    /**
     * Properties of entity Wallpaper.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property gives its ordinal, Java type, entity field name, primary-key flag and
         * column name. The ordinal must equal the column's position in createTable, so for example
         * TITLE with ordinal 27 is bound at index 28 and read at offset + 27. Only _id carries the
         * primary-key flag.
         */
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property AliasTitle = new Property(1, String.class, "aliasTitle", false, "ALIAS_TITLE");
        public final static Property Author = new Property(2, String.class, "author", false, "AUTHOR");
        public final static Property CategoryId = new Property(3, int.class, "categoryId", false, "CATEGORY_ID");
        public final static Property Cpack = new Property(4, String.class, "cpack", false, "CPACK");
        public final static Property Description = new Property(5, String.class, "description", false, "DESCRIPTION");
        public final static Property DownloadStatus = new Property(6, int.class, "downloadStatus", false, "DOWNLOAD_STATUS");
        public final static Property Download_count = new Property(7, int.class, "download_count", false, "DOWNLOAD_COUNT");
        public final static Property FavoriteCount = new Property(8, String.class, "favoriteCount", false, "FAVORITE_COUNT");
        /**
         * The boolean is stored in an INTEGER NOT NULL column as 1 or 0.
         */
        public final static Property IsFavorite = new Property(9, boolean.class, "isFavorite", false, "IS_FAVORITE");
        public final static Property LargeImageUrl = new Property(10, String.class, "largeImageUrl", false, "LARGE_IMAGE_URL");
        public final static Property LocalBigImagePath = new Property(11, String.class, "localBigImagePath", false, "LOCAL_BIG_IMAGE_PATH");
        public final static Property LocalImageFileName = new Property(12, String.class, "localImageFileName", false, "LOCAL_IMAGE_FILE_NAME");
        public final static Property LocalImagePath = new Property(13, String.class, "localImagePath", false, "LOCAL_IMAGE_PATH");
        public final static Property LocalPreViewImagePath = new Property(14, String.class, "localPreViewImagePath", false, "LOCAL_PRE_VIEW_IMAGE_PATH");
        public final static Property LwpApkUrl = new Property(15, String.class, "lwpApkUrl", false, "LWP_APK_URL");
        public final static Property MDailyWallpaperMark = new Property(16, String.class, "mDailyWallpaperMark", false, "M_DAILY_WALLPAPER_MARK");
        public final static Property MDailyWpOnLineDate = new Property(17, String.class, "mDailyWpOnLineDate", false, "M_DAILY_WP_ON_LINE_DATE");
        public final static Property MPackageName = new Property(18, String.class, "mPackageName", false, "M_PACKAGE_NAME");
        public final static Property MType = new Property(19, int.class, "mType", false, "M_TYPE");
        public final static Property MultiScreenFlag = new Property(20, int.class, "multiScreenFlag", false, "MULTI_SCREEN_FLAG");
        public final static Property PreviewUrl = new Property(21, String.class, "previewUrl", false, "PREVIEW_URL");
        /**
         * The type is String.class because the column holds converted text, while the entity
         * itself holds a List<String>.
         */
        public final static Property Previews = new Property(22, String.class, "previews", false, "PREVIEWS");
        public final static Property PublishTime = new Property(23, String.class, "publishTime", false, "PUBLISH_TIME");
        public final static Property Source = new Property(24, String.class, "source", false, "SOURCE");
        /**
         * Like Previews, this column holds converted text, while the entity holds a list of
         * Wallpaper.Tag.
         */
        public final static Property Tags = new Property(25, String.class, "tags", false, "TAGS");
        public final static Property ThumbnailUrl = new Property(26, String.class, "thumbnailUrl", false, "THUMBNAIL_URL");
        public final static Property Title = new Property(27, String.class, "title", false, "TITLE");
        public final static Property Upload_time = new Property(28, String.class, "upload_time", false, "UPLOAD_TIME");
    }

    /**
     * Both converters are per DAO instance and are used in both directions, in bindValues for
     * writing and in readEntity for reading.
     */
    private final StringListConverter previewsConverter = new StringListConverter();
    private final TagJsonConverter tagsConverter = new TagJsonConverter();

    /**
     * Builds a DAO with no session, passing the config straight to AbstractDao.
     */
    public WallpaperDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Passes the WallpaperSession to the base class along with the config, so the DAO is attached
     * to that session.
     */
    public WallpaperDao(DaoConfig config, WallpaperSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "WALLPAPER"
        // (...), so running it on an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every int or boolean field is declared INTEGER NOT NULL, which matches the unconditional
        // bindLong calls and the null-free reads in readEntity. Text columns allow NULL because
        // their values are bound only when non-null.
        db.execSQL("CREATE TABLE " + constraint + "\"WALLPAPER\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: _id
                "\"ALIAS_TITLE\" TEXT," + // 1: aliasTitle
                "\"AUTHOR\" TEXT," + // 2: author
                "\"CATEGORY_ID\" INTEGER NOT NULL ," + // 3: categoryId
                "\"CPACK\" TEXT," + // 4: cpack
                "\"DESCRIPTION\" TEXT," + // 5: description
                "\"DOWNLOAD_STATUS\" INTEGER NOT NULL ," + // 6: downloadStatus
                "\"DOWNLOAD_COUNT\" INTEGER NOT NULL ," + // 7: download_count
                "\"FAVORITE_COUNT\" TEXT," + // 8: favoriteCount
                "\"IS_FAVORITE\" INTEGER NOT NULL ," + // 9: isFavorite
                "\"LARGE_IMAGE_URL\" TEXT," + // 10: largeImageUrl
                "\"LOCAL_BIG_IMAGE_PATH\" TEXT," + // 11: localBigImagePath
                "\"LOCAL_IMAGE_FILE_NAME\" TEXT," + // 12: localImageFileName
                "\"LOCAL_IMAGE_PATH\" TEXT," + // 13: localImagePath
                "\"LOCAL_PRE_VIEW_IMAGE_PATH\" TEXT," + // 14: localPreViewImagePath
                "\"LWP_APK_URL\" TEXT," + // 15: lwpApkUrl
                "\"M_DAILY_WALLPAPER_MARK\" TEXT," + // 16: mDailyWallpaperMark
                "\"M_DAILY_WP_ON_LINE_DATE\" TEXT," + // 17: mDailyWpOnLineDate
                "\"M_PACKAGE_NAME\" TEXT," + // 18: mPackageName
                "\"M_TYPE\" INTEGER NOT NULL ," + // 19: mType
                "\"MULTI_SCREEN_FLAG\" INTEGER NOT NULL ," + // 20: multiScreenFlag
                "\"PREVIEW_URL\" TEXT," + // 21: previewUrl
                "\"PREVIEWS\" TEXT," + // 22: previews
                "\"PUBLISH_TIME\" TEXT," + // 23: publishTime
                "\"SOURCE\" TEXT," + // 24: source
                "\"TAGS\" TEXT," + // 25: tags
                "\"THUMBNAIL_URL\" TEXT," + // 26: thumbnailUrl
                "\"TITLE\" TEXT," + // 27: title
                "\"UPLOAD_TIME\" TEXT);"); // 28: upload_time
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true a missing table is not an error; with false, dropping a table that
        // does not exist fails in execSQL.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WALLPAPER\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Wallpaper entity) {
        // The statement may be reused across entities, and null fields below are skipped rather
        // than bound. Clearing first makes every skipped parameter NULL instead of keeping the
        // previous entity's value.
        stmt.clearBindings();
 
        // When the id is null, parameter 1 stays NULL, so on insert SQLite's INTEGER PRIMARY KEY
        // assigns a new rowid, which updateKeyAfterInsert then copies into the entity.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String aliasTitle = entity.getAliasTitle();
        if (aliasTitle != null) {
            stmt.bindString(2, aliasTitle);
        }
 
        String author = entity.getAuthor();
        if (author != null) {
            stmt.bindString(3, author);
        }
        // Primitive int fields are bound unconditionally because their columns are NOT NULL.
        stmt.bindLong(4, entity.getCategoryId());
 
        String cpack = entity.getCpack();
        if (cpack != null) {
            stmt.bindString(5, cpack);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(6, description);
        }
        // The DOWNLOAD_STATUS column (index 7) is filled from getSortOrder. The in-place
        // readEntity writes the value back with setSortOrder, so it returns to the same field.
        stmt.bindLong(7, entity.getSortOrder());
        stmt.bindLong(8, entity.getDownloadCount());
 
        String favoriteCount = entity.getFavoriteCount();
        if (favoriteCount != null) {
            stmt.bindString(9, favoriteCount);
        }
        // A true isVip is stored as 1L and false as 0L in IS_FAVORITE. Reading treats any nonzero
        // value as true.
        stmt.bindLong(10, entity.isVip() ? 1L: 0L);
 
        String largeImageUrl = entity.getLargeImageUrl();
        if (largeImageUrl != null) {
            stmt.bindString(11, largeImageUrl);
        }
 
        // For indexes 12 to 18, the local variable takes the column's name while the value comes
        // from a differently named getter (getMiddleImageUrl, getTagLine, getSmallImageUrl,
        // getPreviewSmallUrl, getTitleEn, getSubtitle). The in-place readEntity uses the matching
        // setters, so each value round-trips to its own field.
        String localBigImagePath = entity.getMiddleImageUrl();
        if (localBigImagePath != null) {
            stmt.bindString(12, localBigImagePath);
        }
 
        String localImageFileName = entity.getTagLine();
        if (localImageFileName != null) {
            stmt.bindString(13, localImageFileName);
        }
 
        String localImagePath = entity.getSmallImageUrl();
        if (localImagePath != null) {
            stmt.bindString(14, localImagePath);
        }
 
        String localPreViewImagePath = entity.getPreviewSmallUrl();
        if (localPreViewImagePath != null) {
            stmt.bindString(15, localPreViewImagePath);
        }
 
        String lwpApkUrl = entity.getLwpApkUrl();
        if (lwpApkUrl != null) {
            stmt.bindString(16, lwpApkUrl);
        }
 
        String mDailyWallpaperMark = entity.getTitleEn();
        if (mDailyWallpaperMark != null) {
            stmt.bindString(17, mDailyWallpaperMark);
        }
 
        String mDailyWpOnLineDate = entity.getSubtitle();
        if (mDailyWpOnLineDate != null) {
            stmt.bindString(18, mDailyWpOnLineDate);
        }
 
        String mPackageName = entity.getPackageName();
        if (mPackageName != null) {
            stmt.bindString(19, mPackageName);
        }
        // getType goes to the M_TYPE column; the in-place readEntity restores it with setType.
        stmt.bindLong(20, entity.getType());
        stmt.bindLong(21, entity.getMultiScreenFlag());
 
        String previewUrl = entity.getPreviewUrl();
        if (previewUrl != null) {
            stmt.bindString(22, previewUrl);
        }
 
        // A null list leaves PREVIEWS as NULL, and readEntity turns NULL back into null. A
        // non-null list is stored as the single string the converter produces.
        List<String> previews = entity.getPreviews();
        if (previews != null) {
            stmt.bindString(23, previewsConverter.convertToDatabaseValue(previews));
        }
 
        String publishTime = entity.getPublishTime();
        if (publishTime != null) {
            stmt.bindString(24, publishTime);
        }
 
        String source = entity.getSource();
        if (source != null) {
            stmt.bindString(25, source);
        }
 
        // Tags are stored as the string from tagsToJson and read back through parseTags. A null
        // list leaves the column NULL.
        List<Wallpaper.Tag> tags = entity.getTags();
        if (tags != null) {
            stmt.bindString(26, tagsConverter.tagsToJson(tags));
        }
 
        String thumbnailUrl = entity.getThumbnailUrl();
        if (thumbnailUrl != null) {
            stmt.bindString(27, thumbnailUrl);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(28, title);
        }
 
        // UPLOAD_TIME has ordinal 28 and so takes the last parameter, index 29.
        String upload_time = entity.getUploadTime();
        if (upload_time != null) {
            stmt.bindString(29, upload_time);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Wallpaper entity) {
        // Mirrors the DatabaseStatement overload field for field, with the same indexes, getters
        // and converters. A change to one overload has to be made in the other, or writes will
        // differ depending on which statement type the base class uses.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String aliasTitle = entity.getAliasTitle();
        if (aliasTitle != null) {
            stmt.bindString(2, aliasTitle);
        }
 
        String author = entity.getAuthor();
        if (author != null) {
            stmt.bindString(3, author);
        }
        stmt.bindLong(4, entity.getCategoryId());
 
        String cpack = entity.getCpack();
        if (cpack != null) {
            stmt.bindString(5, cpack);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(6, description);
        }
        stmt.bindLong(7, entity.getSortOrder());
        stmt.bindLong(8, entity.getDownloadCount());
 
        String favoriteCount = entity.getFavoriteCount();
        if (favoriteCount != null) {
            stmt.bindString(9, favoriteCount);
        }
        stmt.bindLong(10, entity.isVip() ? 1L: 0L);
 
        String largeImageUrl = entity.getLargeImageUrl();
        if (largeImageUrl != null) {
            stmt.bindString(11, largeImageUrl);
        }
 
        String localBigImagePath = entity.getMiddleImageUrl();
        if (localBigImagePath != null) {
            stmt.bindString(12, localBigImagePath);
        }
 
        String localImageFileName = entity.getTagLine();
        if (localImageFileName != null) {
            stmt.bindString(13, localImageFileName);
        }
 
        String localImagePath = entity.getSmallImageUrl();
        if (localImagePath != null) {
            stmt.bindString(14, localImagePath);
        }
 
        String localPreViewImagePath = entity.getPreviewSmallUrl();
        if (localPreViewImagePath != null) {
            stmt.bindString(15, localPreViewImagePath);
        }
 
        String lwpApkUrl = entity.getLwpApkUrl();
        if (lwpApkUrl != null) {
            stmt.bindString(16, lwpApkUrl);
        }
 
        String mDailyWallpaperMark = entity.getTitleEn();
        if (mDailyWallpaperMark != null) {
            stmt.bindString(17, mDailyWallpaperMark);
        }
 
        String mDailyWpOnLineDate = entity.getSubtitle();
        if (mDailyWpOnLineDate != null) {
            stmt.bindString(18, mDailyWpOnLineDate);
        }
 
        String mPackageName = entity.getPackageName();
        if (mPackageName != null) {
            stmt.bindString(19, mPackageName);
        }
        stmt.bindLong(20, entity.getType());
        stmt.bindLong(21, entity.getMultiScreenFlag());
 
        String previewUrl = entity.getPreviewUrl();
        if (previewUrl != null) {
            stmt.bindString(22, previewUrl);
        }
 
        List<String> previews = entity.getPreviews();
        if (previews != null) {
            stmt.bindString(23, previewsConverter.convertToDatabaseValue(previews));
        }
 
        String publishTime = entity.getPublishTime();
        if (publishTime != null) {
            stmt.bindString(24, publishTime);
        }
 
        String source = entity.getSource();
        if (source != null) {
            stmt.bindString(25, source);
        }
 
        List<Wallpaper.Tag> tags = entity.getTags();
        if (tags != null) {
            stmt.bindString(26, tagsConverter.tagsToJson(tags));
        }
 
        String thumbnailUrl = entity.getThumbnailUrl();
        if (thumbnailUrl != null) {
            stmt.bindString(27, thumbnailUrl);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(28, title);
        }
 
        String upload_time = entity.getUploadTime();
        if (upload_time != null) {
            stmt.bindString(29, upload_time);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor index of this entity's first column, so the key sits at offset. A
        // NULL _id gives a null key rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Wallpaper readEntity(Cursor cursor, int offset) {
        // Arguments are positional and must follow the Wallpaper constructor's parameter order,
        // which is the column order; the trailing comments name the column each one reads. NOT
        // NULL columns are read with getInt or getShort without a null check. Text and converted
        // columns map NULL to null, and the converters run only on non-null text.
        Wallpaper entity = new Wallpaper( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // aliasTitle
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // author
            cursor.getInt(offset + 3), // categoryId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // cpack
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // description
            cursor.getInt(offset + 6), // downloadStatus
            cursor.getInt(offset + 7), // download_count
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // favoriteCount
            cursor.getShort(offset + 9) != 0, // isFavorite
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // largeImageUrl
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // localBigImagePath
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // localImageFileName
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // localImagePath
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // localPreViewImagePath
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // lwpApkUrl
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // mDailyWallpaperMark
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // mDailyWpOnLineDate
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // mPackageName
            cursor.getInt(offset + 19), // mType
            cursor.getInt(offset + 20), // multiScreenFlag
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // previewUrl
            cursor.isNull(offset + 22) ? null : previewsConverter.convertToEntityProperty(cursor.getString(offset + 22)), // previews
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // publishTime
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // source
            cursor.isNull(offset + 25) ? null : tagsConverter.parseTags(cursor.getString(offset + 25)), // tags
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // thumbnailUrl
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // title
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28) // upload_time
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Wallpaper entity, int offset) {
        // Refills an existing object instead of creating one, overwriting every field, including
        // the id, from the row that starts at offset. Each setter pairs with the getter used for
        // the same index in bindValues.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAliasTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAuthor(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCategoryId(cursor.getInt(offset + 3));
        entity.setCpack(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDescription(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSortOrder(cursor.getInt(offset + 6));
        entity.setDownloadCount(cursor.getInt(offset + 7));
        entity.setFavoriteCount(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        // Reads the 1/0 stored by bindValues. Any nonzero value, for example 2, gives true.
        entity.setVip(cursor.getShort(offset + 9) != 0);
        entity.setLargeImageUrl(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setMiddleImageUrl(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setTagLine(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setSmallImageUrl(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setPreviewSmallUrl(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setLwpApkUrl(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setTitleEn(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setSubtitle(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setPackageName(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setType(cursor.getInt(offset + 19));
        entity.setMultiScreenFlag(cursor.getInt(offset + 20));
        entity.setPreviewUrl(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        // Only non-null text is passed to the converter. A NULL column sets the previews field to
        // null rather than to an empty list.
        entity.setPreviews(cursor.isNull(offset + 22) ? null : previewsConverter.convertToEntityProperty(cursor.getString(offset + 22)));
        entity.setPublishTime(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setSource(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setTags(cursor.isNull(offset + 25) ? null : tagsConverter.parseTags(cursor.getString(offset + 25)));
        entity.setThumbnailUrl(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setTitle(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setUploadTime(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
     }

    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(Wallpaper entity, long rowId) {
        // After an insert, the rowid SQLite assigned becomes the entity's id, so a later update or
        // delete of the same object finds its row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Wallpaper entity) {
        // A null entity gives a null key instead of throwing. An entity that has not been inserted
        // yet also gives null, because its id is unset.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(Wallpaper entity) {
        // Unlike getKey, this dereferences the entity directly, so passing null throws a
        // NullPointerException.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Every column has a setter, as the in-place readEntity shows, so Wallpaper entities are
        // reported as updateable.
        return true;
    }
    
}
