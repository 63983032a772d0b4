package com.ixraren.bbs.model;

/**
 * 专题
 */
public class RecTopiclist {
}
