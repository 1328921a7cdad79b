/*
 * Bookmark record persisted through the Sugar ORM SugarRecord base, and Serializable so it can
 * also be passed whole. It bundles readerpage, sort and chapter_name with mark_content,
 * mark_length and mark_time for one gid and nid.
 */
package com.dalvalix.entity;

import com.orm.SugarRecord;

import java.io.Serializable;

public class BookMark extends SugarRecord implements Serializable {

    private int readerpage;
    private String gid;
    private String chapter_name;
    private int sort;
    /**
     * Stored as a long exactly as the caller supplies it; nothing here applies a clock or unit.
     */
    private long mark_time;
    private String mark_content;
    private int mark_length;
    private int nid;

    /**
     * Parameter order (gid, nid, readerpage, chapter_name, ...) differs from the field order, and
     * swapping the two ints nid and readerpage still compiles, so callers must follow this
     * signature.
     */
    public BookMark(String gid, int nid, int readerpage, String chapter_name, int sort, long mark_time, String mark_content, int mark_length) {
        this.chapter_name = chapter_name;
        this.sort = sort;
        this.mark_time = mark_time;
        this.mark_content = mark_content;
        this.mark_length = mark_length;
        this.nid = nid;
        this.readerpage = readerpage;
        this.gid = gid;

    }

    public int getReaderpage() {
        return readerpage;
    }

    public void setReaderpage(int readerpage) {
        this.readerpage = readerpage;
    }

    /**
     * Lets the ORM create empty instances when loading rows; every field then stays null or 0
     * until filled.
     */
    public BookMark() {
        super();
    }

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public String getChapter_name() {
        return chapter_name;
    }

    public void setChapter_name(String chapter_name) {
        this.chapter_name = chapter_name;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public long getMark_time() {
        return mark_time;
    }

    public void setMark_time(long mark_time) {
        this.mark_time = mark_time;
    }

    public String getMark_content() {
        return mark_content;
    }

    public void setMark_content(String mark_content) {
        this.mark_content = mark_content;
    }

    public int getMark_length() {
        return mark_length;
    }

    public void setMark_length(int mark_length) {
        this.mark_length = mark_length;
    }

    public int getNid() {
        return nid;
    }

    public void setNid(int nid) {
        this.nid = nid;
    }

    @Override
    public String toString() {
        // Only the chapter name, sort, time, content and length are printed; gid, nid and
        // readerpage are left out.
        return "BookMark{" +
                "chapter_name='" + chapter_name + '\'' +
                ", sort=" + sort +
                ", mark_time=" + mark_time +
                ", mark_content='" + mark_content + '\'' +
                ", mark_length=" + mark_length +
                '}';
    }
}
