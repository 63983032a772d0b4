/*
 * Maps GroupEntity objects to the GROUP_ENTITY table, keyed by the text column UID rather than a
 * rowid. DaoMaster calls createTable and dropTable, and the base AbstractDao calls bindValues,
 * readKey and readEntity with one shared column order: uid, type, grouptitleapp, level,
 * creditslower. Because the key comes from the entity itself, an insert with an existing uid hits
 * the primary key constraint, and no key is filled in after an insert.
 */
package com.ixraren.bbs.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** DAO for table "GROUP_ENTITY". */
public class GroupEntityDao extends AbstractDao<GroupEntity, String> {

    public static final String TABLENAME = "GROUP_ENTITY";

    /** Properties of entity GroupEntity, for QueryBuilder and column names. */
    public static class Properties {
        /**
         * Position 0 with the true flag makes uid the String key for lookups and the identity
         * scope.
         */
        public final static Property Uid = new Property(0, String.class, "uid", true, "UID");
        public final static Property Type = new Property(1, String.class, "type", false, "TYPE");
        public final static Property Grouptitleapp = new Property(2, String.class, "grouptitleapp", false, "GROUPTITLEAPP");
        public final static Property Level = new Property(3, String.class, "level", false, "LEVEL");
        public final static Property Creditslower = new Property(4, String.class, "creditslower", false, "CREDITSLOWER");
    };

    public GroupEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'GROUP_ENTITY' (" + //
                "'UID' TEXT PRIMARY KEY NOT NULL ," + // 0: uid
                "'TYPE' TEXT," + // 1: type
                "'GROUPTITLEAPP' TEXT," + // 2: grouptitleapp
                "'LEVEL' TEXT," + // 3: level
                "'CREDITSLOWER' TEXT);"); // 4: creditslower
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'GROUP_ENTITY'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, GroupEntity entity) {
        stmt.clearBindings();
        // Bind indices are one-based, so uid at position 0 goes to 1. A null uid is left unbound
        // and then fails the NOT NULL constraint.
        if (entity.getUid() != null) stmt.bindString(1, entity.getUid());
        if (entity.getType() != null) stmt.bindString(2, entity.getType());
        if (entity.getGrouptitleapp() != null) stmt.bindString(3, entity.getGrouptitleapp());
        if (entity.getLevel() != null) stmt.bindString(4, entity.getLevel());
        if (entity.getCreditslower() != null) stmt.bindString(5, entity.getCreditslower());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Returns the uid text at the entity's starting offset in the cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public GroupEntity readEntity(Cursor cursor, int offset) {
        // Creates an empty instance and fills it through the setter-based overload, so both read
        // paths share one mapping.
        GroupEntity entity = new GroupEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, GroupEntity entity, int offset) {
        // isNull checks keep SQL NULL columns as Java nulls.
        entity.setUid(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setType(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setGrouptitleapp(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLevel(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCreditslower(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    }

    @Override
    protected String updateKeyAfterInsert(GroupEntity entity, long rowId) {
        // The rowid SQLite reports is ignored; the key stays the caller-supplied uid.
        return entity.getUid();
    }

    @Override
    public String getKey(GroupEntity entity) {
        // null for a null entity or one whose uid was never set.
        return entity != null ? entity.getUid() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        // true allows updates and refreshes by uid.
        return true;
    }

}
