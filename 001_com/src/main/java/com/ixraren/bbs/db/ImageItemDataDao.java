/*
 * Maps ImageItemData objects to the IMAGE_ITEM_DATA table, keyed by the text column A_ID.
 * DaoMaster calls createTable and dropTable. The base AbstractDao calls bindValues on writes and
 * readKey and readEntity on reads, all in the order aId, imageId, thumbnailPath, imagePath. The
 * key is never generated: callers set aId, inserting a duplicate violates the primary key, and
 * nothing is written back after an insert.
 */
package com.ixraren.bbs.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** DAO for table "IMAGE_ITEM_DATA". */
public class ImageItemDataDao extends AbstractDao<ImageItemData, String> {

    public static final String TABLENAME = "IMAGE_ITEM_DATA";

    /** Properties of entity ImageItemData, for QueryBuilder and column names. */
    public static class Properties {
        /**
         * Position 0 and the true flag make aId the String key; the column name is A_ID.
         */
        public final static Property AId = new Property(0, String.class, "aId", true, "A_ID");
        public final static Property ImageId = new Property(1, String.class, "imageId", false, "IMAGE_ID");
        public final static Property ThumbnailPath = new Property(2, String.class, "thumbnailPath", false, "THUMBNAIL_PATH");
        public final static Property ImagePath = new Property(3, String.class, "imagePath", false, "IMAGE_PATH");
    };

    public ImageItemDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // A_ID is TEXT PRIMARY KEY NOT NULL, so a missing or repeated aId makes the insert fail.
        db.execSQL("CREATE TABLE " + constraint + "'IMAGE_ITEM_DATA' (" + //
                "'A_ID' TEXT PRIMARY KEY NOT NULL ," + // 0: aId
                "'IMAGE_ID' TEXT," + // 1: imageId
                "'THUMBNAIL_PATH' TEXT," + // 2: thumbnailPath
                "'IMAGE_PATH' TEXT);"); // 3: imagePath
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'IMAGE_ITEM_DATA'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, ImageItemData entity) {
        stmt.clearBindings();
        // One-based indices: aId binds to 1 and imagePath to 4. Null fields stay unbound and are
        // therefore stored as NULL after clearBindings.
        if (entity.getAId() != null) stmt.bindString(1, entity.getAId());
        if (entity.getImageId() != null) stmt.bindString(2, entity.getImageId());
        if (entity.getThumbnailPath() != null) stmt.bindString(3, entity.getThumbnailPath());
        if (entity.getImagePath() != null) stmt.bindString(4, entity.getImagePath());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public ImageItemData readEntity(Cursor cursor, int offset) {
        // Uses the four-argument constructor, so its parameter order must keep matching the cursor
        // offsets 0 to 3.
        ImageItemData entity = new ImageItemData( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // aId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // imageId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // thumbnailPath
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // imagePath
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ImageItemData entity, int offset) {
        // Overwrites an existing instance from the same offsets, for refreshing an object already
        // in memory.
        entity.setAId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setImageId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setThumbnailPath(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setImagePath(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    @Override
    protected String updateKeyAfterInsert(ImageItemData entity, long rowId) {
        // The rowid reported by SQLite is ignored because the key is the caller's aId.
        return entity.getAId();
    }

    @Override
    public String getKey(ImageItemData entity) {
        // Returns null for a null entity or an unset aId.
        return entity != null ? entity.getAId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

}
