/*
 * Sugar ORM record for one chapter's stored text, carrying gid, sort and nid alongside its
 * chapter_name and curl. The two value constructors differ only in whether content is supplied. No
 * constructor sets time, so it must be filled through setTime.
 */
package com.dalvalix.entity;

import com.orm.SugarRecord;

import java.io.Serializable;

public class QuanMinChapterContent extends SugarRecord implements Serializable {

    /**
     * A fixed serialVersionUID keeps serialized instances readable across builds while the field
     * layout stays compatible. Changing it breaks reading data serialized earlier.
     */
    private static final long serialVersionUID = 9100815868990512905L;

    private String content;

    private String time;
    private int gid;
    private int sort;
    private int nid;
    private String chapter_name;
    private String curl;

    /**
     * No-argument constructor so the ORM can instantiate loaded rows; every field starts null or
     * 0.
     */
    public QuanMinChapterContent() {
        super();
    }

    /**
     * Leaves content null, so a record made this way holds chapter metadata only until setContent
     * is called.
     */
    public QuanMinChapterContent(int gid, int sort, int nid, String chapter_name, String curl) {
        this.gid = gid;
        this.sort = sort;
        this.nid = nid;
        this.chapter_name = chapter_name;
        this.curl = curl;
    }

    public QuanMinChapterContent(String content, int gid, int sort, int nid, String chapter_name, String curl) {
        this.content = content;
        this.gid = gid;
        this.sort = sort;
        this.nid = nid;
        this.chapter_name = chapter_name;
        this.curl = curl;
    }

    @Override
    public String toString() {
        // Prints the full content string, so the output grows with chapter length.
        return "QuanMinChapterContent{" +
                "content='" + content + '\'' +
                ", time='" + time + '\'' +
                ", gid=" + gid +
                ", sort=" + sort +
                ", nid=" + nid +
                ", chapter_name='" + chapter_name + '\'' +
                ", curl='" + curl + '\'' +
                '}';
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getGid() {
        return gid;
    }

    public void setGid(int gid) {
        this.gid = gid;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public int getNid() {
        return nid;
    }

    public void setNid(int nid) {
        this.nid = nid;
    }

    public String getChapter_name() {
        return chapter_name;
    }

    public void setChapter_name(String chapter_name) {
        this.chapter_name = chapter_name;
    }

    public String getCurl() {
        return curl;
    }

    public void setCurl(String curl) {
        this.curl = curl;
    }
}
