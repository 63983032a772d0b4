/*
 * Maps DeviceLogInfo objects to the eight-column DEVICE_LOG_INFO table for greenDAO. DaoMaster
 * calls createTable and dropTable, and the base AbstractDao calls bindValues on writes and readKey
 * and readEntity on reads. Every column after id is TEXT, and all of them share one order: the
 * Properties ordinals, the CREATE statement, the one-based bind indices and the zero-based cursor
 * offsets. A column change must touch all four together.
 */
package com.ixraren.bbs.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** DAO for table "DEVICE_LOG_INFO". */
public class DeviceLogInfoDao extends AbstractDao<DeviceLogInfo, Long> {

    public static final String TABLENAME = "DEVICE_LOG_INFO";

    /** Properties of entity DeviceLogInfo, for QueryBuilder and column names. */
    public static class Properties {
        /**
         * Position 0 and the true flag make id the primary key, stored in the _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property DeviceId = new Property(1, String.class, "deviceId", false, "DEVICE_ID");
        public final static Property CpuModel = new Property(2, String.class, "cpuModel", false, "CPU_MODEL");
        public final static Property OsVersion = new Property(3, String.class, "osVersion", false, "OS_VERSION");
        public final static Property ScreenResolution = new Property(4, String.class, "screenResolution", false, "SCREEN_RESOLUTION");
        public final static Property DeviceModel = new Property(5, String.class, "deviceModel", false, "DEVICE_MODEL");
        public final static Property TerminalCategory = new Property(6, String.class, "terminalCategory", false, "TERMINAL_CATEGORY");
        public final static Property DeviceBoard = new Property(7, String.class, "deviceBoard", false, "DEVICE_BOARD");
    };

    public DeviceLogInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists false, SQLite throws if DEVICE_LOG_INFO already exists; with true, the
        // call does nothing in that case.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id as INTEGER PRIMARY KEY aliases the rowid, so SQLite generates it when no id is
        // bound.
        db.execSQL("CREATE TABLE " + constraint + "'DEVICE_LOG_INFO' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'DEVICE_ID' TEXT," + // 1: deviceId
                "'CPU_MODEL' TEXT," + // 2: cpuModel
                "'OS_VERSION' TEXT," + // 3: osVersion
                "'SCREEN_RESOLUTION' TEXT," + // 4: screenResolution
                "'DEVICE_MODEL' TEXT," + // 5: deviceModel
                "'TERMINAL_CATEGORY' TEXT," + // 6: terminalCategory
                "'DEVICE_BOARD' TEXT);"); // 7: deviceBoard
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'DEVICE_LOG_INFO'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, DeviceLogInfo entity) {
        // Resets all parameters, so a field skipped below because it is null ends up NULL in the
        // row instead of keeping an earlier entity's value.
        stmt.clearBindings();
        // Index = Properties position + 1; for example, deviceBoard at position 7 is bound to 8.
        if (entity.getId() != null) stmt.bindLong(1, entity.getId());
        if (entity.getDeviceId() != null) stmt.bindString(2, entity.getDeviceId());
        if (entity.getCpuModel() != null) stmt.bindString(3, entity.getCpuModel());
        if (entity.getOsVersion() != null) stmt.bindString(4, entity.getOsVersion());
        if (entity.getScreenResolution() != null) stmt.bindString(5, entity.getScreenResolution());
        if (entity.getDeviceModel() != null) stmt.bindString(6, entity.getDeviceModel());
        if (entity.getTerminalCategory() != null) stmt.bindString(7, entity.getTerminalCategory());
        if (entity.getDeviceBoard() != null) stmt.bindString(8, entity.getDeviceBoard());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at the entity's starting offset, which is not 0 when these
        // columns follow others in the cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public DeviceLogInfo readEntity(Cursor cursor, int offset) {
        // Builds the object through the no-argument constructor and the setter-based overload
        // below, so both read paths share one column mapping.
        DeviceLogInfo entity = new DeviceLogInfo();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DeviceLogInfo entity, int offset) {
        // Each isNull check keeps a SQL NULL as a Java null instead of an empty string or 0.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDeviceId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCpuModel(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setOsVersion(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setScreenResolution(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDeviceModel(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTerminalCategory(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setDeviceBoard(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
    }

    @Override
    protected Long updateKeyAfterInsert(DeviceLogInfo entity, long rowId) {
        // Stores the generated rowid in the entity, so an object inserted with a null id knows its
        // key afterwards.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DeviceLogInfo entity) {
        // null for a null entity and for one not yet inserted.
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        // true lets the base class update and refresh these rows by id.
        return true;
    }

}
