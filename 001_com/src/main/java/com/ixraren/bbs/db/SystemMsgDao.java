/*
 * Maps SystemMsg to the SYSTEM_MSG table for greenDAO, keyed by the msgId string. createTable
 * defines five TEXT columns. bindValues, readKey and both readEntity methods address those columns
 * by the same positions, MSG_ID first through UID fifth, so adding or reordering a column means
 * editing each of them together with Properties. Every field may be null except msgId, which the
 * NOT NULL primary key requires.
 */
package com.ixraren.bbs.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** DAO for table "SYSTEM_MSG". */
public class SystemMsgDao extends AbstractDao<SystemMsg, String> {

    public static final String TABLENAME = "SYSTEM_MSG";

    /** Properties of entity SystemMsg, for QueryBuilder and column names. */
    public static class Properties {
        /**
         * Query builders name columns through these Properties; ordering by Mtime, for example,
         * sorts the MTIME text lexically.
         */
        public final static Property MsgId = new Property(0, String.class, "msgId", true, "MSG_ID");
        public final static Property Note = new Property(1, String.class, "note", false, "NOTE");
        public final static Property Mtime = new Property(2, String.class, "mtime", false, "MTIME");
        public final static Property Tid = new Property(3, String.class, "tid", false, "TID");
        public final static Property Uid = new Property(4, String.class, "uid", false, "UID");
    };

    public SystemMsgDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'SYSTEM_MSG' (" + //
                "'MSG_ID' TEXT PRIMARY KEY NOT NULL ," + // 0: msgId
                "'NOTE' TEXT," + // 1: note
                "'MTIME' TEXT," + // 2: mtime
                "'TID' TEXT," + // 3: tid
                "'UID' TEXT);"); // 4: uid
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'SYSTEM_MSG'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, SystemMsg entity) {
        // The clear is needed because null fields are skipped below; without it, a reused
        // statement would carry the previous message's note or uid into this row.
        stmt.clearBindings();
        if (entity.getMsgId() != null) stmt.bindString(1, entity.getMsgId());
        if (entity.getNote() != null) stmt.bindString(2, entity.getNote());
        if (entity.getMtime() != null) stmt.bindString(3, entity.getMtime());
        if (entity.getTid() != null) stmt.bindString(4, entity.getTid());
        if (entity.getUid() != null) stmt.bindString(5, entity.getUid());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public SystemMsg readEntity(Cursor cursor, int offset) {
        SystemMsg entity = new SystemMsg();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SystemMsg entity, int offset) {
        // Each SQL NULL becomes a Java null rather than an empty string, so callers must check a
        // field before using it.
        entity.setMsgId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setNote(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMtime(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTid(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUid(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    }

    @Override
    protected String updateKeyAfterInsert(SystemMsg entity, long rowId) {
        // The caller assigns msgId before the insert, so the row id is not used as the key.
        return entity.getMsgId();
    }

    @Override
    public String getKey(SystemMsg entity) {
        // Returns null for a null entity instead of throwing.
        return entity != null ? entity.getMsgId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

}
