/*
 * Central greenDAO schema object. It lists every DAO of the database, creates and drops all their
 * tables together, and supplies the SQLiteOpenHelper subclasses that run this on first open or on
 * a version change. A DaoMaster is built on an open SQLiteDatabase and registers each DAO class to
 * build its DaoConfig. It hands those configs to every DaoSession it creates, so all sessions
 * share one database and one set of table metadata.
 */
package com.ixraren.bbs.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/**
 * Master of the schema: knows every DAO class and creates or drops all tables.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to SQLiteOpenHelper. Raising it makes the helper call onUpgrade on the next open,
     * which for DevOpenHelper erases every table.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        // No table here declares foreign keys, so the order carries no dependency. A new DAO has
        // to be added to this list, to dropAllTables and to the constructor alike.
        UserEntiyDao.createTable(db, ifNotExists);
        GroupEntityDao.createTable(db, ifNotExists);
        PaulsignEntityDao.createTable(db, ifNotExists);
        SystemMsgDao.createTable(db, ifNotExists);
        DeviceLogInfoDao.createTable(db, ifNotExists);
        AppStartLogInfoDao.createTable(db, ifNotExists);
        UserActionLogInfoDao.createTable(db, ifNotExists);
        SearchInfoDao.createTable(db, ifNotExists);
        OtherInfoDao.createTable(db, ifNotExists);
        RequestDataDao.createTable(db, ifNotExists);
        ImageItemDataDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        // onUpgrade passes ifExists true, so a table missing from an older database does not abort
        // the drop of the rest.
        UserEntiyDao.dropTable(db, ifExists);
        GroupEntityDao.dropTable(db, ifExists);
        PaulsignEntityDao.dropTable(db, ifExists);
        SystemMsgDao.dropTable(db, ifExists);
        DeviceLogInfoDao.dropTable(db, ifExists);
        AppStartLogInfoDao.dropTable(db, ifExists);
        UserActionLogInfoDao.dropTable(db, ifExists);
        SearchInfoDao.dropTable(db, ifExists);
        OtherInfoDao.dropTable(db, ifExists);
        RequestDataDao.dropTable(db, ifExists);
        ImageItemDataDao.dropTable(db, ifExists);
    }

    /**
     * Abstract because onUpgrade is left to subclasses. It always opens the database at
     * SCHEMA_VERSION.
     */
    public static abstract class OpenHelper extends SQLiteOpenHelper {

        public OpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Runs only when the database file has just been created, so the tables cannot exist
            // yet and no IF NOT EXISTS clause is needed.
            createAllTables(db, false);
        }
    }

    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Every stored row is lost on any version change; onCreate then rebuilds empty tables.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        // Each registration reads the DAO's table name and Properties into a DaoConfig kept in
        // daoConfigMap, which newSession shares.
        registerDaoClass(UserEntiyDao.class);
        registerDaoClass(GroupEntityDao.class);
        registerDaoClass(PaulsignEntityDao.class);
        registerDaoClass(SystemMsgDao.class);
        registerDaoClass(DeviceLogInfoDao.class);
        registerDaoClass(AppStartLogInfoDao.class);
        registerDaoClass(UserActionLogInfoDao.class);
        registerDaoClass(SearchInfoDao.class);
        registerDaoClass(OtherInfoDao.class);
        registerDaoClass(RequestDataDao.class);
        registerDaoClass(ImageItemDataDao.class);
    }

    public DaoSession newSession() {
        // Session identity scope caches entities by key, so loading the same row twice in one
        // session returns the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        // Lets the caller choose another scope, for example IdentityScopeType.None to get a fresh
        // object on every load.
        return new DaoSession(db, type, daoConfigMap);
    }

}
