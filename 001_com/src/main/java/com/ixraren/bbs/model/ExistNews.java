/*
 * Wraps the new-message check: existNews is an int flag that stays 0 when the response omits it.
 */
package com.ixraren.bbs.model;

/**
 * 是否有新消息
 */
public class ExistNews extends ResponseState {
    private VariablesEntity Variables;

    public VariablesEntity getVariables() {
        return Variables;
    }

    public static class VariablesEntity {
        private int existNews;

        public int getExistNews() {
            return existNews;
        }
    }
}
