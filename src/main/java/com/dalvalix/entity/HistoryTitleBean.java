/*
 * Sugar ORM record holding a single titles string, and its identity for equals and hashCode rests
 * on that string alone.
 */
package com.dalvalix.entity;

import com.orm.SugarRecord;
import com.orm.dsl.Table;

import java.io.Serializable;

@Table
public class HistoryTitleBean extends SugarRecord implements Serializable {

    private String titles;

    public HistoryTitleBean(String titles) {
        this.titles = titles;
    }

    public HistoryTitleBean() {
        super();
    }

    @SuppressWarnings("SimplifiableIfStatement")
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        HistoryTitleBean that = (HistoryTitleBean) o;

        // Null-safe: two beans with null titles are equal, and the ORM id is ignored, so rows with
        // matching text compare equal.
        return titles != null ? titles.equals(that.titles) : that.titles == null;

    }

    @Override
    public int hashCode() {
        return titles != null ? titles.hashCode() : 0;
    }

    public String getTitles() {
        return titles;
    }

    public void setTitles(String titles) {
        this.titles = titles;
    }
}
