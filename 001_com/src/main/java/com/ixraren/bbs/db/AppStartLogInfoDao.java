/*
 * Maps AppStartLogInfo objects to the seven-column APP_START_LOG_INFO table for greenDAO.
 * DaoMaster calls createTable and dropTable. The base AbstractDao calls bindValues when writing,
 * and readKey and readEntity when reading. All of them rely on one column order: id, deviceId,
 * terminalVersion, installSource, firstStart, lastCrashTime, lastTimeCrash. Changing a column
 * therefore means updating the Properties ordinals, the CREATE statement, the bind indices and the
 * cursor offsets together.
 */
package com.ixraren.bbs.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** DAO for table "APP_START_LOG_INFO". */
public class AppStartLogInfoDao extends AbstractDao<AppStartLogInfo, Long> {

    public static final String TABLENAME = "APP_START_LOG_INFO";

    /** Properties of entity AppStartLogInfo, for QueryBuilder and column names. */
    public static class Properties {
        /**
         * The first argument is the column's zero-based position, which matches the cursor offset
         * used in readEntity. The true flag marks id as the primary key stored in _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property DeviceId = new Property(1, String.class, "deviceId", false, "DEVICE_ID");
        public final static Property TerminalVersion = new Property(2, String.class, "terminalVersion", false, "TERMINAL_VERSION");
        public final static Property InstallSource = new Property(3, String.class, "installSource", false, "INSTALL_SOURCE");
        public final static Property FirstStart = new Property(4, Integer.class, "firstStart", false, "FIRST_START");
        public final static Property LastCrashTime = new Property(5, Long.class, "lastCrashTime", false, "LAST_CRASH_TIME");
        public final static Property LastTimeCrash = new Property(6, Integer.class, "lastTimeCrash", false, "LAST_TIME_CRASH");
    };

    public AppStartLogInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement does nothing on an existing table. With false,
        // SQLite throws if the table is already there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // '_id' INTEGER PRIMARY KEY is an alias for SQLite's rowid, so an insert with a null id
        // lets the database pick the row number.
        db.execSQL("CREATE TABLE " + constraint + "'APP_START_LOG_INFO' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'DEVICE_ID' TEXT," + // 1: deviceId
                "'TERMINAL_VERSION' TEXT," + // 2: terminalVersion
                "'INSTALL_SOURCE' TEXT," + // 3: installSource
                "'FIRST_START' INTEGER," + // 4: firstStart
                "'LAST_CRASH_TIME' INTEGER," + // 5: lastCrashTime
                "'LAST_TIME_CRASH' INTEGER);"); // 6: lastTimeCrash
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'APP_START_LOG_INFO'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, AppStartLogInfo entity) {
        // Clears values bound for a previous entity, so a field skipped below because it is null
        // is written as NULL rather than as an older value.
        stmt.clearBindings();
        // Bind indices are one-based, so the Properties column at position n goes to index n+1.
        // For example, deviceId at 1 binds to 2. A null id is left unbound so SQLite assigns the
        // rowid.
        if (entity.getId() != null) stmt.bindLong(1, entity.getId());
        if (entity.getDeviceId() != null) stmt.bindString(2, entity.getDeviceId());
        if (entity.getTerminalVersion() != null) stmt.bindString(3, entity.getTerminalVersion());
        if (entity.getInstallSource() != null) stmt.bindString(4, entity.getInstallSource());
        if (entity.getFirstStart() != null) stmt.bindLong(5, entity.getFirstStart());
        if (entity.getLastCrashTime() != null) stmt.bindLong(6, entity.getLastCrashTime());
        if (entity.getLastTimeCrash() != null) stmt.bindLong(7, entity.getLastTimeCrash());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor. It is nonzero when the row is
        // read together with columns of other tables.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public AppStartLogInfo readEntity(Cursor cursor, int offset) {
        // Builds the entity through its all-fields constructor, so the argument order must match
        // that constructor's parameters. Each isNull check keeps a SQL NULL as a Java null instead
        // of 0 or an empty string.
        AppStartLogInfo entity = new AppStartLogInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // deviceId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // terminalVersion
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // installSource
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // firstStart
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // lastCrashTime
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6) // lastTimeCrash
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, AppStartLogInfo entity, int offset) {
        // Overwrites every field of an existing instance with the cursor row, using the same
        // offsets as the constructor path above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDeviceId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTerminalVersion(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setInstallSource(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setFirstStart(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setLastCrashTime(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setLastTimeCrash(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
    }

    @Override
    protected Long updateKeyAfterInsert(AppStartLogInfo entity, long rowId) {
        // Copies the rowid that SQLite assigned back into the entity, so an object inserted with a
        // null id carries its key afterwards. For example, in a table whose largest _id is 4, the
        // next insert usually gets 5.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(AppStartLogInfo entity) {
        // Returns null both for a null entity and for one that has not been inserted yet.
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        // Returning true lets the base class update and refresh rows of this entity by key.
        return true;
    }

}
