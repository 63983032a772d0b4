/*
 * Declares the value keys and setters of the user-action log record. The interface inherits
 * fill(), UNKNOWN_STRING and the log-kind and device-id keys from DacBaseData. In the DacBaseInfo
 * records shown, fill() writes each field into a string map under such a key, so each key must be
 * unique within one record: a second put under the same key replaces the first. Every setter takes
 * a boxed Long except setTerminalVersion, which takes a String, so an implementer must be ready to
 * receive null from any of them.
 */
package com.ixraren.bbs.bip.data;

/**
 * 用户行为参数定义
 */
public interface DacUserActionData extends DacBaseData {

    /**
     * 终端版本
     */
    String KEY_TERMINAL_VERSION = "TV";

    /**
     * 首页访问量
     */
    String KEY_HOME_VISITS = "HV";

    /**
     * 首页停留时间
     */
    String KEY_HOME_STAY_TIME = "HST";

    /**
     * 首页所有海报图总点击量
     */
    String KEY_HOME_ALL_FIGURE_HIT_COUNT = "HAFH";

    /**
     * 首页版块1总实际帖子访问次数
     */
    String KEY_HOME_QUICK_ACCESS_TIMES_1 = "HQAT1";

    /**
     * 首页版块2总实际帖子访问次数
     */
    String KEY_HOME_QUICK_ACCESS_TIMES_2 = "HQAT2";

    /**
     * 首页版块3总实际帖子访问次数
     */
    String KEY_HOME_QUICK_ACCESS_TIMES_3 = "HQAT3";

    /**
     * 首页版块4总实际帖子访问次数
     */
    String KEY_HOME_QUICK_ACCESS_TIMES_4 = "HQAT4";

    /**
     * 首页推荐帖对应展示时间戳和点击的帖子
     */
    String KEY_HOME_RECOMMEND_POST = "HRPT";

    /**
     * 版块区
     */
    String KEY_NEW_POST_BLOCK = "NPB";

    /**
     * 版块区点击
     */
    String KEY_BLOCK_POST_CLICK = "BPC";

    /**
     * 帖子点击-查看
     */
    String KEY_TOP_POST_VISITS = "TPV";

    /**
     * 我的 帖子点击
     */
    String KEY_MINE_POST_CLICK = "MPC";

    /**
     * 版块访问次数
     */
    String KEY_FORUM_ACCESS_TIMES = "FAT";

    /**
     * 帖子 板块访问
     */
    String KEY_FORUM_BLOCK_ACCESS = "FBA";

    /**
     * 发帖按钮点击
     */
    String KEY_FORUM_POST_BUTTON = "FPB";

    /**
     * 筛选按钮点击
     */
    String KEY_FILTER_CLICK = "FC";

    /**
     * 发帖 - 分类
     */
    String KEY_NEW_POST_CLASSIFIVATION = "NPC";

    /**
     * 发帖 - 新帖
     */
    String KEY_NEW_POST_NEW = "NPN";

    /**
     * 发帖 - 草稿
     */
    String KEY_NEW_POST_DRAFT = "NPD";

    /**
     * 快捷登录 - QQ
     */
    String KEY_LOGIN_OTHER_QQ = "LPQ";

    /**
     * 快捷登录 - 微信
     */
    String KEY_LOGIN_OTHER_WECHAR = "LOW";

    /**
     * 快捷登录 - 微博
     */
    String KEY_LOGIN_OTHER_SINA = "LOS";

    /**
     * 登录首页 - 登录
     */
    String KEY_LOGIN_LOGIN = "LL";

    /**
     * 忘记密码
     */
    String KEY_LOGIN_FORGET_PASSWORD = "LFP";

    /**
     * 快速注册
     */
    String KEY_LOGIN_FAST_REGISTER = "LFR";

    /**
     * 注册成功
     */
    String KEY_LOGIN_REGISTER_SUCCESS = "LRS";

    /**
     * 注册失败
     */
    String KEY_REGISTER_FAILURE = "LRF";

    /**
     * 访问量
     */
    String KEY_MINE_ACCESS_TIMES = "MAT";

    /**
     * 我的 登录
     */
    String KEY_MINE_LOGIN = "ML";

    /**
     * 点击量
     */
    String KEY_MINE_SETTINGCLICK = "MSC";

    /**
     * 我的 全部帖子
     */
    String KEY_MINE_POST_NEW = "MPN";

    /**
     * 我的 待回复
     */
    String KEY_MINE_POST_REPLY = "MPR";

    /**
     * 我的 草稿
     */
    String KEY_MINE_DRAFT = "MD";

    /**
     * 我的 我的收藏
     */
    String KEY_MINE_COLLECTION = "MC";

    /**
     * 我的 我的消息
     */
    String KEY_MINE_MESSAGE = "MM";

    /**
     * 我的 系统消息
     */
    String KEY_MINE_MESSAGE_SYSTEM = "MMS";

    /**
     * 我的 私信
     */
    String KEY_MINE_MESSAGE_PRIVATE = "MMP";

    /**
     * 我的 头像
     */
    String KEY_MINE_PORTRAIT = "MP";

    /**
     * 签到
     */
    String KEY_MINE_SIGN = "MS";

    /**
     * 推送消息
     */
    String KEY_PUSH_MESSAGE = "PM";

    /**
     * 设置
     */
    String KEY_SETTING_PICTURE_PREIVEW = "SPP";

    /**
     * 设置
     */
    String KEY_SETTING_FEEDBACK = "SFB";

    /**
     * 设置
     */
    String KEY_SETTING_ABOUT_US = "SAU";

    /**
     * 设置
     */
    String KEY_SETTING_NEW_MESSAGE_REMIND = "SNMR";

    /**
     * 设置 清空缓存
     */
    String KEY_SETTING_CLEAR_CACHE = "SCC";

    /**
     * 设置 退出登录
     */
    String KEY_SETTING_LOGOUT = "SLO";

    /**
     * 设置 预览模式
     */
    String KEY_SETTING_PREVIEW_MODE = "SPM";

    /**
     * 设置 版本检测
     */
    String KEY_SETTING_VERSION_DETECTION = "SVD";

    /**
     * 设置 版本更新
     */
    String KEY_SETTING_VERSION_UPDATA = "SVU";

    /**
     * 个人信息
     */
    String KEY_USER_PROFILE = "UP";

    /**
     * 个人的帖子
     */
    String KEY_USER_PROFILE_POST_CLICK = "UPPC";

    /**
     * Key for the user-profile private entry. It shares a prefix with UP and UPPC, which does no
     * harm because map keys are compared as whole strings. Any new key must differ from every key
     * here and from the base F, or one value would overwrite the other in the filled map.
     */
    String KEY_USER_PROFILE_PRIVATE = "UPP";

    /**
     * 帖子头像
     */
    String KEY_POST_DETAIL_FACE = "PDF";

    /**
     * 帖子点赞
     */
    String KEY_POST_DETAIL_LICK = "PDL";

    /**
     * 帖子点赞
     */
    String KEY_POST_DETAIL_LICK_VIEW = "PDLV";

    /**
     * 帖子 更多
     */
    String KEY_POPST_DETAIL_MORE = "PDM";

    /**
     * 帖子-查看
     */
    String KEY_POST_DETAIL_VIEW = "PDV";

    /**
     * 帖子-查看-复制
     */
    String KEY_POST_DETAIL_VIEW_COPY = "PDVC";

    /**
     * 帖子-查看-举报
     */
    String KEY_POST_DETAIL_VIEW_REPORT = "PDVRC";

    /**
     * 帖子-查看-输入
     */
    String KEY_POST_DETAIL_VIEW_INPUT = "PDVI";

    /**
     * 帖子-查看-回复
     */
    String KEY_POST_DETAIL_VIEW_REPLY = "PDVR";

    /**
     * 帖子-查看-回复次数
     */
    String KEY_POST_DETAIL_VIEW_NUMBER = "PDVN";

    /**
     * 帖子-更多-收藏
     */
    String KEY_POST_DETAIL_MORE_COLLECION = "PDMC";

    /**
     * 帖子-更多-举报
     */
    String KEY_POST_DETAIL_MORE_REPORT = "PDMR";

    /**
     * 分享
     */
    String KEY_POST_DETAIL_SHARE = "PDS";

    /**
     * 分享微信好友
     */
    String KEY_POST_DETAIL_SHARE_WECHAT_FRIENDS = "PDSWF";

    /**
     * 分享朋友圈
     */
    String KEY_POST_DETAIL_SHARE_FRIENDS_CIRCLE = "PDSFC";

    /**
     * 分享QQ好友
     */
    String KEY_POST_DETAIL_SHARE_QQ = "PDSQ";

    /**
     * 分享新浪微博
     */
    String KEY_POST_DETAIL_SHARE_SINA = "PDSS";

    /**
     * 分享复制链接
     */
    String KEY_POST_DETAIL_SHARE_COPY_LINK = "PDSC";

    /**
     * 分享 更多
     */
    String KEY_POST_DETAIL_SHARE_MORE = "PDSM";

    /**
     * 查看帖子详情页 总访问次数
     */
    String KEY_POST_DETAILS_PAGE_ACCESS = "PDPA";

    /**
     * 查看帖子详情页 总停留时间
     */
    String KEY_POST_DETAILS_PAGE_STAY = "PDPS";

    /**
     * Null is a legal argument to a boxed Long setter. If the value reaches
     * DacBaseInfo.fill(String, Long), a null is stored as UNKNOWN_STRING rather than throwing: a
     * null home visit count becomes HV -> "unknown", while 0L becomes HV -> "0".
     */
    void setHomeVisits(Long homeVisits);
    /**
     * Stay time is a plain Long here and the interface fixes no unit, so the implementer and its
     * callers have to agree on one.
     */
    void setHomeStayTime(Long homeStayTime);
    void setHomAllFigureHitcount(Long homAllFigureHitcount);
    void setForumAccessTimes(Long forumAccessTimes);
    void setMineAccessTimes(Long mineAccessTimes);
    /**
     * The four quick-access setters match keys HQAT1 to HQAT4 by their number suffix. Nothing here
     * is indexed, so a fifth block needs both a new constant and a new setter.
     */
    void setHomeQuickAccessTimes1(Long homeQuickAccessTimes1);
    void setHomeQuickAccessTimes2(Long homeQuickAccessTimes2);
    void setHomeQuickAccessTimes3(Long homeQuickAccessTimes3);
    void setHomeQuickAccessTimes4(Long homeQuickAccessTimes4);
    /**
     * Takes a single Long, so one record carries only one number for the recommended-post entry.
     */
    void setHomeRecommendedPostTimes(Long homeRecommendedPostTimes);
    void setForumBlockAccess(Long forumBlockAccess);
    void setForumPostButton(Long forumPostButton);
    void setTopPostVisits(Long topPostVisits);
    void setPostDetailsPageAccess(Long postDetailsPageAccess);
    void setPostDetailsPageStay(Long postDetailsPageStay);
    void setBlockPostClick(Long blockPostClick);
    void setFilterClick(Long filterClick);
    /**
     * Several Mine keys are prefixes of others (MP, MPC, MPN, MPR, MM, MMS, MMP). They stay
     * distinct because map lookups compare whole strings.
     */
    void setMinePortrait(Long minePortrait);
    void setMineSign(Long mineSign);
    void setMinePostClick(Long minePostClick);
    void setMineMessage(Long mineMessage);
    void setMineDraft(Long mineDraft);
    void setMineCollection(Long mineCollection);
    void setMineSettingClick(Long mineSettingClick);
    void setMineLogin(Long mineLogin);
    void setMinePostNew(Long minePostNew);
    void setMinePostReply(Long minePostReply);
    void setMineMessagePrivate(Long mineMessagePrivate);
    void setMineMessageSystem(Long mineMessageSystem);
    /**
     * Four of the setting constants share the same one-word comment, so only the key string (SPP,
     * SFB, SAU, SNMR) tells them apart.
     */
    void setSettingPicturePreview(Long settingPicturePreview);
    void setSettingPreviewMode(Long settingPreviewMode);
    void setSettingNewMessageRemind(Long settingNewMessageRemind);
    void setSettingClearCache(Long settingClearCache);
    void setSettingVersionDetection(Long settingVersionDetection);
    void setSettingVersionUpdata(Long settingVersionUpdata);
    void setSettingFeedback(Long settingFeedback);
    void setSettingAboutUs(Long settingAboutUs);
    void setSettingLogoutn(Long settingLogoutn);
    void setPostDetailMore(Long postDetailMore);
    void setPostDetailMoreCollection(Long postDetailMoreCollection);
    void setPostDetailMoreReport(Long postDetailMoreReport);
    void setPostDetailLick(Long postDetailLick);
    void setPostDetailFace(Long postDetailFace);
    void setPostDetailView(Long postDetailView);
    /**
     * PDVR (reply) and PDVRC (report) differ only in their last letter. Writing under the wrong
     * one compiles and runs without error, and it overwrites the other entry if both are filled.
     */
    void setPostDetailViewReply(Long postDetailViewReply);
    void setPostDetailViewCopy(Long postDetailViewCopy);
    void setPostDetailViewReport(Long postDetailViewReport);
    void setPostDetailLickView(Long postDetailLickView);
    void setPostDetailViewInput(Long postDetailViewInput);
    void setPostDetailViewNumber(Long postDetailViewNumber);
    /**
     * setPostDetailShare and the channel setters below it are independent values. Nothing here
     * derives the share total from the channels, so a caller that wants both must set both.
     */
    void setPostDetailShare(Long postDetailShare);
    void setNewPostBlock(Long newPostBlock);
    void setNewPostDraft(Long newPostDraft);
    void setNewPostNew(Long newPostNew);
    void setUserProfile(Long userProfile);
    void setUserProfilePrivate(Long userProfilePrivate);
    void setUserProfilePostClick(Long userProfilePostClick);
    void setLoginLogin(Long loginLogin);
    void setLoginFastRegister(Long loginFastRegister);
    void setLoginForgetPassword(Long loginForgetPassword);
    void setLoginOtherWechat(Long loginOtherWechat);
    void setLoginOtherSina(Long loginOtherSina);
    void setLoginOtherQQ(Long loginOtherQQ);
    /**
     * Registration success and failure have separate setters and keys (LRS, LRF). Which one an
     * attempt is counted under is decided by the caller, not derived here.
     */
    void setLoginRegisterSuccess(Long loginRegisterSuccess);
    void setLoginRegisterFailure(Long loginRegisterFailure);
    void setPushMessage(Long pushMessage);
    /**
     * The only setter taking a String. Its key TV is the same string that DacAppStartInfo uses for
     * its terminal version, so both logs carry the version under TV.
     */
    void setTerminalVersion(String terminalVersion);
    void setNewPostClassification(Long newPostClassification);
    void setPostDetailShareWechatFriends(Long postDetailShareWechatFriends);
    void setPostDetailShareFriendsCircle(Long postDetailShareFriendsCircle);
    void setPostDetailShareSina(Long postDetailShareSina);
    void setPostDetailShareQQ(Long postDetailShareQQ);
    void setPostDetailShareMore(Long postDetailShareMore);
    void setPostDetailShareCopyLink(Long postDetailShareCopyLink);
}
