/*
 * Maps PaulsignEntity objects to the three-column PAULSIGN_ENTITY table, keyed by the
 * caller-supplied text UID. DaoMaster calls createTable and dropTable, and the base AbstractDao
 * calls bindValues, readKey and readEntity, all with the column order uid, lasted, is_sign. lasted
 * and is_sign are stored as text and are never parsed here.
 */
package com.ixraren.bbs.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** DAO for table "PAULSIGN_ENTITY". */
public class PaulsignEntityDao extends AbstractDao<PaulsignEntity, String> {

    public static final String TABLENAME = "PAULSIGN_ENTITY";

    /** Properties of entity PaulsignEntity, for QueryBuilder and column names. */
    public static class Properties {
        /**
         * Position 0 with the true flag makes uid the String key for loads and for the identity
         * scope.
         */
        public final static Property Uid = new Property(0, String.class, "uid", true, "UID");
        public final static Property Lasted = new Property(1, String.class, "lasted", false, "LASTED");
        public final static Property Is_sign = new Property(2, String.class, "is_sign", false, "IS_SIGN");
    };

    public PaulsignEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // No rowid alias is declared, so a null or duplicate UID rejects the insert.
        db.execSQL("CREATE TABLE " + constraint + "'PAULSIGN_ENTITY' (" + //
                "'UID' TEXT PRIMARY KEY NOT NULL ," + // 0: uid
                "'LASTED' TEXT," + // 1: lasted
                "'IS_SIGN' TEXT);"); // 2: is_sign
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'PAULSIGN_ENTITY'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, PaulsignEntity entity) {
        stmt.clearBindings();
        // uid binds to 1, lasted to 2, is_sign to 3. Null fields stay unbound and are stored as
        // NULL.
        if (entity.getUid() != null) stmt.bindString(1, entity.getUid());
        if (entity.getLasted() != null) stmt.bindString(2, entity.getLasted());
        if (entity.getIs_sign() != null) stmt.bindString(3, entity.getIs_sign());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public PaulsignEntity readEntity(Cursor cursor, int offset) {
        // Creates an empty instance and fills it through the setter overload, sharing one column
        // mapping.
        PaulsignEntity entity = new PaulsignEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, PaulsignEntity entity, int offset) {
        entity.setUid(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setLasted(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setIs_sign(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    protected String updateKeyAfterInsert(PaulsignEntity entity, long rowId) {
        // Ignores rowId and returns the uid the caller set, since that text is the key.
        return entity.getUid();
    }

    @Override
    public String getKey(PaulsignEntity entity) {
        // null for a null entity or for one whose uid is unset.
        return entity != null ? entity.getUid() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

}
