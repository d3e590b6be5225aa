/*
 * Maps Wallpaper objects to rows of the WALLPAPER SQLite table and back, for the greenDAO
 * framework. Each of the 29 columns has a fixed index. Properties gives that index as an ordinal,
 * and createTable lays the columns out in the same order. Both bindValues overloads write column n
 * at statement position n + 1, and both readEntity methods read it at cursor index offset + n. The
 * previews and tags lists pass through converter instances that the DAO holds for both writing and
 * reading. Rows are keyed by the auto-incremented _id, which updateKeyAfterInsert copies back onto
 * the entity after an insert.
 */
package com.prisanex.wau.bean.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.prisanex.wau.bean.StringListConverter;
import com.prisanex.wau.bean.TagJsonConverter;
import com.prisanex.wau.bean.hd.Wallpaper;

import java.util.List;

import org.greenrobot.greendao.Property;

/**
 * The key is a Long so that a null id can stand for an entity that has not been inserted yet; see
 * hasKey and updateKeyAfterInsert.
 */
public class WallpaperDao extends org.greenrobot.greendao.AbstractDao<Wallpaper, Long> {

    /**
     * This is the same name as the table created and dropped below, but that SQL spells the name
     * out in quotes instead of using this constant, so a rename has to change all three places.
     */
    public static final String TABLENAME = "WALLPAPER";

    /**
     * Column descriptors used by greenDAO. The first argument is the column's index and must equal
     * its position in the CREATE TABLE list. The last argument is the SQL column name. Id is the
     * only one flagged as the primary key.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property AliasTitle = new Property(1, String.class, "aliasTitle", false, "ALIAS_TITLE");
        public final static Property Author = new Property(2, String.class, "author", false, "AUTHOR");
        public final static Property CategoryId = new Property(3, int.class, "categoryId", false, "CATEGORY_ID");
        public final static Property Cpack = new Property(4, String.class, "cpack", false, "CPACK");
        public final static Property Description = new Property(5, String.class, "description", false, "DESCRIPTION");
        public final static Property DownloadStatus = new Property(6, int.class, "downloadStatus", false, "DOWNLOAD_STATUS");
        public final static Property DownloadCount = new Property(7, int.class, "download_count", false, "DOWNLOAD_COUNT");
        public final static Property FavoriteCount = new Property(8, String.class, "favoriteCount", false, "FAVORITE_COUNT");
        /**
         * Declared as boolean but stored in an INTEGER column as 1 or 0, because SQLite has no
         * boolean type.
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
        public final static Property Previews = new Property(22, String.class, "previews", false, "PREVIEWS");
        public final static Property PublishTime = new Property(23, String.class, "publishTime", false, "PUBLISH_TIME");
        public final static Property Source = new Property(24, String.class, "source", false, "SOURCE");
        public final static Property Tags = new Property(25, String.class, "tags", false, "TAGS");
        public final static Property ThumbnailUrl = new Property(26, String.class, "thumbnailUrl", false, "THUMBNAIL_URL");
        public final static Property Title = new Property(27, String.class, "title", false, "TITLE");
        public final static Property UploadTime = new Property(28, String.class, "upload_time", false, "UPLOAD_TIME");
    }

    /**
     * Writing and reading both use these same instances. Any text written by convertToDatabaseValue
     * or tagsToJson must be accepted by convertToEntityProperty or parseTags, or stored rows no
     * longer read back.
     */
    private final StringListConverter stringListConverter = new StringListConverter();
    private final TagJsonConverter tagListConverter = new TagJsonConverter();

    /**
     * The config supplies the table and the identity scope; WallpaperSession builds one per
     * session from a clone of the master's config.
     */
    public WallpaperDao(org.greenrobot.greendao.internal.DaoConfig config, WallpaperSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // With ifNotExists true the statement does nothing when the table already exists. With
        // false it throws in that case, which suits the schema helper because it creates tables
        // only for a fresh database.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The Property ordinals, the bind positions and the cursor indexes all assume this column
        // order. Adding a column in the middle shifts every later index in Properties, in both
        // bindValues methods and in both readEntity methods. Primitive fields get NOT NULL columns
        // because bindValues always binds them; object fields may be NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"WALLPAPER\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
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

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // With ifExists true, dropping a table that is not there does nothing instead of raising
        // an SQL error, and the upgrade path relies on this.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WALLPAPER\"";
        db.execSQL(sql);
    }

    /**
     * Fills an insert or update statement from the entity. Column ordinal n goes to bind position
     * n + 1 because SQLite parameters count from 1; for example TAGS, ordinal 25, is bound at 26.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Wallpaper entity) {
        // Statements are reused across entities, and null fields are skipped below. Without
        // clearing, a field that is null now would keep the previous entity's value at its
        // position instead of becoming NULL.
        stmt.clearBindings();

        // A null id leaves position 1 NULL, so the INTEGER PRIMARY KEY AUTOINCREMENT column gets a
        // new key from SQLite. A set id writes that exact key.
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
        // Primitive getters cannot return null, so these values are bound unconditionally, which
        // matches their NOT NULL columns.
        stmt.bindLong(4, entity.getCategoryId());

        String cpack = entity.getCpack();
        if (cpack != null) {
            stmt.bindString(5, cpack);
        }

        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(6, description);
        }
        // Getter names need not match column names. DOWNLOAD_STATUS receives getSortOrder here and
        // is read back through setSortOrder, and later positions pair the same way, for example
        // IS_FAVORITE with isVip and LOCAL_BIG_IMAGE_PATH with getMiddleImageUrl. Only the
        // position ties a field to its column, so each read must use the matching setter at the
        // same index.
        stmt.bindLong(7, entity.getSortOrder());
        stmt.bindLong(8, entity.getDownloadCount());

        String favoriteCount = entity.getFavoriteCount();
        if (favoriteCount != null) {
            stmt.bindString(9, favoriteCount);
        }
        // true is stored as 1 and false as 0; when reading, any non-zero value becomes true again.
        stmt.bindLong(10, entity.isVip() ? 1L : 0L);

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
        // Only a null list becomes SQL NULL, and it reads back as null without the converter. A
        // non-null list, even an empty one, is stored as whatever convertToDatabaseValue returns.
        if (previews != null) {
            stmt.bindString(23, stringListConverter.convertToDatabaseValue(previews));
        }


        String publishTime = entity.getPublishTime();
        if (publishTime != null) {
            stmt.bindString(24, publishTime);
        }

        String source = entity.getSource();
        if (source != null) {
            stmt.bindString(25, source);
        }

        // Tags follow the same null rule as previews. A null list stays SQL NULL and reads back as
        // null. Any other list, including an empty one, is stored as the text from tagsToJson and
        // is decoded again by parseTags on read.
        List<Wallpaper.Tag> tags = entity.getTags();
        if (tags != null) {
            stmt.bindString(26, tagListConverter.tagsToJson(tags));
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

    /**
     * Makes the same bindings as the SQLiteStatement overload, for greenDAO's own statement
     * wrapper. Any change to positions or conversions must be made in both methods, or the two
     * write paths will store different rows.
     */
    @Override
    protected final void bindValues(org.greenrobot.greendao.database.DatabaseStatement stmt, Wallpaper entity) {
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
        stmt.bindLong(10, entity.isVip() ? 1L : 0L);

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
            stmt.bindString(23, stringListConverter.convertToDatabaseValue(previews));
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
            stmt.bindString(26, tagListConverter.tagsToJson(tags));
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

    /**
     * Reads only the _id column at the given offset; a NULL there yields a null key.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public Wallpaper readEntity(Cursor cursor, int offset) {
        // Builds a new entity from one cursor row whose columns start at offset, so column n is
        // read at offset + n; with offset 0, TAGS is column 25. Object fields check isNull first
        // so that a NULL column becomes null, while primitive fields are read directly. The two
        // list columns are handed to their converters only when they are not NULL.
        Wallpaper entity = new Wallpaper( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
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
                cursor.isNull(offset + 22) ? null : stringListConverter.convertToEntityProperty(cursor.getString(offset + 22)), // previews转实体类
                cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // publishTime
                cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // source
                cursor.isNull(offset + 25) ? null : tagListConverter.parseTags(cursor.getString(offset + 25)), // tags的string转实体类
                cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // thumbnailUrl
                cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // title
                cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28) // upload_time
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, Wallpaper entity, int offset) {
        // Overwrites every field of an existing entity from a row, setting null wherever a column
        // is NULL. It uses the same indexes and setters that pair with the getters in bindValues;
        // for example, index 6 goes to setSortOrder, just as position 7 was filled from
        // getSortOrder.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0)); // id
        entity.setAliasTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1)); // aliasTitle
        entity.setAuthor(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2)); // author
        entity.setCategoryId(cursor.getInt(offset + 3)); // categoryId
        entity.setCpack(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4)); // cpack
        entity.setDescription(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5)); // description
        entity.setSortOrder(cursor.getInt(offset + 6)); // downloadStatus
        entity.setDownloadCount(cursor.getInt(offset + 7)); // download_count
        entity.setFavoriteCount(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8)); // favoriteCount
        entity.setVip(cursor.getShort(offset + 9) != 0); // isFavorite
        entity.setLargeImageUrl(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10)); // largeImageUrl
        entity.setMiddleImageUrl(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11)); // localBigImagePath
        entity.setTagLine(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12)); // localImageFileName
        entity.setSmallImageUrl(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13)); // localImagePath
        entity.setPreviewSmallUrl(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14)); // localPreViewImagePath
        entity.setLwpApkUrl(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15)); // lwpApkUrl
        entity.setTitleEn(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16)); // mDailyWallpaperMark
        entity.setSubtitle(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17)); // mDailyWpOnLineDate
        entity.setPackageName(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18)); // mPackageName
        entity.setType(cursor.getInt(offset + 19)); // mType
        entity.setMultiScreenFlag(cursor.getInt(offset + 20)); // multiScreenFlag
        entity.setPreviewUrl(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21)); // previewUrl
        entity.setPreviews(cursor.isNull(offset + 22) ? null : stringListConverter.convertToEntityProperty(cursor.getString(offset + 22))); // previews转实体类
        entity.setPublishTime(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23)); // publishTime
        entity.setSource(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24)); // source
        entity.setTags(cursor.isNull(offset + 25) ? null : tagListConverter.parseTags(cursor.getString(offset + 25))); // tags的string转实体类
        entity.setThumbnailUrl(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26)); // thumbnailUrl
        entity.setTitle(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27)); // title
        entity.setUploadTime(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28)); // upload_time
    }

    /**
     * The base class calls this after an insert, passing SQLite's rowid. Because _id is an INTEGER
     * PRIMARY KEY, the rowid is the _id value, so copying it onto the entity points later updates
     * or deletes at the new row.
     */
    @Override
    protected final Long updateKeyAfterInsert(Wallpaper entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /**
     * A null entity gives a null key instead of an exception. Otherwise the key is whatever id the
     * entity holds, which is null until the entity has been inserted.
     */
    @Override
    public Long getKey(Wallpaper entity) {
        if (entity != null) {
            return entity.getId();
        }
        return null;
    }

    /**
     * Returns false while the entity has no id, which is its state until updateKeyAfterInsert runs
     * on its first insert.
     */
    @Override
    public boolean hasKey(Wallpaper entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
