/*
 * Maps rows of the USER_ACTION_LOG_INFO SQLite table to UserActionLogInfo objects and back, as a
 * greenDAO AbstractDao keyed by a nullable Long id. The Properties table fixes each column's
 * ordinal, Java type and column name. createTable builds the same 76 columns in that order.
 * bindValues writes an entity into a statement at parameter index ordinal + 1, and both readEntity
 * methods read a cursor at offset + ordinal. These four must stay in step, so adding or moving a
 * column means changing all of them together. Apart from the key, two columns hold text and the
 * rest hold nullable integers.
 */
package com.ixraren.bbs.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "USER_ACTION_LOG_INFO".
*/
public class UserActionLogInfoDao extends AbstractDao<UserActionLogInfo, Long> {

    /**
     * Table name exposed as a constant, but createTable and dropTable spell the name out literally
     * in their SQL, so renaming the table means changing all three places.
     */
    public static final String TABLENAME = "USER_ACTION_LOG_INFO";

    /**
     * Properties of entity UserActionLogInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 and the only property whose primary-key flag, the fourth argument, is true.
         * Its column _id is declared INTEGER PRIMARY KEY, which in SQLite makes it an alias of the
         * rowid that updateKeyAfterInsert copies back into the entity.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Each Property takes an ordinal, a Java type, a Java field name, a primary-key flag and a
         * column name. The ordinal is the cursor column index relative to offset in readEntity,
         * and ordinal + 1 is the statement parameter index in bindValues. For example, HomeVisits
         * is ordinal 1, so it is bound at index 2 and read from offset + 1.
         */
        public final static Property HomeVisits = new Property(1, Long.class, "homeVisits", false, "HOME_VISITS");
        /**
         * These constants can be passed to a greenDAO QueryBuilder. For example,
         * where(Properties.HomeStayTime.gt(0)) builds a condition against the column name given as
         * the last constructor argument, not against the Java field name.
         */
        public final static Property HomeStayTime = new Property(2, Long.class, "homeStayTime", false, "HOME_STAY_TIME");
        public final static Property HomAllFigureHitcount = new Property(3, Long.class, "homAllFigureHitcount", false, "HOM_ALL_FIGURE_HITCOUNT");
        public final static Property ForumAccessTimes = new Property(4, Long.class, "forumAccessTimes", false, "FORUM_ACCESS_TIMES");
        public final static Property MineAccessTimes = new Property(5, Long.class, "mineAccessTimes", false, "MINE_ACCESS_TIMES");
        /**
         * The four quick-access properties at ordinals 6 to 9 are separate columns that differ
         * only by their trailing digit. They are not an array, so each needs its own bind call and
         * its own setter call in readEntity.
         */
        public final static Property HomeQuickAccessTimes1 = new Property(6, Long.class, "homeQuickAccessTimes1", false, "HOME_QUICK_ACCESS_TIMES1");
        public final static Property HomeQuickAccessTimes2 = new Property(7, Long.class, "homeQuickAccessTimes2", false, "HOME_QUICK_ACCESS_TIMES2");
        public final static Property HomeQuickAccessTimes3 = new Property(8, Long.class, "homeQuickAccessTimes3", false, "HOME_QUICK_ACCESS_TIMES3");
        public final static Property HomeQuickAccessTimes4 = new Property(9, Long.class, "homeQuickAccessTimes4", false, "HOME_QUICK_ACCESS_TIMES4");
        /**
         * Every Long property maps to an INTEGER column in createTable. Using Long rather than
         * long lets each field hold null, which is how an absent value round-trips through the
         * table.
         */
        public final static Property HomeRecommendedPostTimes = new Property(10, Long.class, "homeRecommendedPostTimes", false, "HOME_RECOMMENDED_POST_TIMES");
        public final static Property ForumBlockAccess = new Property(11, Long.class, "forumBlockAccess", false, "FORUM_BLOCK_ACCESS");
        public final static Property ForumPostButton = new Property(12, Long.class, "forumPostButton", false, "FORUM_POST_BUTTON");
        public final static Property TopPostVisits = new Property(13, Long.class, "topPostVisits", false, "TOP_POST_VISITS");
        public final static Property PostDetailsPageAccess = new Property(14, Long.class, "postDetailsPageAccess", false, "POST_DETAILS_PAGE_ACCESS");
        public final static Property PostDetailsPageStay = new Property(15, Long.class, "postDetailsPageStay", false, "POST_DETAILS_PAGE_STAY");
        public final static Property BlockPostClick = new Property(16, Long.class, "blockPostClick", false, "BLOCK_POST_CLICK");
        public final static Property FilterClick = new Property(17, Long.class, "filterClick", false, "FILTER_CLICK");
        public final static Property MinePortrait = new Property(18, Long.class, "minePortrait", false, "MINE_PORTRAIT");
        public final static Property MineSign = new Property(19, Long.class, "mineSign", false, "MINE_SIGN");
        public final static Property MinePostClick = new Property(20, Long.class, "minePostClick", false, "MINE_POST_CLICK");
        public final static Property MineMessage = new Property(21, Long.class, "mineMessage", false, "MINE_MESSAGE");
        public final static Property MineDraft = new Property(22, Long.class, "mineDraft", false, "MINE_DRAFT");
        public final static Property MineCollection = new Property(23, Long.class, "mineCollection", false, "MINE_COLLECTION");
        public final static Property MineSettingClick = new Property(24, Long.class, "mineSettingClick", false, "MINE_SETTING_CLICK");
        public final static Property MineLogin = new Property(25, Long.class, "mineLogin", false, "MINE_LOGIN");
        public final static Property MinePostNew = new Property(26, Long.class, "minePostNew", false, "MINE_POST_NEW");
        public final static Property MinePostReply = new Property(27, Long.class, "minePostReply", false, "MINE_POST_REPLY");
        public final static Property MineMessagePrivate = new Property(28, Long.class, "mineMessagePrivate", false, "MINE_MESSAGE_PRIVATE");
        public final static Property MineMessageSystem = new Property(29, Long.class, "mineMessageSystem", false, "MINE_MESSAGE_SYSTEM");
        public final static Property SettingPicturePreview = new Property(30, Long.class, "settingPicturePreview", false, "SETTING_PICTURE_PREVIEW");
        public final static Property SettingPreviewMode = new Property(31, Long.class, "settingPreviewMode", false, "SETTING_PREVIEW_MODE");
        public final static Property SettingNewMessageRemind = new Property(32, Long.class, "settingNewMessageRemind", false, "SETTING_NEW_MESSAGE_REMIND");
        public final static Property SettingClearCache = new Property(33, Long.class, "settingClearCache", false, "SETTING_CLEAR_CACHE");
        public final static Property SettingVersionDetection = new Property(34, Long.class, "settingVersionDetection", false, "SETTING_VERSION_DETECTION");
        public final static Property SettingVersionUpdata = new Property(35, Long.class, "settingVersionUpdata", false, "SETTING_VERSION_UPDATA");
        public final static Property SettingFeedback = new Property(36, Long.class, "settingFeedback", false, "SETTING_FEEDBACK");
        public final static Property SettingAboutUs = new Property(37, Long.class, "settingAboutUs", false, "SETTING_ABOUT_US");
        public final static Property SettingLogoutn = new Property(38, Long.class, "settingLogoutn", false, "SETTING_LOGOUTN");
        public final static Property PostDetailMore = new Property(39, Long.class, "postDetailMore", false, "POST_DETAIL_MORE");
        public final static Property PostDetailMoreCollection = new Property(40, Long.class, "postDetailMoreCollection", false, "POST_DETAIL_MORE_COLLECTION");
        public final static Property PostDetailMoreReport = new Property(41, Long.class, "postDetailMoreReport", false, "POST_DETAIL_MORE_REPORT");
        public final static Property PostDetailLick = new Property(42, Long.class, "postDetailLick", false, "POST_DETAIL_LICK");
        public final static Property PostDetailFace = new Property(43, Long.class, "postDetailFace", false, "POST_DETAIL_FACE");
        public final static Property PostDetailView = new Property(44, Long.class, "postDetailView", false, "POST_DETAIL_VIEW");
        public final static Property PostDetailViewReply = new Property(45, Long.class, "postDetailViewReply", false, "POST_DETAIL_VIEW_REPLY");
        public final static Property PostDetailViewCopy = new Property(46, Long.class, "postDetailViewCopy", false, "POST_DETAIL_VIEW_COPY");
        public final static Property PostDetailViewReport = new Property(47, Long.class, "postDetailViewReport", false, "POST_DETAIL_VIEW_REPORT");
        public final static Property PostDetailLickView = new Property(48, Long.class, "postDetailLickView", false, "POST_DETAIL_LICK_VIEW");
        public final static Property PostDetailViewInput = new Property(49, Long.class, "postDetailViewInput", false, "POST_DETAIL_VIEW_INPUT");
        public final static Property PostDetailViewNumber = new Property(50, Long.class, "postDetailViewNumber", false, "POST_DETAIL_VIEW_NUMBER");
        /**
         * Ordinal 51 sits far from the other POST_DETAIL_SHARE_ columns at ordinals 70 to 75.
         * Ordinals follow the table's column order, not any grouping by name, so related columns
         * are not necessarily contiguous.
         */
        public final static Property PostDetailShare = new Property(51, Long.class, "postDetailShare", false, "POST_DETAIL_SHARE");
        public final static Property NewPostBlock = new Property(52, Long.class, "newPostBlock", false, "NEW_POST_BLOCK");
        public final static Property NewPostDraft = new Property(53, Long.class, "newPostDraft", false, "NEW_POST_DRAFT");
        public final static Property NewPostNew = new Property(54, Long.class, "newPostNew", false, "NEW_POST_NEW");
        public final static Property UserProfile = new Property(55, Long.class, "userProfile", false, "USER_PROFILE");
        public final static Property UserProfilePrivate = new Property(56, Long.class, "userProfilePrivate", false, "USER_PROFILE_PRIVATE");
        public final static Property UserProfilePostClick = new Property(57, Long.class, "userProfilePostClick", false, "USER_PROFILE_POST_CLICK");
        public final static Property LoginLogin = new Property(58, Long.class, "loginLogin", false, "LOGIN_LOGIN");
        public final static Property LoginFastRegister = new Property(59, Long.class, "loginFastRegister", false, "LOGIN_FAST_REGISTER");
        public final static Property LoginForgetPassword = new Property(60, Long.class, "loginForgetPassword", false, "LOGIN_FORGET_PASSWORD");
        public final static Property LoginOtherWechat = new Property(61, Long.class, "loginOtherWechat", false, "LOGIN_OTHER_WECHAT");
        public final static Property LoginOtherSina = new Property(62, Long.class, "loginOtherSina", false, "LOGIN_OTHER_SINA");
        public final static Property LoginOtherQQ = new Property(63, Long.class, "loginOtherQQ", false, "LOGIN_OTHER_QQ");
        public final static Property LoginRegisterSuccess = new Property(64, Long.class, "loginRegisterSuccess", false, "LOGIN_REGISTER_SUCCESS");
        public final static Property LoginRegisterFailure = new Property(65, Long.class, "loginRegisterFailure", false, "LOGIN_REGISTER_FAILURE");
        /**
         * PushMessage, at ordinal 66, is the last Long before the two String properties.
         */
        public final static Property PushMessage = new Property(66, Long.class, "pushMessage", false, "PUSH_MESSAGE");
        /**
         * DeviceID at ordinal 67 is one of exactly two String properties. It maps to a TEXT
         * column, is bound with bindString and is read with getString. Any code that walks the
         * columns assuming every non-key value is a long must treat ordinals 67 and 68
         * differently.
         */
        public final static Property DeviceID = new Property(67, String.class, "deviceID", false, "DEVICE_ID");
        /**
         * TerminalVersion, ordinal 68, is the second TEXT column. The properties after it return
         * to Long, so the String pair sits in the middle of the ordinal sequence rather than at
         * its end.
         */
        public final static Property TerminalVersion = new Property(68, String.class, "terminalVersion", false, "TERMINAL_VERSION");
        /**
         * Ordinals 69 to 75 follow the text pair. A new property would take ordinal 76, become the
         * next column in createTable, and use bind index 77 and cursor position offset + 76.
         */
        public final static Property NewPostClassification = new Property(69, Long.class, "newPostClassification", false, "NEW_POST_CLASSIFICATION");
        public final static Property PostDetailShareWechatFriends = new Property(70, Long.class, "postDetailShareWechatFriends", false, "POST_DETAIL_SHARE_WECHAT_FRIENDS");
        public final static Property PostDetailShareFriendsCircle = new Property(71, Long.class, "postDetailShareFriendsCircle", false, "POST_DETAIL_SHARE_FRIENDS_CIRCLE");
        public final static Property PostDetailShareSina = new Property(72, Long.class, "postDetailShareSina", false, "POST_DETAIL_SHARE_SINA");
        public final static Property PostDetailShareQQ = new Property(73, Long.class, "postDetailShareQQ", false, "POST_DETAIL_SHARE_QQ");
        public final static Property PostDetailShareMore = new Property(74, Long.class, "postDetailShareMore", false, "POST_DETAIL_SHARE_MORE");
        /**
         * Last property, at ordinal 75, giving 76 columns in total. It corresponds to bind index
         * 76, to cursor offset + 75, and to the final argument of the constructor call in
         * readEntity.
         */
        public final static Property PostDetailShareCopyLink = new Property(75, Long.class, "postDetailShareCopyLink", false, "POST_DETAIL_SHARE_COPY_LINK");
    };


    /**
     * Passes the configuration straight to AbstractDao without a DaoSession. The DAO does no setup
     * of its own, so everything it needs about the table comes from the config.
     */
    public UserActionLogInfoDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Passes both the configuration and the session to AbstractDao. Like the other constructor, it
     * holds no state of its own beyond what the base class keeps.
     */
    public UserActionLogInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, the statement becomes CREATE TABLE IF NOT EXISTS and does nothing
        // on an existing table. With false, execSQL throws an SQLException if USER_ACTION_LOG_INFO
        // already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must match the Properties ordinals, because insert statements and
        // readEntity address columns by position. Only _id carries a constraint, so every other
        // column accepts NULL, which bindValues relies on when it leaves null fields unbound. This
        // call never alters an existing table, so adding a column here does not change a database
        // whose table was already created.
        db.execSQL("CREATE TABLE " + constraint + "'USER_ACTION_LOG_INFO' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'HOME_VISITS' INTEGER," + // 1: homeVisits
                "'HOME_STAY_TIME' INTEGER," + // 2: homeStayTime
                "'HOM_ALL_FIGURE_HITCOUNT' INTEGER," + // 3: homAllFigureHitcount
                "'FORUM_ACCESS_TIMES' INTEGER," + // 4: forumAccessTimes
                "'MINE_ACCESS_TIMES' INTEGER," + // 5: mineAccessTimes
                "'HOME_QUICK_ACCESS_TIMES1' INTEGER," + // 6: homeQuickAccessTimes1
                "'HOME_QUICK_ACCESS_TIMES2' INTEGER," + // 7: homeQuickAccessTimes2
                "'HOME_QUICK_ACCESS_TIMES3' INTEGER," + // 8: homeQuickAccessTimes3
                "'HOME_QUICK_ACCESS_TIMES4' INTEGER," + // 9: homeQuickAccessTimes4
                "'HOME_RECOMMENDED_POST_TIMES' INTEGER," + // 10: homeRecommendedPostTimes
                "'FORUM_BLOCK_ACCESS' INTEGER," + // 11: forumBlockAccess
                "'FORUM_POST_BUTTON' INTEGER," + // 12: forumPostButton
                "'TOP_POST_VISITS' INTEGER," + // 13: topPostVisits
                "'POST_DETAILS_PAGE_ACCESS' INTEGER," + // 14: postDetailsPageAccess
                "'POST_DETAILS_PAGE_STAY' INTEGER," + // 15: postDetailsPageStay
                "'BLOCK_POST_CLICK' INTEGER," + // 16: blockPostClick
                "'FILTER_CLICK' INTEGER," + // 17: filterClick
                "'MINE_PORTRAIT' INTEGER," + // 18: minePortrait
                "'MINE_SIGN' INTEGER," + // 19: mineSign
                "'MINE_POST_CLICK' INTEGER," + // 20: minePostClick
                "'MINE_MESSAGE' INTEGER," + // 21: mineMessage
                "'MINE_DRAFT' INTEGER," + // 22: mineDraft
                "'MINE_COLLECTION' INTEGER," + // 23: mineCollection
                "'MINE_SETTING_CLICK' INTEGER," + // 24: mineSettingClick
                "'MINE_LOGIN' INTEGER," + // 25: mineLogin
                "'MINE_POST_NEW' INTEGER," + // 26: minePostNew
                "'MINE_POST_REPLY' INTEGER," + // 27: minePostReply
                "'MINE_MESSAGE_PRIVATE' INTEGER," + // 28: mineMessagePrivate
                "'MINE_MESSAGE_SYSTEM' INTEGER," + // 29: mineMessageSystem
                "'SETTING_PICTURE_PREVIEW' INTEGER," + // 30: settingPicturePreview
                "'SETTING_PREVIEW_MODE' INTEGER," + // 31: settingPreviewMode
                "'SETTING_NEW_MESSAGE_REMIND' INTEGER," + // 32: settingNewMessageRemind
                "'SETTING_CLEAR_CACHE' INTEGER," + // 33: settingClearCache
                "'SETTING_VERSION_DETECTION' INTEGER," + // 34: settingVersionDetection
                "'SETTING_VERSION_UPDATA' INTEGER," + // 35: settingVersionUpdata
                "'SETTING_FEEDBACK' INTEGER," + // 36: settingFeedback
                "'SETTING_ABOUT_US' INTEGER," + // 37: settingAboutUs
                "'SETTING_LOGOUTN' INTEGER," + // 38: settingLogoutn
                "'POST_DETAIL_MORE' INTEGER," + // 39: postDetailMore
                "'POST_DETAIL_MORE_COLLECTION' INTEGER," + // 40: postDetailMoreCollection
                "'POST_DETAIL_MORE_REPORT' INTEGER," + // 41: postDetailMoreReport
                "'POST_DETAIL_LICK' INTEGER," + // 42: postDetailLick
                "'POST_DETAIL_FACE' INTEGER," + // 43: postDetailFace
                "'POST_DETAIL_VIEW' INTEGER," + // 44: postDetailView
                "'POST_DETAIL_VIEW_REPLY' INTEGER," + // 45: postDetailViewReply
                "'POST_DETAIL_VIEW_COPY' INTEGER," + // 46: postDetailViewCopy
                "'POST_DETAIL_VIEW_REPORT' INTEGER," + // 47: postDetailViewReport
                "'POST_DETAIL_LICK_VIEW' INTEGER," + // 48: postDetailLickView
                "'POST_DETAIL_VIEW_INPUT' INTEGER," + // 49: postDetailViewInput
                "'POST_DETAIL_VIEW_NUMBER' INTEGER," + // 50: postDetailViewNumber
                "'POST_DETAIL_SHARE' INTEGER," + // 51: postDetailShare
                "'NEW_POST_BLOCK' INTEGER," + // 52: newPostBlock
                "'NEW_POST_DRAFT' INTEGER," + // 53: newPostDraft
                "'NEW_POST_NEW' INTEGER," + // 54: newPostNew
                "'USER_PROFILE' INTEGER," + // 55: userProfile
                "'USER_PROFILE_PRIVATE' INTEGER," + // 56: userProfilePrivate
                "'USER_PROFILE_POST_CLICK' INTEGER," + // 57: userProfilePostClick
                "'LOGIN_LOGIN' INTEGER," + // 58: loginLogin
                "'LOGIN_FAST_REGISTER' INTEGER," + // 59: loginFastRegister
                "'LOGIN_FORGET_PASSWORD' INTEGER," + // 60: loginForgetPassword
                "'LOGIN_OTHER_WECHAT' INTEGER," + // 61: loginOtherWechat
                "'LOGIN_OTHER_SINA' INTEGER," + // 62: loginOtherSina
                "'LOGIN_OTHER_QQ' INTEGER," + // 63: loginOtherQQ
                "'LOGIN_REGISTER_SUCCESS' INTEGER," + // 64: loginRegisterSuccess
                "'LOGIN_REGISTER_FAILURE' INTEGER," + // 65: loginRegisterFailure
                "'PUSH_MESSAGE' INTEGER," + // 66: pushMessage
                "'DEVICE_ID' TEXT," + // 67: deviceID
                "'TERMINAL_VERSION' TEXT," + // 68: terminalVersion
                "'NEW_POST_CLASSIFICATION' INTEGER," + // 69: newPostClassification
                "'POST_DETAIL_SHARE_WECHAT_FRIENDS' INTEGER," + // 70: postDetailShareWechatFriends
                "'POST_DETAIL_SHARE_FRIENDS_CIRCLE' INTEGER," + // 71: postDetailShareFriendsCircle
                "'POST_DETAIL_SHARE_SINA' INTEGER," + // 72: postDetailShareSina
                "'POST_DETAIL_SHARE_QQ' INTEGER," + // 73: postDetailShareQQ
                "'POST_DETAIL_SHARE_MORE' INTEGER," + // 74: postDetailShareMore
                "'POST_DETAIL_SHARE_COPY_LINK' INTEGER);"); // 75: postDetailShareCopyLink
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists true, the drop does nothing when the table is missing; with false, execSQL
        // throws in that case. Dropping discards every stored row, so a caller that drops and then
        // calls createTable ends up with an empty table.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'USER_ACTION_LOG_INFO'";
        // execSQL runs the single statement and returns nothing. Any SQLite error is thrown to the
        // caller rather than reported through a return value.
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, UserActionLogInfo entity) {
        // Clearing first matters because AbstractDao reuses its compiled statements. Without it, a
        // null field would keep the value bound for the previous entity instead of becoming NULL.
        // After clearing, any parameter not bound below is NULL.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 as NULL, and for an INTEGER PRIMARY KEY column SQLite then
        // chooses a new rowid on insert. A non-null id is written as the key exactly as given.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // Every block below follows the same rule: parameter index = property ordinal + 1, because
        // SQLiteStatement parameters start at 1 while ordinals start at 0. For example, homeVisits
        // at ordinal 1 goes to index 2. Unboxing for bindLong happens only after the null check,
        // so a null Long never throws here.
        Long homeVisits = entity.getHomeVisits();
        if (homeVisits != null) {
            stmt.bindLong(2, homeVisits);
        }
 
        Long homeStayTime = entity.getHomeStayTime();
        if (homeStayTime != null) {
            stmt.bindLong(3, homeStayTime);
        }
 
        Long homAllFigureHitcount = entity.getHomAllFigureHitcount();
        if (homAllFigureHitcount != null) {
            stmt.bindLong(4, homAllFigureHitcount);
        }
 
        Long forumAccessTimes = entity.getForumAccessTimes();
        if (forumAccessTimes != null) {
            stmt.bindLong(5, forumAccessTimes);
        }
 
        Long mineAccessTimes = entity.getMineAccessTimes();
        if (mineAccessTimes != null) {
            stmt.bindLong(6, mineAccessTimes);
        }
 
        // Indexes 7 to 10 carry the four quick-access values in ascending order, matching ordinals
        // 6 to 9. Swapping two of these calls would still compile but would store each value in
        // the wrong column.
        Long homeQuickAccessTimes1 = entity.getHomeQuickAccessTimes1();
        if (homeQuickAccessTimes1 != null) {
            stmt.bindLong(7, homeQuickAccessTimes1);
        }
 
        Long homeQuickAccessTimes2 = entity.getHomeQuickAccessTimes2();
        if (homeQuickAccessTimes2 != null) {
            stmt.bindLong(8, homeQuickAccessTimes2);
        }
 
        Long homeQuickAccessTimes3 = entity.getHomeQuickAccessTimes3();
        if (homeQuickAccessTimes3 != null) {
            stmt.bindLong(9, homeQuickAccessTimes3);
        }
 
        Long homeQuickAccessTimes4 = entity.getHomeQuickAccessTimes4();
        if (homeQuickAccessTimes4 != null) {
            stmt.bindLong(10, homeQuickAccessTimes4);
        }
 
        // Index 11 holds ordinal 10. The same shift by one continues unchanged up to the last
        // parameter, 76.
        Long homeRecommendedPostTimes = entity.getHomeRecommendedPostTimes();
        if (homeRecommendedPostTimes != null) {
            stmt.bindLong(11, homeRecommendedPostTimes);
        }
 
        Long forumBlockAccess = entity.getForumBlockAccess();
        if (forumBlockAccess != null) {
            stmt.bindLong(12, forumBlockAccess);
        }
 
        Long forumPostButton = entity.getForumPostButton();
        if (forumPostButton != null) {
            stmt.bindLong(13, forumPostButton);
        }
 
        Long topPostVisits = entity.getTopPostVisits();
        if (topPostVisits != null) {
            stmt.bindLong(14, topPostVisits);
        }
 
        Long postDetailsPageAccess = entity.getPostDetailsPageAccess();
        if (postDetailsPageAccess != null) {
            stmt.bindLong(15, postDetailsPageAccess);
        }
 
        Long postDetailsPageStay = entity.getPostDetailsPageStay();
        if (postDetailsPageStay != null) {
            stmt.bindLong(16, postDetailsPageStay);
        }
 
        Long blockPostClick = entity.getBlockPostClick();
        if (blockPostClick != null) {
            stmt.bindLong(17, blockPostClick);
        }
 
        // A value of 0 is bound as 0, not skipped. Only null leaves a column NULL, so zero and
        // absent stay distinct when the row is read back.
        Long filterClick = entity.getFilterClick();
        if (filterClick != null) {
            stmt.bindLong(18, filterClick);
        }
 
        Long minePortrait = entity.getMinePortrait();
        if (minePortrait != null) {
            stmt.bindLong(19, minePortrait);
        }
 
        Long mineSign = entity.getMineSign();
        if (mineSign != null) {
            stmt.bindLong(20, mineSign);
        }
 
        Long minePostClick = entity.getMinePostClick();
        if (minePostClick != null) {
            stmt.bindLong(21, minePostClick);
        }
 
        Long mineMessage = entity.getMineMessage();
        if (mineMessage != null) {
            stmt.bindLong(22, mineMessage);
        }
 
        Long mineDraft = entity.getMineDraft();
        if (mineDraft != null) {
            stmt.bindLong(23, mineDraft);
        }
 
        Long mineCollection = entity.getMineCollection();
        if (mineCollection != null) {
            stmt.bindLong(24, mineCollection);
        }
 
        Long mineSettingClick = entity.getMineSettingClick();
        if (mineSettingClick != null) {
            stmt.bindLong(25, mineSettingClick);
        }
 
        Long mineLogin = entity.getMineLogin();
        if (mineLogin != null) {
            stmt.bindLong(26, mineLogin);
        }
 
        // bindLong writes a full 64-bit value, which matches the range SQLite stores in an INTEGER
        // column, so no Long value is truncated on the way in.
        Long minePostNew = entity.getMinePostNew();
        if (minePostNew != null) {
            stmt.bindLong(27, minePostNew);
        }
 
        Long minePostReply = entity.getMinePostReply();
        if (minePostReply != null) {
            stmt.bindLong(28, minePostReply);
        }
 
        Long mineMessagePrivate = entity.getMineMessagePrivate();
        if (mineMessagePrivate != null) {
            stmt.bindLong(29, mineMessagePrivate);
        }
 
        // Index 30 holds ordinal 29, the last of the mine-prefixed values. The setting-prefixed
        // values follow at indexes 31 to 39, matching ordinals 30 to 38.
        Long mineMessageSystem = entity.getMineMessageSystem();
        if (mineMessageSystem != null) {
            stmt.bindLong(30, mineMessageSystem);
        }
 
        Long settingPicturePreview = entity.getSettingPicturePreview();
        if (settingPicturePreview != null) {
            stmt.bindLong(31, settingPicturePreview);
        }
 
        Long settingPreviewMode = entity.getSettingPreviewMode();
        if (settingPreviewMode != null) {
            stmt.bindLong(32, settingPreviewMode);
        }
 
        Long settingNewMessageRemind = entity.getSettingNewMessageRemind();
        if (settingNewMessageRemind != null) {
            stmt.bindLong(33, settingNewMessageRemind);
        }
 
        Long settingClearCache = entity.getSettingClearCache();
        if (settingClearCache != null) {
            stmt.bindLong(34, settingClearCache);
        }
 
        Long settingVersionDetection = entity.getSettingVersionDetection();
        if (settingVersionDetection != null) {
            stmt.bindLong(35, settingVersionDetection);
        }
 
        Long settingVersionUpdata = entity.getSettingVersionUpdata();
        if (settingVersionUpdata != null) {
            stmt.bindLong(36, settingVersionUpdata);
        }
 
        Long settingFeedback = entity.getSettingFeedback();
        if (settingFeedback != null) {
            stmt.bindLong(37, settingFeedback);
        }
 
        Long settingAboutUs = entity.getSettingAboutUs();
        if (settingAboutUs != null) {
            stmt.bindLong(38, settingAboutUs);
        }
 
        Long settingLogoutn = entity.getSettingLogoutn();
        if (settingLogoutn != null) {
            stmt.bindLong(39, settingLogoutn);
        }
 
        // Indexes 40 to 58 hold ordinals 39 to 57, covering the post-detail, new-post and
        // user-profile columns in table order.
        Long postDetailMore = entity.getPostDetailMore();
        if (postDetailMore != null) {
            stmt.bindLong(40, postDetailMore);
        }
 
        Long postDetailMoreCollection = entity.getPostDetailMoreCollection();
        if (postDetailMoreCollection != null) {
            stmt.bindLong(41, postDetailMoreCollection);
        }
 
        Long postDetailMoreReport = entity.getPostDetailMoreReport();
        if (postDetailMoreReport != null) {
            stmt.bindLong(42, postDetailMoreReport);
        }
 
        Long postDetailLick = entity.getPostDetailLick();
        if (postDetailLick != null) {
            stmt.bindLong(43, postDetailLick);
        }
 
        Long postDetailFace = entity.getPostDetailFace();
        if (postDetailFace != null) {
            stmt.bindLong(44, postDetailFace);
        }
 
        Long postDetailView = entity.getPostDetailView();
        if (postDetailView != null) {
            stmt.bindLong(45, postDetailView);
        }
 
        Long postDetailViewReply = entity.getPostDetailViewReply();
        if (postDetailViewReply != null) {
            stmt.bindLong(46, postDetailViewReply);
        }
 
        Long postDetailViewCopy = entity.getPostDetailViewCopy();
        if (postDetailViewCopy != null) {
            stmt.bindLong(47, postDetailViewCopy);
        }
 
        Long postDetailViewReport = entity.getPostDetailViewReport();
        if (postDetailViewReport != null) {
            stmt.bindLong(48, postDetailViewReport);
        }
 
        Long postDetailLickView = entity.getPostDetailLickView();
        if (postDetailLickView != null) {
            stmt.bindLong(49, postDetailLickView);
        }
 
        Long postDetailViewInput = entity.getPostDetailViewInput();
        if (postDetailViewInput != null) {
            stmt.bindLong(50, postDetailViewInput);
        }
 
        Long postDetailViewNumber = entity.getPostDetailViewNumber();
        if (postDetailViewNumber != null) {
            stmt.bindLong(51, postDetailViewNumber);
        }
 
        Long postDetailShare = entity.getPostDetailShare();
        if (postDetailShare != null) {
            stmt.bindLong(52, postDetailShare);
        }
 
        Long newPostBlock = entity.getNewPostBlock();
        if (newPostBlock != null) {
            stmt.bindLong(53, newPostBlock);
        }
 
        Long newPostDraft = entity.getNewPostDraft();
        if (newPostDraft != null) {
            stmt.bindLong(54, newPostDraft);
        }
 
        Long newPostNew = entity.getNewPostNew();
        if (newPostNew != null) {
            stmt.bindLong(55, newPostNew);
        }
 
        Long userProfile = entity.getUserProfile();
        if (userProfile != null) {
            stmt.bindLong(56, userProfile);
        }
 
        Long userProfilePrivate = entity.getUserProfilePrivate();
        if (userProfilePrivate != null) {
            stmt.bindLong(57, userProfilePrivate);
        }
 
        Long userProfilePostClick = entity.getUserProfilePostClick();
        if (userProfilePostClick != null) {
            stmt.bindLong(58, userProfilePostClick);
        }
 
        // Indexes 59 to 67 cover ordinals 58 to 66, which end with pushMessage just before the two
        // text columns.
        Long loginLogin = entity.getLoginLogin();
        if (loginLogin != null) {
            stmt.bindLong(59, loginLogin);
        }
 
        Long loginFastRegister = entity.getLoginFastRegister();
        if (loginFastRegister != null) {
            stmt.bindLong(60, loginFastRegister);
        }
 
        Long loginForgetPassword = entity.getLoginForgetPassword();
        if (loginForgetPassword != null) {
            stmt.bindLong(61, loginForgetPassword);
        }
 
        Long loginOtherWechat = entity.getLoginOtherWechat();
        if (loginOtherWechat != null) {
            stmt.bindLong(62, loginOtherWechat);
        }
 
        Long loginOtherSina = entity.getLoginOtherSina();
        if (loginOtherSina != null) {
            stmt.bindLong(63, loginOtherSina);
        }
 
        Long loginOtherQQ = entity.getLoginOtherQQ();
        if (loginOtherQQ != null) {
            stmt.bindLong(64, loginOtherQQ);
        }
 
        Long loginRegisterSuccess = entity.getLoginRegisterSuccess();
        if (loginRegisterSuccess != null) {
            stmt.bindLong(65, loginRegisterSuccess);
        }
 
        Long loginRegisterFailure = entity.getLoginRegisterFailure();
        if (loginRegisterFailure != null) {
            stmt.bindLong(66, loginRegisterFailure);
        }
 
        Long pushMessage = entity.getPushMessage();
        if (pushMessage != null) {
            stmt.bindLong(67, pushMessage);
        }
 
        // Parameter 68 switches to bindString because ordinal 67 is a TEXT column. An empty string
        // is stored as an empty string, which stays distinct from the NULL left by a null
        // deviceID.
        String deviceID = entity.getDeviceID();
        if (deviceID != null) {
            stmt.bindString(68, deviceID);
        }
 
        // Parameter 69 is the second text binding. Moving either string binding relative to its
        // Long neighbours would place values in columns other than the ones readEntity reads back
        // with getString at offsets 67 and 68.
        String terminalVersion = entity.getTerminalVersion();
        if (terminalVersion != null) {
            stmt.bindString(69, terminalVersion);
        }
 
        // bindLong resumes at parameter 70 for ordinal 69. The remaining share values take
        // parameters 71 to 76.
        Long newPostClassification = entity.getNewPostClassification();
        if (newPostClassification != null) {
            stmt.bindLong(70, newPostClassification);
        }
 
        Long postDetailShareWechatFriends = entity.getPostDetailShareWechatFriends();
        if (postDetailShareWechatFriends != null) {
            stmt.bindLong(71, postDetailShareWechatFriends);
        }
 
        Long postDetailShareFriendsCircle = entity.getPostDetailShareFriendsCircle();
        if (postDetailShareFriendsCircle != null) {
            stmt.bindLong(72, postDetailShareFriendsCircle);
        }
 
        Long postDetailShareSina = entity.getPostDetailShareSina();
        if (postDetailShareSina != null) {
            stmt.bindLong(73, postDetailShareSina);
        }
 
        Long postDetailShareQQ = entity.getPostDetailShareQQ();
        if (postDetailShareQQ != null) {
            stmt.bindLong(74, postDetailShareQQ);
        }
 
        Long postDetailShareMore = entity.getPostDetailShareMore();
        if (postDetailShareMore != null) {
            stmt.bindLong(75, postDetailShareMore);
        }
 
        // Parameter 76 is the last one, because the statement has one placeholder per column. A
        // new column needs a new block here using index 77.
        Long postDetailShareCopyLink = entity.getPostDetailShareCopyLink();
        if (postDetailShareCopyLink != null) {
            stmt.bindLong(76, postDetailShareCopyLink);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the primary key, which is column 0 relative to offset. The offset lets this
        // DAO read from a cursor where this table's columns start after other columns. Checking
        // isNull first keeps a NULL key as null instead of relying on what getLong returns for
        // NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public UserActionLogInfo readEntity(Cursor cursor, int offset) {
        // Builds a new entity through its 76-argument constructor. Arguments are passed by
        // position, so their order must match both the constructor's parameters and the column
        // order; swapping two Long arguments would compile and silently mix up the fields. Each
        // column is checked with isNull so that NULL becomes a null Long or String, never 0. For
        // example, with offset 0, HOME_VISITS NULL and HOME_STAY_TIME 42, the entity gets
        // homeVisits null and homeStayTime 42.
        UserActionLogInfo entity = new UserActionLogInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // homeVisits
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // homeStayTime
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // homAllFigureHitcount
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // forumAccessTimes
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // mineAccessTimes
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // homeQuickAccessTimes1
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // homeQuickAccessTimes2
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // homeQuickAccessTimes3
            cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9), // homeQuickAccessTimes4
            cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10), // homeRecommendedPostTimes
            cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11), // forumBlockAccess
            cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12), // forumPostButton
            cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13), // topPostVisits
            cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14), // postDetailsPageAccess
            cursor.isNull(offset + 15) ? null : cursor.getLong(offset + 15), // postDetailsPageStay
            cursor.isNull(offset + 16) ? null : cursor.getLong(offset + 16), // blockPostClick
            cursor.isNull(offset + 17) ? null : cursor.getLong(offset + 17), // filterClick
            cursor.isNull(offset + 18) ? null : cursor.getLong(offset + 18), // minePortrait
            cursor.isNull(offset + 19) ? null : cursor.getLong(offset + 19), // mineSign
            cursor.isNull(offset + 20) ? null : cursor.getLong(offset + 20), // minePostClick
            cursor.isNull(offset + 21) ? null : cursor.getLong(offset + 21), // mineMessage
            cursor.isNull(offset + 22) ? null : cursor.getLong(offset + 22), // mineDraft
            cursor.isNull(offset + 23) ? null : cursor.getLong(offset + 23), // mineCollection
            cursor.isNull(offset + 24) ? null : cursor.getLong(offset + 24), // mineSettingClick
            cursor.isNull(offset + 25) ? null : cursor.getLong(offset + 25), // mineLogin
            cursor.isNull(offset + 26) ? null : cursor.getLong(offset + 26), // minePostNew
            cursor.isNull(offset + 27) ? null : cursor.getLong(offset + 27), // minePostReply
            cursor.isNull(offset + 28) ? null : cursor.getLong(offset + 28), // mineMessagePrivate
            cursor.isNull(offset + 29) ? null : cursor.getLong(offset + 29), // mineMessageSystem
            cursor.isNull(offset + 30) ? null : cursor.getLong(offset + 30), // settingPicturePreview
            cursor.isNull(offset + 31) ? null : cursor.getLong(offset + 31), // settingPreviewMode
            cursor.isNull(offset + 32) ? null : cursor.getLong(offset + 32), // settingNewMessageRemind
            cursor.isNull(offset + 33) ? null : cursor.getLong(offset + 33), // settingClearCache
            cursor.isNull(offset + 34) ? null : cursor.getLong(offset + 34), // settingVersionDetection
            cursor.isNull(offset + 35) ? null : cursor.getLong(offset + 35), // settingVersionUpdata
            cursor.isNull(offset + 36) ? null : cursor.getLong(offset + 36), // settingFeedback
            cursor.isNull(offset + 37) ? null : cursor.getLong(offset + 37), // settingAboutUs
            cursor.isNull(offset + 38) ? null : cursor.getLong(offset + 38), // settingLogoutn
            cursor.isNull(offset + 39) ? null : cursor.getLong(offset + 39), // postDetailMore
            cursor.isNull(offset + 40) ? null : cursor.getLong(offset + 40), // postDetailMoreCollection
            cursor.isNull(offset + 41) ? null : cursor.getLong(offset + 41), // postDetailMoreReport
            cursor.isNull(offset + 42) ? null : cursor.getLong(offset + 42), // postDetailLick
            cursor.isNull(offset + 43) ? null : cursor.getLong(offset + 43), // postDetailFace
            cursor.isNull(offset + 44) ? null : cursor.getLong(offset + 44), // postDetailView
            cursor.isNull(offset + 45) ? null : cursor.getLong(offset + 45), // postDetailViewReply
            cursor.isNull(offset + 46) ? null : cursor.getLong(offset + 46), // postDetailViewCopy
            cursor.isNull(offset + 47) ? null : cursor.getLong(offset + 47), // postDetailViewReport
            cursor.isNull(offset + 48) ? null : cursor.getLong(offset + 48), // postDetailLickView
            cursor.isNull(offset + 49) ? null : cursor.getLong(offset + 49), // postDetailViewInput
            cursor.isNull(offset + 50) ? null : cursor.getLong(offset + 50), // postDetailViewNumber
            cursor.isNull(offset + 51) ? null : cursor.getLong(offset + 51), // postDetailShare
            cursor.isNull(offset + 52) ? null : cursor.getLong(offset + 52), // newPostBlock
            cursor.isNull(offset + 53) ? null : cursor.getLong(offset + 53), // newPostDraft
            cursor.isNull(offset + 54) ? null : cursor.getLong(offset + 54), // newPostNew
            cursor.isNull(offset + 55) ? null : cursor.getLong(offset + 55), // userProfile
            cursor.isNull(offset + 56) ? null : cursor.getLong(offset + 56), // userProfilePrivate
            cursor.isNull(offset + 57) ? null : cursor.getLong(offset + 57), // userProfilePostClick
            cursor.isNull(offset + 58) ? null : cursor.getLong(offset + 58), // loginLogin
            cursor.isNull(offset + 59) ? null : cursor.getLong(offset + 59), // loginFastRegister
            cursor.isNull(offset + 60) ? null : cursor.getLong(offset + 60), // loginForgetPassword
            cursor.isNull(offset + 61) ? null : cursor.getLong(offset + 61), // loginOtherWechat
            cursor.isNull(offset + 62) ? null : cursor.getLong(offset + 62), // loginOtherSina
            cursor.isNull(offset + 63) ? null : cursor.getLong(offset + 63), // loginOtherQQ
            cursor.isNull(offset + 64) ? null : cursor.getLong(offset + 64), // loginRegisterSuccess
            cursor.isNull(offset + 65) ? null : cursor.getLong(offset + 65), // loginRegisterFailure
            cursor.isNull(offset + 66) ? null : cursor.getLong(offset + 66), // pushMessage
            cursor.isNull(offset + 67) ? null : cursor.getString(offset + 67), // deviceID
            cursor.isNull(offset + 68) ? null : cursor.getString(offset + 68), // terminalVersion
            cursor.isNull(offset + 69) ? null : cursor.getLong(offset + 69), // newPostClassification
            cursor.isNull(offset + 70) ? null : cursor.getLong(offset + 70), // postDetailShareWechatFriends
            cursor.isNull(offset + 71) ? null : cursor.getLong(offset + 71), // postDetailShareFriendsCircle
            cursor.isNull(offset + 72) ? null : cursor.getLong(offset + 72), // postDetailShareSina
            cursor.isNull(offset + 73) ? null : cursor.getLong(offset + 73), // postDetailShareQQ
            cursor.isNull(offset + 74) ? null : cursor.getLong(offset + 74), // postDetailShareMore
            cursor.isNull(offset + 75) ? null : cursor.getLong(offset + 75) // postDetailShareCopyLink
        );
        // The id read at offset + 0 is the same value readKey returns for this cursor position, so
        // the entity's id and its key always agree for a given row.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, UserActionLogInfo entity, int offset) {
        // Refreshes an existing entity in place, using the same offsets as the constructor-based
        // readEntity. Every field is overwritten, including the id, and a NULL column sets its
        // field to null rather than keeping the old value.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // The order of these setter calls has no effect on the result, since each reads only its
        // own column. What matters is that each setter is paired with the offset of its own
        // ordinal.
        entity.setHomeVisits(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setHomeStayTime(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setHomAllFigureHitcount(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setForumAccessTimes(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setMineAccessTimes(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setHomeQuickAccessTimes1(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setHomeQuickAccessTimes2(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setHomeQuickAccessTimes3(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setHomeQuickAccessTimes4(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
        // Offsets 10 through 66 follow the same pattern, each setter paired with the column of its
        // ordinal, exactly as in the constructor call above.
        entity.setHomeRecommendedPostTimes(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
        entity.setForumBlockAccess(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
        entity.setForumPostButton(cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12));
        entity.setTopPostVisits(cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13));
        entity.setPostDetailsPageAccess(cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14));
        entity.setPostDetailsPageStay(cursor.isNull(offset + 15) ? null : cursor.getLong(offset + 15));
        entity.setBlockPostClick(cursor.isNull(offset + 16) ? null : cursor.getLong(offset + 16));
        entity.setFilterClick(cursor.isNull(offset + 17) ? null : cursor.getLong(offset + 17));
        entity.setMinePortrait(cursor.isNull(offset + 18) ? null : cursor.getLong(offset + 18));
        entity.setMineSign(cursor.isNull(offset + 19) ? null : cursor.getLong(offset + 19));
        entity.setMinePostClick(cursor.isNull(offset + 20) ? null : cursor.getLong(offset + 20));
        entity.setMineMessage(cursor.isNull(offset + 21) ? null : cursor.getLong(offset + 21));
        entity.setMineDraft(cursor.isNull(offset + 22) ? null : cursor.getLong(offset + 22));
        entity.setMineCollection(cursor.isNull(offset + 23) ? null : cursor.getLong(offset + 23));
        entity.setMineSettingClick(cursor.isNull(offset + 24) ? null : cursor.getLong(offset + 24));
        entity.setMineLogin(cursor.isNull(offset + 25) ? null : cursor.getLong(offset + 25));
        entity.setMinePostNew(cursor.isNull(offset + 26) ? null : cursor.getLong(offset + 26));
        entity.setMinePostReply(cursor.isNull(offset + 27) ? null : cursor.getLong(offset + 27));
        entity.setMineMessagePrivate(cursor.isNull(offset + 28) ? null : cursor.getLong(offset + 28));
        entity.setMineMessageSystem(cursor.isNull(offset + 29) ? null : cursor.getLong(offset + 29));
        entity.setSettingPicturePreview(cursor.isNull(offset + 30) ? null : cursor.getLong(offset + 30));
        entity.setSettingPreviewMode(cursor.isNull(offset + 31) ? null : cursor.getLong(offset + 31));
        entity.setSettingNewMessageRemind(cursor.isNull(offset + 32) ? null : cursor.getLong(offset + 32));
        entity.setSettingClearCache(cursor.isNull(offset + 33) ? null : cursor.getLong(offset + 33));
        entity.setSettingVersionDetection(cursor.isNull(offset + 34) ? null : cursor.getLong(offset + 34));
        entity.setSettingVersionUpdata(cursor.isNull(offset + 35) ? null : cursor.getLong(offset + 35));
        entity.setSettingFeedback(cursor.isNull(offset + 36) ? null : cursor.getLong(offset + 36));
        entity.setSettingAboutUs(cursor.isNull(offset + 37) ? null : cursor.getLong(offset + 37));
        entity.setSettingLogoutn(cursor.isNull(offset + 38) ? null : cursor.getLong(offset + 38));
        entity.setPostDetailMore(cursor.isNull(offset + 39) ? null : cursor.getLong(offset + 39));
        entity.setPostDetailMoreCollection(cursor.isNull(offset + 40) ? null : cursor.getLong(offset + 40));
        entity.setPostDetailMoreReport(cursor.isNull(offset + 41) ? null : cursor.getLong(offset + 41));
        entity.setPostDetailLick(cursor.isNull(offset + 42) ? null : cursor.getLong(offset + 42));
        entity.setPostDetailFace(cursor.isNull(offset + 43) ? null : cursor.getLong(offset + 43));
        entity.setPostDetailView(cursor.isNull(offset + 44) ? null : cursor.getLong(offset + 44));
        entity.setPostDetailViewReply(cursor.isNull(offset + 45) ? null : cursor.getLong(offset + 45));
        entity.setPostDetailViewCopy(cursor.isNull(offset + 46) ? null : cursor.getLong(offset + 46));
        entity.setPostDetailViewReport(cursor.isNull(offset + 47) ? null : cursor.getLong(offset + 47));
        entity.setPostDetailLickView(cursor.isNull(offset + 48) ? null : cursor.getLong(offset + 48));
        entity.setPostDetailViewInput(cursor.isNull(offset + 49) ? null : cursor.getLong(offset + 49));
        entity.setPostDetailViewNumber(cursor.isNull(offset + 50) ? null : cursor.getLong(offset + 50));
        entity.setPostDetailShare(cursor.isNull(offset + 51) ? null : cursor.getLong(offset + 51));
        entity.setNewPostBlock(cursor.isNull(offset + 52) ? null : cursor.getLong(offset + 52));
        entity.setNewPostDraft(cursor.isNull(offset + 53) ? null : cursor.getLong(offset + 53));
        entity.setNewPostNew(cursor.isNull(offset + 54) ? null : cursor.getLong(offset + 54));
        entity.setUserProfile(cursor.isNull(offset + 55) ? null : cursor.getLong(offset + 55));
        entity.setUserProfilePrivate(cursor.isNull(offset + 56) ? null : cursor.getLong(offset + 56));
        entity.setUserProfilePostClick(cursor.isNull(offset + 57) ? null : cursor.getLong(offset + 57));
        entity.setLoginLogin(cursor.isNull(offset + 58) ? null : cursor.getLong(offset + 58));
        entity.setLoginFastRegister(cursor.isNull(offset + 59) ? null : cursor.getLong(offset + 59));
        entity.setLoginForgetPassword(cursor.isNull(offset + 60) ? null : cursor.getLong(offset + 60));
        entity.setLoginOtherWechat(cursor.isNull(offset + 61) ? null : cursor.getLong(offset + 61));
        entity.setLoginOtherSina(cursor.isNull(offset + 62) ? null : cursor.getLong(offset + 62));
        entity.setLoginOtherQQ(cursor.isNull(offset + 63) ? null : cursor.getLong(offset + 63));
        entity.setLoginRegisterSuccess(cursor.isNull(offset + 64) ? null : cursor.getLong(offset + 64));
        entity.setLoginRegisterFailure(cursor.isNull(offset + 65) ? null : cursor.getLong(offset + 65));
        entity.setPushMessage(cursor.isNull(offset + 66) ? null : cursor.getLong(offset + 66));
        // Offsets 67 and 68 use getString to match the two TEXT columns. These are the only
        // positions where a String is read rather than a Long.
        entity.setDeviceID(cursor.isNull(offset + 67) ? null : cursor.getString(offset + 67));
        entity.setTerminalVersion(cursor.isNull(offset + 68) ? null : cursor.getString(offset + 68));
        // getLong resumes from offset 69 for the remaining share-related columns.
        entity.setNewPostClassification(cursor.isNull(offset + 69) ? null : cursor.getLong(offset + 69));
        entity.setPostDetailShareWechatFriends(cursor.isNull(offset + 70) ? null : cursor.getLong(offset + 70));
        entity.setPostDetailShareFriendsCircle(cursor.isNull(offset + 71) ? null : cursor.getLong(offset + 71));
        entity.setPostDetailShareSina(cursor.isNull(offset + 72) ? null : cursor.getLong(offset + 72));
        entity.setPostDetailShareQQ(cursor.isNull(offset + 73) ? null : cursor.getLong(offset + 73));
        entity.setPostDetailShareMore(cursor.isNull(offset + 74) ? null : cursor.getLong(offset + 74));
        // Offset + 75 is the last column this method reads, so the cursor must expose at least 76
        // columns from offset onward.
        entity.setPostDetailShareCopyLink(cursor.isNull(offset + 75) ? null : cursor.getLong(offset + 75));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(UserActionLogInfo entity, long rowId) {
        // Called after an insert with the rowid SQLite assigned. Because _id is INTEGER PRIMARY
        // KEY, that rowid is the key itself, and writing it into the entity lets later calls
        // locate the row by id. When the entity already had an id, the rowid equals it, so the
        // assignment leaves the value unchanged.
        entity.setId(rowId);
        // The same value is returned as the key, boxed from long to Long.
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(UserActionLogInfo entity) {
        // A null entity yields a null key instead of a NullPointerException. An entity whose id
        // was never set also yields null, so a null result does not tell the two cases apart.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true tells AbstractDao that these entities can be changed after loading. The
        // setter-based readEntity and updateKeyAfterInsert in this class are what let it write row
        // data and a new key back into an existing object.
        return true;
    }
    
}
