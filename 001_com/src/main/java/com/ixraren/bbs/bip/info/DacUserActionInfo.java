/*
 * Collects a flat set of per-action counters, each a Long, plus one terminal version string, and
 * writes them out through the inherited fill machinery. Callers set values through the setters
 * that DacUserActionData declares. Each setter stores its argument as given, with no checks, so
 * any field left unset stays null. When fill() runs, it first lets DacBaseInfo do its own filling,
 * then hands each field to the inherited two-argument fill under a fixed short key. The
 * constructor stamps every instance with logKind "C" before any setter can run, and no field is
 * read anywhere in this class except inside fill().
 */
package com.ixraren.bbs.bip.info;

import com.ixraren.bbs.bip.data.DacUserActionData;

/**
 * Takes the shared fill() step and the logKind field from DacBaseInfo, and meets DacUserActionData
 * only through setters. There are no getters, so the values leave the object solely through
 * fill().
 */
public class DacUserActionInfo extends DacBaseInfo implements DacUserActionData {
    /**
     * Seventy-three Long fields and one String field follow, and each is passed to fill() exactly
     * once. A field added without a matching fill call would be stored but never written out.
     */
    private Long homeVisits;
    private Long homeStayTime;
    private Long homAllFigureHitcount;
    private Long forumAccessTimes;
    private Long mineAccessTimes;
    private Long homeQuickAccessTimes1;
    private Long homeQuickAccessTimes2;
    private Long homeQuickAccessTimes3;
    private Long homeQuickAccessTimes4;
    private Long homeRecommendedPostTimes;
    private Long forumBlockAccess;
    private Long forumPostButton;
    private Long topPostVisits;
    private Long postDetailsPageAccess;
    private Long postDetailsPageStay;
    private Long blockPostClick;
    private Long filterClick;
    private Long minePortrait;
    private Long mineSign;
    private Long minePostClick;
    private Long mineMessage;
    private Long mineDraft;
    private Long mineCollection;
    private Long mineSettingClick;
    private Long mineLogin;
    private Long minePostNew;
    private Long minePostReply;
    private Long mineMessagePrivate;
    private Long mineMessageSystem;
    private Long settingPicturePreview;
    private Long settingPreviewMode;
    private Long settingNewMessageRemind;
    private Long settingClearCache;
    private Long settingVersionDetection;
    private Long settingVersionUpdata;
    private Long settingFeedback;
    private Long settingAboutUs;
    private Long settingLogoutn;
    private Long postDetailMore;
    private Long postDetailMoreCollection;
    private Long postDetailMoreReport;
    private Long postDetailLick;
    private Long postDetailFace;
    private Long postDetailView;
    private Long postDetailViewReply;
    private Long postDetailViewCopy;
    private Long postDetailViewReport;
    private Long postDetailLickView;
    private Long postDetailViewInput;
    private Long postDetailViewNumber;
    private Long postDetailShare;
    private Long newPostBlock;
    private Long newPostDraft;
    private Long newPostNew;
    private Long userProfile;
    private Long userProfilePrivate;
    private Long userProfilePostClick;
    private Long loginLogin;
    private Long loginFastRegister;
    private Long loginForgetPassword;
    private Long loginOtherWechat;
    private Long loginOtherSina;
    private Long loginOtherQQ;
    private Long loginRegisterSuccess;
    private Long loginRegisterFailure;
    private Long pushMessage;
    /**
     * terminalVersion is the only non-Long field, so its fill call binds to a different overload
     * from the rest.
     */
    private String terminalVersion;
    private Long newPostClassification;
    private Long postDetailShareWechatFriends;
    private Long postDetailShareFriendsCircle;
    private Long postDetailShareSina;
    private Long postDetailShareQQ;
    private Long postDetailShareMore;
    private Long postDetailShareCopyLink;

    /**
     * Each setter below replaces its field with the argument, null included. Repeated calls
     * overwrite rather than add, so any summing of counts has to happen before the call: setting 3
     * and then 2 leaves 2.
     */
    @Override
    public void setHomeVisits(Long homeVisits) {
        this.homeVisits = homeVisits;
    }

    @Override
    public void setHomeStayTime(Long homeStayTime) {
        this.homeStayTime = homeStayTime;
    }

    @Override
    public void setHomAllFigureHitcount(Long homAllFigureHitcount) {
        this.homAllFigureHitcount = homAllFigureHitcount;
    }

    @Override
    public void setForumAccessTimes(Long forumAccessTimes) {
        this.forumAccessTimes = forumAccessTimes;
    }

    @Override
    public void setMineAccessTimes(Long mineAccessTimes) {
        this.mineAccessTimes = mineAccessTimes;
    }

    /**
     * The four numbered quick-access fields are independent slots with their own keys, HQAT1 to
     * HQAT4. Nothing in this class ties them together or checks them against each other.
     */
    @Override
    public void setHomeQuickAccessTimes1(Long homeQuickAccessTimes1) {
        this.homeQuickAccessTimes1 = homeQuickAccessTimes1;
    }

    @Override
    public void setHomeQuickAccessTimes2(Long homeQuickAccessTimes2) {
        this.homeQuickAccessTimes2 = homeQuickAccessTimes2;
    }

    @Override
    public void setHomeQuickAccessTimes3(Long homeQuickAccessTimes3) {
        this.homeQuickAccessTimes3 = homeQuickAccessTimes3;
    }

    @Override
    public void setHomeQuickAccessTimes4(Long homeQuickAccessTimes4) {
        this.homeQuickAccessTimes4 = homeQuickAccessTimes4;
    }

    @Override
    public void setHomeRecommendedPostTimes(Long homeRecommendedPostTimes) {
        this.homeRecommendedPostTimes = homeRecommendedPostTimes;
    }

    @Override
    public void setForumBlockAccess(Long forumBlockAccess) {
        this.forumBlockAccess = forumBlockAccess;
    }

    @Override
    public void setForumPostButton(Long forumPostButton) {
        this.forumPostButton = forumPostButton;
    }

    @Override
    public void setTopPostVisits(Long topPostVisits) {
        this.topPostVisits = topPostVisits;
    }

    @Override
    public void setPostDetailsPageAccess(Long postDetailsPageAccess) {
        this.postDetailsPageAccess = postDetailsPageAccess;
    }

    @Override
    public void setPostDetailsPageStay(Long postDetailsPageStay) {
        this.postDetailsPageStay = postDetailsPageStay;
    }

    @Override
    public void setBlockPostClick(Long blockPostClick) {
        this.blockPostClick = blockPostClick;
    }

    @Override
    public void setFilterClick(Long filterClick) {
        this.filterClick = filterClick;
    }

    @Override
    public void setMinePortrait(Long minePortrait) {
        this.minePortrait = minePortrait;
    }

    @Override
    public void setMineSign(Long mineSign) {
        this.mineSign = mineSign;
    }

    @Override
    public void setMinePostClick(Long minePostClick) {
        this.minePostClick = minePostClick;
    }

    @Override
    public void setMineMessage(Long mineMessage) {
        this.mineMessage = mineMessage;
    }

    @Override
    public void setMineDraft(Long mineDraft) {
        this.mineDraft = mineDraft;
    }

    @Override
    public void setMineCollection(Long mineCollection) {
        this.mineCollection = mineCollection;
    }

    @Override
    public void setMineSettingClick(Long mineSettingClick) {
        this.mineSettingClick = mineSettingClick;
    }

    @Override
    public void setMineLogin(Long mineLogin) {
        this.mineLogin = mineLogin;
    }

    @Override
    public void setMinePostNew(Long minePostNew) {
        this.minePostNew = minePostNew;
    }

    @Override
    public void setMinePostReply(Long minePostReply) {
        this.minePostReply = minePostReply;
    }

    @Override
    public void setMineMessagePrivate(Long mineMessagePrivate) {
        this.mineMessagePrivate = mineMessagePrivate;
    }

    @Override
    public void setMineMessageSystem(Long mineMessageSystem) {
        this.mineMessageSystem = mineMessageSystem;
    }

    @Override
    public void setSettingPicturePreview(Long settingPicturePreview) {
        this.settingPicturePreview = settingPicturePreview;
    }

    @Override
    public void setSettingPreviewMode(Long settingPreviewMode) {
        this.settingPreviewMode = settingPreviewMode;
    }

    @Override
    public void setSettingNewMessageRemind(Long settingNewMessageRemind) {
        this.settingNewMessageRemind = settingNewMessageRemind;
    }

    @Override
    public void setSettingClearCache(Long settingClearCache) {
        this.settingClearCache = settingClearCache;
    }

    @Override
    public void setSettingVersionDetection(Long settingVersionDetection) {
        this.settingVersionDetection = settingVersionDetection;
    }

    @Override
    public void setSettingVersionUpdata(Long settingVersionUpdata) {
        this.settingVersionUpdata = settingVersionUpdata;
    }

    @Override
    public void setSettingFeedback(Long settingFeedback) {
        this.settingFeedback = settingFeedback;
    }

    @Override
    public void setSettingAboutUs(Long settingAboutUs) {
        this.settingAboutUs = settingAboutUs;
    }

    @Override
    public void setSettingLogoutn(Long settingLogoutn) {
        this.settingLogoutn = settingLogoutn;
    }

    @Override
    public void setPostDetailMore(Long postDetailMore) {
        this.postDetailMore = postDetailMore;
    }

    @Override
    public void setPostDetailMoreCollection(Long postDetailMoreCollection) {
        this.postDetailMoreCollection = postDetailMoreCollection;
    }

    @Override
    public void setPostDetailMoreReport(Long postDetailMoreReport) {
        this.postDetailMoreReport = postDetailMoreReport;
    }

    @Override
    public void setPostDetailLick(Long postDetailLick) {
        this.postDetailLick = postDetailLick;
    }

    @Override
    public void setPostDetailFace(Long postDetailFace) {
        this.postDetailFace = postDetailFace;
    }

    @Override
    public void setPostDetailView(Long postDetailView) {
        this.postDetailView = postDetailView;
    }

    @Override
    public void setPostDetailViewReply(Long postDetailViewReply) {
        this.postDetailViewReply = postDetailViewReply;
    }

    @Override
    public void setPostDetailViewCopy(Long postDetailViewCopy) {
        this.postDetailViewCopy = postDetailViewCopy;
    }

    @Override
    public void setPostDetailViewReport(Long postDetailViewReport) {
        this.postDetailViewReport = postDetailViewReport;
    }

    @Override
    public void setPostDetailLickView(Long postDetailLickView) {
        this.postDetailLickView = postDetailLickView;
    }

    @Override
    public void setPostDetailViewInput(Long postDetailViewInput) {
        this.postDetailViewInput = postDetailViewInput;
    }

    @Override
    public void setPostDetailViewNumber(Long postDetailViewNumber) {
        this.postDetailViewNumber = postDetailViewNumber;
    }

    @Override
    public void setPostDetailShare(Long postDetailShare) {
        this.postDetailShare = postDetailShare;
    }

    @Override
    public void setNewPostBlock(Long newPostBlock) {
        this.newPostBlock = newPostBlock;
    }

    @Override
    public void setNewPostDraft(Long newPostDraft) {
        this.newPostDraft = newPostDraft;
    }

    @Override
    public void setNewPostNew(Long newPostNew) {
        this.newPostNew = newPostNew;
    }

    @Override
    public void setUserProfile(Long userProfile) {
        this.userProfile = userProfile;
    }

    @Override
    public void setUserProfilePrivate(Long userProfilePrivate) {
        this.userProfilePrivate = userProfilePrivate;
    }

    @Override
    public void setUserProfilePostClick(Long userProfilePostClick) {
        this.userProfilePostClick = userProfilePostClick;
    }

    /**
     * The login setters store values the same way. Registration success and failure are separate
     * fields, so neither is worked out from the other here.
     */
    @Override
    public void setLoginLogin(Long loginLogin) {
        this.loginLogin = loginLogin;
    }

    @Override
    public void setLoginFastRegister(Long loginFastRegister) {
        this.loginFastRegister = loginFastRegister;
    }

    @Override
    public void setLoginForgetPassword(Long loginForgetPassword) {
        this.loginForgetPassword = loginForgetPassword;
    }

    @Override
    public void setLoginOtherWechat(Long loginOtherWechat) {
        this.loginOtherWechat = loginOtherWechat;
    }

    @Override
    public void setLoginOtherSina(Long loginOtherSina) {
        this.loginOtherSina = loginOtherSina;
    }

    @Override
    public void setLoginOtherQQ(Long loginOtherQQ) {
        this.loginOtherQQ = loginOtherQQ;
    }

    @Override
    public void setLoginRegisterSuccess(Long loginRegisterSuccess) {
        this.loginRegisterSuccess = loginRegisterSuccess;
    }

    @Override
    public void setLoginRegisterFailure(Long loginRegisterFailure) {
        this.loginRegisterFailure = loginRegisterFailure;
    }

    @Override
    public void setPushMessage(Long pushMessage) {
        this.pushMessage = pushMessage;
    }

    /**
     * Takes a String, unlike every other setter in this class. The value reaches fill unchanged,
     * with no trimming or format check.
     */
    @Override
    public void setTerminalVersion(String terminalVersion) {
        this.terminalVersion = terminalVersion;
    }

    @Override
    public void setNewPostClassification(Long newPostClassification) {
        this.newPostClassification = newPostClassification;
    }

    /**
     * The six share-target setters from here down each feed their own key, alongside the single
     * postDetailShare field. This class does not check that the targets add up to that field.
     */
    @Override
    public void setPostDetailShareWechatFriends(Long postDetailShareWechatFriends) {
        this.postDetailShareWechatFriends = postDetailShareWechatFriends;
    }

    @Override
    public void setPostDetailShareFriendsCircle(Long postDetailShareFriendsCircle) {
        this.postDetailShareFriendsCircle = postDetailShareFriendsCircle;
    }

    @Override
    public void setPostDetailShareSina(Long postDetailShareSina) {
        this.postDetailShareSina = postDetailShareSina;
    }

    @Override
    public void setPostDetailShareQQ(Long postDetailShareQQ) {
        this.postDetailShareQQ = postDetailShareQQ;
    }

    @Override
    public void setPostDetailShareMore(Long postDetailShareMore) {
        this.postDetailShareMore = postDetailShareMore;
    }

    @Override
    public void setPostDetailShareCopyLink(Long postDetailShareCopyLink) {
        this.postDetailShareCopyLink = postDetailShareCopyLink;
    }

    /**
     * logKind is inherited. The assignment runs after super() returns, so this value replaces
     * anything DacBaseInfo's constructor put there, and every instance carries "C" from
     * construction on.
     */
    public DacUserActionInfo() {
        super();
        logKind = "C";
    }

    /**
     * Builds this object's output by running the base fill and then making one keyed call per
     * field, in the same order as the field declarations. A null field is still passed on, so
     * whether its key shows up depends on what the keyed fill does with null.
     */
    @Override
    public void fill() {
        // This override replaces DacBaseInfo.fill(), so dropping the super call would skip the
        // base class's filling for this object. Calling it first also puts the base work ahead of
        // every action entry.
        super.fill();

        // Each key is a fixed short code paired with one field, and none repeats within this
        // method. The pairing exists only here, so renaming a field leaves its key unchanged, and
        // changing a key string changes the output without touching any field.
        fill("HV", homeVisits);
        fill("HST", homeStayTime);
        fill("HAFH", homAllFigureHitcount);
        fill("FAT",forumAccessTimes);
        fill("MAT",mineAccessTimes);
        fill("HQAT1",homeQuickAccessTimes1);
        fill("HQAT2",homeQuickAccessTimes2);
        fill("HQAT3",homeQuickAccessTimes3);
        fill("HQAT4",homeQuickAccessTimes4);
        fill("HRPT",homeRecommendedPostTimes);
        fill("FBA",forumBlockAccess);
        fill("FPB",forumPostButton);
        fill("TPV",topPostVisits);
        fill("PDPA",postDetailsPageAccess);
        fill("PDPS",postDetailsPageStay);
        fill("BPC",blockPostClick);
        fill("FC",filterClick);
        fill("MP",minePortrait);
        fill("MS",mineSign);
        fill("MPC",minePostClick);
        fill("MM",mineMessage);
        fill("MD",mineDraft);
        fill("MC",mineCollection);
        fill("MSC",mineSettingClick);
        fill("ML",mineLogin);
        fill("MPN",minePostNew);
        fill("MPR",minePostReply);
        fill("MMP",mineMessagePrivate);
        fill("MMS",mineMessageSystem);
        fill("SPP",settingPicturePreview);
        fill("SPM",settingPreviewMode);
        fill("SNMR",settingNewMessageRemind);
        fill("SCC",settingClearCache);
        fill("SVD",settingVersionDetection);
        fill("SVU",settingVersionUpdata);
        fill("SFB",settingFeedback);
        fill("SAU",settingAboutUs);
        fill("SLO",settingLogoutn);
        fill("PDM",postDetailMore);
        fill("PDMC",postDetailMoreCollection);
        fill("PDMR",postDetailMoreReport);
        fill("PDL",postDetailLick);
        fill("PDF",postDetailFace);
        fill("PDV",postDetailView);
        fill("PDVR",postDetailViewReply);
        fill("PDVC",postDetailViewCopy);
        // PDVRC is paired with postDetailViewReport, while PDVR goes to postDetailViewReply. The
        // two keys differ only by a trailing C, so swapping the arguments on these lines would mix
        // the two counts with no compile error.
        fill("PDVRC",postDetailViewReport);
        fill("PDLV",postDetailLickView);
        fill("PDVI",postDetailViewInput);
        fill("PDVN",postDetailViewNumber);
        fill("PDS",postDetailShare);
        fill("NPB",newPostBlock);
        fill("NPD",newPostDraft);
        fill("NPN",newPostNew);
        fill("UP",userProfile);
        fill("UPP",userProfilePrivate);
        fill("UPPC",userProfilePostClick);
        fill("LL",loginLogin);
        fill("LFR",loginFastRegister);
        fill("LFP",loginForgetPassword);
        fill("LOW",loginOtherWechat);
        fill("LOS",loginOtherSina);
        fill("LPQ",loginOtherQQ);
        fill("LRS",loginRegisterSuccess);
        fill("LRF",loginRegisterFailure);
        fill("PM",pushMessage);
        // terminalVersion is a String, so Java resolves this call to a fill overload whose second
        // parameter accepts a String, which need not be the one the Long fields use.
        fill("TV",terminalVersion);
        fill("NPC",newPostClassification);
        fill("PDSWF",postDetailShareWechatFriends);
        fill("PDSFC",postDetailShareFriendsCircle);
        fill("PDSS",postDetailShareSina);
        fill("PDSQ",postDetailShareQQ);
        fill("PDSM",postDetailShareMore);
        // Closes the keyed calls. Their order follows the declarations, so a new field appended to
        // both lists keeps the two in step.
        fill("PDSC",postDetailShareCopyLink);

    }
}
