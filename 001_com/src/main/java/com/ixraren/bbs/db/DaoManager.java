/*
 * Wraps the app's greenDAO tables behind static calls: cached API responses, system and push
 * messages, the logged-in user with its group and sign-in record, image items, and three kinds of
 * log rows. Every public method opens its own DaoSession through initWritableSession or
 * initReadableSession, so callers need nothing beyond a Context and no entity cache carries over
 * from one call to the next. Stores go through insertOrReplace. Message and login-user writes run
 * inside session.runInTx. Message rows are stamped with the login uid from PreUtils, and
 * getSystemMsg reads back only the rows of the uid logged in at read time.
 */
package com.ixraren.bbs.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.ixraren.bbs.model.SystemMsgBean;
import com.ixraren.bbs.util.PreUtils;
import com.ixraren.bbs.util.StringUtils;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * Holds no per-call state. Each method builds its session and DAO locally and lets them go when it
 * returns.
 */
public class DaoManager {
    private static final String LOG_TAG = DaoManager.class.getSimpleName();
    private static DaoMaster daoMaster;
    /**
     * Always-true condition. greenDAO's queryRaw places it after its SELECT ... FROM clause, so
     * passing it alone returns every row of the table.
     */
    private static final String where_true = "where 0 = 0";
    private static final String[] empty_arr = new String[]{};

    private static final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();

    // 初始化数据库,返回可读写数据库
    private static DaoSession initWritableSession(Context context) {
        // Each call wraps the helper's writable database in a new DaoMaster and a new session, so
        // entities loaded by one call are not cached for the next.
        DaoMaster.DevOpenHelper helper = DatabaseHelper.getInstance(context);
        SQLiteDatabase db = helper.getWritableDatabase();
        DaoMaster daoMaster = new DaoMaster(db);
        DaoSession session = daoMaster.newSession();
        return session;
    }

    // 初始化数据库,返回可读数据库
    private static DaoSession initReadableSession(Context context) {
        // Same as initWritableSession but over getReadableDatabase. The lookup methods that only
        // read use this one.
        DaoMaster.DevOpenHelper helper = DatabaseHelper.getInstance(context);
        SQLiteDatabase db = helper.getReadableDatabase();
        DaoMaster daoMaster = new DaoMaster(db);
        DaoSession session = daoMaster.newSession();
        return session;
    }

    /**
     * 更新数据库中API的json数据
     *
     * @param context
     * @param apiConstants
     * @param apidata
     */
    public static void insertData(Context context, String apiConstants, String apidata) {
        if (TextUtils.isEmpty(apiConstants) || TextUtils.isEmpty(apidata)) {
            return;
        }
        DaoSession session = initWritableSession(context);
        RequestDataDao dao = session.getRequestDataDao();
        // The row records when it was saved, in milliseconds from System.currentTimeMillis, next
        // to the API key and its JSON text.
        RequestData data = new RequestData(apiConstants, apidata, System.currentTimeMillis());
        dao.insertOrReplace(data);
    }

    /**
     * 查询数据库中API的json数据
     *
     * @param context
     * @param apiConstants
     * @return
     */
    public static String queryData(Context context, String apiConstants) {
        if (TextUtils.isEmpty(apiConstants)) {
            return "";
        }
        DaoSession session = initReadableSession(context);
        RequestDataDao dao = session.getRequestDataDao();
        // Returns "" both for an empty key and for a key with no stored row, so callers cannot
        // tell the two apart. If several rows match, the last one in SQLite's returned order wins,
        // because the query has no ORDER BY.
        List<RequestData> requestDataList = dao.queryRaw("where APINAME = ?", new String[]{apiConstants});
        if (requestDataList != null && !requestDataList.isEmpty()) {
            String apidata = requestDataList.get(requestDataList.size() - 1).getApidata();
            return apidata;
        }
        return "";
    }

    /**
     * saveSystemMsg calls this once for each message written. The call happens inside the
     * transaction, on the thread that called saveSystemMsg.
     */
    public interface OnCallbackListener {
        void callback();
    }

    /**
     * Turns each server message into a SystemMsg row for the current login uid, all inside one
     * transaction. A null list stores nothing, and an empty list runs an empty transaction.
     */
    public static void saveSystemMsg(final Context context, final List<SystemMsgBean.VariablesEntity.DataEntity> msgs, final OnCallbackListener listener) {
        if (msgs == null) {
            return;
        }
        Log.d(LOG_TAG, "###### saveSystemMsg #######");
        DaoSession session = initWritableSession(context);
        final SystemMsgDao dao = session.getSystemMsgDao();
        session.runInTx(new Runnable() {
            @Override
            public void run() {
                for (SystemMsgBean.VariablesEntity.DataEntity msgBean : msgs) {
                    SystemMsg msg = new SystemMsg();
                    msg.setMsgId(msgBean.getId());
                    msg.setNote(msgBean.getNote());
                    if (!StringUtils.isEmpty(msgBean.getDateline())) {
                        // The dateline stays in seconds behind the "000" prefix: the list shows it
                        // with getDateString, and getSystemMsg orders it as milliseconds among the
                        // local times written by savePushMsg.
                        msg.setMtime("000" + msgBean.getDateline());
                    }
                    //增加帖子tid
                    if (!StringUtils.isEmpty(msgBean.getTid())) {
                        msg.setTid(msgBean.getTid());
                    }
                    msg.setUid(PreUtils.getInstance(context).getloginUid());
                    // The listener fires after each insert rather than once at the end. A list of
                    // three messages therefore calls it three times.
                    dao.insertOrReplace(msg);
                    if (listener != null) {
                        listener.callback();
                    }
                    Log.d(LOG_TAG, "###### SaveSystemMsg #######");
                }
            }
        });
    }

    /**
     * Stores one locally received push message for the current login uid. Null text stores
     * nothing, and an empty tid leaves the row's tid unset.
     */
    public static void savePushMsg(final Context context, final String messageInfo, final String tid) {
        if (messageInfo == null) {
            return;
        }
        Log.d(LOG_TAG, "###### insertLoginUserEntity #######");
        Log.d("PPTV_PUSH", "=========savePushMsg=======");
        DaoSession session = initWritableSession(context);
        final SystemMsgDao dao = session.getSystemMsgDao();
        session.runInTx(new Runnable() {
            @Override
            public void run() {
                SystemMsg msg = new SystemMsg();
                // msgId and mtime get the same current time in milliseconds, for example "125000"
                // for both. That equality is what getSystemMsg checks to order this row without
                // scaling it.
                msg.setMsgId(System.currentTimeMillis() + "");
                msg.setMtime(msg.getMsgId());
                //增加帖子tid
                if (!StringUtils.isEmpty(tid)) {
                    msg.setTid(tid);
                }
                // The uid is read when the transaction runs, so the message belongs to whoever is
                // logged in at that moment.
                msg.setUid(PreUtils.getInstance(context).getloginUid());
                msg.setNote(messageInfo);
                dao.insertOrReplace(msg);
                Log.d("PPTV_PUSH", "=========savePushMsg==SUCEESS=====");
                Log.d(LOG_TAG, "###### savePushMsg #######");
            }
        });
    }

    /**
     * 获取推送消息
     *
     * @param context
     * @return
     */
    public static List<SystemMsg> getSystemMsg(Context context) {
        // Newest first: a server time (seconds, see saveSystemMsg) is ordered as milliseconds beside
        // a push time, the one row kind whose msgId equals its mtime.
        DaoSession session = initWritableSession(context);
        SystemMsgDao dao = session.getSystemMsgDao();
        QueryBuilder<SystemMsg> queryBuilder = dao.queryBuilder();
        // Filters on the uid logged in now, so messages saved under another login are left out of
        // the list.
        queryBuilder.where(SystemMsgDao.Properties.Uid.eq(PreUtils.getInstance(context).getloginUid()));
        // Example: a server row with mtime "000120" casts to 120 and sorts as 120000. A push row
        // whose msgId and mtime are both "125000" sorts as 125000, so the push row comes first.
        queryBuilder.orderRaw(String.format("CASE WHEN %1$s = %2$s THEN CAST(%2$s AS INTEGER) ELSE CAST(%2$s AS INTEGER) * 1000 END DESC",
                SystemMsgDao.Properties.MsgId.columnName, SystemMsgDao.Properties.Mtime.columnName));
        List<SystemMsg> systemMsgList = queryBuilder.list();
        return systemMsgList;
    }

    /**
     * 登录进去的用户信息
     *
     * @param context
     * @param entity
     */
    public static void insertLoginUserEntity(final Context context, final UserEntiy entity) {
        if (entity == null) {
            return;
        }
        Log.d(LOG_TAG, "###### insertLoginUserEntity #######");
        DaoSession session = initWritableSession(context);
        final UserEntiyDao dao = session.getUserEntiyDao();
        session.runInTx(new Runnable() {
            @Override
            public void run() {
                // The user row, its group and its sign-in record are written in one runInTx. The
                // two helpers stamp the user's uid onto the child rows and skip a child that is
                // null or has an empty uid.
                dao.insertOrReplace(entity);
                insertGroupEntity(context, entity.getUid(), entity.getGroup());
                insertPaulSignEntity(context, entity.getUid(), entity.getPaulsign());
            }
        });
    }

    /**
     * 获取用户信息
     *
     * @param context
     * @param uid
     */
    public static UserEntiy getLoginUserEntity(Context context, String uid) {
        // Returns null for an empty uid or when no row matches.
        UserEntiy entiy = null;
        if (!StringUtils.isEmpty(uid)) {
            DaoSession session = initReadableSession(context);
            UserEntiyDao dao = session.getUserEntiyDao();
            QueryBuilder<UserEntiy> queryBuilder = dao.queryBuilder();
            queryBuilder.where(UserEntiyDao.Properties.Uid.eq(uid));
            List<UserEntiy> userEntiys = queryBuilder.list();
            Log.d(LOG_TAG, "###### getLoginUserEntity ####### size>" + userEntiys.size());
            // Only the first matching row is used. Its group and sign-in record are reattached
            // from their own tables by the same uid, and either may be null when none was stored.
            if (userEntiys.size() > 0) {
                entiy = userEntiys.get(0);
                entiy.setGroup(getGroupEntity(context, uid));
                entiy.setPaulsign(getPaulSignEntity(context, uid));
            }
        }
        return entiy;
    }

    /**
     * 保存图片信息
     *
     * @param context
     * @param imageItemData
     */
    public static void insertImageItemEntity(final Context context, final ImageItemData imageItemData) {
        if (imageItemData == null) {
            return;
        }
        Log.d(LOG_TAG, "###### insertImageItemEntity #######");
        DaoSession session = initWritableSession(context);
        ImageItemDataDao dao = session.getImageItemDataDao();
        // Written without a transaction. A stored row with the same key is replaced.
        dao.insertOrReplace(imageItemData);
    }

    /**
     * 获取图片信息
     *
     * @param context
     * @param aid
     */
    public static ImageItemData getImageItemData(Context context, String aid) {
        ImageItemData imageItemData = null;
        // Returns null for an empty aid or when no image row matches. Otherwise it returns the
        // first match.
        if (!StringUtils.isEmpty(aid)) {
            DaoSession session = initReadableSession(context);
            ImageItemDataDao dao = session.getImageItemDataDao();
            QueryBuilder<ImageItemData> queryBuilder = dao.queryBuilder();
            queryBuilder.where(ImageItemDataDao.Properties.AId.eq(aid));
            List<ImageItemData> imageEntities = queryBuilder.list();
            Log.d(LOG_TAG, "###### getImageItemData ####### size>" + imageEntities.size());
            if (imageEntities.size() > 0) {
                imageItemData = imageEntities.get(0);
            }
        }
        return imageItemData;
    }


    /**
     * 用户等级
     *
     * @param context
     * @param uid
     * @param group
     */
    public static void insertGroupEntity(final Context context, final String uid, final GroupEntity group) {
        if (StringUtils.isEmpty(uid) || group == null) {
            return;
        }
        Log.d(LOG_TAG, "###### insertLoginUserEntity #######");
        // Writing the uid into the caller's group object before saving is what lets getGroupEntity
        // find the row again by uid.
        group.setUid(uid);
        DaoSession session = initWritableSession(context);
        GroupEntityDao dao = session.getGroupEntityDao();
        dao.insertOrReplace(group);
    }

    /**
     * 获取用户等级
     *
     * @param context
     * @param uid
     */
    public static GroupEntity getGroupEntity(Context context, String uid) {
        GroupEntity entiy = null;
        if (!StringUtils.isEmpty(uid)) {
            DaoSession session = initReadableSession(context);
            GroupEntityDao dao = session.getGroupEntityDao();
            QueryBuilder<GroupEntity> queryBuilder = dao.queryBuilder();
            queryBuilder.where(GroupEntityDao.Properties.Uid.eq(uid));
            List<GroupEntity> groupEntities = queryBuilder.list();
            Log.d(LOG_TAG, "###### getGroupEntity ####### size>" + groupEntities.size());
            // Only the first row for the uid is returned, even if more than one was stored.
            if (groupEntities.size() > 0) {
                entiy = groupEntities.get(0);
            }
        }
        return entiy;
    }


    /**
     * 签到次数和记录
     *
     * @param context
     * @param uid
     * @param paulsignEntity
     */
    public static void insertPaulSignEntity(final Context context, final String uid, final PaulsignEntity paulsignEntity) {
        if (StringUtils.isEmpty(uid) || paulsignEntity == null) {
            return;
        }
        Log.d(LOG_TAG, "###### insertPaulSignEntity #######");
        // The uid is stamped onto the caller's object, so getPaulSignEntity can look the record up
        // by uid.
        paulsignEntity.setUid(uid);
        DaoSession session = initWritableSession(context);
        PaulsignEntityDao dao = session.getPaulsignEntityDao();
        dao.insertOrReplace(paulsignEntity);
    }

    /**
     * 获取签到次数和记录
     *
     * @param context
     * @param uid
     */
    public static PaulsignEntity getPaulSignEntity(Context context, String uid) {
        PaulsignEntity entiy = null;
        if (!StringUtils.isEmpty(uid)) {
            DaoSession session = initReadableSession(context);
            PaulsignEntityDao dao = session.getPaulsignEntityDao();
            QueryBuilder<PaulsignEntity> queryBuilder = dao.queryBuilder();
            queryBuilder.where(PaulsignEntityDao.Properties.Uid.eq(uid));
            List<PaulsignEntity> paulsignEntities = queryBuilder.list();
            Log.d(LOG_TAG, "###### getPaulSignEntity ####### size>" + paulsignEntities.size());
            if (paulsignEntities.size() > 0) {
                entiy = paulsignEntities.get(0);
            }
        }
        return entiy;
    }

    public static void insertDeviceLogInfo(Context context, DeviceLogInfo deviceLogInfo) {
        if (deviceLogInfo == null) {
            return;
        }
        Log.d(LOG_TAG, "###### insertDeviceLogInfo #######");
        DaoSession session = initWritableSession(context);
        DeviceLogInfoDao deviceLogInfoDao = session.getDeviceLogInfoDao();
        // A single write with no runInTx. A null entity stores nothing.
        deviceLogInfoDao.insertOrReplace(deviceLogInfo);
    }

    public static void insertAppStartLogInfo(Context context, AppStartLogInfo appStartLogInfo) {
        if (appStartLogInfo == null) {
            return;
        }
        Log.d(LOG_TAG, "###### insertAppStartLogInfo #######");
        DaoSession session = initWritableSession(context);
        AppStartLogInfoDao appStartLogInfoDao = session.getAppStartLogInfoDao();
        appStartLogInfoDao.insertOrReplace(appStartLogInfo);
    }

    public static void insertUserActionLogInfo(Context context, UserActionLogInfo userActionLogInfo) {
        if (userActionLogInfo == null) {
            return;
        }
        Log.d(LOG_TAG, "###### insertUserActionLogInfo #######");
        DaoSession session = initWritableSession(context);
        UserActionLogInfoDao userActionLogInfoDao = session.getUserActionLogInfoDao();
        userActionLogInfoDao.insertOrReplace(userActionLogInfo);
    }

    /**
     * 删除指定设备的日志
     *
     * @param context
     * @param deviceId
     */
    public static boolean deleteDeviceLogInfo(Context context, String deviceId) {

        Log.d(LOG_TAG, "###### deleteDeviceLogInfo #######");

        if (context == null) {
            return false;
        }
        DaoSession session = initWritableSession(context);

        DeviceLogInfoDao deviceLogInfoDao = session.getDeviceLogInfoDao();
        SQLiteDatabase db = deviceLogInfoDao.getDatabase();

        // Deletes every row for the device id, not just one. Returns true when at least one row
        // was removed, and false when none matched or the context was null.
        int deletedNum = db.delete(deviceLogInfoDao.getTablename(), //表名
                DeviceLogInfoDao.Properties.DeviceId.columnName + " = ?", //条件名称
                new String[]{deviceId});

        return deletedNum > 0;
    }

    public static boolean deleteAppStartLogInfo(Context context, Long id) {

        Log.d(LOG_TAG, "###### deleteAppStartLogInfo #######");

        if (context == null) {
            return false;
        }
        DaoSession session = initWritableSession(context);

        AppStartLogInfoDao appStartLogInfoDao = session.getAppStartLogInfoDao();
        SQLiteDatabase db = appStartLogInfoDao.getDatabase();

        // The id is bound as text and compared by SQLite. An id that matches no row makes the
        // method return false.
        int deletedNum = db.delete(appStartLogInfoDao.getTablename(), //表名
                AppStartLogInfoDao.Properties.Id.columnName + " = ?", //条件名称
                new String[]{String.valueOf(id)});

        return deletedNum > 0;
    }

    public static boolean deleteUserActionLogInfo(Context context, Long id) {
        if (context == null) {
            return false;
        }
        Log.d(LOG_TAG, "###### deleteUserActionLogInfo #######");
        DaoSession session = initWritableSession(context);

        UserActionLogInfoDao userActionLogInfoDao = session.getUserActionLogInfoDao();
        SQLiteDatabase db = userActionLogInfoDao.getDatabase();

        int deletedNum = db.delete(userActionLogInfoDao.getTablename(), //表名
                UserActionLogInfoDao.Properties.Id.columnName + " = ?", //条件名称
                new String[]{String.valueOf(id)});
        return deletedNum > 0;

    }

    public static DeviceLogInfo queryDeviceLogInfo(Context context) {
        if (context == null) {
            return null;
        }

        DaoSession session = initWritableSession(context);

        DeviceLogInfoDao deviceLogInfoDao = session.getDeviceLogInfoDao();

        // Only the first row returned is used, so the table is read as holding a single device
        // record.
        List<DeviceLogInfo> deviceLogInfos = deviceLogInfoDao.queryRaw(where_true);
        if (deviceLogInfos != null && deviceLogInfos.size() > 0) {
            return deviceLogInfos.get(0);
        }

        return null;
    }

    public static List<AppStartLogInfo> queryAppStartLogInfo(Context context) {
        if (context == null) {
            return null;
        }

        DaoSession session = initWritableSession(context);

        AppStartLogInfoDao appStartLogInfoDao = session.getAppStartLogInfoDao();

        List<AppStartLogInfo> appStartLogInfos = appStartLogInfoDao.queryRaw(where_true);
        if (appStartLogInfos != null && appStartLogInfos.size() > 0) {
            // Returns null rather than an empty list when the table is empty, so callers must
            // check for null.
            return appStartLogInfos;
        }
        return null;
    }

    public static List<UserActionLogInfo> queryUserActionLogInfo(Context context) {
        if (context == null) {
            return null;
        }

        DaoSession session = initWritableSession(context);

        UserActionLogInfoDao userActionLogInfoDao = session.getUserActionLogInfoDao();

        // Like queryAppStartLogInfo, this gives null for an empty table and otherwise all rows in
        // SQLite's returned order.
        List<UserActionLogInfo> userActionLogInfos = userActionLogInfoDao.queryRaw(where_true);
        if (userActionLogInfos != null && userActionLogInfos.size() > 0) {
            return userActionLogInfos;
        }
        return null;
    }

    /**
     * Adds one to the count in column columName on a background thread, so the method returns
     * before the update is made. columName is used directly as a column name in both the query and
     * the update, so it must name an existing column of the table.
     */
    public static void updateUserClickActionLogInfo(final Context context, final String columName) {
        if (context == null) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                DaoSession session = initWritableSession(context);

                UserActionLogInfoDao userActionLogInfoDao = session.getUserActionLogInfoDao();
                SQLiteDatabase db = userActionLogInfoDao.getDatabase();

                Cursor cursor = db.query(userActionLogInfoDao.getTablename(), //表名
                        new String[]{UserActionLogInfoDao.Properties.Id.columnName, columName}, null, null, null, null, null);
                // Only the last row of the cursor is incremented, and nothing happens when the
                // table is empty. The cursor is closed once the update is done.
                try {
                if (cursor.moveToLast()) {
                    int columValue = cursor.getInt(cursor.getColumnIndex(columName));
                    int id = cursor.getInt(cursor.getColumnIndex(UserActionLogInfoDao.Properties.Id.columnName));
                    // Example: if the last row has id 7 and holds 4 in the column, it is set to 5
                    // where Id = 7.
                    columValue++;
                    ContentValues cv = new ContentValues();
                    cv.put(columName, columValue);
                    db.update(userActionLogInfoDao.getTablename(), //表名
                            cv, //new value
                            UserActionLogInfoDao.Properties.Id.columnName + " = ?", //条件
                            new String[]{String.valueOf(id)});
                }
                } finally {
                    cursor.close();
                }
            }
        }).start();
    }
}
