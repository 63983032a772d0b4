/*
 * Maps OtherInfo objects to OTHER_INFO, a table whose only column is the rowid alias _id.
 * DaoMaster calls createTable and dropTable, and the base AbstractDao calls the bind and read
 * methods. Inserting an entity with a null id gives it a fresh generated row number and nothing
 * else.
 */
package com.ixraren.bbs.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** DAO for table "OTHER_INFO". */
public class OtherInfoDao extends AbstractDao<OtherInfo, Long> {

    public static final String TABLENAME = "OTHER_INFO";

    /** Properties of entity OtherInfo, for QueryBuilder and column names. */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
    };

    public OtherInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The whole schema is one INTEGER PRIMARY KEY, so each inserted row is just a generated
        // rowid.
        db.execSQL("CREATE TABLE " + constraint + "'OTHER_INFO' (" + //
                "'_id' INTEGER PRIMARY KEY);"); // 0: id
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'OTHER_INFO'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, OtherInfo entity) {
        stmt.clearBindings();
        // A null id stays unbound, letting SQLite choose the key.
        if (entity.getId() != null) stmt.bindLong(1, entity.getId());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public OtherInfo readEntity(Cursor cursor, int offset) {
        // Builds an empty object and fills it through the setter overload below.
        OtherInfo entity = new OtherInfo();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, OtherInfo entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
    }

    @Override
    protected Long updateKeyAfterInsert(OtherInfo entity, long rowId) {
        // Writes the generated rowid back, so a newly inserted entity holds its key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(OtherInfo entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

}
