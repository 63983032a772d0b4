/*
 * Stores one snapshot of user-action statistics as a plain mutable bean: a flat set of nullable
 * Long counters and durations plus two String fields, with no logic beyond storing and returning
 * values. Callers create it through the no-argument constructor, the id-only constructor or the
 * all-fields constructor, then read or overwrite any single value through its matching getter and
 * setter pair. No method depends on another, so calls may come in any order, and nothing here
 * validates, converts, totals or cross-checks the numbers. A field that neither the chosen
 * constructor nor a setter has assigned stays null, so readers must treat null as not set rather
 * than as zero.
 */
package com.ixraren.bbs.db;

/**
 * Defines no equals, hashCode or toString, so two instances holding identical values compare
 * unequal and print in the default Object form. It has no synchronization and no volatile fields,
 * so an instance written by one thread and read by another needs the caller to coordinate access.
 */
public class UserActionLogInfo {

    /**
     * The id-only constructor sets this field alone, and setId can change it at any time, so
     * nothing keeps it fixed for the life of the object.
     */
    private Long id;
    /**
     * Counters use boxed Long rather than long so a field can hold null. Unboxing a null one, as
     * in getHomeVisits() + 1, throws NullPointerException, so a caller that increments must map
     * null to 0 first.
     */
    private Long homeVisits;//首页今日访问量
    /**
     * Stored exactly as passed, with no unit conversion or range check, so zero, negative and very
     * large values are all kept unchanged.
     */
    private Long homeStayTime; //首页轮播页播放时间
    /**
     * The getter and setter keep this spelling, so under JavaBeans naming the property is
     * homAllFigureHitcount; renaming the field or accessors changes that property name for any
     * code that maps values by name.
     */
    private Long homAllFigureHitcount; //首页轮播图一周访问量
    private Long forumAccessTimes; //论坛模块访问次数
    private Long mineAccessTimes; //我的模块访问次数
    /**
     * The four numbered quick-access counters are separate fields with no array or index behind
     * them, so a fifth one means a new field, a new constructor parameter, a new assignment and a
     * new accessor pair.
     */
    private Long homeQuickAccessTimes1; //首页快捷点击次数1
    private Long homeQuickAccessTimes2; //首页快捷点击次数2
    private Long homeQuickAccessTimes3; //首页快捷点击次数3
    private Long homeQuickAccessTimes4; //首页快捷点击次数4
    private Long homeRecommendedPostTimes; //首页推荐帖子点击次数
    private Long forumBlockAccess; //论坛板块访问量
    private Long forumPostButton; //论坛点击发帖按钮次数
    private Long topPostVisits; //顶部固定帖访问次数
    private Long postDetailsPageAccess; //帖子详情页访问次数
    private Long postDetailsPageStay; //帖子详情页停留时间
    private Long blockPostClick; //板块内帖子点击次数
    private Long filterClick; //筛选点击次数
    private Long minePortrait; //我的头像访问次数
    private Long mineSign; //我的签到
    private Long minePostClick; //我的发帖点击次数
    private Long mineMessage; //我的消息点击
    private Long mineDraft; //我的草稿点击
    private Long mineCollection; //我的收藏点击
    private Long mineSettingClick; //设置点击
    private Long mineLogin; //我的登录
    private Long minePostNew; //我的-我的发帖-最新用户帖子
    private Long minePostReply; //我的-我的发帖-官方回复用户帖子
    private Long mineMessagePrivate; //我的-消息中心-私信
    private Long mineMessageSystem; //我的-消息中心-系统消息
    private Long settingPicturePreview; //设置-图片预览点击
    private Long settingPreviewMode; //设置-预览模式点击
    private Long settingNewMessageRemind; //设置-新消息提醒点击
    private Long settingClearCache; //设置-清理缓存点击
    private Long settingVersionDetection; //设置-当前版本检测
    private Long settingVersionUpdata; //设置-版本升级
    private Long settingFeedback; //设置-意见反馈
    private Long settingAboutUs; //设置-关于我们
    private Long settingLogoutn; //设置-退出登录
    private Long postDetailMore; //帖子详情点击更多
    private Long postDetailMoreCollection; //帖子详情更多收藏
    private Long postDetailMoreReport; //帖子详情更多举报
    private Long postDetailLick; //详情点赞次数
    private Long postDetailFace; //表情点击次数
    private Long postDetailView; //帖子评论次数
    private Long postDetailViewReply; //评论区回复（评论楼主回复内容且评论收到回复）
    private Long postDetailViewCopy; //评论区复制（评论内容被复制后）
    private Long postDetailViewReport; //评论区举报次数
    private Long postDetailLickView; //评论区点赞次数
    private Long postDetailViewInput; //评论区输入框点击次数
    private Long postDetailViewNumber; //评论区楼层数点击次数
    private Long postDetailShare; //详情分享点击次数
    private Long newPostBlock; //发帖页点击板块按钮次数
    private Long newPostDraft; //发帖页点击草稿按钮次数
    private Long newPostNew; //发帖页点击发帖按钮次数
    private Long userProfile; //个人资料页访问次数
    private Long userProfilePrivate; //个人资料页私信点击次数
    private Long userProfilePostClick; //个人资料页帖子点击次数
    private Long loginLogin; //登录次数
    private Long loginFastRegister; //快速注册次数
    private Long loginForgetPassword; //忘记密码次数
    private Long loginOtherWechat; //第三方登录-微信
    private Long loginOtherSina; //第三方登录-新浪
    private Long loginOtherQQ; //第三方登录-qq
    private Long loginRegisterSuccess; //注册成功
    private Long loginRegisterFailure; //注册失败
    /**
     * Has no in-line description; like the other Long fields it is only stored and returned, never
     * interpreted here.
     */
    private Long pushMessage;
    /**
     * deviceID and terminalVersion are the only String fields. In the full constructor they sit
     * between pushMessage and newPostClassification, so they are the only arguments the compiler
     * can catch when swapped with a neighbouring Long.
     */
    private String deviceID;
    private String terminalVersion;
    /**
     * Passed as the 70th argument of the full constructor, directly before the six share counters
     * that are declared further down.
     */
    private Long newPostClassification;

    /**
     * Sets only id; the other 75 fields, the two Strings included, remain null until a setter
     * assigns them.
     */
    public UserActionLogInfo(Long id) {
        this.id = id;
    }

    /**
     * Leaves every field null. Together with the setters this is how a caller fills just some
     * values, since the full constructor requires an argument for every field.
     */
    public UserActionLogInfo() {
    }

    /**
     * Declared below the constructors, yet part of the same state: the full constructor takes
     * these six as its last arguments, and they start null like every other field.
     */
    private Long postDetailShareWechatFriends; //分享-微信好友
    private Long postDetailShareFriendsCircle; //分享-微信朋友圈
    private Long postDetailShareSina; //分享-新浪
    private Long postDetailShareQQ; //分享-QQ
    private Long postDetailShareMore; // 分享-更多分享
    private Long postDetailShareCopyLink; //分享-复制链接

    /**
     * Assigns each parameter to the field of the same name with no checks or copies, so nulls and
     * negatives pass straight through. Almost every parameter is a Long, so two adjacent counters
     * passed in the wrong order still compile and each value lands in the other's field; adding a
     * field means adding a parameter here and updating every caller.
     */
    public UserActionLogInfo(Long id, Long homeVisits, Long homeStayTime, Long homAllFigureHitcount,
                             Long forumAccessTimes, Long mineAccessTimes, Long homeQuickAccessTimes1,
                             Long homeQuickAccessTimes2, Long homeQuickAccessTimes3, Long homeQuickAccessTimes4,
                             Long homeRecommendedPostTimes, Long forumBlockAccess, Long forumPostButton,
                             Long topPostVisits, Long postDetailsPageAccess, Long postDetailsPageStay,
                             Long blockPostClick, Long filterClick, Long minePortrait, Long mineSign, Long minePostClick,
                             Long mineMessage, Long mineDraft, Long mineCollection, Long mineSettingClick,
                             Long mineLogin, Long minePostNew, Long minePostReply, Long mineMessagePrivate,
                             Long mineMessageSystem, Long settingPicturePreview, Long settingPreviewMode,
                             Long settingNewMessageRemind, Long settingClearCache, Long settingVersionDetection,
                             Long settingVersionUpdata, Long settingFeedback, Long settingAboutUs, Long settingLogoutn,
                             Long postDetailMore, Long postDetailMoreCollection, Long postDetailMoreReport,
                             Long postDetailLick, Long postDetailFace, Long postDetailView,
                             Long postDetailViewReply, Long postDetailViewCopy, Long postDetailViewReport,
                             Long postDetailLickView, Long postDetailViewInput, Long postDetailViewNumber,
                             Long postDetailShare, Long newPostBlock, Long newPostDraft, Long newPostNew,
                             Long userProfile, Long userProfilePrivate, Long userProfilePostClick, Long loginLogin,
                             Long loginFastRegister, Long loginForgetPassword, Long loginOtherWechat,
                             Long loginOtherSina, Long loginOtherQQ, Long loginRegisterSuccess, Long loginRegisterFailure,
                             Long pushMessage, String deviceID, String terminalVersion, Long newPostClassification,
                             Long postDetailShareWechatFriends,
                             Long postDetailShareFriendsCircle,
                             Long postDetailShareSina,
                             Long postDetailShareQQ,
                             Long postDetailShareMore,
                             Long postDetailShareCopyLink) {
        // Assignment order in this body does not matter, because each line writes a different
        // field from its own parameter; the share counters and postDetailFace are simply written
        // first.
        this.postDetailShareWechatFriends = postDetailShareWechatFriends;
        this.postDetailShareFriendsCircle = postDetailShareFriendsCircle;
        this.postDetailShareSina = postDetailShareSina;
        this.postDetailShareQQ = postDetailShareQQ;
        this.postDetailShareMore = postDetailShareMore;
        this.postDetailShareCopyLink = postDetailShareCopyLink;
        this.postDetailFace = postDetailFace;
        this.id = id;
        this.homeVisits = homeVisits;
        this.homeStayTime = homeStayTime;
        this.homAllFigureHitcount = homAllFigureHitcount;
        this.forumAccessTimes = forumAccessTimes;
        this.mineAccessTimes = mineAccessTimes;
        this.homeQuickAccessTimes1 = homeQuickAccessTimes1;
        this.homeQuickAccessTimes2 = homeQuickAccessTimes2;
        this.homeQuickAccessTimes3 = homeQuickAccessTimes3;
        this.homeQuickAccessTimes4 = homeQuickAccessTimes4;
        this.homeRecommendedPostTimes = homeRecommendedPostTimes;
        this.forumBlockAccess = forumBlockAccess;
        this.forumPostButton = forumPostButton;
        this.topPostVisits = topPostVisits;
        this.postDetailsPageAccess = postDetailsPageAccess;
        this.postDetailsPageStay = postDetailsPageStay;
        this.blockPostClick = blockPostClick;
        this.filterClick = filterClick;
        this.minePortrait = minePortrait;
        this.mineSign = mineSign;
        this.minePostClick = minePostClick;
        this.mineMessage = mineMessage;
        this.mineDraft = mineDraft;
        this.mineCollection = mineCollection;
        this.mineSettingClick = mineSettingClick;
        this.mineLogin = mineLogin;
        this.minePostNew = minePostNew;
        this.minePostReply = minePostReply;
        this.mineMessagePrivate = mineMessagePrivate;
        this.mineMessageSystem = mineMessageSystem;
        this.settingPicturePreview = settingPicturePreview;
        this.settingPreviewMode = settingPreviewMode;
        this.settingNewMessageRemind = settingNewMessageRemind;
        this.settingClearCache = settingClearCache;
        this.settingVersionDetection = settingVersionDetection;
        this.settingVersionUpdata = settingVersionUpdata;
        this.settingFeedback = settingFeedback;
        this.settingAboutUs = settingAboutUs;
        this.settingLogoutn = settingLogoutn;
        this.postDetailMore = postDetailMore;
        this.postDetailMoreCollection = postDetailMoreCollection;
        this.postDetailMoreReport = postDetailMoreReport;
        this.postDetailLick = postDetailLick;
        this.postDetailView = postDetailView;
        this.postDetailViewReply = postDetailViewReply;
        this.postDetailViewCopy = postDetailViewCopy;
        this.postDetailViewReport = postDetailViewReport;
        this.postDetailLickView = postDetailLickView;
        this.postDetailViewInput = postDetailViewInput;
        this.postDetailViewNumber = postDetailViewNumber;
        this.postDetailShare = postDetailShare;
        this.newPostBlock = newPostBlock;
        this.newPostDraft = newPostDraft;
        this.newPostNew = newPostNew;
        this.userProfile = userProfile;
        this.userProfilePrivate = userProfilePrivate;
        this.userProfilePostClick = userProfilePostClick;
        this.loginLogin = loginLogin;
        this.loginFastRegister = loginFastRegister;
        this.loginForgetPassword = loginForgetPassword;
        this.loginOtherWechat = loginOtherWechat;
        this.loginOtherSina = loginOtherSina;
        this.loginOtherQQ = loginOtherQQ;
        this.loginRegisterSuccess = loginRegisterSuccess;
        this.loginRegisterFailure = loginRegisterFailure;
        this.pushMessage = pushMessage;
        // Strings are stored by reference, and because String is immutable, nothing the caller
        // does afterwards can change these values.
        this.deviceID = deviceID;
        this.terminalVersion = terminalVersion;
        this.newPostClassification = newPostClassification;
    }

    /**
     * Returns the stored Long, possibly null. Long is immutable, so holding on to the returned
     * object cannot alter this record; only setId replaces it.
     */
    public Long getId() {
        return this.id;
    }

    /**
     * Accepts any value including null, which puts id back to what the no-argument constructor
     * leaves.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public Long getHomeVisits() {
        return this.homeVisits;
    }

    /**
     * Replaces rather than adds: recording one more visit on a stored 41 takes
     * setHomeVisits(getHomeVisits() + 1), which stores 42, while setHomeVisits(1) would overwrite
     * the 41.
     */
    public void setHomeVisits(Long homeVisits) {
        this.homeVisits = homeVisits;
    }

    public Long getHomeStayTime() {
        return this.homeStayTime;
    }

    /**
     * No unit or range check happens here. A caller that adds to Long.MAX_VALUE
     * (9223372036854775807) wraps around to Long.MIN_VALUE, and this setter stores that negative
     * value unchanged.
     */
    public void setHomeStayTime(Long homeStayTime) {
        this.homeStayTime = homeStayTime;
    }

    public Long getHomAllFigureHitcount() {
        return this.homAllFigureHitcount;
    }

    public void setHomAllFigureHitcount(Long homAllFigureHitcount) {
        this.homAllFigureHitcount = homAllFigureHitcount;
    }

    public Long getForumAccessTimes() {
        return this.forumAccessTimes;
    }

    public void setForumAccessTimes(Long forumAccessTimes) {
        this.forumAccessTimes = forumAccessTimes;
    }

    public Long getMineAccessTimes() {
        return this.mineAccessTimes;
    }

    public void setMineAccessTimes(Long mineAccessTimes) {
        this.mineAccessTimes = mineAccessTimes;
    }

    public Long getHomeQuickAccessTimes1() {
        return this.homeQuickAccessTimes1;
    }

    /**
     * Each numbered setter writes only its own field, so setting slot 1 to 3 leaves slots 2 to 4
     * exactly as they were.
     */
    public void setHomeQuickAccessTimes1(Long homeQuickAccessTimes1) {
        this.homeQuickAccessTimes1 = homeQuickAccessTimes1;
    }

    public Long getHomeQuickAccessTimes2() {
        return this.homeQuickAccessTimes2;
    }

    public void setHomeQuickAccessTimes2(Long homeQuickAccessTimes2) {
        this.homeQuickAccessTimes2 = homeQuickAccessTimes2;
    }

    public Long getHomeQuickAccessTimes3() {
        return this.homeQuickAccessTimes3;
    }

    public void setHomeQuickAccessTimes3(Long homeQuickAccessTimes3) {
        this.homeQuickAccessTimes3 = homeQuickAccessTimes3;
    }

    public Long getHomeQuickAccessTimes4() {
        return this.homeQuickAccessTimes4;
    }

    public void setHomeQuickAccessTimes4(Long homeQuickAccessTimes4) {
        this.homeQuickAccessTimes4 = homeQuickAccessTimes4;
    }

    public Long getHomeRecommendedPostTimes() {
        return this.homeRecommendedPostTimes;
    }

    public void setHomeRecommendedPostTimes(Long homeRecommendedPostTimes) {
        this.homeRecommendedPostTimes = homeRecommendedPostTimes;
    }

    public Long getForumBlockAccess() {
        return this.forumBlockAccess;
    }

    public void setForumBlockAccess(Long forumBlockAccess) {
        this.forumBlockAccess = forumBlockAccess;
    }

    public Long getForumPostButton() {
        return this.forumPostButton;
    }

    public void setForumPostButton(Long forumPostButton) {
        this.forumPostButton = forumPostButton;
    }

    public Long getTopPostVisits() {
        return this.topPostVisits;
    }

    public void setTopPostVisits(Long topPostVisits) {
        this.topPostVisits = topPostVisits;
    }

    public Long getPostDetailsPageAccess() {
        return this.postDetailsPageAccess;
    }

    /**
     * Access count and stay value for the detail page are independent fields; setting one never
     * touches the other, so an average stay has to be computed by the caller, for example 600
     * divided by 20 accesses gives 30.
     */
    public void setPostDetailsPageAccess(Long postDetailsPageAccess) {
        this.postDetailsPageAccess = postDetailsPageAccess;
    }

    public Long getPostDetailsPageStay() {
        return this.postDetailsPageStay;
    }

    public void setPostDetailsPageStay(Long postDetailsPageStay) {
        this.postDetailsPageStay = postDetailsPageStay;
    }

    public Long getBlockPostClick() {
        return this.blockPostClick;
    }

    public void setBlockPostClick(Long blockPostClick) {
        this.blockPostClick = blockPostClick;
    }

    public Long getFilterClick() {
        return this.filterClick;
    }

    public void setFilterClick(Long filterClick) {
        this.filterClick = filterClick;
    }

    public Long getMinePortrait() {
        return this.minePortrait;
    }

    /**
     * Like all setters here, stores the value without comparing it to the current one, so a
     * smaller number silently replaces a larger one.
     */
    public void setMinePortrait(Long minePortrait) {
        this.minePortrait = minePortrait;
    }

    public Long getMineSign() {
        return this.mineSign;
    }

    public void setMineSign(Long mineSign) {
        this.mineSign = mineSign;
    }

    public Long getMinePostClick() {
        return this.minePostClick;
    }

    public void setMinePostClick(Long minePostClick) {
        this.minePostClick = minePostClick;
    }

    public Long getMineMessage() {
        return this.mineMessage;
    }

    public void setMineMessage(Long mineMessage) {
        this.mineMessage = mineMessage;
    }

    public Long getMineDraft() {
        return this.mineDraft;
    }

    public void setMineDraft(Long mineDraft) {
        this.mineDraft = mineDraft;
    }

    public Long getMineCollection() {
        return this.mineCollection;
    }

    public void setMineCollection(Long mineCollection) {
        this.mineCollection = mineCollection;
    }

    public Long getMineSettingClick() {
        return this.mineSettingClick;
    }

    /**
     * The mine-section setters have no link to mineAccessTimes; nothing keeps the section total at
     * or above the sum of its individual clicks.
     */
    public void setMineSettingClick(Long mineSettingClick) {
        this.mineSettingClick = mineSettingClick;
    }

    public Long getMineLogin() {
        return this.mineLogin;
    }

    public void setMineLogin(Long mineLogin) {
        this.mineLogin = mineLogin;
    }

    public Long getMinePostNew() {
        return this.minePostNew;
    }

    public void setMinePostNew(Long minePostNew) {
        this.minePostNew = minePostNew;
    }

    public Long getMinePostReply() {
        return this.minePostReply;
    }

    public void setMinePostReply(Long minePostReply) {
        this.minePostReply = minePostReply;
    }

    public Long getMineMessagePrivate() {
        return this.mineMessagePrivate;
    }

    public void setMineMessagePrivate(Long mineMessagePrivate) {
        this.mineMessagePrivate = mineMessagePrivate;
    }

    public Long getMineMessageSystem() {
        return this.mineMessageSystem;
    }

    public void setMineMessageSystem(Long mineMessageSystem) {
        this.mineMessageSystem = mineMessageSystem;
    }

    public Long getSettingPicturePreview() {
        return this.settingPicturePreview;
    }

    public void setSettingPicturePreview(Long settingPicturePreview) {
        this.settingPicturePreview = settingPicturePreview;
    }

    public Long getSettingPreviewMode() {
        return this.settingPreviewMode;
    }

    public void setSettingPreviewMode(Long settingPreviewMode) {
        this.settingPreviewMode = settingPreviewMode;
    }

    public Long getSettingNewMessageRemind() {
        return this.settingNewMessageRemind;
    }

    public void setSettingNewMessageRemind(Long settingNewMessageRemind) {
        this.settingNewMessageRemind = settingNewMessageRemind;
    }

    /**
     * The settings counters form their own group of independent fields, and clearing one to null
     * affects no other.
     */
    public Long getSettingClearCache() {
        return this.settingClearCache;
    }

    public void setSettingClearCache(Long settingClearCache) {
        this.settingClearCache = settingClearCache;
    }

    public Long getSettingVersionDetection() {
        return this.settingVersionDetection;
    }

    public void setSettingVersionDetection(Long settingVersionDetection) {
        this.settingVersionDetection = settingVersionDetection;
    }

    public Long getSettingVersionUpdata() {
        return this.settingVersionUpdata;
    }

    public void setSettingVersionUpdata(Long settingVersionUpdata) {
        this.settingVersionUpdata = settingVersionUpdata;
    }

    public Long getSettingFeedback() {
        return this.settingFeedback;
    }

    public void setSettingFeedback(Long settingFeedback) {
        this.settingFeedback = settingFeedback;
    }

    public Long getSettingAboutUs() {
        return this.settingAboutUs;
    }

    public void setSettingAboutUs(Long settingAboutUs) {
        this.settingAboutUs = settingAboutUs;
    }

    public Long getSettingLogoutn() {
        return this.settingLogoutn;
    }

    /**
     * The setter keeps the field's spelling settingLogoutn, so any code that maps by property name
     * must use that exact form.
     */
    public void setSettingLogoutn(Long settingLogoutn) {
        this.settingLogoutn = settingLogoutn;
    }

    public Long getPostDetailMore() {
        return this.postDetailMore;
    }

    public void setPostDetailMore(Long postDetailMore) {
        this.postDetailMore = postDetailMore;
    }

    public Long getPostDetailMoreCollection() {
        return this.postDetailMoreCollection;
    }

    public void setPostDetailMoreCollection(Long postDetailMoreCollection) {
        this.postDetailMoreCollection = postDetailMoreCollection;
    }

    public Long getPostDetailMoreReport() {
        return this.postDetailMoreReport;
    }

    public void setPostDetailMoreReport(Long postDetailMoreReport) {
        this.postDetailMoreReport = postDetailMoreReport;
    }

    public Long getPostDetailLick() {
        return this.postDetailLick;
    }

    /**
     * Name kept as postDetailLick in both accessors; the comment-area counter with a similar name
     * is the separate field postDetailLickView.
     */
    public void setPostDetailLick(Long postDetailLick) {
        this.postDetailLick = postDetailLick;
    }

    public Long getPostDetailFace() {
        return this.postDetailFace;
    }

    /**
     * Although postDetailFace is assigned early in the full constructor, it is an ordinary field,
     * and this setter overwrites it like any other.
     */
    public void setPostDetailFace(Long postDetailFace) {
        this.postDetailFace = postDetailFace;
    }

    public Long getPostDetailView() {
        return this.postDetailView;
    }

    public void setPostDetailView(Long postDetailView) {
        this.postDetailView = postDetailView;
    }

    public Long getPostDetailViewReply() {
        return this.postDetailViewReply;
    }

    public void setPostDetailViewReply(Long postDetailViewReply) {
        this.postDetailViewReply = postDetailViewReply;
    }

    public Long getPostDetailViewCopy() {
        return this.postDetailViewCopy;
    }

    public void setPostDetailViewCopy(Long postDetailViewCopy) {
        this.postDetailViewCopy = postDetailViewCopy;
    }

    public Long getPostDetailViewReport() {
        return this.postDetailViewReport;
    }

    public void setPostDetailViewReport(Long postDetailViewReport) {
        this.postDetailViewReport = postDetailViewReport;
    }

    public Long getPostDetailLickView() {
        return this.postDetailLickView;
    }

    public void setPostDetailLickView(Long postDetailLickView) {
        this.postDetailLickView = postDetailLickView;
    }

    public Long getPostDetailViewInput() {
        return this.postDetailViewInput;
    }

    public void setPostDetailViewInput(Long postDetailViewInput) {
        this.postDetailViewInput = postDetailViewInput;
    }

    public Long getPostDetailViewNumber() {
        return this.postDetailViewNumber;
    }

    public void setPostDetailViewNumber(Long postDetailViewNumber) {
        this.postDetailViewNumber = postDetailViewNumber;
    }

    /**
     * postDetailShare is separate from the six per-channel share counters, and nothing here keeps
     * it equal to their sum: with channel values 2, 3 and 0 it still holds whatever was last set
     * unless the caller sets it to 5.
     */
    public Long getPostDetailShare() {
        return this.postDetailShare;
    }

    public void setPostDetailShare(Long postDetailShare) {
        this.postDetailShare = postDetailShare;
    }

    public Long getNewPostBlock() {
        return this.newPostBlock;
    }

    public void setNewPostBlock(Long newPostBlock) {
        this.newPostBlock = newPostBlock;
    }

    public Long getNewPostDraft() {
        return this.newPostDraft;
    }

    public void setNewPostDraft(Long newPostDraft) {
        this.newPostDraft = newPostDraft;
    }

    public Long getNewPostNew() {
        return this.newPostNew;
    }

    /**
     * The three new-post counters are written independently, so a click on the block button does
     * not also raise newPostNew unless the caller sets both.
     */
    public void setNewPostNew(Long newPostNew) {
        this.newPostNew = newPostNew;
    }

    public Long getUserProfile() {
        return this.userProfile;
    }

    public void setUserProfile(Long userProfile) {
        this.userProfile = userProfile;
    }

    public Long getUserProfilePrivate() {
        return this.userProfilePrivate;
    }

    public void setUserProfilePrivate(Long userProfilePrivate) {
        this.userProfilePrivate = userProfilePrivate;
    }

    public Long getUserProfilePostClick() {
        return this.userProfilePostClick;
    }

    public void setUserProfilePostClick(Long userProfilePostClick) {
        this.userProfilePostClick = userProfilePostClick;
    }

    /**
     * Returns null until login data is supplied, so callers that sum login figures must treat null
     * as 0 to avoid unboxing failures.
     */
    public Long getLoginLogin() {
        return this.loginLogin;
    }

    public void setLoginLogin(Long loginLogin) {
        this.loginLogin = loginLogin;
    }

    public Long getLoginFastRegister() {
        return this.loginFastRegister;
    }

    public void setLoginFastRegister(Long loginFastRegister) {
        this.loginFastRegister = loginFastRegister;
    }

    public Long getLoginForgetPassword() {
        return this.loginForgetPassword;
    }

    public void setLoginForgetPassword(Long loginForgetPassword) {
        this.loginForgetPassword = loginForgetPassword;
    }

    public Long getLoginOtherWechat() {
        return this.loginOtherWechat;
    }

    public void setLoginOtherWechat(Long loginOtherWechat) {
        this.loginOtherWechat = loginOtherWechat;
    }

    public Long getLoginOtherSina() {
        return this.loginOtherSina;
    }

    public void setLoginOtherSina(Long loginOtherSina) {
        this.loginOtherSina = loginOtherSina;
    }

    public Long getLoginOtherQQ() {
        return this.loginOtherQQ;
    }

    public void setLoginOtherQQ(Long loginOtherQQ) {
        this.loginOtherQQ = loginOtherQQ;
    }

    public Long getLoginRegisterSuccess() {
        return this.loginRegisterSuccess;
    }

    /**
     * loginRegisterSuccess and loginRegisterFailure are independent, and neither is derived from
     * loginFastRegister; a total of attempts must be summed by the caller, for example 7 successes
     * and 2 failures give 9.
     */
    public void setLoginRegisterSuccess(Long loginRegisterSuccess) {
        this.loginRegisterSuccess = loginRegisterSuccess;
    }

    public Long getLoginRegisterFailure() {
        return this.loginRegisterFailure;
    }

    public void setLoginRegisterFailure(Long loginRegisterFailure) {
        this.loginRegisterFailure = loginRegisterFailure;
    }

    /**
     * May return null when neither the full constructor nor setPushMessage supplied a value.
     */
    public Long getPushMessage() {
        return this.pushMessage;
    }

    public void setPushMessage(Long pushMessage) {
        this.pushMessage = pushMessage;
    }

    public String getDeviceID() {
        return this.deviceID;
    }

    /**
     * Stores any String, including null or an empty one, with no format check.
     */
    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }

    public String getTerminalVersion() {
        return this.terminalVersion;
    }

    public void setTerminalVersion(String terminalVersion) {
        this.terminalVersion = terminalVersion;
    }

    /**
     * Like every Long getter here it can return null, so direct unboxing into a long throws
     * NullPointerException when no value was set.
     */
    public Long getNewPostClassification() {
        return this.newPostClassification;
    }

    public void setNewPostClassification(Long newPostClassification) {
        this.newPostClassification = newPostClassification;
    }

    /**
     * None of the six share accessors is touched by the no-argument or id-only constructor, so
     * each returns null until its setter or the full constructor assigns it.
     */
    public Long getPostDetailShareWechatFriends() {
        return postDetailShareWechatFriends;
    }

    public void setPostDetailShareWechatFriends(Long postDetailShareWechatFriends) {
        this.postDetailShareWechatFriends = postDetailShareWechatFriends;
    }

    public Long getPostDetailShareFriendsCircle() {
        return postDetailShareFriendsCircle;
    }

    public void setPostDetailShareFriendsCircle(Long postDetailShareFriendsCircle) {
        this.postDetailShareFriendsCircle = postDetailShareFriendsCircle;
    }

    public Long getPostDetailShareSina() {
        return postDetailShareSina;
    }

    public void setPostDetailShareSina(Long postDetailShareSina) {
        this.postDetailShareSina = postDetailShareSina;
    }

    public Long getPostDetailShareQQ() {
        return postDetailShareQQ;
    }

    public void setPostDetailShareQQ(Long postDetailShareQQ) {
        this.postDetailShareQQ = postDetailShareQQ;
    }

    public Long getPostDetailShareMore() {
        return postDetailShareMore;
    }

    public void setPostDetailShareMore(Long postDetailShareMore) {
        this.postDetailShareMore = postDetailShareMore;
    }

    public Long getPostDetailShareCopyLink() {
        return postDetailShareCopyLink;
    }

    /**
     * Like every setter here it returns void, so filling several values takes one statement per
     * field rather than a chain of calls.
     */
    public void setPostDetailShareCopyLink(Long postDetailShareCopyLink) {
        this.postDetailShareCopyLink = postDetailShareCopyLink;
    }
}
