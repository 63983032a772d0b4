/*
 * Carries only a nullable Long id, which SearchInfoDao fills from the table's row id on insert.
 */
package com.ixraren.bbs.db;

/**
 * Search record; the schema holds it, nothing reads or writes it yet.
 */
public class SearchInfo {

    private Long id;

    public Long getId() { return id; }
    public void setId(Long id) { this.id = id; }

}
