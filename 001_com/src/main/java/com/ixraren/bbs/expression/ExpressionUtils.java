/*
 * Maps bracketed emoticon codes such as "[default/smile.gif]" to drawable resource ids, in three
 * sets that the single shared instance fills once when it is built. Each set is a LinkedHashMap,
 * so iterating it yields the codes in the order they were put, which is the order a panel lists
 * them. The getters hand out the live maps, and getPageCount picks one set by a type number and
 * divides its size into pages of ExpressionPanel.NUM_PRE_PAGE entries.
 */
package com.ixraren.bbs.expression;

import android.content.Context;

import com.ixraren.bbs.R;

import java.util.LinkedHashMap;
import java.util.Map;

public class ExpressionUtils {
    /**
     * Keys are the literal codes as they appear in text, and values are R.drawable ids; a repeated
     * key would replace the earlier entry and keep its original position.
     */
    private Map<String, Integer> mDefaultExpMap = new LinkedHashMap<>();
    private Map<String, Integer> mCoolMonkeyExpMap = new LinkedHashMap<>();
    private Map<String, Integer> mGrapeManExpMap = new LinkedHashMap<>();
    private static ExpressionUtils instance;

    /**
     * The three fills touch separate maps, so their order does not change any result; the context
     * argument is not read here.
     */
    private ExpressionUtils(Context context) {
        initDefaultExpMap();
        initGrapeManExpMap();
        initCoolMonkeyExpMap();
    }

    /**
     * Lazily creates the shared instance on first call; later calls return that same instance
     * whatever context they pass.
     */
    public static ExpressionUtils getInstance(Context context) {
        if (instance == null) {
            instance = new ExpressionUtils(context);
        }
        return instance;
    }

    /**
     * Returns the internal map itself, not a copy, so a caller that edits it changes what every
     * other caller sees; an empty map yields null instead of an empty map.
     */
    public Map<String, Integer> getDefaultExpMap() {
        return !mDefaultExpMap.isEmpty() ? mDefaultExpMap : null;
    }

    public Map<String, Integer> getGrapeManExpMap(){
        return !mGrapeManExpMap.isEmpty() ? mGrapeManExpMap : null;
    }

    public Map<String, Integer> getCoolMonkeyExpMap(){
        return !mCoolMonkeyExpMap.isEmpty() ? mCoolMonkeyExpMap : null;
    }

    /**
     * The set is chosen by expType and only its entry count is used, so the result depends on the
     * size of that set and the page size.
     */
    public int getPageCount(int expType) {
        int expSize;
        // 2: grapeman, 1: coolmonkey, otherwise default
        if(expType == 2) {
            expSize = getGrapeManExpMap().size();
        } else if(expType == 1) {
            expSize = getCoolMonkeyExpMap().size();
        } else {
            expSize = getDefaultExpMap().size();
        }

        // Rounds up so a partly filled last page still counts; with 23 default entries and, for
        // example, 20 per page, 23 / 20 = 1 and the remainder 3 adds a page, giving 2.
        int pageCount = expSize / ExpressionPanel.NUM_PRE_PAGE;
        if (expSize % ExpressionPanel.NUM_PRE_PAGE > 0) {
            pageCount++;
        }
        return pageCount;
    }

    /**
     * Fills 23 codes; the insertion order here is the display order.
     */
    private void initDefaultExpMap() {
        mDefaultExpMap.put("[default/biggrin.gif]", R.drawable.biggrin);
        mDefaultExpMap.put("[default/cry.gif]", R.drawable.cry);
        mDefaultExpMap.put("[default/curse.gif]", R.drawable.curse);
        mDefaultExpMap.put("[default/dizzy.gif]", R.drawable.dizzy);
        mDefaultExpMap.put("[default/lol.gif]", R.drawable.lol);
        mDefaultExpMap.put("[default/loveliness.gif]", R.drawable.loveliness);
        mDefaultExpMap.put("[default/mad.gif]", R.drawable.mad);
        mDefaultExpMap.put("[default/sad.gif]", R.drawable.sad);
        mDefaultExpMap.put("[default/shocked.gif]", R.drawable.shocked);
        mDefaultExpMap.put("[default/shutup.gif]", R.drawable.shutup);
        mDefaultExpMap.put("[default/shy.gif]", R.drawable.shy);
        mDefaultExpMap.put("[default/sleepy.gif]", R.drawable.sleepy);
        mDefaultExpMap.put("[default/smile.gif]", R.drawable.smile);
        mDefaultExpMap.put("[default/sweat.gif]", R.drawable.sweat);
        mDefaultExpMap.put("[default/titter.gif]", R.drawable.titter);
        mDefaultExpMap.put("[default/tongue.gif]", R.drawable.tongue);
        mDefaultExpMap.put("[default/funk.gif]", R.drawable.funk);
        mDefaultExpMap.put("[default/huffy.gif]", R.drawable.huffy);
        mDefaultExpMap.put("[default/handshake.gif]", R.drawable.handshake);
        mDefaultExpMap.put("[default/hug.gif]", R.drawable.hug);
        mDefaultExpMap.put("[default/kiss.gif]", R.drawable.kiss);
        mDefaultExpMap.put("[default/call.gif]", R.drawable.call);
        mDefaultExpMap.put("[default/time.gif]", R.drawable.time);
    }

    /**
     * Fills 23 numbered codes in ascending order, which is the order they are listed.
     */
    private void initGrapeManExpMap() {
        mGrapeManExpMap.put("[grapeman/01.gif]", R.drawable.grapeman_01);
        mGrapeManExpMap.put("[grapeman/02.gif]", R.drawable.grapeman_02);
        mGrapeManExpMap.put("[grapeman/03.gif]", R.drawable.grapeman_03);
        mGrapeManExpMap.put("[grapeman/04.gif]", R.drawable.grapeman_04);
        mGrapeManExpMap.put("[grapeman/05.gif]", R.drawable.grapeman_05);
        mGrapeManExpMap.put("[grapeman/06.gif]", R.drawable.grapeman_06);
        mGrapeManExpMap.put("[grapeman/07.gif]", R.drawable.grapeman_07);
        mGrapeManExpMap.put("[grapeman/08.gif]", R.drawable.grapeman_08);
        mGrapeManExpMap.put("[grapeman/09.gif]", R.drawable.grapeman_09);
        mGrapeManExpMap.put("[grapeman/10.gif]", R.drawable.grapeman_10);
        mGrapeManExpMap.put("[grapeman/11.gif]", R.drawable.grapeman_11);
        mGrapeManExpMap.put("[grapeman/12.gif]", R.drawable.grapeman_12);
        mGrapeManExpMap.put("[grapeman/13.gif]", R.drawable.grapeman_13);
        mGrapeManExpMap.put("[grapeman/14.gif]", R.drawable.grapeman_14);
        mGrapeManExpMap.put("[grapeman/15.gif]", R.drawable.grapeman_15);
        mGrapeManExpMap.put("[grapeman/16.gif]", R.drawable.grapeman_16);
        mGrapeManExpMap.put("[grapeman/17.gif]", R.drawable.grapeman_17);
        mGrapeManExpMap.put("[grapeman/18.gif]", R.drawable.grapeman_18);
        mGrapeManExpMap.put("[grapeman/19.gif]", R.drawable.grapeman_19);
        mGrapeManExpMap.put("[grapeman/20.gif]", R.drawable.grapeman_20);
        mGrapeManExpMap.put("[grapeman/21.gif]", R.drawable.grapeman_21);
        mGrapeManExpMap.put("[grapeman/22.gif]", R.drawable.grapeman_22);
        mGrapeManExpMap.put("[grapeman/23.gif]", R.drawable.grapeman_23);

    }

    /**
     * Fills 16 numbered codes, one fewer page's worth than the other sets whenever the page size
     * is below 23.
     */
    private void initCoolMonkeyExpMap() {
        mCoolMonkeyExpMap.put("[coolmonkey/01.gif]", R.drawable.coolmonkey_01);
        mCoolMonkeyExpMap.put("[coolmonkey/02.gif]", R.drawable.coolmonkey_02);
        mCoolMonkeyExpMap.put("[coolmonkey/03.gif]", R.drawable.coolmonkey_03);
        mCoolMonkeyExpMap.put("[coolmonkey/04.gif]", R.drawable.coolmonkey_04);
        mCoolMonkeyExpMap.put("[coolmonkey/05.gif]", R.drawable.coolmonkey_05);
        mCoolMonkeyExpMap.put("[coolmonkey/06.gif]", R.drawable.coolmonkey_06);
        mCoolMonkeyExpMap.put("[coolmonkey/07.gif]", R.drawable.coolmonkey_07);
        mCoolMonkeyExpMap.put("[coolmonkey/08.gif]", R.drawable.coolmonkey_08);
        mCoolMonkeyExpMap.put("[coolmonkey/09.gif]", R.drawable.coolmonkey_09);
        mCoolMonkeyExpMap.put("[coolmonkey/10.gif]", R.drawable.coolmonkey_10);
        mCoolMonkeyExpMap.put("[coolmonkey/11.gif]", R.drawable.coolmonkey_11);
        mCoolMonkeyExpMap.put("[coolmonkey/12.gif]", R.drawable.coolmonkey_12);
        mCoolMonkeyExpMap.put("[coolmonkey/13.gif]", R.drawable.coolmonkey_13);
        mCoolMonkeyExpMap.put("[coolmonkey/14.gif]", R.drawable.coolmonkey_14);
        mCoolMonkeyExpMap.put("[coolmonkey/15.gif]", R.drawable.coolmonkey_15);
        mCoolMonkeyExpMap.put("[coolmonkey/16.gif]", R.drawable.coolmonkey_16);

    }
}
