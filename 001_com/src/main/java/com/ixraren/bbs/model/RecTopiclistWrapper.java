/*
 * Wraps a list of RecTopiclist items and an int total count, on top of the errcode and message
 * from ResponseState.
 */
package com.ixraren.bbs.model;

import java.util.List;

/**
* 专题集合，
 * 实体对象里面的属性必须和json命名一样
 * gson对字段要求很严格
*/
public class RecTopiclistWrapper extends ResponseState {
    private int totalcount;


    public RecTopiclistWrapper(int errcode, String message) {
        super(errcode, message);
    }

    public RecTopiclistWrapper() {
    }

    public RecTopiclistWrapper(int errcode, String message, List<RecTopiclist> specials) {
        super(errcode, message);
        this.specials = specials;
    }

    public int getTotalcount() {
        return totalcount;
    }

    public void setTotalcount(int totalcount) {
        this.totalcount = totalcount;
    }
    /**
     * Declared after the methods that use it, which Java allows. It stays null under the two
     * constructors that take no list.
     */
    private List<RecTopiclist> specials;

    public RecTopiclistWrapper(List<RecTopiclist> specials) {
        this.specials = specials;
    }

    @Override
    public String toString() {
        // Prints only specials, under the label SpecialListItemWrapper; totalcount, errcode and
        // message are left out.
        return "SpecialListItemWrapper{" +
                "specials=" + specials +
                '}';
    }

    public List<RecTopiclist> getSpecials() {
        return specials;
    }

    public void setSpecials(List<RecTopiclist> specials) {
        this.specials = specials;
    }
}
