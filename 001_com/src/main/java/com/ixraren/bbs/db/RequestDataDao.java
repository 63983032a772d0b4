/*
 * Maps RequestData to the REQUEST_DATA SQLite table for greenDAO's AbstractDao. createTable and
 * dropTable manage the schema, bindValues writes an entity into an insert or update statement, and
 * readKey and the readEntity methods rebuild it from a cursor row. Column positions must agree
 * across all of them: APINAME 0, APIDATA 1 and TIME 2 in cursors, and one higher in statement
 * bindings, which are 1-based. The key is the apiname string itself, so the table holds at most
 * one row per API name.
 */
package com.ixraren.bbs.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** DAO for table "REQUEST_DATA". */
public class RequestDataDao extends AbstractDao<RequestData, String> {

    public static final String TABLENAME = "REQUEST_DATA";

    /** Properties of entity RequestData, for QueryBuilder and column names. */
    public static class Properties {
        /**
         * The first Property argument is the column ordinal that readEntity uses, and true marks
         * the primary key; reordering here means changing createTable, bindValues and readEntity
         * the same way.
         */
        public final static Property Apiname = new Property(0, String.class, "apiname", true, "APINAME");
        public final static Property Apidata = new Property(1, String.class, "apidata", false, "APIDATA");
        public final static Property Time = new Property(2, Long.class, "time", false, "TIME");
    };

    public RequestDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement does nothing on a database that already has the
        // table; with false it fails there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'REQUEST_DATA' (" + //
                "'APINAME' TEXT PRIMARY KEY NOT NULL ," + // 0: apiname
                "'APIDATA' TEXT," + // 1: apidata
                "'TIME' INTEGER);"); // 2: time
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'REQUEST_DATA'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, RequestData entity) {
        // The clear matters because the statement is reused: a null field is skipped below, and
        // only the clear makes that column NULL instead of the previous entity's value. A null
        // apiname therefore reaches the NOT NULL key as NULL, and the write fails.
        stmt.clearBindings();
        if (entity.getApiname() != null) stmt.bindString(1, entity.getApiname());
        if (entity.getApidata() != null) stmt.bindString(2, entity.getApidata());
        if (entity.getTime() != null) stmt.bindLong(3, entity.getTime());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public RequestData readEntity(Cursor cursor, int offset) {
        // Builds the entity through its three-argument constructor and maps SQL NULL to null for
        // each column; offset lets the same code read from a cursor whose first columns belong to
        // something else.
        RequestData entity = new RequestData( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // apiname
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // apidata
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2) // time
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, RequestData entity, int offset) {
        entity.setApiname(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setApidata(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTime(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
    }

    @Override
    protected String updateKeyAfterInsert(RequestData entity, long rowId) {
        // The key is the apiname that the caller set, so the SQLite row id is ignored.
        return entity.getApiname();
    }

    @Override
    public String getKey(RequestData entity) {
        return entity != null ? entity.getApiname() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

}
