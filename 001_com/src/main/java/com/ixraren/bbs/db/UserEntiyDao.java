/*
 * Maps UserEntiy to USER_ENTIY for greenDAO, keyed by the uid string. It persists exactly the ten
 * scalar fields; group and paulsign are neither bound nor read, so a user that is saved and
 * reloaded comes back without them. Positions must line up across Properties (0 to 9),
 * createTable, bindValues (1 to 10, because statement parameters are 1-based) and readEntity
 * (offset plus 0 to 9). For example, LASTVISIT is Property 8, parameter 9 and cursor column offset
 * + 8.
 */
package com.ixraren.bbs.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** DAO for table "USER_ENTIY". */
public class UserEntiyDao extends AbstractDao<UserEntiy, String> {

    public static final String TABLENAME = "USER_ENTIY";

    /** Properties of entity UserEntiy, for QueryBuilder and column names. */
    public static class Properties {
        /**
         * The arguments are ordinal, type, field name, primary-key flag and column name; only Uid
         * is the key, and the ordinal is the cursor position that readEntity uses.
         */
        public final static Property Uid = new Property(0, String.class, "uid", true, "UID");
        public final static Property Username = new Property(1, String.class, "username", false, "USERNAME");
        public final static Property Nickname = new Property(2, String.class, "nickname", false, "NICKNAME");
        public final static Property Passport_avatar = new Property(3, String.class, "passport_avatar", false, "PASSPORT_AVATAR");
        public final static Property Extcredits2 = new Property(4, String.class, "extcredits2", false, "EXTCREDITS2");
        public final static Property Threads = new Property(5, String.class, "threads", false, "THREADS");
        public final static Property Posts = new Property(6, String.class, "posts", false, "POSTS");
        public final static Property Credits = new Property(7, String.class, "credits", false, "CREDITS");
        public final static Property Lastvisit = new Property(8, String.class, "lastvisit", false, "LASTVISIT");
        public final static Property Lastactivity = new Property(9, String.class, "lastactivity", false, "LASTACTIVITY");
    };

    public UserEntiyDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every column is TEXT, so numeric-looking values such as CREDITS compare as strings in
        // SQL: ORDER BY CREDITS puts "100" before "20".
        db.execSQL("CREATE TABLE " + constraint + "'USER_ENTIY' (" + //
                "'UID' TEXT PRIMARY KEY NOT NULL ," + // 0: uid
                "'USERNAME' TEXT," + // 1: username
                "'NICKNAME' TEXT," + // 2: nickname
                "'PASSPORT_AVATAR' TEXT," + // 3: passport_avatar
                "'EXTCREDITS2' TEXT," + // 4: extcredits2
                "'THREADS' TEXT," + // 5: threads
                "'POSTS' TEXT," + // 6: posts
                "'CREDITS' TEXT," + // 7: credits
                "'LASTVISIT' TEXT," + // 8: lastvisit
                "'LASTACTIVITY' TEXT);"); // 9: lastactivity
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'USER_ENTIY'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, UserEntiy entity) {
        // The reset makes every field that is null below end up as NULL; without it, a reused
        // statement would keep the previous user's nickname or avatar in this row. A null uid
        // becomes NULL and breaks the key's NOT NULL rule.
        stmt.clearBindings();
        if (entity.getUid() != null) stmt.bindString(1, entity.getUid());
        if (entity.getUsername() != null) stmt.bindString(2, entity.getUsername());
        if (entity.getNickname() != null) stmt.bindString(3, entity.getNickname());
        if (entity.getPassport_avatar() != null) stmt.bindString(4, entity.getPassport_avatar());
        if (entity.getExtcredits2() != null) stmt.bindString(5, entity.getExtcredits2());
        if (entity.getThreads() != null) stmt.bindString(6, entity.getThreads());
        if (entity.getPosts() != null) stmt.bindString(7, entity.getPosts());
        if (entity.getCredits() != null) stmt.bindString(8, entity.getCredits());
        if (entity.getLastvisit() != null) stmt.bindString(9, entity.getLastvisit());
        if (entity.getLastactivity() != null) stmt.bindString(10, entity.getLastactivity());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor; a plain query on this table
        // passes 0.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public UserEntiy readEntity(Cursor cursor, int offset) {
        UserEntiy entity = new UserEntiy();
        // Fills a new object through the two-argument overload so that both read paths decode the
        // same way; group and paulsign stay null.
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, UserEntiy entity, int offset) {
        // SQL NULL maps to null rather than an empty string in every column.
        entity.setUid(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setUsername(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setNickname(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPassport_avatar(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setExtcredits2(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setThreads(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPosts(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCredits(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setLastvisit(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setLastactivity(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
    }

    @Override
    protected String updateKeyAfterInsert(UserEntiy entity, long rowId) {
        // The caller sets uid, and uid is the key, so SQLite's row id is discarded.
        return entity.getUid();
    }

    @Override
    public String getKey(UserEntiy entity) {
        return entity != null ? entity.getUid() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

}
