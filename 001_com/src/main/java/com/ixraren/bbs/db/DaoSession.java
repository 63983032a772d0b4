/*
 * Binds one greenDAO DAO to each of eleven entity types over a single SQLiteDatabase. The
 * constructor copies each DAO's configuration from the shared map, gives the copy an identity
 * scope of the requested type, builds the DAO on it and registers it under its entity class. That
 * registration lets AbstractDaoSession's generic calls, such as runInTx and entity-level inserts,
 * reach the right DAO. clear() empties those per-session scopes, and the getters hand out the DAOs
 * that DaoManager works with.
 */
package com.ixraren.bbs.db;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of the DAO configurations. Each copy carries this session's own identity
     * scope, which clear() empties.
     */
    private final DaoConfig userEntiyDaoConfig;
    private final DaoConfig groupEntityDaoConfig;
    private final DaoConfig paulsignEntityDaoConfig;
    private final DaoConfig systemMsgDaoConfig;
    private final DaoConfig deviceLogInfoDaoConfig;
    private final DaoConfig appStartLogInfoDaoConfig;
    private final DaoConfig userActionLogInfoDaoConfig;
    private final DaoConfig searchInfoDaoConfig;
    private final DaoConfig otherInfoDaoConfig;
    private final DaoConfig requestDataDaoConfig;
    private final DaoConfig imageItemDataDaoConfig;

    /**
     * One DAO per entity type. Each is built once in the constructor and shared by every caller of
     * this session.
     */
    private final UserEntiyDao userEntiyDao;
    private final GroupEntityDao groupEntityDao;
    private final PaulsignEntityDao paulsignEntityDao;
    private final SystemMsgDao systemMsgDao;
    private final DeviceLogInfoDao deviceLogInfoDao;
    private final AppStartLogInfoDao appStartLogInfoDao;
    private final UserActionLogInfoDao userActionLogInfoDao;
    private final SearchInfoDao searchInfoDao;
    private final OtherInfoDao otherInfoDao;
    private final RequestDataDao requestDataDao;
    private final ImageItemDataDao imageItemDataDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);
        // Cloning keeps the identity scope set up on the next line private to this session instead
        // of shared through daoConfigMap. If a DAO class is missing from the map, get returns null
        // and the clone throws NullPointerException.
        userEntiyDaoConfig = daoConfigMap.get(UserEntiyDao.class).clone();
        userEntiyDaoConfig.initIdentityScope(type);
        groupEntityDaoConfig = daoConfigMap.get(GroupEntityDao.class).clone();
        groupEntityDaoConfig.initIdentityScope(type);
        paulsignEntityDaoConfig = daoConfigMap.get(PaulsignEntityDao.class).clone();
        paulsignEntityDaoConfig.initIdentityScope(type);
        systemMsgDaoConfig = daoConfigMap.get(SystemMsgDao.class).clone();
        systemMsgDaoConfig.initIdentityScope(type);

        deviceLogInfoDaoConfig = daoConfigMap.get(DeviceLogInfoDao.class).clone();
        deviceLogInfoDaoConfig.initIdentityScope(type);
        appStartLogInfoDaoConfig = daoConfigMap.get(AppStartLogInfoDao.class).clone();
        appStartLogInfoDaoConfig.initIdentityScope(type);
        userActionLogInfoDaoConfig = daoConfigMap.get(UserActionLogInfoDao.class).clone();
        userActionLogInfoDaoConfig.initIdentityScope(type);

        searchInfoDaoConfig = daoConfigMap.get(SearchInfoDao.class).clone();
        searchInfoDaoConfig.initIdentityScope(type);
        otherInfoDaoConfig = daoConfigMap.get(OtherInfoDao.class).clone();
        otherInfoDaoConfig.initIdentityScope(type);

        requestDataDaoConfig = daoConfigMap.get(RequestDataDao.class).clone();
        requestDataDaoConfig.initIdentityScope(type);
        imageItemDataDaoConfig = daoConfigMap.get(ImageItemDataDao.class).clone();
        imageItemDataDaoConfig.initIdentityScope(type);

        // The DAOs are built only after every config has its scope, because each DAO takes its
        // config, scope included, when it is constructed.
        userEntiyDao = new UserEntiyDao(userEntiyDaoConfig, this);
        groupEntityDao = new GroupEntityDao(groupEntityDaoConfig, this);
        paulsignEntityDao = new PaulsignEntityDao(paulsignEntityDaoConfig, this);
        systemMsgDao = new SystemMsgDao(systemMsgDaoConfig, this);
        deviceLogInfoDao = new DeviceLogInfoDao(deviceLogInfoDaoConfig, this);
        appStartLogInfoDao = new AppStartLogInfoDao(appStartLogInfoDaoConfig, this);
        userActionLogInfoDao = new UserActionLogInfoDao(userActionLogInfoDaoConfig, this);
        searchInfoDao = new SearchInfoDao(searchInfoDaoConfig, this);
        otherInfoDao = new OtherInfoDao(otherInfoDaoConfig, this);

        requestDataDao = new RequestDataDao(requestDataDaoConfig, this);
        imageItemDataDao = new ImageItemDataDao(imageItemDataDaoConfig, this);

        // Maps each entity class to its DAO. AbstractDaoSession uses this map to pick the DAO for
        // an entity passed to its generic methods.
        registerDao(UserEntiy.class, userEntiyDao);
        registerDao(GroupEntity.class, groupEntityDao);
        registerDao(PaulsignEntity.class, paulsignEntityDao);
        registerDao(SystemMsg.class, systemMsgDao);

        registerDao(DeviceLogInfo.class, deviceLogInfoDao);
        registerDao(AppStartLogInfo.class, appStartLogInfoDao);
        registerDao(UserActionLogInfo.class, userActionLogInfoDao);

        registerDao(SearchInfo.class, searchInfoDao);
        registerDao(OtherInfo.class, otherInfoDao);

        registerDao(RequestData.class, requestDataDao);
        registerDao(ImageItemData.class, imageItemDataDao);
    }

    /**
     * Drops cached entities from all eleven identity scopes. Rows in the database are untouched,
     * and entities already handed out keep their current values.
     */
    public void clear() {
        userEntiyDaoConfig.getIdentityScope().clear();
        groupEntityDaoConfig.getIdentityScope().clear();
        paulsignEntityDaoConfig.getIdentityScope().clear();
        systemMsgDaoConfig.getIdentityScope().clear();

        deviceLogInfoDaoConfig.getIdentityScope().clear();
        appStartLogInfoDaoConfig.getIdentityScope().clear();
        userActionLogInfoDaoConfig.getIdentityScope().clear();

        searchInfoDaoConfig.getIdentityScope().clear();
        otherInfoDaoConfig.getIdentityScope().clear();

        requestDataDaoConfig.getIdentityScope().clear();
        imageItemDataDaoConfig.getIdentityScope().clear();
    }

    /**
     * Returns the DAO created in the constructor. Every call gives back the same instance.
     */
    public UserEntiyDao getUserEntiyDao() {
        return userEntiyDao;
    }

    public GroupEntityDao getGroupEntityDao() {
        return groupEntityDao;
    }

    public PaulsignEntityDao getPaulsignEntityDao() {
        return paulsignEntityDao;
    }

    public SystemMsgDao getSystemMsgDao() {
        return systemMsgDao;
    }

    public DeviceLogInfoDao getDeviceLogInfoDao() {
        return deviceLogInfoDao;
    }

    public AppStartLogInfoDao getAppStartLogInfoDao() {
        return appStartLogInfoDao;
    }

    public UserActionLogInfoDao getUserActionLogInfoDao() {
        return userActionLogInfoDao;
    }

    public SearchInfoDao getSearchInfoDao() {
        return searchInfoDao;
    }

    public OtherInfoDao getOtherInfoDao() {
        return otherInfoDao;
    }

    public RequestDataDao getRequestDataDao() {
        return requestDataDao;
    }

    public ImageItemDataDao getImageItemDataDao() {
        return imageItemDataDao;
    }

}
